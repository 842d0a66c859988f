/*
 * Describes one login option by display name, level, login type and icon, and carries it through
 * an Android Parcel. writeToParcel and the Parcel constructor both use the order displayName,
 * level, loginType, icon. ConfigLoginOptionResListModel rebuilds its list through this class's
 * CREATOR, so a change to this order also changes how that list is read.
 */
package com.calvalio.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

/**
 * 描述:  账号配置数据返回
 */

public class ConfigLoginOptionResModel implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String displayName;//显示名称
    public String level;//登录级别
    public String loginType;//登录项
    public String icon;//  登录项对应ICON按钮

    /**
     * Leaves icon null, and it is still null after a parcel round trip.
     */
    public ConfigLoginOptionResModel(String displayName, String level, String loginType) {
        this.displayName = displayName;
        this.level = level;
        this.loginType = loginType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A supported PatchProxy result skips all four writes.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 12086, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(displayName);
        dest.writeString(level);
        dest.writeString(loginType);
        dest.writeString(icon);
    }

    /**
     * Leaves all four fields null.
     */
    public ConfigLoginOptionResModel() {
    }

    /**
     * Reads the four strings in the write order; the list model depends on this order to rebuild
     * each element.
     */
    public ConfigLoginOptionResModel(Parcel in) {
        displayName = in.readString();
        level = in.readString();
        loginType = in.readString();
        icon = in.readString();
    }

    public static final Creator<ConfigLoginOptionResModel> CREATOR = new Creator<ConfigLoginOptionResModel>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public ConfigLoginOptionResModel createFromParcel(Parcel in) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 12089, new Class[]{Parcel.class}, Object.class);
            if (result.isSupported) {
                return (ConfigLoginOptionResModel) result.result;
            }
            return createFromParcel_aroundBody(in);
        }

        public ConfigLoginOptionResModel createFromParcel_aroundBody(Parcel in) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 12087, new Class[]{Parcel.class}, ConfigLoginOptionResModel.class);
            if (result.isSupported) {
                return (ConfigLoginOptionResModel) result.result;
            }
            // Reached only when neither PatchProxy check supplied a result.
            return new ConfigLoginOptionResModel(in);
        }

        @Override
        public ConfigLoginOptionResModel[] newArray(int size) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 12088, new Class[]{Integer.TYPE}, Object[].class);
            if (result.isSupported) {
                return (ConfigLoginOptionResModel[]) result.result;
            }
            return newArray_aroundBody(size);
        }

        public ConfigLoginOptionResModel[] newArray_aroundBody(int size) {
            // Returns an array of nulls of the requested length; a negative size throws
            // NegativeArraySizeException.
            return new ConfigLoginOptionResModel[size];
        }
    };

}
