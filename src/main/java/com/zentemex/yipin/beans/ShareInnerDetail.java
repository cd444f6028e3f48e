/*
 * Holds one share's data and moves it between components as a Parcelable. writeToParcel writes
 * type, url, image, title, desc and the bitmap in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order. Although the bitmap is kept out of
 * the JSON form, the parcel still carries it.
 */
package com.zentemex.yipin.beans;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One share: its type ("photo" shares an image, anything else a link), the link or image url, the
 * thumbnail image, title, description and, for a base64 image, its bitmap.
 */
public class ShareInnerDetail implements Parcelable {

    private String type;
    private String url;
    private String image;
    private String tilte;
    private String desc;
    // Never read from or written to JSON
    private transient Bitmap bitmap;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * image, tilte and desc have getters but no setters, so they are filled only by reflective
     * parsing or by the Parcel constructor.
     */
    public String getImage() {
        return image;
    }

    public String getTilte() {
        return tilte;
    }

    public String getDesc() {
        return desc;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static final Creator<ShareInnerDetail> CREATOR = new Creator<ShareInnerDetail>() {
        @Override
        public ShareInnerDetail createFromParcel(Parcel in) {
            return new ShareInnerDetail(in);
        }

        @Override
        public ShareInnerDetail[] newArray(int size) {
            return new ShareInnerDetail[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the contract with the Parcel constructor; reordering one
        // side without the other swaps fields when they are read back.
        dest.writeString(this.type);
        dest.writeString(this.url);
        dest.writeString(this.image);
        dest.writeString(this.tilte);
        dest.writeString(this.desc);
        dest.writeParcelable(this.bitmap, flags);
    }

    public ShareInnerDetail() {
    }

    protected ShareInnerDetail(Parcel in) {
        this.type = in.readString();
        this.url = in.readString();
        this.image = in.readString();
        this.tilte = in.readString();
        this.desc = in.readString();
        // Bitmap's class loader lets the parcel rebuild the Bitmap; a null bitmap written above
        // reads back as null.
        this.bitmap = in.readParcelable(Bitmap.class.getClassLoader());
    }
}
