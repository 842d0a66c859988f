/*
 * Holds one signed-in account as the login reply gives it and carries it between Android
 * components as a Parcelable. The JSON constructor fills it from the reply. writeToParcel and the
 * Parcel constructor move the same ten fields in one fixed order, and CREATOR lets the platform
 * rebuild the object from a Parcel.
 */
package com.obratix.android.api;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * Login result: uid (mMid), access key and expiries, name and avatars, and the real-name and
 * paid-download flags.
 */
public class ObraTixAuth implements Parcelable {
    public String mMid;
    public String mAccessKey;
    public String mExpires;
    public String mLongExpires;
    public String mUName;
    public String mAvatar;
    public String mBig_Avatar;
    public int realname_verified;
    /**
     * The two h5 flags start at -1, the same value the JSON constructor uses when the key is
     * absent, while realname_verified falls back to 0 instead.
     */
    public int h5_paid_download = -1;
    public int h5_paid_download_sameSign = -1;

    public ObraTixAuth() {
    }

    /**
     * Reads the login reply fields (uid, access_key, expires, long_expires, uname, face, s_face,
     * realname_verified, h5_paid_download, h5_paid_download_sameSign).
     */
    public ObraTixAuth(JSONObject data) {
        // optString gives an empty string, not null, for a missing key, so an auth built from JSON
        // has no null strings; the no-argument constructor leaves them null.
        mMid = data.optString("uid");
        mAccessKey = data.optString("access_key");
        mExpires = data.optString("expires");
        mLongExpires = data.optString("long_expires");
        mUName = data.optString("uname");
        mAvatar = data.optString("face");
        mBig_Avatar = data.optString("s_face");
        realname_verified = data.optInt("realname_verified", 0);
        h5_paid_download = data.optInt("h5_paid_download", -1);
        h5_paid_download_sameSign = data.optInt("h5_paid_download_sameSign", -1);
    }

    /**
     * Reads in exactly the order writeToParcel writes. Adding, removing or reordering a field in
     * one without the other shifts every later value into the wrong field.
     */
    protected ObraTixAuth(Parcel in) {
        mMid = in.readString();
        mAccessKey = in.readString();
        mExpires = in.readString();
        mLongExpires = in.readString();
        mUName = in.readString();
        mAvatar = in.readString();
        mBig_Avatar = in.readString();
        realname_verified = in.readInt();
        h5_paid_download = in.readInt();
        h5_paid_download_sameSign = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mMid);
        dest.writeString(mAccessKey);
        dest.writeString(mExpires);
        dest.writeString(mLongExpires);
        dest.writeString(mUName);
        dest.writeString(mAvatar);
        dest.writeString(mBig_Avatar);
        dest.writeInt(realname_verified);
        dest.writeInt(h5_paid_download);
        dest.writeInt(h5_paid_download_sameSign);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ObraTixAuth> CREATOR = new Creator<ObraTixAuth>() {
        @Override
        public ObraTixAuth createFromParcel(Parcel in) {
            return new ObraTixAuth(in);
        }

        @Override
        public ObraTixAuth[] newArray(int size) {
            return new ObraTixAuth[size];
        }
    };
}
