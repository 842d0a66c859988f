/*
 * Pairs an integer client type with a pay string, both set through the constructor.
 */
package com.veltefen.messagesdk.entity;

public class PayInfo {
    public String payStr;
    public int clientType;

    /**
     * The argument order is clientType first, then payStr, which is the reverse of the field
     * order.
     */
    public PayInfo(int clientType,String payStr){
        this.payStr = payStr;
        this.clientType = clientType;
    }

    public int getClientType() {
        return clientType;
    }

    public String getPayStr() {
        return payStr;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public void setPayStr(String payStr) {
        this.payStr = payStr;
    }

    @Override
    public String toString() {
        // The printed label reads PayStrInfo rather than the class name.
        return "PayStrInfo{" +
                "payStr='" + payStr + '\'' +
                ", clientType=" + clientType +
                '}';
    }
}
