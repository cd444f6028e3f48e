/*
 * Plain data holder pairing a public integer id with a public name.
 */
package com.zentemex.yipin.beans.netmodel;

public class FakeThing {
    public int id;
    public String name;
}
