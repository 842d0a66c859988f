// Stand-in for com.paypal.android.sdk.payments.PayPalConfiguration of the PayPal Android SDK
// (shipped only as an AAR): the builder calls PayResultHelper makes, carried as a Parcelable.
package com.paypal.android.sdk.payments;

import android.os.Parcel;
import android.os.Parcelable;

public final class PayPalConfiguration implements Parcelable {
    public String environment;
    public boolean acceptCreditCards = true;
    public String clientId;

    public PayPalConfiguration() {
    }

    public PayPalConfiguration environment(String environment) {
        this.environment = environment;
        return this;
    }

    public PayPalConfiguration acceptCreditCards(boolean accept) {
        this.acceptCreditCards = accept;
        return this;
    }

    public PayPalConfiguration clientId(String clientId) {
        this.clientId = clientId;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(environment);
        dest.writeInt(acceptCreditCards ? 1 : 0);
        dest.writeString(clientId);
    }

    public static final Creator<PayPalConfiguration> CREATOR = new Creator<PayPalConfiguration>() {
        @Override
        public PayPalConfiguration createFromParcel(Parcel in) {
            PayPalConfiguration c = new PayPalConfiguration();
            c.environment = in.readString();
            c.acceptCreditCards = in.readInt() == 1;
            c.clientId = in.readString();
            return c;
        }

        @Override
        public PayPalConfiguration[] newArray(int size) {
            return new PayPalConfiguration[size];
        }
    };
}
