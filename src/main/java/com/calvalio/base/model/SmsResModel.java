/*
 * Holds captcha_key, verify_tkt and verify_tkt_type on top of the status fields inherited from
 * BaseResModel, and moves them across Android Parcels. writeToParcel writes eight strings in a
 * fixed order, and the Parcel constructor reads them back in that same order. CREATOR passes
 * framework requests on to createSmsResModel and newSmsResModelArray. The proxied methods call
 * PatchProxy.proxy first and return its result in place of their own work when isSupported is
 * true.
 */
package com.calvalio.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class SmsResModel extends BaseResModel implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String captcha_key;
    public String verify_tkt;
    public String verify_tkt_type;


    public SmsResModel() {
    }

    @Override
    public int describeContents() {
        // Returns 0, meaning no special Parcelable content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 12113, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The three fields declared here are written first, then the five inherited ones, in the
        // same inherited order PreModel uses after its single dispatch_path. Changing this order
        // without changing SmsResModel(Parcel) puts every later field in the wrong slot.
        dest.writeString(this.captcha_key);
        dest.writeString(this.verify_tkt);
        dest.writeString(this.verify_tkt_type);
        dest.writeString(this.code);
        dest.writeString(this.message);
        dest.writeString(this.server_message);
        dest.writeString(this.custom_message);
        dest.writeString(this.timestamp);
    }

    public SmsResModel(Parcel in) {
        // Each readString takes the next value in sequence. For a Parcel written by writeToParcel,
        // the fourth read therefore yields code.
        this.captcha_key = in.readString();
        this.verify_tkt = in.readString();
        this.verify_tkt_type = in.readString();
        this.code = in.readString();
        this.message = in.readString();
        this.server_message = in.readString();
        this.custom_message = in.readString();
        this.timestamp = in.readString();
    }

    public static final Parcelable.Creator<SmsResModel> CREATOR = new Parcelable.Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Object createFromParcel(Parcel source) {
            // The proxy call passes the anonymous creator as this, together with the creator's own
            // changeQuickRedirect rather than the outer class's.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 12116, new Class[]{Parcel.class}, Object.class);
            if (proxyResult.isSupported) {
                return proxyResult.result;
            }
            return createSmsResModel(source);
        }

        @Override
        public Object[] newArray(int size) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 12115, new Class[]{Integer.TYPE}, Object[].class);
            if (proxyResult.isSupported) {
                return (Object[]) proxyResult.result;
            }
            return newSmsResModelArray(size);
        }

        public SmsResModel createSmsResModel(Parcel source) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 12114, new Class[]{Parcel.class}, SmsResModel.class);
            if (proxyResult.isSupported) {
                return (SmsResModel) proxyResult.result;
            }
            return new SmsResModel(source);
        }

        public SmsResModel[] newSmsResModelArray(int size) {
            return new SmsResModel[size];
        }
    };
}
