/*
 * A dialog step in the account-unregister flow that shows an HTML warning and a button naming how
 * the user will be verified, by phone or by email. It receives the role JSON, the user model and
 * the init model through router injection. The verify button hands them to the submit screen, back
 * returns them to the game record screen, and close only dismisses. initFragmentView binds views,
 * listeners and the warning text, and onViewCreated then calls initEvent to set the button label
 * from the init model.
 */
package com.calvalio.account_unregister;

import android.app.DialogFragment;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.account_unregister.model.AccountUnregisterInitResModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.base.utils.CustomClickListener;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.floatball.BaseDialogFragment;

/**
 * The game record screen's "abandon" action opens this dialog by this path.
 */
@Route(path = "/gsc_account_unregister_library/AccountUnregisterVerifyFragment")
public class AccountUnregisterVerifyFragment extends BaseDialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ImageView backIv;
    public ImageView closeIv;
    @Autowired(name = "model")
    public UserInfoModel userInfoModel;
    @Autowired(name = "game_role")
    public String gameRole;
    /**
     * Its data.user_info fields choose the verify label; the whole model is also forwarded to the
     * next step.
     */
    @Autowired(name = "account_unregister_init_model")
    public AccountUnregisterInitResModel initResModel;
    public TextView verifyTv;     //选择验证方式
    public TextView warningTv;    //注销警告

    /**
     * 用户点击事件
     */
    public CustomClickListener clickListener = new CustomClickListener() {
        @Override
        public void onCustomClick(View view) {
            // A supported proxy result consumes the click before any navigation happens.
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 11198, new Class[]{View.class},
                    void.class).isSupported) {
                return;
            }
            // Going back rebuilds the game record screen from the same raw role JSON, so its list
            // is parsed again from scratch.
            if (view.getId() == backIv.getId()) {
                //返回
                dismissAllowingStateLoss();
                // This dialog is dismissed before the next one is built, so the two screens are
                // not shown together.
                DialogFragment selectFragment = (DialogFragment) Router.getInstance().build("/gsc_account_unregister_library/AccountUnregisterGameRecordFragment")
                        .withString("game_role", gameRole)
                        .withParcelable("model", userInfoModel)
                        .withParcelable("account_unregister_init_model", initResModel).navigation();
                // If no current activity is available, the back target is created but not shown.
                if (CommonUtils.getCurrentActivity() != null) {
                    selectFragment.show(CommonUtils.getCurrentActivity().getFragmentManager(), "/gsc_account_unregister_library/AccountUnregisterGameRecordFragment");

                }

            } else if (view.getId() == closeIv.getId()) {
                //关闭
                dismissAllowingStateLoss();
            } else if (view.getId() == verifyTv.getId()) {
                //进入验证
                dismissAllowingStateLoss();
                // The submit screen gets the same three extras, including the init model holding
                // the contact details used for the label here.
                DialogFragment selectFragment = (DialogFragment) Router.getInstance().build("/gsc_account_unregister_library/AccountUnregisterVerifySubmitFragment")
                        .withString("game_role", gameRole)
                        .withParcelable("model", userInfoModel)
                        .withParcelable("account_unregister_init_model", initResModel).navigation();
                if (CommonUtils.getCurrentActivity() != null) {
                    selectFragment.show(CommonUtils.getCurrentActivity().getFragmentManager(), "/gsc_account_unregister_library/AccountUnregisterVerifySubmitFragment");

                }


            }
        }
    };

    /**
     * Empty, so the back key triggers no navigation from this screen.
     */
    @Override
    public void onKeyBackEvent() {

    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // A supported proxy result supplies the root view and skips inflation.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, parent, savedInstanceState}, this, changeQuickRedirect,
                false, 11193, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        setNeedAttchBall(true);
        // The layout is resolved by name from the dialog's context, so the dialog must already
        // exist.
        return inflater.inflate(ResourceUtil.getLayoutId(getDialog().getContext(), "gsc_activity_account_unregister_verify"), parent, false);
    }

    public void initEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11196, new Class[0], void.class).isSupported) {
            return;
        }
        // Each link is checked for null, and when any is missing verifyTv keeps whatever text the
        // layout gives it.
        if (initResModel != null && initResModel.data != null && initResModel.data.user_info != null) {
            // A mobile number takes priority over email. If both are set the phone label wins, and
            // if neither is set the text stays unchanged.
            if (!TextUtils.isEmpty(initResModel.data.user_info.mobile)) {
                verifyTv.setText(getString(ResourceUtil.getStringId(getDialog().getContext(), "gsc_string_account_unregister_verify_phone")));
            } else if (!TextUtils.isEmpty(initResModel.data.user_info.email)) {
                verifyTv.setText(getString(ResourceUtil.getStringId(getDialog().getContext(), "gsc_string_account_unregister_verify_email")));
            }
        }
    }

    /**
     * 初始化控件
     */
    @Override
    public void initFragmentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11194, new Class[0], void.class).isSupported) {
            return;
        }
        // Views are looked up by resource name within rootView; a missing name would leave the
        // field null and fail at setOnClickListener.
        backIv = rootView.findViewById(ResourceUtil.getId(getDialog().getContext(), "iv_gs_title_back"));
        closeIv = rootView.findViewById(ResourceUtil.getId(getDialog().getContext(), "iv_gs_title_close"));
        verifyTv = rootView.findViewById(ResourceUtil.getId(getDialog().getContext(), "tv_gsc_account_unregister_verify"));
        warningTv = rootView.findViewById(ResourceUtil.getId(getDialog().getContext(), "tv_gsc_account_unregister_verify_warning"));
        backIv.setOnClickListener(clickListener);
        closeIv.setOnClickListener(clickListener);
        verifyTv.setOnClickListener(clickListener);
        // The warning string is passed through Html.fromHtml, so markup in the resource is shown
        // as styled text rather than raw tags.
        warningTv.setText(Html.fromHtml(getResources().getString(ResourceUtil.getStringId(getDialog().getContext(), "gsc_string_account_unregister_verify_content"))));
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        // A supported proxy result returns before both the superclass call and initEvent.
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 11195,
                new Class[]{View.class, Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // Runs after initFragmentView has bound verifyTv, which initEvent writes into.
        initEvent();
    }

}
