/*
 * A Parcelable response model that moves the five inherited result strings (code, message,
 * server_message, custom_message and timestamp) through a Parcel. CREATOR rebuilds instances
 * through the Parcel constructor, which must read the strings in exactly the order writeToParcel
 * writes them.
 */
package com.calvalio.pwd_forgot.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.model.BaseResModel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class CheckSmsModel extends BaseResModel implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * createFromParcel delegates to fromParcel, and newArray delegates to typedArray. At each of
     * these steps a supported PatchProxy result is returned in place of the normal value.
     */
    public static final Parcelable.Creator<CheckSmsModel> CREATOR = new Parcelable.Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public CheckSmsModel fromParcel(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 14334, new Class[]{Parcel.class}, CheckSmsModel.class);
            return proxy.isSupported ? (CheckSmsModel) proxy.result : new CheckSmsModel(parcel);
        }

        public CheckSmsModel[] typedArray(int i) {
            return new CheckSmsModel[i];
        }

        public Object createFromParcel(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 14336, new Class[]{Parcel.class}, Object.class);
            return proxy.isSupported ? proxy.result : fromParcel(parcel);
        }

        public Object[] newArray(int i) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 14335, new Class[]{Integer.TYPE}, Object[].class);
            return proxy.isSupported ? (Object[]) proxy.result : typedArray(i);
        }
    };

    /**
     * 0 declares that the parcel holds no special contents such as file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // Nothing is written when the PatchProxy result is supported. Otherwise this write order
        // is the read order of the Parcel constructor: swapping two lines in one place without the
        // other shifts every later field, for example putting message into code.
        if (!PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 14333, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            dest.writeString(this.code);
            dest.writeString(this.message);
            dest.writeString(this.server_message);
            dest.writeString(this.custom_message);
            dest.writeString(this.timestamp);
        }
    }

    public CheckSmsModel() {
    }

    /**
     * Reads the five strings back in write order; a field that was null when written comes back as
     * null.
     */
    public CheckSmsModel(Parcel in) {
        this.code = in.readString();
        this.message = in.readString();
        this.server_message = in.readString();
        this.custom_message = in.readString();
        this.timestamp = in.readString();
    }
}
