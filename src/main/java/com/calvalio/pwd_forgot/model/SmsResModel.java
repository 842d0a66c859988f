/*
 * A Parcelable SMS response model that adds captcha_key, verify_tkt and verify_tkt_type to the
 * five inherited result strings and moves all eight through a Parcel. writeToParcel puts the three
 * subclass fields first and the inherited ones after them, and the Parcel constructor reads the
 * same order back. CREATOR produces instances and arrays through that constructor and typedArray
 * unless a PatchProxy result is supported.
 */
package com.calvalio.pwd_forgot.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.model.BaseResModel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class SmsResModel extends BaseResModel implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Each creator method returns the PatchProxy result when it is supported, and otherwise takes
     * the plain path.
     */
    public static final Parcelable.Creator<SmsResModel> CREATOR = new Parcelable.Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public SmsResModel fromParcel(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 14346, new Class[]{Parcel.class}, SmsResModel.class);
            return proxy.isSupported ? (SmsResModel) proxy.result : new SmsResModel(parcel);
        }

        // For example, typedArray(2) gives a two-slot array holding nulls.
        public SmsResModel[] typedArray(int i) {
            return new SmsResModel[i];
        }

        public Object createFromParcel(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 14348, new Class[]{Parcel.class}, Object.class);
            return proxy.isSupported ? proxy.result : fromParcel(parcel);
        }

        public Object[] newArray(int i) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 14347, new Class[]{Integer.TYPE}, Object[].class);
            return proxy.isSupported ? (Object[]) proxy.result : typedArray(i);
        }
    };
    /**
     * These three fields are parcelled ahead of the inherited result fields, in this same order.
     */
    public String captcha_key;
    public String verify_tkt;
    public String verify_tkt_type;

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // When the PatchProxy result is supported, nothing is written. Otherwise eight strings go
        // out, and the constructor must read exactly eight in the same order.
        if (!PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 14345, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            dest.writeString(this.captcha_key);
            dest.writeString(this.verify_tkt);
            dest.writeString(this.verify_tkt_type);
            dest.writeString(this.code);
            dest.writeString(this.message);
            dest.writeString(this.server_message);
            dest.writeString(this.custom_message);
            dest.writeString(this.timestamp);
        }
    }

    public SmsResModel() {
    }

    /**
     * The read sequence mirrors writeToParcel; a null value written for verify_tkt, for instance,
     * reads back as null.
     */
    public SmsResModel(Parcel in) {
        this.captcha_key = in.readString();
        this.verify_tkt = in.readString();
        this.verify_tkt_type = in.readString();
        this.code = in.readString();
        this.message = in.readString();
        this.server_message = in.readString();
        this.custom_message = in.readString();
        this.timestamp = in.readString();
    }
}
