/*
 * Parcelable response model that holds Apple sign-in configuration, namely two client ids and a
 * redirect URL, plus the response fields inherited from BaseResModel. writeToParcel and the Parcel
 * constructor handle the same eight strings in the same order. CREATOR lets Android rebuild an
 * instance from a Parcel.
 */
package com.calvalio.apple.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.calvalio.base.model.BaseResModel;

public class AppleConfigResModel extends BaseResModel implements Parcelable {

    /**
     * 客户端
     */
    public String apple_client_id;
    /**
     * Web 客户端
     */
    public String apple_web_client_id;
    /**
     * apple 登录回调地址
     */
    public String redirect_url;

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings are read back by position, so this order must match the Parcel constructor
        // exactly. A new field must be added at the same place in both.
        dest.writeString(this.apple_client_id);
        dest.writeString(this.apple_web_client_id);
        dest.writeString(this.redirect_url);
        dest.writeString(this.code);
        dest.writeString(this.message);
        dest.writeString(this.server_message);
        dest.writeString(this.custom_message);
        dest.writeString(this.timestamp);
    }

    public AppleConfigResModel() {
    }

    /**
     * Restores the fields in exactly the order writeToParcel wrote them. Any string written as
     * null comes back as null.
     */
    public AppleConfigResModel(Parcel in) {
        this.apple_client_id = in.readString();
        this.apple_web_client_id = in.readString();
        this.redirect_url = in.readString();
        this.code = in.readString();
        this.message = in.readString();
        this.server_message = in.readString();
        this.custom_message = in.readString();
        this.timestamp = in.readString();
    }

    public static final Parcelable.Creator<AppleConfigResModel> CREATOR = new Parcelable.Creator<AppleConfigResModel>() {
        @Override
        public AppleConfigResModel createFromParcel(Parcel source) {
            return new AppleConfigResModel(source);
        }

        @Override
        public AppleConfigResModel[] newArray(int size) {
            return new AppleConfigResModel[size];
        }
    };
}
