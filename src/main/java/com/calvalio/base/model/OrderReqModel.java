/*
 * Describes a prepayment order request: buyer name and role, trade number, two integer amounts,
 * currency, product data, callback address, signature, product id and origin uid. Each of these is
 * tagged with a RequestParam name, and there is also an untagged extra map. Callers fill the
 * object through setters or putExtra and removeExtra. writeToParcel writes fourteen values, and
 * both the Parcel constructor (via CREATOR) and readFromParcel read them back in that order.
 * Methods that call PatchProxy.proxy return early when its result reports isSupported.
 */
package com.calvalio.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.annotations.RequestParam;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;

/**
 * 预支付下单接口参数模型
 */
public class OrderReqModel implements Parcelable {
    /**
     * Static hook handed to every PatchProxy.proxy call here; nothing in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Each RequestParam name equals its field name. The extra map carries no annotation.
     */
    @RequestParam(name = "username")
    public String username = "";
    @RequestParam(name = "role")
    public String role = "";
    /**
     * Unlike most string fields here, which default to empty strings, out_trade_no, order_sign and
     * origin_uid default to null.
     */
    @RequestParam(name = "out_trade_no")
    public String out_trade_no;
    @RequestParam(name = "money")
    public int money;
    @RequestParam(name = "game_money")
    public int game_money;
    /**
     * Currency defaults to CNY on objects made with the no-arg constructor. Parcel reads overwrite
     * it.
     */
    @RequestParam(name = "currency")
    public String currency = "CNY";
    @RequestParam(name = "product_name")
    public String product_name = "";
    @RequestParam(name = "product_desc")
    public String product_desc = "";
    @RequestParam(name = "extension_info")
    public String extension_info = "";
    @RequestParam(name = "notify_url")
    public String notify_url = "";
    @RequestParam(name = "order_sign")
    public String order_sign;
    @RequestParam(name = "product_id")
    public String product_id = "";
    @RequestParam(name = "origin_uid")
    public String origin_uid;
    /**
     * A HashMap, so it accepts one null key and null values. It is parcelled whole as a
     * Serializable.
     */
    public HashMap<String, String> extra = new HashMap<>();

    public OrderReqModel() {

    }

    /**
     * A repeated key replaces the earlier value, because HashMap.put keeps one entry per key.
     */
    public void putExtra(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 12100, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        extra.put(key, value);
    }

    /**
     * A key that is not present leaves the map unchanged.
     */
    public void removeExtra(String key) {
        if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 12101, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        extra.remove(key);
    }

    /**
     * createFromParcel uses the Parcel constructor, which skips the PatchProxy check that
     * readFromParcel makes.
     */
    public static final Creator<OrderReqModel> CREATOR = new Creator<OrderReqModel>() {
        @Override
        public OrderReqModel createFromParcel(Parcel source) {
            return new OrderReqModel(source);
        }

        @Override
        public OrderReqModel[] newArray(int size) {
            return new OrderReqModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Slot types must match the readers: eleven strings, the two amounts via writeInt between
     * them, and the map last via writeSerializable. The map is stored as a serialized object, so
     * readers get a new HashMap rather than this one.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 12102, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(this.username);
        dest.writeString(this.role);
        dest.writeString(this.out_trade_no);
        dest.writeInt(this.money);
        dest.writeInt(this.game_money);
        dest.writeString(this.currency);
        dest.writeString(this.product_name);
        dest.writeString(this.product_desc);
        dest.writeString(this.extension_info);
        dest.writeString(this.notify_url);
        dest.writeString(this.order_sign);
        dest.writeString(this.product_id);
        dest.writeString(this.origin_uid);
        dest.writeSerializable(this.extra);

    }

    /**
     * Reads the fourteen slots in write order, with readInt for the two amounts.
     */
    public OrderReqModel(Parcel in) {
        this.username = in.readString();
        this.role = in.readString();
        this.out_trade_no = in.readString();
        this.money = in.readInt();
        this.game_money = in.readInt();
        this.currency = in.readString();
        this.product_name = in.readString();
        this.product_desc = in.readString();
        this.extension_info = in.readString();
        this.notify_url = in.readString();
        this.order_sign = in.readString();
        this.product_id = in.readString();
        this.origin_uid = in.readString();
        // Unchecked cast of whatever object writeSerializable stored in this slot.
        this.extra = (HashMap<String, String>) in.readSerializable();

    }

    /**
     * Refills this instance in place with the same sequence as the Parcel constructor, but only
     * after the PatchProxy check.
     */
    public void readFromParcel(Parcel in) {
        if (PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 12103, new Class[]{Parcel.class}, Void.TYPE).isSupported) {
            return;
        }
        this.username = in.readString();
        this.role = in.readString();
        this.out_trade_no = in.readString();
        this.money = in.readInt();
        this.game_money = in.readInt();
        this.currency = in.readString();
        this.product_name = in.readString();
        this.product_desc = in.readString();
        this.extension_info = in.readString();
        this.notify_url = in.readString();
        this.order_sign = in.readString();
        this.product_id = in.readString();
        this.origin_uid = in.readString();
        this.extra = (HashMap<String, String>) in.readSerializable();
    }

    public String getUsername() {
        return username;
    }

    /**
     * Setters store whatever is given, including null, which replaces the empty-string defaults.
     */
    public void setUsername(String username) {
        this.username = username;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public int getMoney() {
        return money;
    }

    /**
     * No range check: zero or negative amounts are stored and parcelled as given.
     */
    public void setMoney(int money) {
        this.money = money;
    }

    public int getGame_money() {
        return game_money;
    }

    public void setGame_money(int game_money) {
        this.game_money = game_money;
    }

    public String getCurrency() {
        return currency;
    }

    /**
     * Replaces the CNY default; the value is not validated here.
     */
    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_desc() {
        return product_desc;
    }

    public void setProduct_desc(String product_desc) {
        this.product_desc = product_desc;
    }

    public String getExtension_info() {
        return extension_info;
    }

    public void setExtension_info(String extension_info) {
        this.extension_info = extension_info;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public String getOrder_sign() {
        return order_sign;
    }

    public void setOrder_sign(String order_sign) {
        this.order_sign = order_sign;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getOrigin_uid() {
        return origin_uid;
    }

    /**
     * Plain assignment. origin_uid stays null unless this setter or a parcel read fills it.
     */
    public void setOrigin_uid(String origin_uid) {
        this.origin_uid = origin_uid;
    }

}
