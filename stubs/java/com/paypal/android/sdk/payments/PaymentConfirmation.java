// Stand-in for com.paypal.android.sdk.payments.PaymentConfirmation of the PayPal Android SDK (AAR
// only): the confirmation of a paid payment, whose JSON holds response.id.
package com.paypal.android.sdk.payments;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class PaymentConfirmation implements Parcelable {
    public String paymentId;

    public PaymentConfirmation(String paymentId) {
        this.paymentId = paymentId;
    }

    /**
     * Gives only response.id and a fixed state of approved; the PayPal SDK's JSON also has client
     * and response_type entries and the state the server returned.
     */
    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            JSONObject response = new JSONObject();
            response.put("id", paymentId);
            response.put("state", "approved");
            json.put("response", response);
        } catch (Exception ignore) {
        }
        return json;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(paymentId);
    }

    public static final Creator<PaymentConfirmation> CREATOR = new Creator<PaymentConfirmation>() {
        @Override
        public PaymentConfirmation createFromParcel(Parcel in) {
            return new PaymentConfirmation(in.readString());
        }

        @Override
        public PaymentConfirmation[] newArray(int size) {
            return new PaymentConfirmation[size];
        }
    };
}
