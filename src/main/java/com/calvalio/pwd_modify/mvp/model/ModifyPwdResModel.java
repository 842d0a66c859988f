/*
 * Carries the response of a password change request across Android Parcels, using only the five
 * string fields inherited from BaseResModel. writeToParcel writes code, message, server_message,
 * custom_message and timestamp, and the Parcel constructor reads them back in that same order.
 * CREATOR sends platform unparceling to that constructor through parseFromParcel. Each method that
 * calls PatchProxy returns the proxy result early, skipping its own body, when that result reports
 * isSupported.
 */
package com.calvalio.pwd_modify.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.model.BaseResModel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class ModifyPwdResModel extends BaseResModel  implements Parcelable {



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest,new Integer(flags)}, this, changeQuickRedirect, false, 14504, new Class[]{Parcel.class,Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The write order here must match the read order in the Parcel constructor, because moving
        // one field would shift every later read onto the wrong value.
        dest.writeString(code);
        dest.writeString(message);
        dest.writeString(server_message);
        dest.writeString(custom_message);
        dest.writeString(timestamp);

    }

    public static final Parcelable.Creator<ModifyPwdResModel> CREATOR = new Parcelable.Creator() {

        // Typed helper that createFromParcel delegates to; a result from the proxy is cast back to
        // ModifyPwdResModel.
        public ModifyPwdResModel parseFromParcel(Parcel source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 14505, new Class[]{Parcel.class}, ModifyPwdResModel.class);
            if (proxy.isSupported) {
                return (ModifyPwdResModel) proxy.result;
            }
            return new ModifyPwdResModel(source);
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            // The Creator is declared without a type argument, so the methods the platform calls
            // return Object and Object[] and delegate to the typed helpers.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 14507, new Class[]{Parcel.class}, Object.class);
            return proxy.isSupported ? proxy.result : parseFromParcel(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 14506, new Class[]{Integer.TYPE}, Object[].class);
            return proxy.isSupported ? (Object[]) proxy.result : newModelArray(i);
        }

        public ModifyPwdResModel[] newModelArray(int size) {
            return new ModifyPwdResModel[size];
        }
    };
    /**
     * Static and shared by every instance and by CREATOR, whose methods pass it to their own
     * PatchProxy calls.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public ModifyPwdResModel() {
    }


    /**
     * Reads the five strings in the order writeToParcel wrote them, with no proxy check, so a
     * parcel is always decoded here directly.
     */
    public ModifyPwdResModel(Parcel in) {
        this.code = in.readString();
        this.message = in.readString();
        this.server_message = in.readString();
        this.custom_message = in.readString();
        this.timestamp = in.readString();

    }
}
