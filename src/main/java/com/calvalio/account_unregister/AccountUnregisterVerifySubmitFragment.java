/*
 * Shows the dialog step of account unregistration in which the user requests a verification code
 * and submits it. initEvent reads the init model to choose between a mobile and an email account,
 * which fixes localCaptchaType. The get-code button opens a captcha screen and registers a
 * callback whose result, once normalised, goes to getCode. getCode sets optChannelCategory and,
 * when the presenter succeeds, stores codeResModel and starts a 60-second countdown. The apply
 * button works only after that, since unRegisterApply needs codeResModel and sends its captcha_key
 * with the typed code. On success the dialog opens the ending fragment.
 */
package com.calvalio.account_unregister;

import android.app.DialogFragment;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.commonlib.callback.CallbackManager;
import com.base.router.launcher.Router;
import com.calvalio.account_unregister.model.AccountUnregisterApplyResModel;
import com.calvalio.account_unregister.model.AccountUnregisterCodeResModel;
import com.calvalio.account_unregister.model.AccountUnregisterInitResModel;
import com.calvalio.account_unregister.presenter.AccountUnregisterVerifyCodePresenter;
import com.calvalio.base.model.CaptchaH5Model;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.LoadCallback;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.base.utils.CustomClickListener;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.floatball.BaseDialogFragment;

@Route(path = "/gsc_account_unregister_library/AccountUnregisterVerifySubmitFragment")
public class AccountUnregisterVerifySubmitFragment extends BaseDialogFragment {

    public ImageView backIv;
    public ImageView closeIv;
    public TextView accountTv;
    public EditText codeEt;
    public TextView getCodeTv;
    public TextView verifyApplyTv;
    public ProgressBar loadingPb;
    /**
     * Filled by the generated injector from the argument keys "model",
     * "account_unregister_init_model" and "game_role".
     */
    @Autowired
    public UserInfoModel userInfoModel;
    @Autowired
    public AccountUnregisterInitResModel initResModel;

    /**
     * Set to "tel" or "mail" in getCode and sent again by unRegisterApply. It is set before apply
     * can proceed, because codeResModel only becomes non-null after getCode has run.
     */
    public String optChannelCategory;
    /**
     * Set only in initEvent. It stays null when the init model has neither a mobile nor an email,
     * and getCode then falls back to "mail".
     */
    public String localCaptchaType;
    public CaptchaH5Model captchaH5Model;
    public AccountUnregisterVerifyCodePresenter presenter;
    /**
     * Holds the last successful code response. A non-null value is the precondition that lets
     * unRegisterApply proceed.
     */
    public AccountUnregisterCodeResModel codeResModel;

