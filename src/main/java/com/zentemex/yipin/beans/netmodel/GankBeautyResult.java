/*
 * Gson-mapped response wrapper holding an error flag and the list of entries read from the JSON
 * key "results".
 */
package com.zentemex.yipin.beans.netmodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GankBeautyResult {
    public boolean error;
    @SerializedName("results")
    public List<GankBeauty> beauties;
}
