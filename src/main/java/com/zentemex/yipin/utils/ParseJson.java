/*
 * Parses share JSON into a ShareBean, using a new Gson instance for each call.
 */
package com.zentemex.yipin.utils;

import com.google.gson.Gson;
import com.zentemex.yipin.beans.ShareBean;

public class ParseJson {
    public static ShareBean toSharegbean(String json) {
        return new Gson().fromJson(json, ShareBean.class);
    }
}