    @Autowired()
    public String gameRole;

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setNeedAttchBall(true);
        // The layout is looked up by name against the dialog's context, so getDialog() must
        // already be non-null at this point.
        return inflater.inflate(ResourceUtil.getLayoutId(getDialog().getContext(), "gsc_activity_account_unregister_verify_submit"),
                container, false);
    }

    @Override
    public void initFragmentView() {
        // View ids are resolved by resource name at runtime rather than through generated R
        // constants.
        backIv = rootView.findViewById(ResourceUtil.getId(getDialog().getContext(), "iv_gs_title_back"));
        closeIv = rootView.findViewById(ResourceUtil.getId(getDialog().getContext(), "iv_gs_title_close"));
        accountTv = rootView.findViewById(ResourceUtil.getId(getDialog().getContext(), "tv_gsc_account_unregister_verify_account"));
        codeEt = rootView.findViewById(ResourceUtil.getId(getDialog().getContext(), "et_gsc_account_unregister_verify_code"));
        getCodeTv = rootView.findViewById(ResourceUtil.getId(getDialog().getContext(), "tv_gsc_account_unregister_verify_get_code"));
        verifyApplyTv = rootView.findViewById(ResourceUtil.getId(getDialog().getContext(), "tv_gsc_account_unregister_verify_apply"));
        loadingPb = rootView.findViewById(ResourceUtil.getId(getDialog().getContext(), "pb_gsc_account_unregister_loading"));

        // The four views share one listener, which tells them apart by comparing view ids.
        closeIv.setOnClickListener(clickListener);
        getCodeTv.setOnClickListener(clickListener);
        verifyApplyTv.setOnClickListener(clickListener);
        backIv.setOnClickListener(clickListener);
    }

    @Override
    public void onKeyBackEvent() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is cancelled so that onTick and onFinish no longer touch getCodeTv or
        // getDialog() after the fragment is destroyed.
        if (cdTimer != null) {
            cdTimer.cancel();
            cdTimer = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initEvent runs here because it writes to accountTv, which initFragmentView has already
        // bound.
        initEvent();
    }

    public void initEvent() {
        presenter = new AccountUnregisterVerifyCodePresenter();

        // A mobile number takes priority over an email. If both are present, the mobile number is
        // shown and the mobile captcha type is used. If the user info is missing, the label stays
        // unset and localCaptchaType stays null.
        if (initResModel != null && initResModel.data != null && initResModel.data.user_info != null) {
            if (!TextUtils.isEmpty(initResModel.data.user_info.mobile)) {
                accountTv.setText("手机：" + initResModel.data.user_info.mobile);
                // 手机号账号注销
                localCaptchaType = "captcha_initiative_acc_unregister_mobile";
            } else if (!TextUtils.isEmpty(initResModel.data.user_info.email)) {
                accountTv.setText("邮箱：" + initResModel.data.user_info.email);
                // 邮箱账号注销
                localCaptchaType = "captcha_initiative_acc_unregister_email";
            }
        }
    }

    public CustomClickListener clickListener = new CustomClickListener() {
        @Override
        public void onCustomClick(View v) {
            if (v.getId() == verifyApplyTv.getId()) {
                unRegisterApply();
            } else if (v.getId() == getCodeTv.getId()) {
                // The captcha screen is opened with the current localCaptchaType. Its result comes
                // back through the callback registered just below under
                // "cb_captcha_account_unregister", and this registration repeats on every click.
                Router.getInstance().build("/gsc_captcha_library/CaptchaActivity").withString("key_captcha_type", localCaptchaType).navigation();
                CallbackManager.getInstance().registerCallback("cb_captcha_account_unregister", new CallbackManager.DataCallback() {
                    @Override
                    public void callback(Bundle data) {
                        //验证结果
                        try {
                            // The whole result handling sits inside a try block, so any exception
                            // from the Bundle or the model is only printed and no code request is
                            // made.
                            captchaH5Model = data.getParcelable("cb_captcha");
                            if (captchaH5Model != null) {
                                // Captcha types are normalised before the request. "geetest"
                                // becomes "1" with an empty code. "img" becomes "2" with the
                                // result's code field. Any other type is passed through unchanged
                                // with an empty code.
                                String captchaType = captchaH5Model.captcha_type;
                                if ("geetest".equals(captchaH5Model.captcha_type)) {
                                    captchaType = "1";
                                }
                                String code = "";
                                if ("img".equals(captchaH5Model.captcha_type)) {
                                    captchaType = "2";
                                    code = captchaH5Model.code;
                                }
                                //为2时区分是否是手机号：手机号用captcha，否则用code
                                if ("2".equals(captchaH5Model.captcha_type)) {
                                    if ("captcha_initiative_acc_unregister_mobile".equals(localCaptchaType)) {
                                        code = captchaH5Model.captcha;
                                    } else {
                                        code = captchaH5Model.code;
                                    }
                                }
                                getCode(captchaType,
                                        captchaH5Model.challenge, captchaH5Model.validate
                                        , captchaH5Model.seccode, captchaH5Model.ctoken, code);
                            } else {
                                // The toast is posted to the main looper so that it appears on the
                                // UI thread whatever thread invokes the callback.
                                new android.os.Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getDialog().getContext(), "验证异常请重试", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else if (v.getId() == closeIv.getId()) {
                dismissAllowingStateLoss();
            } else if (v.getId() == backIv.getId()) {
                // Going back closes this dialog and reopens the previous step with the same three
                // arguments, so the injected values carry over. It is shown only if a current
                // activity exists.
                dismissAllowingStateLoss();
                DialogFragment dialog = (DialogFragment) Router.getInstance().build("/gsc_account_unregister_library/AccountUnregisterVerifyFragment")
                        .withString("game_role", gameRole)
                        .withParcelable("model", userInfoModel)
                        .withParcelable("account_unregister_init_model", initResModel)
                        .navigation();
                if (CommonUtils.getCurrentActivity() != null) {
                    dialog.show(CommonUtils.getCurrentActivity().getFragmentManager(), "/gsc_account_unregister_library/AccountUnregisterVerifyFragment");
                }
            }
        }
    };


    /**
     * 人机验证通过后请求验证码
     */
    private void getCode(String captchaType, String challenge, String validate, String seccode, String ctoken, String code) {
        // Without a non-empty access_key no code is requested and only a toast asking the user to
        // log in is shown.
        if (userInfoModel == null || TextUtils.isEmpty(userInfoModel.access_key)) {
            Toast.makeText(getDialog().getContext(), "请登录后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        // Any value other than the mobile captcha type, null included, selects the "mail" channel.
        if ("captcha_initiative_acc_unregister_mobile".equals(localCaptchaType)) {
            optChannelCategory = "tel";
        } else {
            optChannelCategory = "mail";
        }
        presenter.getCode(userInfoModel.access_key, captchaType, optChannelCategory, challenge, validate, seccode, ctoken, code, new LoadCallback<AccountUnregisterCodeResModel>() {

            @Override
            public void onSuccess(AccountUnregisterCodeResModel data) {
                // The response is used only while the dialog is still showing and only if it
                // carries a non-empty captcha_key. Otherwise nothing is stored, the countdown does
                // not start and no message is shown.
                if (getDialog() != null && getDialog().isShowing() && data != null) {
                    if (data.data != null && !TextUtils.isEmpty(data.data.captcha_key)) {
                        codeResModel = data;
                        cdTimer.start();
                    }
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                // Failure messages are shown only while the dialog is visible.
                if (getDialog() != null && getDialog().isShowing() && getDialog().getContext() != null) {
                    Toast.makeText(getDialog().getContext(), msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void unRegisterApply() {
        // The checks run in order: login, a non-empty typed code, then a prior successful code
        // request. The first one that fails shows its toast and stops the apply.
        if (userInfoModel == null || TextUtils.isEmpty(userInfoModel.access_key)) {
            Toast.makeText(getDialog().getContext(), "请登录后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(codeEt.getText().toString())) {
            Toast.makeText(getDialog().getContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        // A null value means no code request has succeeded yet, so the typed code has no
        // captcha_key to be checked against.
        if (codeResModel == null) {
            Toast.makeText(getDialog().getContext(), "验证码错误", Toast.LENGTH_SHORT).show();
            return;
        }
        // The spinner is hidden again in both onSuccess and onFailure.
        loadingPb.setVisibility(View.VISIBLE);
        // The server receives the typed code, the channel chosen in getCode and the captcha_key
        // from the stored code response.
        presenter.accountUnregisterApply(userInfoModel.access_key, codeEt.getText().toString(),
                optChannelCategory, codeResModel.data.captcha_key, new LoadCallback<AccountUnregisterApplyResModel>() {

                    @Override
                    public void onSuccess(AccountUnregisterApplyResModel data) {
                        loadingPb.setVisibility(View.GONE);
                        // Success needs a non-null data payload. In that case this dialog is
                        // dismissed and the whole apply response is handed to the ending fragment,
                        // which is shown only if a current activity exists.
                        if(data != null && data.data != null){
                            dismissAllowingStateLoss();
                            DialogFragment dialog = (DialogFragment) Router.getInstance().build("/gsc_account_unregister_library/AccountUnregisterEndingFragment")
                                    .withParcelable("account_unregister_apply_model", data)
                                    .navigation();
                            if (CommonUtils.getCurrentActivity() != null) {
                                dialog.show(CommonUtils.getCurrentActivity().getFragmentManager(), "/gsc_account_unregister_library/AccountUnregisterEndingFragment");
                            }

                        }else if (getDialog() != null) {
                            Toast.makeText(getDialog().getContext(), "接口异常，请重试", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        loadingPb.setVisibility(View.GONE);
                        if (getDialog() != null) {
                            Toast.makeText(getDialog().getContext(), msg, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Counts down 60 seconds with a tick every second. Each tick disables the get-code button and
     * shows the whole seconds remaining; for example, 42500 ms left displays "42s" because of
     * integer division. When the countdown finishes, the button is enabled again and its label is
     * restored from the "gsc_string_get_code" string resource.
     */
    public CountDownTimer cdTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            String seconds = millisUntilFinished / 1000 + "s";
            getCodeTv.setEnabled(false);
            getCodeTv.setText(seconds);
        }

        @Override
        public void onFinish() {
            getCodeTv.setEnabled(true);
            getCodeTv.setText(getString(ResourceUtil.getStringId(getDialog().getContext(), "gsc_string_get_code")));
        }
    };
}
