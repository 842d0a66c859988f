/*
 * Carries a response payload of six string fields plus the fields inherited from BaseResPayModel,
 * and moves it between Android components as a Parcelable. CREATOR builds instances through the
 * Parcel constructor, which must read values in exactly the order writeToParcel writes them, so
 * the two lists have to change together.
 */
package com.calvalio.free.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.calvalio.base.model.BaseResPayModel;

public class FreeResModel extends BaseResPayModel<FreeResModel> implements Parcelable {

    public String ip;

    public String pip;

    public String flag;

    public String product;

    public String mCode;

    public String target_url;

    public static final Creator<FreeResModel> CREATOR = new Creator<FreeResModel>() {
        @Override
        public FreeResModel createFromParcel(Parcel in) {
            return new FreeResModel(in);
        }

        @Override
        public FreeResModel[] newArray(int size) {
            return new FreeResModel[size];
        }
    };

    public FreeResModel() {
    }

    /**
     * Reads in the same sequence writeToParcel uses; adding a field to one method but not the
     * other shifts every later value into the wrong field.
     */
    public FreeResModel(Parcel in) {
        ip = in.readString();
        pip = in.readString();
        flag = in.readString();
        product = in.readString();
        mCode = in.readString();
        target_url = in.readString();
        trace_id = in.readString();
        // The nested data object is read with this class's class loader, matching the
        // writeParcelable call in writeToParcel.
        data = in.readParcelable(FreeResModel.class.getClassLoader());
        code = in.readString();
        message = in.readString();
        server_message = in.readString();
        custom_message = in.readString();
        timestamp = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ip);
        dest.writeString(pip);
        dest.writeString(flag);
        dest.writeString(product);
        dest.writeString(mCode);
        dest.writeString(target_url);
        dest.writeString(trace_id);
        dest.writeParcelable(data, flags);
        dest.writeString(code);
        dest.writeString(message);
        dest.writeString(server_message);
        dest.writeString(custom_message);
        dest.writeString(timestamp);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
