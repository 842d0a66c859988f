/*
 * Holds the SDK configuration returned by the server as strings: switches, agreement versions,
 * game and operator names, address strings and host lists, plus response fields inherited from
 * BaseResModel. An object made with the no-arg constructor starts from the field defaults. The
 * Parcel constructor (reached through CREATOR) and readFromParcel both replace every field
 * declared here, plus six inherited ones, with what writeToParcel wrote. Parcel strings are
 * positional, so writeToParcel and both readers must list the same fields in the same order. The
 * two parcel methods first call PatchProxy.proxy and return early when its result reports
 * isSupported.
 */
package com.calvalio.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

/**
 * 获取SDK配置接口返回
 */
public class ConfigResModel extends BaseResModel implements Parcelable {
    /**
     * Static hook passed to both PatchProxy.proxy calls in this class; nothing in this class
     * assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // config
    public String config_https = "1"; // 是否使用https
    public String config_dns = "1"; // 是否使用dns
    public String config_waterMark = "0"; // 水印开关
    public String config_realname = "0";
    /**
     * Default notice text about real-name verification limits. Like every default here, it only
     * lasts on objects built with the no-arg constructor, because both parcel readers overwrite
     * it, with null if null was written.
     */
    public String auth_content = "根据国家规定，未实名账号的游戏体验时长不得超过60分钟，且不可进行游戏内充值。请尽快完成实名认证，获得完整游戏体验。";
    public String config_apple_login_switch = "0";// 苹果登录开关

    // for GJOA
    public String effective_agreement_version = "0.0.0";
    public String gjoa_lasted_version = "0";
    public String joint_operation_agreement = "0"; // 是否需要联合运营协议
    public String config_login_realname = "1"; // 是否开启登陆实名引导
    public String agreement_status = "0";

    // for game
    public String game_name;
    /**
     * Like game_name above, it has no default, so it is null until set or read from a parcel.
     */
    public String cp_name;
    // 是否展示游客登陆入口
    public String config_tourist_register = "1";
    // 是否展示用户名密码注册入口
    public String config_namepwd_register = "0";
    public String config_login_android_https = "1";
    public String config_pay_android_https = "1";
    public String config_reg_android_https = "1";
    // 风控验证入口
    public String config_risk_verify_url = "https://game.bilibili.com/sdk/geetest/";
    //风控验证入口（支付）
    public String config_risk_verify_url_pay = "https://game.bilibili.com/sdk/gamepay";
    //登陆风控验证入口（新版滑块）
    public String config_geetest_url = "https://game.bilibili.com/sdk/geetest_v2/";
    // 滑块验证背景图接口
    public String config_img_url = "https://api.bilibili.com/x/recaptcha/img";
    // 协助模式字段
    public String cooperation_mode = "0";
    // 协议上传字段
    public String agreement_mode = "0";
    /**
     * From here to login_option no field has a default, so they are all null on a freshly
     * constructed object.
     */
    public String config_gameinfoc;
    public String http_list;
    public String http_lists;
    public String config_login_http;
    public String config_login_https;
    public String config_pay_http;
    public String config_pay_https;
    public String config_reg_http_list;
    public String config_reg_https_list;
    public String device_fingerprint_scope;
    public String idc_pay_host;
    public String idc_pay_host_sh;
    public String idc_pay_host_gz;
    public String login_option;

    /**
     * crule_ver is declared before crule but is parcelled after it. The parcel order is crule,
     * then crule_ver, so follow writeToParcel rather than declaration order.
     */
    public String crule_ver;
    public String crule;

    /**
     * These two address fields are declared last but are parcelled right after
     * config_reg_android_https.
     */
    public String account_phone_mail_bind = "https://passport.bilibili.com/account/game/mobile/security.html#/safety";
    public String account_security = "https://passport.bilibili.com/account/game/mobile/security.html#/";

    /**
     * Leaves every field at its declared default; the inherited fields keep whatever BaseResModel
     * gives them.
     */
    public ConfigResModel() {
    }

    /**
     * Parcelable factory. createFromParcel uses the Parcel constructor, not readFromParcel, so
     * PatchProxy is not consulted when an object is recreated. newArray returns an array of null
     * slots.
     */
    public static final Creator<ConfigResModel> CREATOR = new Creator<ConfigResModel>() {
        @Override
        public ConfigResModel createFromParcel(Parcel source) {
            return new ConfigResModel(source);
        }

        @Override
        public ConfigResModel[] newArray(int size) {
            return new ConfigResModel[size];
        }
    };

