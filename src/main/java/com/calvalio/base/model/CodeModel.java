/*
 * Error-code response model that adds backup_server to the inherited response fields and carries
 * them through an Android Parcel. backup_server is written and read first, then code, message,
 * server_message, custom_message and timestamp, in the same order on both sides. CREATOR rebuilds
 * instances and arrays, with each step first letting PatchProxy supply the result.
 */
package com.calvalio.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

/**
 * 描述: 错误码返回模型
 *
 */

public class CodeModel extends BaseResModel implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The only field declared here; the other parcelled fields come from BaseResModel.
     */
    public String backup_server;

    public CodeModel() {
    }

    /**
     * Reads six strings in the write order; any field written as null comes back as null.
     */
    public CodeModel(Parcel in) {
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
        // A supported PatchProxy result skips all six writes and returns.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 12070, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(backup_server);
        dest.writeString(code);
        dest.writeString(message);
        dest.writeString(server_message);
        dest.writeString(custom_message);
        dest.writeString(timestamp);
    }

    public static final Creator<CodeModel> CREATOR = new Creator<CodeModel>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public CodeModel createFromParcel(Parcel in) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 12073, new Class[]{Parcel.class}, Object.class);
            if (result.isSupported) {
                return (CodeModel) result.result;
            }
            return createFromParcel_aroundBody(in);
        }

        public CodeModel createFromParcel_aroundBody(Parcel in) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 12071, new Class[]{Parcel.class}, CodeModel.class);
            if (result.isSupported) {
                return (CodeModel) result.result;
            }
            // Reached only when neither PatchProxy check supplied a result.
            return new CodeModel(in);
        }

        @Override
        public CodeModel[] newArray(int size) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 12072, new Class[]{Integer.TYPE}, Object[].class);
            if (result.isSupported) {
                return (CodeModel[]) result.result;
            }
            return newArray_aroundBody(size);
        }

        public CodeModel[] newArray_aroundBody(int size) {
            // Returns an array of nulls of the requested length.
            return new CodeModel[size];
        }
    };
}
