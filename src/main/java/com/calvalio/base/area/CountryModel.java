/*
 * Holds one country entry (id, cname, country_id) and parcels it field by field. writeToParcel
 * writes id, cname and country_id in that order and the Parcel constructor reads them back in the
 * same order. CREATOR calls that constructor, and CountryListModel uses this CREATOR for its typed
 * list.
 */
package com.calvalio.base.area;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class CountryModel implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Raw Creator: createFromParcel and newArray return Object, forwarding to parse and
     * createArray unless a PatchProxy result is supported.
     */
    public static final Creator<CountryModel> CREATOR = new Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public CountryModel[] createArray(int size) {
            return new CountryModel[size];
        }

        public CountryModel parse(Parcel source) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 11760, new Class[]{Parcel.class}, CountryModel.class);
            if (proxyResult.isSupported) {
                return (CountryModel) proxyResult.result;
            }
            return new CountryModel(source);
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 11762, new Class[]{Parcel.class}, Object.class);
            return proxy.isSupported ? proxy.result : parse(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 11761, new Class[]{Integer.TYPE}, Object[].class);
            return proxy.isSupported ? (Object[]) proxy.result : createArray(i);
        }
    };
    public String cname;
    public String country_id;
    public String id;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (!PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 11759, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            // Any change to this order needs the same change in the Parcel constructor, or values
            // land in the wrong fields, for instance cname read into id.
            dest.writeString(this.id);
            dest.writeString(this.cname);
            dest.writeString(this.country_id);
        }
    }

    public CountryModel(Parcel in) {
        this.id = in.readString();
        this.cname = in.readString();
        this.country_id = in.readString();
    }

    /**
     * Arguments go in as id, cname, country_id; CountryManager's default table builds entries this
     * way, with country_id as the third value.
     */
    public CountryModel(String id, String cname, String country_id) {
        this.id = id;
        this.cname = cname;
        this.country_id = country_id;
    }

    public CountryModel() {
    }
}