    /**
     * Zero means the flattened form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Refills an existing instance in place instead of creating one. Despite its name, the
     * parameter is the parcel being read. The reads consume exactly the 48 strings that
     * writeToParcel produces, in the same order.
     */
    public void readFromParcel(Parcel out) {
        if (PatchProxy.proxy(new Object[]{out}, this, changeQuickRedirect, false, 12091, new Class[]{Parcel.class}, Void.TYPE).isSupported) {
            return;
        }
        // The first six reads match the first six writes: switches, the real-name text and the
        // login switch.
        config_https = out.readString();
        config_dns = out.readString();
        config_waterMark = out.readString();
        config_realname = out.readString();
        auth_content = out.readString();
        config_apple_login_switch = out.readString();

        //for gjoa
        effective_agreement_version = out.readString();
        gjoa_lasted_version = out.readString();
        joint_operation_agreement = out.readString();
        config_login_realname = out.readString();
        agreement_status = out.readString();

        //for game
        game_name = out.readString();
        cp_name = out.readString();

        config_tourist_register = out.readString();
        config_namepwd_register = out.readString();
        config_login_android_https = out.readString();
        config_pay_android_https = out.readString();
        config_reg_android_https = out.readString();
        // The account addresses are read here, between config_reg_android_https and
        // config_risk_verify_url, as writeToParcel writes them.
        account_phone_mail_bind = out.readString();
        account_security = out.readString();
        config_risk_verify_url = out.readString();
        config_risk_verify_url_pay = out.readString();
        config_geetest_url = out.readString();
        config_img_url = out.readString();
        cooperation_mode = out.readString();
        agreement_mode = out.readString();

        config_gameinfoc = out.readString();
        http_list = out.readString();
        http_lists = out.readString();
        config_login_http = out.readString();
        config_login_https = out.readString();
        config_pay_http = out.readString();
        config_pay_https = out.readString();
        config_reg_http_list = out.readString();
        config_reg_https_list = out.readString();
        device_fingerprint_scope = out.readString();
        idc_pay_host = out.readString();
        idc_pay_host_sh = out.readString();
        idc_pay_host_gz = out.readString();
        login_option = out.readString();

        // Inherited response fields come after all the config fields, in the same slots as
        // writeToParcel.
        code = out.readString();
        message = out.readString();
        server_message = out.readString();
        custom_message = out.readString();
        timestamp = out.readString();
        requestId = out.readString();

        // crule is read before crule_ver, mirroring the last two writes.
        crule = out.readString();
        crule_ver = out.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 48 strings and ignores flags. Every reader depends on this order. For example, if
        // cp_name were not written, config_tourist_register's value would land in cp_name and
        // every later field would shift by one slot.
        if (PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 12090, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(config_https);
        dest.writeString(config_dns);
        dest.writeString(config_waterMark);
        dest.writeString(config_realname);
        dest.writeString(auth_content);
        dest.writeString(config_apple_login_switch);

        //for gjoa
        dest.writeString(effective_agreement_version);
        dest.writeString(gjoa_lasted_version);
        dest.writeString(joint_operation_agreement);
        dest.writeString(config_login_realname);
        dest.writeString(agreement_status);

        dest.writeString(game_name);
        dest.writeString(cp_name);

        dest.writeString(config_tourist_register);
        dest.writeString(config_namepwd_register);
        dest.writeString(config_login_android_https);
        dest.writeString(config_pay_android_https);
        dest.writeString(config_reg_android_https);
        // The account addresses go here, not at the end as in the declarations, and both readers
        // expect them in this slot.
        dest.writeString(account_phone_mail_bind);
        dest.writeString(account_security);
        dest.writeString(config_risk_verify_url);
        dest.writeString(config_risk_verify_url_pay);
        dest.writeString(config_geetest_url);
        dest.writeString(config_img_url);
        dest.writeString(cooperation_mode);
        dest.writeString(agreement_mode);

        dest.writeString(config_gameinfoc);
        dest.writeString(http_list);
        dest.writeString(http_lists);
        dest.writeString(config_login_http);
        dest.writeString(config_login_https);
        dest.writeString(config_pay_http);
        dest.writeString(config_pay_https);
        dest.writeString(config_reg_http_list);
        dest.writeString(config_reg_https_list);
        dest.writeString(device_fingerprint_scope);
        dest.writeString(idc_pay_host);
        dest.writeString(idc_pay_host_sh);
        dest.writeString(idc_pay_host_gz);
        dest.writeString(login_option);

        // Six inherited response fields, written after the 42 declared here.
        dest.writeString(code);
        dest.writeString(message);
        dest.writeString(server_message);
        dest.writeString(custom_message);
        dest.writeString(timestamp);
        dest.writeString(requestId);

        dest.writeString(crule);
        dest.writeString(crule_ver);
    }

    /**
     * Same read sequence as readFromParcel, but with no PatchProxy check. Edit both together
     * whenever writeToParcel changes.
     */
    public ConfigResModel(Parcel in) {
        config_https = in.readString();
        config_dns = in.readString();
        config_waterMark = in.readString();
        config_realname = in.readString();
        auth_content = in.readString();
        config_apple_login_switch = in.readString();
        //for gjoa
        effective_agreement_version = in.readString();
        gjoa_lasted_version = in.readString();
        joint_operation_agreement = in.readString();
        config_login_realname = in.readString();
        agreement_status = in.readString();
        //for game
        game_name = in.readString();
        cp_name = in.readString();

        config_tourist_register = in.readString();
        config_namepwd_register = in.readString();
        config_login_android_https = in.readString();
        config_pay_android_https = in.readString();
        config_reg_android_https = in.readString();
        account_phone_mail_bind = in.readString();
        account_security = in.readString();
        config_risk_verify_url = in.readString();
        config_risk_verify_url_pay = in.readString();
        config_geetest_url = in.readString();
        config_img_url = in.readString();
        cooperation_mode = in.readString();
        agreement_mode = in.readString();

        config_gameinfoc = in.readString();
        http_list = in.readString();
        http_lists = in.readString();
        config_login_http = in.readString();
        config_login_https = in.readString();
        config_pay_http = in.readString();
        config_pay_https = in.readString();
        config_reg_http_list = in.readString();
        config_reg_https_list = in.readString();
        device_fingerprint_scope = in.readString();
        idc_pay_host = in.readString();
        idc_pay_host_sh = in.readString();
        idc_pay_host_gz = in.readString();
        login_option = in.readString();

        // Inherited response fields, restored in the order written.
        code = in.readString();
        message = in.readString();
        server_message = in.readString();
        custom_message = in.readString();
        timestamp = in.readString();
        requestId = in.readString();

        crule = in.readString();
        crule_ver = in.readString();
    }
}
