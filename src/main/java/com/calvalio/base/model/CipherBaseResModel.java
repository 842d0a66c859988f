/*
 * Extends the base response model with hash, cipher_key and backup_server, and carries all its
 * fields through an Android Parcel. The three fields declared here come first, followed by the
 * inherited code, message, server_message, custom_message and timestamp, in the same order in
 * writeToParcel and the Parcel constructor. CREATOR builds instances and arrays through methods
 * that each consult PatchProxy first.
 */
package com.calvalio.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

/**
 * 描述: 基础模型加密用对象
 *
 */

public class CipherBaseResModel extends BaseResModel implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String hash;
    public String cipher_key;
    public String backup_server;

    public CipherBaseResModel() {
    }

    /**
     * Inherited fields are assigned directly after the three fields declared here; a field added
     * to the base class is carried only if both this constructor and writeToParcel are extended to
     * match.
     */
    public CipherBaseResModel(Parcel in) {
        hash = in.readString();
        cipher_key = in.readString();
        backup_server = in.readString();
        code = in.readString();
        message = in.readString();
        server_message = in.readString();
        custom_message = in.readString();
        timestamp = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // If PatchProxy reports the call as supported, none of the eight strings is written.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 12066, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(hash);
        dest.writeString(cipher_key);
        dest.writeString(backup_server);
        dest.writeString(code);
        dest.writeString(message);
        dest.writeString(server_message);
        dest.writeString(custom_message);
        dest.writeString(timestamp);
    }

    public static final Creator<CipherBaseResModel> CREATOR = new Creator<CipherBaseResModel>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public CipherBaseResModel createFromParcel(Parcel in) {
            // PatchProxy is checked here with one set of arguments, then checked again inside the
            // body method before the Parcel constructor runs.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 12069, new Class[]{Parcel.class}, Object.class);
            if (result.isSupported) {
                return (CipherBaseResModel) result.result;
            }
            return createFromParcel_aroundBody(in);
        }

        public CipherBaseResModel createFromParcel_aroundBody(Parcel in) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 12067, new Class[]{Parcel.class}, CipherBaseResModel.class);
            if (result.isSupported) {
                return (CipherBaseResModel) result.result;
            }
            // Reached only when both PatchProxy checks return unsupported.
            return new CipherBaseResModel(in);
        }

        @Override
        public CipherBaseResModel[] newArray(int size) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 12068, new Class[]{Integer.TYPE}, Object[].class);
            if (result.isSupported) {
                return (CipherBaseResModel[]) result.result;
            }
            return newArray_aroundBody(size);
        }

        public CipherBaseResModel[] newArray_aroundBody(int size) {
            // Returns an array of the requested length whose slots are all null.
            return new CipherBaseResModel[size];
        }
    };
}
