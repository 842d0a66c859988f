// Stand-in for com.paypal.android.sdk.payments.PayPalPayment of the PayPal Android SDK (AAR only):
// the amount, currency, description and intent of one payment, carried as a Parcelable.
package com.paypal.android.sdk.payments;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class PayPalPayment implements Parcelable {
    public static final String PAYMENT_INTENT_SALE = "sale";

    public BigDecimal amount;
    public String currencyCode;
    public String shortDescription;
    public String paymentIntent;
    public String custom;

    public PayPalPayment(BigDecimal amount, String currencyCode, String shortDescription, String paymentIntent) {
        this.amount = amount;
        this.currencyCode = currencyCode;
        this.shortDescription = shortDescription;
        this.paymentIntent = paymentIntent;
    }

    public PayPalPayment custom(String custom) {
        this.custom = custom;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(amount.toPlainString());
        dest.writeString(currencyCode);
        dest.writeString(shortDescription);
        dest.writeString(paymentIntent);
        dest.writeString(custom);
    }

    public static final Creator<PayPalPayment> CREATOR = new Creator<PayPalPayment>() {
        @Override
        public PayPalPayment createFromParcel(Parcel in) {
            PayPalPayment p = new PayPalPayment(new BigDecimal(in.readString()), in.readString(), in.readString(),
                    in.readString());
            p.custom = in.readString();
            return p;
        }

        @Override
        public PayPalPayment[] newArray(int size) {
            return new PayPalPayment[size];
        }
    };
}
