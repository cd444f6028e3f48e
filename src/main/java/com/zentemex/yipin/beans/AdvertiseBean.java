/*
 * Wraps a stored ad response made of a code, a message, a status and an AdvertiImageBean holding
 * the image list. The splash screen deserializes it from a file and passes it to MainActivity as a
 * Serializable extra. It can also be sent as a Parcelable.
 */
package com.zentemex.yipin.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class AdvertiseBean implements Serializable, Parcelable {
    String code;
    AdvertiImageBean data;
    String message;
    int status;

    @Override
    public String toString() {
        return "AdvertiseBean{" +
                "code='" + code + '\'' +
                ", data=" + data +
                ", message='" + message + '\'' +
                ", status=" + status +
                '}';
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public AdvertiImageBean getData() {
        return data;
    }

    public void setData(AdvertiImageBean data) {
        this.data = data;
    }

    public static final Creator<AdvertiseBean> CREATOR = new Creator<AdvertiseBean>() {
        @Override
        public AdvertiseBean createFromParcel(Parcel in) {
            return new AdvertiseBean(in);
        }

        @Override
        public AdvertiseBean[] newArray(int size) {
            return new AdvertiseBean[size];
        }
    };

    public static Creator<AdvertiseBean> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public AdvertiseBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only code and data go into the parcel, so a copy rebuilt by the Parcel constructor has
        // message null and status 0. Serialized copies keep all four fields.
        dest.writeString(this.code);
        dest.writeParcelable(this.data, flags);
    }

    protected AdvertiseBean(Parcel in) {
        this.code = in.readString();
        // The class loader of AdvertiImageBean lets readParcelable find that class's CREATOR for
        // the nested data.
        this.data = in.readParcelable(AdvertiImageBean.class.getClassLoader());
    }
}
