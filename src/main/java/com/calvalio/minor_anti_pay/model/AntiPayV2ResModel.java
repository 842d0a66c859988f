/*
 * Holds a second form of the payment check response, with can_pay, limit_type, pop_msg and
 * show_pop, and is Parcelable like AntiPayResModel. writeToParcel and the Parcel constructor move
 * eleven values in matching order, including trace_id and data from the base class. CREATOR
 * rebuilds instances through that constructor.
 */
package com.calvalio.minor_anti_pay.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.model.BaseResPayModel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class AntiPayV2ResModel extends BaseResPayModel<AntiPayV2ResModel> implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean can_pay;
    public String limit_type;
    public String pop_msg;
    public boolean show_pop;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 13541, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Booleans go out as a single byte, 1 for true and 0 for false. The constructor turns any
        // non-zero byte back into true.
        dest.writeByte(this.can_pay ? (byte) 1 : (byte) 0);
        dest.writeString(this.limit_type);
        dest.writeString(this.pop_msg);
        dest.writeByte(this.show_pop ? (byte) 1 : (byte) 0);
        dest.writeString(this.trace_id);
        // writeParcelable stores the object's class name before its contents, or a null marker, so
        // the reader can recreate it. The flags passed in are handed on unchanged.
        dest.writeParcelable(this.data, flags);
        dest.writeString(this.code);
        dest.writeString(this.message);
        dest.writeString(this.server_message);
        dest.writeString(this.custom_message);
        dest.writeString(this.timestamp);
    }

    public AntiPayV2ResModel() {
    }

    public AntiPayV2ResModel(Parcel in) {
        // This order must stay in step with writeToParcel: the two booleans are bytes at positions
        // one and four, and data is sixth.
        this.can_pay = in.readByte() != 0;
        this.limit_type = in.readString();
        this.pop_msg = in.readString();
        this.show_pop = in.readByte() != 0;
        this.trace_id = in.readString();
        // The class loader of AntiPayV2ResModel resolves the class name stored by writeParcelable,
        // and a null data reads back as null.
        this.data = in.readParcelable(AntiPayV2ResModel.class.getClassLoader());
        this.code = in.readString();
        this.message = in.readString();
        this.server_message = in.readString();
        this.custom_message = in.readString();
        this.timestamp = in.readString();
    }

    /**
     * createFromParcel goes through createModel to the Parcel constructor. newArray goes through
     * newModelArray, which returns an array of nulls.
     */
    public static final Parcelable.Creator<AntiPayV2ResModel> CREATOR = new Parcelable.Creator<AntiPayV2ResModel>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public AntiPayV2ResModel createModel(Parcel source) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 13542, new Class[]{Parcel.class}, AntiPayV2ResModel.class);
            if (proxyResult.isSupported) {
                return (AntiPayV2ResModel) proxyResult.result;
            }
            return new AntiPayV2ResModel(source);
        }

        public AntiPayV2ResModel[] newModelArray(int size) {
            return new AntiPayV2ResModel[size];
        }

        @Override 
        public AntiPayV2ResModel createFromParcel(Parcel source) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 13544, new Class[]{Parcel.class}, Object.class);
            if (proxyResult.isSupported) {
                return (AntiPayV2ResModel) proxyResult.result;
            }
            return createModel(source);
        }

        @Override 
        public AntiPayV2ResModel[] newArray(int size) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 13543, new Class[]{Integer.TYPE}, Object[].class);
            if (proxyResult.isSupported) {
                return (AntiPayV2ResModel[]) proxyResult.result;
            }
            return newModelArray(size);
        }
    };
}
