/*
 * Wraps a list of login options so it can pass through an Android Parcel. writeTypedList writes
 * each element through that element's own writeToParcel, and the Parcel constructor rebuilds the
 * list with the element type's CREATOR, so the element format is defined entirely by
 * ConfigLoginOptionResModel. This file's CREATOR is guarded by PatchProxy in the same way as the
 * element's.
 */
package com.calvalio.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.List;

/**
 * 描述:  账号配置数据返回
 */

public class ConfigLoginOptionResListModel implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * May be null; writeTypedList writes a null list as a length of -1, and createTypedArrayList
     * reads that back as null rather than as an empty list.
     */
    public List<ConfigLoginOptionResModel> login_option;

    public ConfigLoginOptionResListModel() {
    }

    public ConfigLoginOptionResListModel(Parcel in) {
        // Reads a count, then one element for each entry through
        // ConfigLoginOptionResModel.CREATOR; an empty list comes back as an empty ArrayList.
        login_option = in.createTypedArrayList(ConfigLoginOptionResModel.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // If PatchProxy reports the call as supported, the list is not written.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 12082, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeTypedList(login_option);
    }

    public static final Creator<ConfigLoginOptionResListModel> CREATOR = new Creator<ConfigLoginOptionResListModel>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public ConfigLoginOptionResListModel createFromParcel(Parcel in) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 12085, new Class[]{Parcel.class}, Object.class);
            if (result.isSupported) {
                return (ConfigLoginOptionResListModel) result.result;
            }
            return createFromParcel_aroundBody(in);
        }

        public ConfigLoginOptionResListModel createFromParcel_aroundBody(Parcel in) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 12083, new Class[]{Parcel.class}, ConfigLoginOptionResListModel.class);
            if (result.isSupported) {
                return (ConfigLoginOptionResListModel) result.result;
            }
            // Reached only when both PatchProxy checks return unsupported.
            return new ConfigLoginOptionResListModel(in);
        }

        @Override
        public ConfigLoginOptionResListModel[] newArray(int size) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 12084, new Class[]{Integer.TYPE}, Object[].class);
            if (result.isSupported) {
                return (ConfigLoginOptionResListModel[]) result.result;
            }
            return newArray_aroundBody(size);
        }

        public ConfigLoginOptionResListModel[] newArray_aroundBody(int size) {
            // Returns an array of nulls of the requested length.
            return new ConfigLoginOptionResListModel[size];
        }
    };
}
