/*
 * A Parcelable login-result model that adds sixteen string fields to the five inherited result
 * strings and sends all twenty-one through a Parcel. writeToParcel emits the subclass fields
 * first, from uid through auth_name, and then the inherited ones. The Parcel constructor reads
 * that same sequence back, and CREATOR builds instances only through that constructor unless a
 * PatchProxy result is supported.
 */
package com.calvalio.pwd_forgot.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.model.BaseResModel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class OptLoginResModel extends BaseResModel implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * createFromParcel falls through to fromParcel, and newArray falls through to typedArray,
     * whenever the PatchProxy result is not supported.
     */
    public static final Parcelable.Creator<OptLoginResModel> CREATOR = new Parcelable.Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public OptLoginResModel fromParcel(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 14342, new Class[]{Parcel.class}, OptLoginResModel.class);
            return proxy.isSupported ? (OptLoginResModel) proxy.result : new OptLoginResModel(parcel);
        }

        public OptLoginResModel[] typedArray(int i) {
            return new OptLoginResModel[i];
        }

        public Object createFromParcel(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 14344, new Class[]{Parcel.class}, Object.class);
            return proxy.isSupported ? proxy.result : fromParcel(parcel);
        }

        public Object[] newArray(int i) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 14343, new Class[]{Integer.TYPE}, Object[].class);
            return proxy.isSupported ? (Object[]) proxy.result : typedArray(i);
        }
    };
    /**
     * The order in which these fields are declared plays no part in parcelling. Only the sequence
     * in writeToParcel and the Parcel constructor decides where each value sits.
     */
    public String access_key;
    public String auth_name;
    public String backup_server;
    public String expires;
    public String face;
    public String h5_paid_download;
    public String h5_paid_download_sign;
    /**
     * Starts as "0" for instances made with the no-arg constructor. The Parcel constructor
     * replaces it with whatever string was written, including null.
     */
    public String realname_verified = "0";
    public String s_face;
    public String sex;
    public String sign;
    public String uid;
    public String uname;
    public String answer_status;
    public String remind_status;
    public String tel_status;

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // Nothing is written when the PatchProxy result is supported. Otherwise twenty-one strings
        // go out, and the constructor must consume exactly as many in the same order.
        if (!PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 14341, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            dest.writeString(this.uid);
            dest.writeString(this.access_key);
            dest.writeString(this.expires);
            dest.writeString(this.backup_server);
            dest.writeString(this.h5_paid_download);
            dest.writeString(this.h5_paid_download_sign);
            dest.writeString(this.uname);
            dest.writeString(this.face);
            dest.writeString(this.s_face);
            dest.writeString(this.sex);
            dest.writeString(this.sign);
            dest.writeString(this.tel_status);
            dest.writeString(this.answer_status);
            dest.writeString(this.remind_status);
            // realname_verified is written fifteenth, between remind_status and auth_name, and the
            // constructor reads it at the same position.
            dest.writeString(this.realname_verified);
            dest.writeString(this.auth_name);
            // The inherited result fields are written after all sixteen subclass fields, not
            // before them.
            dest.writeString(this.code);
            dest.writeString(this.message);
            dest.writeString(this.server_message);
            dest.writeString(this.custom_message);
            dest.writeString(this.timestamp);
        }
    }

    public OptLoginResModel() {
    }

    /**
     * Reads the twenty-one strings in write order. Moving one read, for example swapping
     * tel_status and answer_status, silently exchanges their values.
     */
    public OptLoginResModel(Parcel in) {
        this.uid = in.readString();
        this.access_key = in.readString();
        this.expires = in.readString();
        this.backup_server = in.readString();
        this.h5_paid_download = in.readString();
        this.h5_paid_download_sign = in.readString();
        this.uname = in.readString();
        this.face = in.readString();
        this.s_face = in.readString();
        this.sex = in.readString();
        this.sign = in.readString();
        this.tel_status = in.readString();
        this.answer_status = in.readString();
        this.remind_status = in.readString();
        this.realname_verified = in.readString();
        this.auth_name = in.readString();
        this.code = in.readString();
        this.message = in.readString();
        this.server_message = in.readString();
        this.custom_message = in.readString();
        this.timestamp = in.readString();
    }
}
