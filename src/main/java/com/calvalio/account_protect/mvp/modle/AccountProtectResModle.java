/*
 * Holds the account-protection response, with acct_tel, acct_email and acct_pwd on top of the base
 * response fields, and lets it travel in a Parcel. writeToParcel and the Parcel constructor must
 * handle the eight strings in the same order, and CREATOR rebuilds instances through that
 * constructor.
 */
package com.calvalio.account_protect.mvp.modle;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.model.BaseResModel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class AccountProtectResModle extends BaseResModel implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Unmarshals through parseParcel, which calls the Parcel constructor. Arrays are sized through
     * newTypedArray so they have the concrete element type.
     */
    public static final Parcelable.Creator<AccountProtectResModle> CREATOR = new Parcelable.Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public AccountProtectResModle parseParcel(Parcel in) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 11157, new Class[]{Parcel.class}, AccountProtectResModle.class);
            return proxy.isSupported ? (AccountProtectResModle) proxy.result : new AccountProtectResModle(in);
        }

        @Override
        public Object createFromParcel(Parcel in) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 11159, new Class[]{Parcel.class}, Object.class);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return parseParcel(in);
        }

        @Override
        public Object[] newArray(int size) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 11158, new Class[]{Integer.TYPE}, Object[].class);
            if (proxy.isSupported) {
                return (Object[]) proxy.result;
            }
            return newTypedArray(size);
        }

        public AccountProtectResModle[] newTypedArray(int size) {
            return new AccountProtectResModle[size];
        }
    };
    public String acct_email;
    public String acct_pwd;
    public String acct_tel;

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (!PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 11156, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            // The order is tel, email, pwd, then the five inherited strings. The Parcel
            // constructor reads in exactly this order, so reordering or adding a field here needs
            // the same change there.
            dest.writeString(this.acct_tel);
            dest.writeString(this.acct_email);
            dest.writeString(this.acct_pwd);
            dest.writeString(this.code);
            dest.writeString(this.message);
            dest.writeString(this.server_message);
            dest.writeString(this.custom_message);
            dest.writeString(this.timestamp);
        }
    }

    /**
     * Used by Gson and by the presenter's failure path, which builds a response by hand.
     */
    public AccountProtectResModle() {
    }

    public AccountProtectResModle(Parcel in) {
        this.acct_tel = in.readString();
        this.acct_email = in.readString();
        this.acct_pwd = in.readString();
        this.code = in.readString();
        this.message = in.readString();
        this.server_message = in.readString();
        this.custom_message = in.readString();
        this.timestamp = in.readString();
    }
}
