/*
 * Holds the list of ad image entries inside an AdvertiseBean. It can travel both through Java
 * serialization, as when the splash screen reads the ad from a file, and through an Android
 * Parcel. Parcelling writes the list with writeTypedList and rebuilds it with createTypedArrayList
 * and the detail bean's CREATOR, so each entry's own parcel format decides what is written.
 */
package com.zentemex.yipin.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class AdvertiImageBean implements Parcelable, Serializable {
    List<AdvertiImageDetailBean> urlList;

    @Override
    public String toString() {
        return "AdvertiImageBean{" +
                "urlList=" + urlList +
                '}';
    }

    public List<AdvertiImageDetailBean> getUrlList() {
        return urlList;
    }

    public void setUrlList(List<AdvertiImageDetailBean> urlList) {
        this.urlList = urlList;
    }

    public static final Creator<AdvertiImageBean> CREATOR = new Creator<AdvertiImageBean>() {
        @Override
        public AdvertiImageBean createFromParcel(Parcel in) {
            return new AdvertiImageBean(in);
        }

        @Override
        public AdvertiImageBean[] newArray(int size) {
            return new AdvertiImageBean[size];
        }
    };

    public static Creator<AdvertiImageBean> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.urlList);
    }

    public AdvertiImageBean() {
    }

    protected AdvertiImageBean(Parcel in) {
        // A null list written by writeTypedList comes back here as null, not as an empty list.
        this.urlList = in.createTypedArrayList(AdvertiImageDetailBean.CREATOR);
    }
}
