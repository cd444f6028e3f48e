/*
 * Plain data holder for one list entry: a description text and an image URL.
 */
package com.zentemex.yipin.beans.netmodel;

public class Item {
    public String description;
    public String imageUrl;
}
