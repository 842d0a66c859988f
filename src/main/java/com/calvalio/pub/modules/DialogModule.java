/*
 * Shows a modal alert with up to two buttons for bridge callers and reports which button was
 * pressed through a BridgeCallback. The three public entry points parse the JSON string into
 * AlertDialogBean with Gson. They differ only in showLeftBtn: forced true, forced false, or left
 * as parsed. All three then hand off to showDialog. showDialog inflates the gsc_dialog_alert
 * layout, found by name through ResourceUtil, into a non-cancelable Dialog when the context is an
 * Activity, and otherwise answers with an error JSON. The left button reports "1" and the right
 * button "2", and each click dismisses the dialog before reporting.
 */
package com.calvalio.pub.modules;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.bridge.BaseBridgeHandler;
import com.base.bridge.IBridgeHandler;
import com.base.bridge.InvocationResultBean;
import com.base.bridge.annotations.GscModule;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.cobbler.patch.PatchProxy;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

@GscModule(name = "GscDialogModule")
public class DialogModule extends BaseBridgeHandler {

    public static final String NAME = "GscDialogModule";
    public static ChangeQuickRedirect changeQuickRedirect;

    /***
     * 默认样式的AlertDialog
     */
    public void showDefaultAlertDialog(Context currentContext, String data, IBridgeHandler.BridgeCallback callback) {
        if (PatchProxy.proxy(new Object[]{currentContext, data, callback}, this, changeQuickRedirect, false, 14142,
                new Class[]{Context.class, String.class, IBridgeHandler.BridgeCallback.class}, void.class).isSupported) {
            return;
        }
        AlertDialogBean dialogBean =
                new Gson().fromJson(data, AlertDialogBean.class);
        // Overrides any isShowLeftBtn value in the JSON, so this entry always shows the cancel
        // button.
        dialogBean.showLeftBtn = true;
        showDialog(currentContext, dialogBean, callback);
    }

    /***
     * 只有一个按钮的AlertDialog
     *
     * @param data json串,类型AlertDialogBean
     */
    public void showAlertDialogWithOneBtn(Context currentContext,
            String data, IBridgeHandler.BridgeCallback callback) {
        if (PatchProxy.proxy(new Object[]{currentContext, data, callback}, this, changeQuickRedirect, false, 14143,
                new Class[]{Context.class, String.class, IBridgeHandler.BridgeCallback.class}, void.class).isSupported) {
            return;
        }
        AlertDialogBean alertDialogBean =
                new Gson().fromJson(data, AlertDialogBean.class);
        // Forced false, so showDialog hides the cancel button and the confirm result "2" is the
        // only one a click can produce.
        alertDialogBean.showLeftBtn = false;
        showDialog(currentContext, alertDialogBean, callback);
    }

    /***
     * 展示AlertDialog，左按钮是否显示由json决定
     *
     * @param data json串，类型AlertDialogBean
     */
    public void showAlertDialog(Context currentContext,
            String data, IBridgeHandler.BridgeCallback callback) {
        if (PatchProxy.proxy(new Object[]{currentContext, data, callback}, this, changeQuickRedirect, false, 14144,
                new Class[]{Context.class, String.class, IBridgeHandler.BridgeCallback.class}, void.class).isSupported) {
            return;
        }
        AlertDialogBean bean =
                new Gson().fromJson(data, AlertDialogBean.class);
        // No override here: showLeftBtn is the parsed isShowLeftBtn, and it stays false when the
        // key is missing because that is the boolean field's default.
        showDialog(currentContext, bean, callback);
    }

    /**
     * Builds and shows the dialog. The callback receives a result only from a button click or from
     * the non-Activity branch, never at show time.
     */
    public final void showDialog(Context currentContext, final AlertDialogBean data,
            final IBridgeHandler.BridgeCallback callback) {
        if (PatchProxy.proxy(new Object[]{currentContext, data, callback}, this, changeQuickRedirect, false, 14145,
                new Class[]{Context.class, AlertDialogBean.class, IBridgeHandler.BridgeCallback.class},
                void.class).isSupported) {
            return;
        }
        // Showing a Dialog needs an Activity window, so non-Activity contexts such as the
        // application context take the error branch instead.
        if (currentContext != null && currentContext instanceof Activity) {
            final Dialog dialog =
                    new Dialog(currentContext, ResourceUtil.getStyleId(currentContext, "GscAlertDialog"));
            View contentView =
                    LayoutInflater.from(currentContext).inflate(
                            ResourceUtil.getLayoutId(currentContext, "gsc_dialog_alert"), null, false);
            TextView title =
                    contentView.findViewById(ResourceUtil.getId(currentContext, "tv_gsc_dialog_alert_title"));
            TextView msg =
                    contentView.findViewById(ResourceUtil.getId(currentContext, "tv_gsc_dialog_alert_msg"));
            // A title or msg missing from the JSON arrives as null, and TextView shows null as
            // empty text.
            title.setText(data.title);
            msg.setText(data.msg);
            TextView cancelBtn =
                    contentView.findViewById(ResourceUtil.getId(currentContext, "btn_gsc_dialog_alert_cancel"));
            // showLeftBtn decides both whether the cancel button gets a click listener and whether
            // it is visible at all.
            if (data.showLeftBtn) {
                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14146,
                                new Class[]{View.class}, void.class).isSupported) {
                            return;
                        }
                        dialog.dismiss();
                        // A null callback is tolerated for clicks: the dialog still closes and the
                        // result is simply dropped.
                        if (callback != null) {
                            // "1" marks the left (cancel) button.
                            callback.onResult(new InvocationResultBean("1").toString());
                        }
                    }
                });
                // An empty or missing leftBtnTitle keeps the button text set in the layout.
                if (!TextUtils.isEmpty(data.leftBtnTitle)) {
                    cancelBtn.setText(data.leftBtnTitle);
                }
            } else {
                cancelBtn.setVisibility(View.GONE);
            }
            TextView confirmBtn =
                    contentView.findViewById(ResourceUtil.getId(currentContext, "btn_gsc_dialog_alert_confirm"));
            // An empty or missing rightBtnTitle likewise keeps the layout's confirm text.
            if (!TextUtils.isEmpty(data.rightBtnTitle)) {
                confirmBtn.setText(data.rightBtnTitle);
            }
            confirmBtn.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14147,
                            new Class[]{View.class}, void.class).isSupported) {
                        return;
                    }
                    dialog.dismiss();
                    if (callback != null) {
                        // "2" marks the right (confirm) button.
                        callback.onResult(new InvocationResultBean("2").toString());
                    }
                }
            });
            // Non-cancelable means the back key and outside touches do not close the dialog, so it
            // closes only through a button click that reports a result.
            dialog.setCancelable(false);
            dialog.setContentView(contentView);
            dialog.show();
        } else {
            // Error reply built by hand as a JSON string with code "1" and a message, sent instead
            // of showing anything.
            callback.onResult("{\"code\":\"1\",\"message\":\"current context has problem\"}");
        }
    }

    /**
     * Gson target for the dialog JSON. Note that the JSON key isShowLeftBtn fills the field
     * showLeftBtn.
     */
    public static class AlertDialogBean {
        @SerializedName("title")
        public String title;
        @SerializedName("msg")
        public String msg;
        @SerializedName("isShowLeftBtn")
        public boolean showLeftBtn;
        @SerializedName("leftBtnTitle")
        public String leftBtnTitle;
        @SerializedName("rightBtnTitle")
        public String rightBtnTitle;
    }
}
