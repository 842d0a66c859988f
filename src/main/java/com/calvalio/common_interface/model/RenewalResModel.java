/*
 * Holds the result of a token renewal, an expiry string plus the fields inherited from
 * BaseResModel, and lets it travel in an Android Parcel. writeToParcel and the Parcel constructor
 * must list the same six strings in the same order, because a Parcel is read back by position;
 * CREATOR rebuilds instances through that constructor. writeToParcel, readModel, createFromParcel
 * and newArray first call PatchProxy.proxy and, when its result reports isSupported, return that
 * result instead of running their own bodies.
 */
package com.calvalio.common_interface.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.model.BaseResModel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

/**
 * 功能: 刷新token结果实体类
 *
 */
public class RenewalResModel extends BaseResModel implements Parcelable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 过期时间
     */
    public String expires;

    // 重写parcelable 必须的静态属性方法
    public static final Parcelable.Creator<RenewalResModel> CREATOR = new Parcelable.Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public RenewalResModel[] newModelArray(int size) {
            return new RenewalResModel[size];
        }

        public RenewalResModel readModel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 12952,
                    new Class[]{Parcel.class}, RenewalResModel.class);
            if (result.isSupported) {
                return (RenewalResModel) result.result;
            }
            return new RenewalResModel(source);
        }

        @Override
        public Object createFromParcel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 12954,
                    new Class[]{Parcel.class}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            return readModel(source);
        }

        @Override
        public Object[] newArray(int size) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false,
                    12953, new Class[]{int.class}, Object[].class);
            if (result.isSupported) {
                return (Object[]) result.result;
            }
            return newModelArray(size);
        }
    };

    public RenewalResModel() {
    }

    @Override
    public int describeContents(){
        // Only strings are written, so there are no special contents such as file descriptors to
        // report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 12951,
                new Class[]{Parcel.class, int.class}, void.class).isSupported) {
            return;
        }
        // Write order is expires, code, message, server_message, custom_message, timestamp; a new
        // field has to be added at the same position in the Parcel constructor.
        dest.writeString(expires);
        dest.writeString(code);
        dest.writeString(message);
        dest.writeString(server_message);
        dest.writeString(custom_message);
        dest.writeString(timestamp);
    }

    public RenewalResModel(Parcel in) {
        // Reads in exactly the order writeToParcel wrote; swapping two reads would, for example,
        // put the code value into expires.
        expires = in.readString();
        code = in.readString();
        message = in.readString();
        server_message = in.readString();
        custom_message = in.readString();
        timestamp = in.readString();
    }

}
