/*
 * Parcelable holder for one ShareInnerDetail, the middle layer between ShareBean and the share
 * details. Parcelling hands everything to the nested object.
 */
package com.zentemex.yipin.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareInner implements Parcelable{

    private ShareInnerDetail share;

    public ShareInnerDetail getShare() {
        return share;
    }

    public void setShare(ShareInnerDetail share) {
        this.share = share;
    }

    public static final Creator<ShareInner> CREATOR = new Creator<ShareInner>() {
        @Override
        public ShareInner createFromParcel(Parcel in) {
            return new ShareInner(in);
        }

        @Override
        public ShareInner[] newArray(int size) {
            return new ShareInner[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.share, flags);
    }

    public ShareInner() {
    }

    protected ShareInner(Parcel in) {
        // readParcelable uses ShareInnerDetail's class loader to find its CREATOR, and a null
        // share that was written comes back as null.
        this.share = in.readParcelable(ShareInnerDetail.class.getClassLoader());
    }


}
