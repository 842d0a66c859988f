/*
 * Holds the parsed cipher-key response: the hash put in front of passwords, the PEM public key, a
 * backup server field, and the status fields from BaseResModel. Gson fills it from JSON in
 * CipherHelper. writeToParcel and the Parcel constructor move the same eight strings through a
 * Parcel in one fixed order, and CREATOR builds instances through that constructor.
 */
package com.calvalio.security.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.model.BaseResModel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class CipherResModel extends BaseResModel implements Parcelable {

    public static ChangeQuickRedirect changeQuickRedirect;

    public String hash;
    public String cipher_key;
    public String backup_server;

    /**
     * Raw Creator type: createFromParcel and newArray return Object and hand off to the typed
     * helpers below.
     */
    public static final Creator<CipherResModel> CREATOR = new Creator() {

        public static ChangeQuickRedirect changeQuickRedirect;

        public CipherResModel readFromParcel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 14727, new Class[]{Parcel.class}, CipherResModel.class);
            if (result.isSupported) {
                return (CipherResModel) result.result;
            } else {
                return new CipherResModel(source);
            }
        }

        public Object createFromParcel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 14729, new Class[]{Parcel.class}, Object.class);
            if (result.isSupported) {
                return result.result;
            } else {
                return readFromParcel(source);
            }
        }


        public Object[] newArray(int size) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(size)}, this, changeQuickRedirect, false, 14728, new Class[]{Integer.TYPE}, Object[].class);
            if (result.isSupported) {
                return (Object[]) result.result;
            } else {
                return newTypedArray(size);
            }
        }

        // Returns an array of the given size whose elements are all null.
        public CipherResModel[] newTypedArray(int size) {
            return new CipherResModel[size];
        }
    };

    /**
     * Write order must match the Parcel constructor's read order; Parcel strings are read by
     * position, so moving one line shifts every later field.
     */
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, Integer.valueOf(flags)}, this, changeQuickRedirect, false, 14726, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(this.hash);
        dest.writeString(this.cipher_key);
        dest.writeString(this.backup_server);
        dest.writeString(this.code);
        dest.writeString(this.message);
        dest.writeString(this.server_message);
        dest.writeString(this.custom_message);
        dest.writeString(this.timestamp);
    }

    /**
     * Zero: the parcel carries only strings and no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Gson uses a no-argument constructor when a class has one.
     */
    public CipherResModel() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: the three own fields first, then the five
     * inherited ones.
     */
    public CipherResModel(Parcel in) {
        this.hash = in.readString();
        this.cipher_key = in.readString();
        this.backup_server = in.readString();
        this.code = in.readString();
        this.message = in.readString();
        this.server_message = in.readString();
        this.custom_message = in.readString();
        this.timestamp = in.readString();
    }

}
