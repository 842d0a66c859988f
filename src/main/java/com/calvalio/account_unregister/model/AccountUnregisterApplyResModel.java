/*
 * Carries the account-closing apply response and makes it Parcelable so it can cross Android
 * component boundaries. The outer object holds the request id, code and message plus a nested data
 * object with the close time, voucher number and tips. Each level writes and reads its own fields
 * through Parcel, and the outer level hands data to the nested CREATOR.
 */
package com.calvalio.account_unregister.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountUnregisterApplyResModel implements Parcelable {
    public String request_id;
    public String code;
    public String message;
    public AccountUnregisterApplyData data;

    /**
     * Reads in the exact order writeToParcel writes: code, message, data, then request_id, which
     * differs from the field declaration order. Reordering either side shifts every later value.
     */
    public AccountUnregisterApplyResModel(Parcel in) {
        code = in.readString();
        message = in.readString();
        // Uses the nested class's loader so the parcel can build the inner type.
        data = in.readParcelable(AccountUnregisterApplyData.class.getClassLoader());
        request_id = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(message);
        // Passes flags of 0 instead of the incoming flags. A null data is written as null and is
        // read back as null.
        dest.writeParcelable(data, 0);
        dest.writeString(request_id);
    }

    public static final Creator<AccountUnregisterApplyResModel> CREATOR = new Creator<AccountUnregisterApplyResModel>() {
        @Override
        public AccountUnregisterApplyResModel createFromParcel(Parcel in) {
            return new AccountUnregisterApplyResModel(in);
        }

        @Override
        public AccountUnregisterApplyResModel[] newArray(int size) {
            return new AccountUnregisterApplyResModel[size];
        }
    };

    public static class AccountUnregisterApplyData implements Parcelable {
        public String close_time;
        public String voucher_no;
        public String tips;

        /**
         * Mirrors the writeToParcel order: close_time, voucher_no, tips.
         */
        public AccountUnregisterApplyData(Parcel in) {
            close_time = in.readString();
            voucher_no = in.readString();
            tips = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(close_time);
            dest.writeString(voucher_no);
            dest.writeString(tips);
        }

        public static final Creator<AccountUnregisterApplyData> CREATOR = new Creator<AccountUnregisterApplyData>() {
            @Override
            public AccountUnregisterApplyData createFromParcel(Parcel in) {
                return new AccountUnregisterApplyData(in);
            }

            @Override
            public AccountUnregisterApplyData[] newArray(int size) {
                return new AccountUnregisterApplyData[size];
            }
        };
    }
}
