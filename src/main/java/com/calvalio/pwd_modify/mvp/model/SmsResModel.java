/*
 * Parcelable response of an SMS request, holding captcha_key, verify_tkt and verify_tkt_type on
 * top of the five inherited response strings. The Parcel constructor and writeToParcel keep one
 * order: the three local fields first, then code, message, server_message, custom_message and
 * timestamp. CREATOR hands unparceling to the constructor through parseFromParcel. Each method
 * that calls PatchProxy returns the proxy result instead of running its body when that result
 * reports isSupported.
 */
package com.calvalio.pwd_modify.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.model.BaseResModel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class SmsResModel extends BaseResModel implements Parcelable {


    /**
     * Reads eight strings in writeToParcel's order; a new field must go in the same position in
     * both methods, or every later field receives its neighbour's value.
     */
    public  SmsResModel(Parcel in){
        this.captcha_key = in.readString();
        this.verify_tkt = in.readString();
        this.verify_tkt_type = in.readString();
        this.code = in.readString();
        this.message = in.readString();
        this.server_message = in.readString();
        this.custom_message = in.readString();
        this.timestamp = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        if (PatchProxy.proxy(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, 14508, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Local fields are written first, matching the first three reads in the Parcel
        // constructor.
        parcel.writeString(captcha_key);
        parcel.writeString(verify_tkt);
        parcel.writeString(verify_tkt_type);
        parcel.writeString(code);
        parcel.writeString(message);
        parcel.writeString(server_message);
        parcel.writeString(custom_message);
        parcel.writeString(timestamp);
    }

    public static final Parcelable.Creator<SmsResModel> CREATOR = new Parcelable.Creator() {

        public SmsResModel parseFromParcel(Parcel source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 14509, new Class[]{Parcel.class}, SmsResModel.class);
            if (proxy.isSupported) {
                return (SmsResModel) proxy.result;
            }
            return new SmsResModel(source);
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            // Falls through to parseFromParcel, which makes a second proxy check under its own
            // index before constructing the model.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 14511, new Class[]{Parcel.class}, Object.class);
            return proxy.isSupported ? proxy.result : parseFromParcel(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 14510, new Class[]{Integer.TYPE}, Object[].class);
            // Unless the proxy supplies an array, the platform gets a typed SmsResModel array of
            // the requested size.
            return proxy.isSupported ? (Object[]) proxy.result : newModelArray(i);
        }

        public SmsResModel[] newModelArray(int size) {
            return new SmsResModel[size];
        }
    };
    public static ChangeQuickRedirect changeQuickRedirect;

    public String captcha_key;
    public String verify_tkt;

    public String verify_tkt_type;

    /**
     * The no-argument constructor leaves all eight fields null.
     */
    public SmsResModel() {}

}
