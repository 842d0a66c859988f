/*
 * Keeps a few login-related values through SPUtils on the application context: the latest
 * real-name message stored as Gson JSON of an EventModel, the latest login agreement message as a
 * plain string, and a first-activation flag. Each value has save, read and clear methods keyed by
 * a fixed string. Every storage call is wrapped so that failures are swallowed: writes are
 * silently lost, and reads fall back to null or false. PatchProxy may answer any call first and
 * skip the body.
 */
package com.calvalio.base.utils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.buvid.SPUtils;
import com.calvalio.base.model.EventModel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import com.google.gson.Gson;

/**
 * tag相关
 */
public class TagUtils {

    /**
     * 首次激活login标识
     */
    public static final String PREFS_KEY_INITIAL_AGREEMENT_TAG = "initial_agreement_tag";
    /**
     * Given to PatchProxy.proxy at each method's start; a supported result replaces the method's
     * own work.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /*** 保存最新实名消息 */
    public static void saveAntiMessage(EventModel eventModel) {
        if (PatchProxy.proxy(new Object[]{eventModel}, null, changeQuickRedirect, true, 12498,
                new Class[]{EventModel.class}, void.class).isSupported) {
            return;
        }
        try {
            // The model is stored as Gson JSON under "anti_message"; getAntiMessage parses it back
            // and clearAntiMessage removes the same key.
            SPUtils.put(CommonUtils.getApplication(), "anti_message", new Gson().toJson(eventModel));
        } catch (Throwable throwable) {
        }
    }

    /*** 获取最新实名信息 */
    @SuppressWarnings("ConstantConditions")
    public static EventModel getAntiMessage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12499,
                new Class[0], EventModel.class);
        if (result.isSupported) {
            return (EventModel) result.result;
        }
        try {
            // When nothing is stored, the empty default is what gets parsed; a read or parse
            // failure returns null, so callers must handle a null model.
            String string = String.valueOf(SPUtils.get(CommonUtils.getApplication(), "anti_message", ""));
            return new Gson().fromJson(string, EventModel.class);
        } catch (Throwable throwable) {
            return null;
        }
    }

    /*** 清空实名信息 */
    @SuppressWarnings("ConstantConditions")
    public static void clearAntiMessage() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12500, new Class[0],
                void.class).isSupported) {
            return;
        }
        try {
            SPUtils.remove(CommonUtils.getApplication(), "anti_message");
        } catch (Throwable throwable) {
        }
    }

    /*** 保存最新登录协议消息 */
    @SuppressWarnings("ConstantConditions")
    public static void saveAgreementStateNew(String agreementMessage) {
        if (PatchProxy.proxy(new Object[]{agreementMessage}, null, changeQuickRedirect, true, 12501,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        try {
            // Only "new_agreement_message" is written here, while clearAgreementState also removes
            // the older "agreement_message" key.
            SPUtils.put(CommonUtils.getApplication(), "new_agreement_message", agreementMessage);
        } catch (Throwable throwable) {
        }
    }

    /*** 获取最新登录协议消息 */
    @SuppressWarnings("ConstantConditions")
    public static String getAgreementStateNew() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12502,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            // The stored value, or the "" default passed here, is converted with String.valueOf;
            // only a thrown failure returns null instead.
            return String.valueOf(SPUtils.get(CommonUtils.getApplication(), "new_agreement_message", ""));
        } catch (Throwable throwable) {
            return null;
        }
    }

    /*** 清空登录协议 */
    @SuppressWarnings("ConstantConditions")
    public static void clearAgreementState() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12503, new Class[0],
                void.class).isSupported) {
            return;
        }
        try {
            // Both the older and the newer agreement keys are removed, in this order; if the first
            // removal throws, the second is skipped.
            SPUtils.remove(CommonUtils.getApplication(), "agreement_message");
            SPUtils.remove(CommonUtils.getApplication(), "new_agreement_message");
        } catch (Throwable throwable) {
        }
    }

    /*** 添加首次激活标记 */
    @SuppressWarnings("ConstantConditions")
    public static void putInitialAgreementTag() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12495, new Class[0],
                void.class).isSupported) {
            return;
        }
        try {
            // The value "1" is not what isInitialAgreementTagExist checks; that method only tests
            // whether the key is present at all.
            SPUtils.put(CommonUtils.getApplication(), PREFS_KEY_INITIAL_AGREEMENT_TAG, "1");
        } catch (Throwable throwable) {
        }
    }

    /*** 移除首次激活标记 */
    @SuppressWarnings("ConstantConditions")
    public static void removeInitialAgreementTag() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12496, new Class[0],
                void.class).isSupported) {
            return;
        }
        try {
            SPUtils.remove(CommonUtils.getApplication(), PREFS_KEY_INITIAL_AGREEMENT_TAG);
        } catch (Throwable throwable) {
        }
    }

    /*** 判断首次激活标记是否存在 */
    @SuppressWarnings("ConstantConditions")
    public static boolean isInitialAgreementTagExist() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12497,
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            // Presence alone decides the answer, and a failure during the check reports false, the
            // same as an absent flag.
            return SPUtils.contains(CommonUtils.getApplication(), PREFS_KEY_INITIAL_AGREEMENT_TAG);
        } catch (Throwable throwable) {
            return false;
        }
    }
}
