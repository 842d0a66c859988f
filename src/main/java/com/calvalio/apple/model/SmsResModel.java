/*
 * Parcelable response to an SMS code request, holding the captcha_key that AppleSMSCodeActivity
 * sends with its next login, plus the inherited response fields.
 */
package com.calvalio.apple.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.calvalio.base.model.BaseResModel;

public class SmsResModel extends BaseResModel implements Parcelable {

    public String captcha_key;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes six strings, which the Parcel constructor reads back in this same order. The two
        // must change together or every field after the change shifts.
        dest.writeString(this.captcha_key);
        dest.writeString(this.code);
        dest.writeString(this.message);
        dest.writeString(this.server_message);
        dest.writeString(this.custom_message);
        dest.writeString(this.timestamp);
    }

    public SmsResModel() {
    }

    public SmsResModel(Parcel in) {
        this.captcha_key = in.readString();
        this.code = in.readString();
        this.message = in.readString();
        this.server_message = in.readString();
        this.custom_message = in.readString();
        this.timestamp = in.readString();
    }

    /**
     * Android uses this to rebuild an instance when the model is read from a Parcel, such as an
     * intent extra.
     */
    public static final Parcelable.Creator<SmsResModel> CREATOR = new Parcelable.Creator<SmsResModel>() {
        @Override
        public SmsResModel createFromParcel(Parcel source) {
            return new SmsResModel(source);
        }

        @Override
        public SmsResModel[] newArray(int size) {
            return new SmsResModel[size];
        }
    };
}
