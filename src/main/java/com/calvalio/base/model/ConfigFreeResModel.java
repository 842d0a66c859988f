/*
 * Extends a generic pay response model with three free-flow settings and carries all fields
 * through an Android Parcel. The order on both sides is free_flow_android_https, the two lists,
 * trace_id, the nested data object, then code, message, server_message, custom_message and
 * timestamp. CREATOR rebuilds instances and arrays, each step first checking PatchProxy for a
 * redirected result.
 */
package com.calvalio.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

/**
 * 描述:  配置返回模型
 */

public class ConfigFreeResModel extends BaseResPayModel<ConfigFreeResModel> implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * Holds "1" only for objects built with the no-argument constructor; the Parcel constructor
     * runs after this initializer and overwrites it with whatever was written, null included.
     */
    public String free_flow_android_https = "1";
    public String free_flow_http_list;
    public String free_flow_https_list;

    public ConfigFreeResModel() {
    }

    public ConfigFreeResModel(Parcel in) {
        free_flow_android_https = in.readString();
        free_flow_http_list = in.readString();
        free_flow_https_list = in.readString();
        trace_id = in.readString();
        // data is read as a nested Parcelable, and this class's loader resolves its class; if data
        // was written as null, it is read back as null.
        data = in.readParcelable(ConfigFreeResModel.class.getClassLoader());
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
        // A supported PatchProxy result skips every write, including the nested data object.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 12078, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(free_flow_android_https);
        dest.writeString(free_flow_http_list);
        dest.writeString(free_flow_https_list);
        dest.writeString(trace_id);
        // Passes the same flags down so the nested object is written under the flags this call
        // received.
        dest.writeParcelable(data, flags);
        dest.writeString(code);
        dest.writeString(message);
        dest.writeString(server_message);
        dest.writeString(custom_message);
        dest.writeString(timestamp);
    }

    public static final Creator<ConfigFreeResModel> CREATOR = new Creator<ConfigFreeResModel>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public ConfigFreeResModel createFromParcel(Parcel in) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 12081, new Class[]{Parcel.class}, Object.class);
            if (result.isSupported) {
                return (ConfigFreeResModel) result.result;
            }
            return createFromParcel_aroundBody(in);
        }

        public ConfigFreeResModel createFromParcel_aroundBody(Parcel in) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 12079, new Class[]{Parcel.class}, ConfigFreeResModel.class);
            if (result.isSupported) {
                return (ConfigFreeResModel) result.result;
            }
            // Reached only when neither PatchProxy check supplied a result.
            return new ConfigFreeResModel(in);
        }

        @Override
        public ConfigFreeResModel[] newArray(int size) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 12080, new Class[]{Integer.TYPE}, Object[].class);
            if (result.isSupported) {
                return (ConfigFreeResModel[]) result.result;
            }
            return newArray_aroundBody(size);
        }

        public ConfigFreeResModel[] newArray_aroundBody(int size) {
            // Returns an array of the requested length with every slot null.
            return new ConfigFreeResModel[size];
        }
    };
}
