/*
 * Holds account-closure details as five strings and moves them through Android Parcels and clones.
 * writeToParcel writes state, apply_time, close_time, tips and server_time in that order, and the
 * Parcel constructor, which CREATOR calls when unparceling, reads them back in the same order.
 * clone returns a field copy made by Object.clone.
 */
package com.calvalio.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class AccountCloseInfoModel implements Parcelable, Cloneable {
    public static ChangeQuickRedirect changeQuickRedirect;

    //  0为无账号被注销 7为申请注销 15为撤销注销
    public String state;
    public String apply_time;//发起注销请求时间
    public String close_time;//注销生效时间
    public String tips;//注销描述
    public String server_time;//服务器当前时间

    /**
     * Read order must match the write order in writeToParcel; reordering one side alone would put
     * values into the wrong fields.
     */
    public AccountCloseInfoModel(Parcel in) {
        state = in.readString();
        apply_time = in.readString();
        close_time = in.readString();
        tips = in.readString();
        server_time = in.readString();
    }

    public static final Creator<AccountCloseInfoModel> CREATOR = new Creator<AccountCloseInfoModel>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public AccountCloseInfoModel createFromParcel(Parcel in) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 12050,
                    new Class[]{Parcel.class}, AccountCloseInfoModel.class);
            if (result.isSupported) {
                return (AccountCloseInfoModel) result.result;
            }
            return new AccountCloseInfoModel(in);
        }

        @Override
        public AccountCloseInfoModel[] newArray(int size) {
            // Returns an array of size nulls for the Parcelable framework to fill.
            return new AccountCloseInfoModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When the proxy reports the call as supported, nothing is written here.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 12047,
                new Class[]{Parcel.class, int.class}, void.class).isSupported) {
            return;
        }
        dest.writeString(state);
        dest.writeString(apply_time);
        dest.writeString(close_time);
        dest.writeString(tips);
        dest.writeString(server_time);
    }

    @Override
    public AccountCloseInfoModel clone() throws CloneNotSupportedException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12048,
                new Class[0], AccountCloseInfoModel.class);
        if (result.isSupported) {
            return (AccountCloseInfoModel) result.result;
        }
        // Works because the class implements Cloneable; Object.clone copies the string references,
        // and as Strings are immutable, reassigning a field on the copy leaves the original
        // unchanged.
        return (AccountCloseInfoModel) super.clone();
    }
}
