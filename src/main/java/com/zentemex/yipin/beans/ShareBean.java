/*
 * Parcelable wrapper around a single ShareInner, so share parameters can be put in an Intent or
 * Bundle. Unlike the ad beans, it is not Serializable.
 */
package com.zentemex.yipin.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareBean implements Parcelable {

    private ShareInner param;

    public ShareInner getParam() {
        return param;
    }

    public void setParam(ShareInner param) {
        this.param = param;
    }

    public static final Creator<ShareBean> CREATOR = new Creator<ShareBean>() {
        @Override
        public ShareBean createFromParcel(Parcel in) {
            return new ShareBean(in);
        }

        @Override
        public ShareBean[] newArray(int size) {
            return new ShareBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.param, flags);
    }

    public ShareBean() {
    }

    protected ShareBean(Parcel in) {
        // Reads the nested object with ShareInner's class loader so its CREATOR can be found; this
        // must mirror the single writeParcelable call.
        this.param = in.readParcelable(ShareInner.class.getClassLoader());
    }


}
