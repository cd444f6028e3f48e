/*
 * Describes one ad image with five strings: an image URL, a local file name, a type, a description
 * and a target URL. It is Serializable for the ad file the splash screen reads, and Parcelable for
 * passing between components. The splash screen builds the image path from localImag plus ".png".
 */
package com.zentemex.yipin.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class AdvertiImageDetailBean implements Parcelable,Serializable {
    String img; //图片url
    String localImag;
    String type;
    String desc;
    String toUrl;

    @Override
    public String toString() {
        return "AdvertiImageDetailBean{" +
                "img='" + img + '\'' +
                ", localImag='" + localImag + '\'' +
                ", type='" + type + '\'' +
                ", desc='" + desc + '\'' +
                ", toUrl='" + toUrl + '\'' +
                '}';
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * getUrl and setUrl read and write the toUrl field; the class has no field named url.
     */
    public String getUrl() {
        return toUrl;
    }

    public void setUrl(String url) {
        this.toUrl = url;
    }

    public String getLocalImag() {
        return localImag;
    }

    public void setLocalImag(String localImag) {
        this.localImag = localImag;
    }

    public static final Creator<AdvertiImageDetailBean> CREATOR = new Creator<AdvertiImageDetailBean>() {
        @Override
        public AdvertiImageDetailBean createFromParcel(Parcel in) {
            return new AdvertiImageDetailBean(in);
        }

        @Override
        public AdvertiImageDetailBean[] newArray(int size) {
            return new AdvertiImageDetailBean[size];
        }
    };

    public static Creator<AdvertiImageDetailBean> getCREATOR() {
        return CREATOR;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public AdvertiImageDetailBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The five strings go out in this order, and the Parcel constructor must read them back in
        // exactly the same order, since a Parcel carries no field names. Adding a field means
        // changing both places together.
        dest.writeString(this.img);
        dest.writeString(this.localImag);
        dest.writeString(this.type);
        dest.writeString(this.desc);
        dest.writeString(this.toUrl);
    }

    protected AdvertiImageDetailBean(Parcel in) {
        this.img = in.readString();
        this.localImag = in.readString();
        this.type = in.readString();
        this.desc = in.readString();
        this.toUrl = in.readString();

    }


}
