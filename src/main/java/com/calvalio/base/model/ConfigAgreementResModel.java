/*
 * Holds nine string settings about agreement and privacy links and carries them through an Android
 * Parcel. The Parcel constructor and writeToParcel handle the fields in declaration order, so
 * reordering one side without the other scrambles the values. No no-argument constructor is
 * declared, so in Java code an instance can be created only from a Parcel, which CREATOR does
 * through methods guarded by PatchProxy.
 */
package com.calvalio.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class ConfigAgreementResModel implements Parcelable {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The switch and version fields are held as plain strings, not booleans or numbers; any
     * conversion is left to the code that reads them.
     */
    public String cooperation_mode;
    public String agreement_switch;
    public String agreement_version;
    public String agreement_link;
    public String update_tips_link;
    public String update_tips_switch;
    public String privacy_tips_switch;
    public String cp_user_terms_link;
    public String cp_privacy_link;

    /**
     * The only constructor; it reads all nine strings in the order writeToParcel writes them, and
     * a null written field comes back as null.
     */
    public ConfigAgreementResModel(Parcel in) {
        cooperation_mode = in.readString();
        agreement_switch = in.readString();
        agreement_version = in.readString();
        agreement_link = in.readString();
        update_tips_link = in.readString();
        update_tips_switch = in.readString();
        privacy_tips_switch = in.readString();
        cp_user_terms_link = in.readString();
        cp_privacy_link = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // If PatchProxy reports the call as supported, the nine writes are skipped and the method
        // returns.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 12074, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(cooperation_mode);
        dest.writeString(agreement_switch);
        dest.writeString(agreement_version);
        dest.writeString(agreement_link);
        dest.writeString(update_tips_link);
        dest.writeString(update_tips_switch);
        dest.writeString(privacy_tips_switch);
        dest.writeString(cp_user_terms_link);
        dest.writeString(cp_privacy_link);
    }

    public static final Creator<ConfigAgreementResModel> CREATOR = new Creator<ConfigAgreementResModel>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public ConfigAgreementResModel createFromParcel(Parcel in) {
            // On an unsupported result the call falls through to the body method, which checks
            // PatchProxy again before constructing from the parcel.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 12077, new Class[]{Parcel.class}, Object.class);
            if (result.isSupported) {
                return (ConfigAgreementResModel) result.result;
            }
            return createFromParcel_aroundBody(in);
        }

        public ConfigAgreementResModel createFromParcel_aroundBody(Parcel in) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 12075, new Class[]{Parcel.class}, ConfigAgreementResModel.class);
            if (result.isSupported) {
                return (ConfigAgreementResModel) result.result;
            }
            // Reached only when both PatchProxy checks return unsupported.
            return new ConfigAgreementResModel(in);
        }

        @Override
        public ConfigAgreementResModel[] newArray(int size) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 12076, new Class[]{Integer.TYPE}, Object[].class);
            if (result.isSupported) {
                return (ConfigAgreementResModel[]) result.result;
            }
            return newArray_aroundBody(size);
        }

        public ConfigAgreementResModel[] newArray_aroundBody(int size) {
            // Creates an array of nulls of the requested length; a negative size throws
            // NegativeArraySizeException.
            return new ConfigAgreementResModel[size];
        }
    };
}
