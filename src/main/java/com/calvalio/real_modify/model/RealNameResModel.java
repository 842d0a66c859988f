/*
 * Carries the real-name verification reply: an age-appropriateness reminder plus the status and
 * message strings inherited from BaseResModel. It can be written to and rebuilt from an Android
 * Parcel. The presenter gets instances either from Gson or by setting code and custom_message
 * itself for local errors.
 */
package com.calvalio.real_modify.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.model.BaseResModel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

/**
 * @Description 实名认证
 */
public class RealNameResModel extends BaseResModel implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 适龄提示
     */
    public String friendly_reminder;

    /**
     * Rebuilds instances from a Parcel. Each method first asks PatchProxy, and when the returned
     * result is marked isSupported, that result is returned instead of the plain implementation.
     */
    public static final Creator<RealNameResModel> CREATOR = new Creator<RealNameResModel>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public RealNameResModel createFromParcel(Parcel in) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 14588, new Class[]{Parcel.class}, RealNameResModel.class);
            if (result.isSupported) {
                return (RealNameResModel) result.result;
            }

            return new RealNameResModel(in);
        }

        @Override
        public RealNameResModel[] newArray(int size) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 14589, new Class[]{int.class}, Object[].class);
            if (result.isSupported) {
                return (RealNameResModel[]) result.result;
            }

            return new RealNameResModel[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 14587, new Class[]{Parcel.class, int.class}, Void.TYPE).isSupported) {
            return;
        }

        // A Parcel is read back by position, so this order must match the constructor below:
        // friendly_reminder first, then code, message, server_message, custom_message and
        // timestamp. Swapping two writes would silently put values into the wrong fields.
        dest.writeString(friendly_reminder);
        dest.writeString(this.code);
        dest.writeString(this.message);
        dest.writeString(this.server_message);
        dest.writeString(this.custom_message);
        dest.writeString(this.timestamp);
    }


    /**
     * Reads the six strings in exactly the order writeToParcel wrote them.
     */
    public RealNameResModel(Parcel in){
        friendly_reminder = in.readString();
        this.code = in.readString();
        this.message = in.readString();
        this.server_message = in.readString();
        this.custom_message = in.readString();
        this.timestamp = in.readString();
    }

    /**
     * The presenter uses this empty constructor when it builds error models by hand.
     */
    public RealNameResModel(){

    }
}
