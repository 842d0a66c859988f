/*
 * Collects the string constants of the account-closing flow: two keys for the init and apply
 * models, a callback key, route paths under the /gsc_account_unregister_library/ group for one
 * activity and five fragments, and four server API paths. The API paths are relative;
 * AccountUnregisterModel sends the init and cancel paths to hosts taken from the login host list.
 */
package com.calvalio.account_unregister.constant;

/**
 * Holds only static final String fields. These are compile-time constants, so their values are
 * inlined into the code that uses them, and changing one requires rebuilding those callers.
 */
public class Constant {
    //账号注销模型
    public static final String ACCOUNT_UNREGISTER_INIT_MODEL = "account_unregister_init_model";
    //账号注销提交模型
    public static final String ACCOUNT_UNREGISTER_APPLY_MODEL = "account_unregister_apply_model";
    //账号注销主界面
    public static final String ACCOUNT_UNREGISTER_EMPTY_ACTIVITY = "/gsc_account_unregister_library/AccountUnregisterEmptyActivity";
    //账号注销主界面回调的key
    public static final String KEY_CALLBACK_ACCOUNT_UNREGISTER_EMPTY_ACTIVITY = "key_account_unregister_empty_activity";
    //账号注销协议fragment
    public static final String ACCOUNT_UNREGISTER_AGREEMENT_FRAGMENT = "/gsc_account_unregister_library/AccountUnregisterAgreementFragment";
    //账号注销游戏记录fragment
    public static final String ACCOUNT_UNREGISTER_GAME_RECORD_FRAGMENT = "/gsc_account_unregister_library/AccountUnregisterGameRecordFragment";
    //账号注销验证fragment
    public static final String ACCOUNT_UNREGISTER_VERIFY_FRAGMENT = "/gsc_account_unregister_library/AccountUnregisterVerifyFragment";
    //账号注销验证提交fragment
    public static final String ACCOUNT_UNREGISTER_VERIFY_SUBMIT_FRAGMENT = "/gsc_account_unregister_library/AccountUnregisterVerifySubmitFragment";
    //账号注销结束
    public static final String ACCOUNT_UNREGISTER_END_FRAGMENT="/gsc_account_unregister_library/AccountUnregisterEndingFragment";
    //账号注销初始化
    public static final String ACCOUNT_UNREGISTER_INIT = "/api/external/account/close/init";
    //账号注销发送验证码
    public static final String ACCOUNT_UNREGISTER_SEND_OPT = "/api/external/account/close/send_otp";
    //账号注销申请
    public static final String ACCOUNT_UNREGISTER_APPLY = "/api/external/account/close/apply";
    //取消账号注销
    public static final String ACCOUNT_UNREGISTER_CANCEL = "/api/external/account/close/cancel";
}
