/*
 * Plain data holder for one result entry: a creation time string and an image URL.
 */
package com.zentemex.yipin.beans.netmodel;

public class GankBeauty {
    public String createdAt;
    public String url;
}
