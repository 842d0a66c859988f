/*
 * Holds the server reply to an SMS code request and carries it between Android components as a
 * Parcel. It adds captcha_key to the string fields inherited from BaseResModel. writeToParcel and
 * the Parcel constructor must list the same six strings in the same order, or a round trip puts
 * values into the wrong fields.
 */
package com.calvalio.three_no_account.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.model.BaseResModel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class SmsResModel extends BaseResModel implements Parcelable {
    /**
     * Every method here first passes its call to PatchProxy.proxy with its own id. When the result
     * reports isSupported, the method returns early, or returns that result, and its own body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public SmsResModel() {
    }

    /**
     * Gson fills this from the JSON reply in the presenter's OTP flow. It stays null when the
     * reply has no such key.
     */
    public String captcha_key;

    @Override
    public int describeContents() {
        // Zero marks that no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 14797, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Written in the order captcha_key, code, message, server_message, custom_message,
        // timestamp. The Parcel constructor reads back in exactly this order, so adding or moving
        // a field means changing both places.
        dest.writeString(this.captcha_key);
        dest.writeString(this.code);
        dest.writeString(this.message);
        dest.writeString(this.server_message);
        dest.writeString(this.custom_message);
        dest.writeString(this.timestamp);
    }

    /**
     * Reads are positional and carry no keys. An order that differs from writeToParcel would shift
     * each value into a neighbouring field without any error.
     */
    public SmsResModel(Parcel in) {
        this.captcha_key = in.readString();
        this.code = in.readString();
        this.message = in.readString();
        this.server_message = in.readString();
        this.custom_message = in.readString();
        this.timestamp = in.readString();
    }

    /**
     * Creator that Parcelable requires. createFromParcel goes through fromParcel to the Parcel
     * constructor, so each creation path ends at that constructor.
     */
    public static final Creator<SmsResModel> CREATOR = new Creator<SmsResModel>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public SmsResModel fromParcel(Parcel source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 14798,
                    new Class[]{Parcel.class}, SmsResModel.class);
            if (proxy.isSupported) {
                return (SmsResModel) proxy.result;
            }
            return new SmsResModel(source);
        }

        @Override
        public SmsResModel createFromParcel(Parcel source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 14800,
                    new Class[]{Parcel.class}, Object.class);
            if (proxy.isSupported) {
                return (SmsResModel) proxy.result;
            }
            return fromParcel(source);
        }

        @Override
        public SmsResModel[] newArray(int size) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{size}, this, changeQuickRedirect, false, 14799,
                    new Class[]{Integer.TYPE}, Object[].class);
            if (proxy.isSupported) {
                return (SmsResModel[]) proxy.result;
            }
            // Returns an array of the requested size with every element null, which the Parcel
            // machinery then fills.
            return new SmsResModel[size];
        }
    };
}
