/*
 * Plain data holder for one search result; Gson fills description and image_url from JSON keys of
 * the same names.
 */
package com.zentemex.yipin.beans.netmodel;

public class UrlImage {
    public String description;
    public String image_url;
}
