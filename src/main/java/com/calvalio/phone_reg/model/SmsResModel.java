/*
 * Holds the base response fields plus captcha_key and lets them travel between Android components
 * as a Parcelable, where CREATOR rebuilds each instance through the Parcel constructor.
 */
package com.calvalio.phone_reg.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.calvalio.base.model.BaseResModel;

public class SmsResModel extends BaseResModel implements Parcelable {

    public String captcha_key;

    public SmsResModel() {
    }

    public static final Creator<SmsResModel> CREATOR = new Creator<SmsResModel>() {
        @Override
        public SmsResModel createFromParcel(Parcel in) {
            return new SmsResModel(in);
        }

        @Override
        public SmsResModel[] newArray(int size) {
            return new SmsResModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in the Parcel constructor, because a Parcel stores
        // no field names and a swapped pair silently exchanges values.
        dest.writeString(captcha_key);
        dest.writeString(code);
        dest.writeString(message);
        dest.writeString(server_message);
        dest.writeString(custom_message);
        dest.writeString(timestamp);
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written and no file descriptors.
        return 0;
    }

    public SmsResModel(Parcel source) {
        captcha_key = source.readString();
        code = source.readString();
        message = source.readString();
        server_message = source.readString();
        custom_message = source.readString();
        timestamp = source.readString();
    }
    
    
}
