/*
 * Carries a payment order's fields between components as an Android Parcelable. writeToParcel
 * flattens every field in a fixed order, and the Parcel constructor used by CREATOR reads them
 * back through readFromParcel in that same order.
 */
package com.obratix.android.helper;

import android.os.Parcel;
import android.os.Parcelable;

public class PayRequest implements Parcelable {

  public long uid; //用户ID
  public String username; //用户名
  public String role; //游戏内角色名
  public String out_trade_no; //合作商家订单号
  public String channel_id; //渠道ID
  public String merchant_id; //商家ID
  public String version; //版本
  public int money; //充值金额
  public int game_money; //游戏虚拟货币
  public String token;
  public String game_id; //游戏id

  public String zone_id; //游戏区服id
  public long timestemp; //时间戳
  public String item_name; //商品名称
  public String item_desc; //商品描述
  public String extension_info; //扩展信息
  public String sign; //签名
  public String order_sign; //订单签名

  public String notify_url; //通知地址

  public String product_id;

  public PayRequest() {}

  /**
   * 0 means the flattened form holds no file descriptors.
   */
  public int describeContents() {
    return 0;
  }

  /**
   * Reads must match writeToParcel field for field, in both order and type. A long read as an int,
   * or a skipped field, shifts every later value. A new field needs a line in both methods at the
   * same position.
   */
  public final void readFromParcel(Parcel parcel) {
    this.uid = parcel.readLong();
    this.username = parcel.readString();
    this.role = parcel.readString();
    this.out_trade_no = parcel.readString();
    this.channel_id = parcel.readString();
    this.merchant_id = parcel.readString();
    this.version = parcel.readString();
    this.money = parcel.readInt();
    this.game_money = parcel.readInt();
    this.token = parcel.readString();
    this.game_id = parcel.readString();
    this.zone_id = parcel.readString();
    this.timestemp = parcel.readLong();
    this.item_name = parcel.readString();
    this.item_desc = parcel.readString();
    this.extension_info = parcel.readString();
    this.sign = parcel.readString();
    this.order_sign = parcel.readString();
    this.notify_url = parcel.readString();
    this.product_id = parcel.readString();
  }

  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeLong(this.uid);
    // writeString accepts null and readString returns it, so unset String fields come back as
    // null.
    parcel.writeString(this.username);
    parcel.writeString(this.role);
    parcel.writeString(this.out_trade_no);
    parcel.writeString(this.channel_id);
    parcel.writeString(this.merchant_id);
    parcel.writeString(this.version);
    parcel.writeInt(this.money);
    parcel.writeInt(this.game_money);
    parcel.writeString(this.token);
    parcel.writeString(this.game_id);
    parcel.writeString(this.zone_id);
    parcel.writeLong(this.timestemp);
    parcel.writeString(this.item_name);
    parcel.writeString(this.item_desc);
    parcel.writeString(this.extension_info);
    parcel.writeString(this.sign);
    parcel.writeString(this.order_sign);
    parcel.writeString(this.notify_url);
    parcel.writeString(this.product_id);
  }

  public PayRequest(Parcel parcel) {
    readFromParcel(parcel);
  }

  /**
   * Parcelable classes need this public static CREATOR field; the framework uses it to rebuild
   * instances and arrays when unmarshalling.
   */
  public static final Parcelable.Creator<PayRequest> CREATOR = new Parcelable.Creator<PayRequest>() {

    public PayRequest createFromParcel(Parcel parcel) {
      return new PayRequest(parcel);
    }

    // Returns an array of nulls of the requested size.
    public PayRequest[] newArray(int size) {
      return new PayRequest[size];
    }
  };

}
