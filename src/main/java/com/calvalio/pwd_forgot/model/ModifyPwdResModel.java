/*
 * A Parcelable response model for a password change that carries only the five inherited result
 * strings across a Parcel. writeToParcel and the Parcel constructor share one fixed sequence
 * (code, message, server_message, custom_message, timestamp), and CREATOR relies on that
 * constructor to rebuild instances.
 */
package com.calvalio.pwd_forgot.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.model.BaseResModel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class ModifyPwdResModel extends BaseResModel implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Each creator method first asks PatchProxy; only when its result is unsupported does it fall
     * through to the plain path (createFromParcel to fromParcel, newArray to typedArray).
     */
    public static final Parcelable.Creator<ModifyPwdResModel> CREATOR = new Parcelable.Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ModifyPwdResModel fromParcel(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 14338, new Class[]{Parcel.class}, ModifyPwdResModel.class);
            return proxy.isSupported ? (ModifyPwdResModel) proxy.result : new ModifyPwdResModel(parcel);
        }

        // Returns an array with every slot null; for example, typedArray(3) yields three nulls for
        // the caller to fill.
        public ModifyPwdResModel[] typedArray(int i) {
            return new ModifyPwdResModel[i];
        }

        public Object createFromParcel(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 14340, new Class[]{Parcel.class}, Object.class);
            return proxy.isSupported ? proxy.result : fromParcel(parcel);
        }

        public Object[] newArray(int i) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 14339, new Class[]{Integer.TYPE}, Object[].class);
            return proxy.isSupported ? (Object[]) proxy.result : typedArray(i);
        }
    };

    public ModifyPwdResModel() {
    }

    /**
     * The read order must match writeToParcel exactly, because a Parcel holds no field names, only
     * a sequence of strings.
     */
    public ModifyPwdResModel(Parcel in) {
        this.code = in.readString();
        this.message = in.readString();
        this.server_message = in.readString();
        this.custom_message = in.readString();
        this.timestamp = in.readString();
    }

    public void writeToParcel(Parcel dest, int flags) {
        // The body is skipped when the PatchProxy result is supported, which leaves dest
        // unchanged.
        if (!PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 14337, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            dest.writeString(this.code);
            dest.writeString(this.message);
            dest.writeString(this.server_message);
            dest.writeString(this.custom_message);
            dest.writeString(this.timestamp);
        }
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }
}
