/*
 * Identifies one PayPal order by its order number and payment id, plus the host it is verified
 * against; it is Serializable so it can be stored.
 */
package com.obratix.android.model;

import android.text.TextUtils;

import java.io.Serializable;

public class PaypalOrderInfo  implements Serializable {
	public String bsOrder;
	public String paymentId;
	public String host;

	public PaypalOrderInfo(String bsOrder,String paymentId){
		this.bsOrder = bsOrder;
		this.paymentId = paymentId;
	}

	@Override
	public boolean equals(Object o) {
		if(o == null){
			return  false;
		}
		if(!(o instanceof PaypalOrderInfo )){
			return false;
		}
		PaypalOrderInfo orderInfo = (PaypalOrderInfo)o;
		if(TextUtils.equals(paymentId,orderInfo.getPaymentId())
				&& TextUtils.equals(bsOrder,orderInfo.getBsOrder())){
			return true;
		}
		return false;
	}

	public String getBsOrder() {
		return bsOrder;
	}

	public String getHost() {
		return host;
	}

	public String getPaymentId() {
		return paymentId;
	}

	@Override
	public int hashCode() {
		// Combines the same two fields that equals compares, so equal orders get equal hash codes.
		return paymentId.hashCode() * 31 + bsOrder.hashCode();
	}

	public void setBsOrder(String bsOrder) {
		this.bsOrder = bsOrder;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public void setPaymentId(String paymentId) {
		this.paymentId = paymentId;
	}
}
