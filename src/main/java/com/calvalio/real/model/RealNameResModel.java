/*
 * Holds the server reply to a real-name verification request, which is a reminder string plus the
 * inherited code, message and timestamp fields. It copies all six strings into an Android Parcel
 * and reads them back in the same order.
 */
package com.calvalio.real.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.calvalio.base.model.BaseResModel;

public class RealNameResModel extends BaseResModel implements Parcelable {

    public static final Creator<RealNameResModel> CREATOR = new Creator<RealNameResModel>() {
        @Override
        public RealNameResModel createFromParcel(Parcel in) {
            return new RealNameResModel(in);
        }

        @Override
        public RealNameResModel[] newArray(int size) {
            return new RealNameResModel[size];
        }
    };

    public String friendly_reminder;
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor. A new field has to
        // go at the same position in both, or every later string is read into the wrong field.
        dest.writeString(friendly_reminder);

        dest.writeString(code);
        dest.writeString(message);
        dest.writeString(server_message);
        dest.writeString(custom_message);
        dest.writeString(timestamp);
    }

    public RealNameResModel() {
    }

    public RealNameResModel(Parcel in) {
        friendly_reminder = in.readString();

        code = in.readString();
        message = in.readString();
        server_message = in.readString();
        custom_message = in.readString();
        timestamp = in.readString();
    }
}
