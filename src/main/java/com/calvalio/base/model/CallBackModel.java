/*
 * Holds a callback result as five strings (code, msg, data and two trade numbers) and carries it
 * through an Android Parcel. writeToParcel writes the five fields in one fixed order and the
 * Parcel constructor reads them back in that same order, so the two must change together. The
 * static CREATOR rebuilds single instances and arrays, and each parcel method first asks
 * PatchProxy for a redirected result before running its own body.
 */
package com.calvalio.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

/**
 * 描述: 回调模型
 */

public class CallBackModel implements Parcelable {
    /**
     * Passed to every PatchProxy.proxy call in this class; the anonymous Creator below declares
     * its own separate field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public String code;
    public String msg;
    public String data;
    public String out_trade_no;
    public String bs_trade_no;

    public CallBackModel() {
    }

    public CallBackModel(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public CallBackModel(String code, String msg, String data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    /**
     * Sets the two trade numbers but leaves data null, and after a parcel round trip data is still
     * null.
     */
    public CallBackModel(String code, String msg, String out_trade_no, String bs_trade_no) {
        this.code = code;
        this.msg = msg;
        this.out_trade_no = out_trade_no;
        this.bs_trade_no = bs_trade_no;
    }

    /**
     * Reads in the exact order writeToParcel writes; readString returns null for any field that
     * was written as null.
     */
    public CallBackModel(Parcel in) {
        code = in.readString();
        msg = in.readString();
        data = in.readString();
        out_trade_no = in.readString();
        bs_trade_no = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // If PatchProxy reports the call as supported, none of the five strings is written here
        // and this method returns at once.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 12058, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(code);
        dest.writeString(msg);
        dest.writeString(data);
        dest.writeString(out_trade_no);
        dest.writeString(bs_trade_no);
    }

    public static final Creator<CallBackModel> CREATOR = new Creator<CallBackModel>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public CallBackModel createFromParcel(Parcel in) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 12061, new Class[]{Parcel.class}, Object.class);
            if (result.isSupported) {
                return (CallBackModel) result.result;
            }
            // Delegates to the body method, which makes its own PatchProxy check before it calls
            // the Parcel constructor.
            return createFromParcel_aroundBody(in);
        }

        public CallBackModel createFromParcel_aroundBody(Parcel in) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 12059, new Class[]{Parcel.class}, CallBackModel.class);
            if (result.isSupported) {
                return (CallBackModel) result.result;
            }
            return new CallBackModel(in);
        }

        @Override
        public CallBackModel[] newArray(int size) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 12060, new Class[]{Integer.TYPE}, Object[].class);
            if (result.isSupported) {
                return (CallBackModel[]) result.result;
            }
            return newArray_aroundBody(size);
        }

        public CallBackModel[] newArray_aroundBody(int size) {
            // Returns an array of nulls of the given length; a negative size throws
            // NegativeArraySizeException.
            return new CallBackModel[size];
        }
    };
}
