/*
 * Shows the account-unregister introduction dialog. It inflates its layout and looks up its views
 * by resource name, then loads the last logged-in user and asks the presenter for unregister init
 * data. If the response says enabled "true" and the user has a mobile number or email, it keeps
 * the response and shows the tips as HTML. If unregistering is disabled, it dismisses and reports
 * enabled "false" through the route service and the callback manager. Tapping apply dismisses this
 * dialog and opens the agreement fragment with the user, the init response and the game role.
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.commonlib.callback.CallbackManager;
import com.base.router.launcher.Router;
import com.calvalio.account_unregister.model.AccountUnregisterInitResModel;
import com.calvalio.account_unregister.presenter.AccountUnregisterPresenter;
import com.calvalio.base.db.UserDbManager;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.LoadCallback;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.base.utils.CustomClickListener;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.floatball.BaseDialogFragment;

/**
 * 注销账号介绍 fragment
 */
@Route(path = "/gsc_account_unregister_library/AccountUnregisterDescFragment")
public class AccountUnregisterDescFragment extends BaseDialogFragment {
    /**
     * Filled from the "game_role" argument by the injector and only passed on to the agreement
     * fragment.
     */
    @Autowired
    public String gameRole;

    /**
     * May be null, so each use is checked first.
     */
    @Autowired
    public RouteProcessService routeProcessService;

    public RelativeLayout titleLayout;

    public LinearLayout contentLayout;

    public ImageView backIv;

    public ImageView closeIv;

    public TextView applyUnregisterTv;

    public TextView unregisterDescTv;

    public ProgressBar loadingPb;

    public UserInfoModel userInfoModel;

    /**
     * Stays null until the init request succeeds for an enabled account that has a mobile number
     * or email.
     */
    public AccountUnregisterInitResModel initResModel;

    @Override
    public View getRootView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        setNeedAttchBall(true);
        // The layout id is resolved by name through the dialog's context, so getDialog() must
        // already return a dialog here.
        return layoutInflater.inflate(
                ResourceUtil.getLayoutId(getDialog().getContext(), "gsc_activity_account_unregister_desc"),
                container, false);
    }

    @Override
    public void initFragmentView() {
        titleLayout = rootView.findViewById(ResourceUtil.getId(getDialog().getContext(),
                "lay_gsc_account_unregister_desc_title"));

        contentLayout = rootView.findViewById(ResourceUtil.getId(getDialog().getContext(),
                "ll_gsc_account_unregister_desc_content"));

        // Back and close are looked up inside the title layout, not the whole root view.
        backIv = titleLayout.findViewById(ResourceUtil.getId(getDialog().getContext(), "iv_gs_title_back"));

        closeIv = titleLayout.findViewById(ResourceUtil.getId(getDialog().getContext(), "iv_gs_title_close"));

        applyUnregisterTv = rootView.findViewById(ResourceUtil.getId(getDialog().getContext(),
                "tc_gsc_account_unregister_apply"));

        unregisterDescTv = rootView.findViewById(ResourceUtil.getId(getDialog().getContext(),
                "tv_gsc_account_unregister_desc"));

        loadingPb = rootView.findViewById(ResourceUtil.getId(getDialog().getContext(),
                "pb_gsc_account_unregister_loading"));

        // Apply and close share one listener that branches on the view id; back is hidden and gets
        // no listener.
        applyUnregisterTv.setOnClickListener(clickListener);

        closeIv.setOnClickListener(clickListener);

        backIv.setVisibility(View.GONE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initEvent uses loadingPb and contentLayout, so these views must already be bound when it
        // runs.
        initEvent();
    }

    private void initEvent() {
        // The spinner stays up and the content stays hidden until the request resolves.
        loadingPb.setVisibility(View.VISIBLE);

        contentLayout.setVisibility(View.GONE);

        userInfoModel = UserDbManager.getInstance().getLastLoginUser();

        AccountUnregisterPresenter accountUnregisterPresenter = new AccountUnregisterPresenter();

        // With no stored user or an empty access_key, no request is sent. The spinner is hidden
        // and a "log in and retry" toast is shown, but the dialog stays open with no content.
        if (userInfoModel == null || TextUtils.isEmpty(userInfoModel.access_key)) {
            loadingPb.setVisibility(View.GONE);

            Toast.makeText(CommonUtils.getApplication(), "请登录后重试", Toast.LENGTH_SHORT).show();

            return;
        }

        accountUnregisterPresenter.accountUnregisterInit(new LoadCallback<AccountUnregisterInitResModel>() {
            @Override
            public void onSuccess(AccountUnregisterInitResModel accountUnregisterInitResModel) {
                // The response can arrive after the dialog is dismissed or loses its context;
                // returning early keeps the detached views untouched.
                if (getDialog() == null || !getDialog().isShowing() || getDialog().getContext() == null) {
                    return;
                }

                loadingPb.setVisibility(View.GONE);

                // A missing response, data or user_info gives a "data error" toast, and the dialog
                // stays open with its content hidden.
                if (accountUnregisterInitResModel == null || accountUnregisterInitResModel.data == null
                        || accountUnregisterInitResModel.data.user_info == null) {
                    Toast.makeText(CommonUtils.getApplication(), "数据异常请重试", Toast.LENGTH_SHORT).show();

                    return;
                }

                // Anything but the exact string "true" counts as disabled; for example "false",
                // "TRUE" and null all take this branch. The result bundle carries data
                // {"enabled":"false"} and goes to the route service (if present) and to the
                // callback under "key_account_unregister".
                if (!"true".equals(accountUnregisterInitResModel.data.enabled)) {
                    dismissAllowingStateLoss();

                    Bundle bundle = new Bundle();

                    bundle.putString("data", "{\"enabled\":\"false\"}");

                    if (routeProcessService != null) {
                        routeProcessService.notifyFinish(bundle);
                    }

                    CallbackManager.getInstance().getCallback().callback("key_account_unregister", bundle);

                    return;
                }

                // The account must have a mobile number or an email; with neither, it shows a
                // toast and dismisses without sending any callback.
                if (TextUtils.isEmpty(accountUnregisterInitResModel.data.user_info.mobile)
                        && TextUtils.isEmpty(accountUnregisterInitResModel.data.user_info.email)) {
                    Toast.makeText(CommonUtils.getApplication(), "账号异常请重试", Toast.LENGTH_SHORT).show();

                    dismissAllowingStateLoss();

                    return;
                }

                // Kept for the apply click, which forwards it to the agreement fragment.
                initResModel = accountUnregisterInitResModel;

                contentLayout.setVisibility(View.VISIBLE);

                // The server's tips are rendered as HTML markup, not plain text.
                unregisterDescTv.setText(Html.fromHtml(accountUnregisterInitResModel.data.tips));
            }

            @Override
            public void onFailure(String errorMsg, int errorCode) {
                if (getDialog() == null || !getDialog().isShowing() || getDialog().getContext() == null) {
                    return;
                }

                loadingPb.setVisibility(View.GONE);

                contentLayout.setVisibility(View.GONE);

                // The server's error message is shown with the dialog's context, then the dialog
                // closes; no callback is sent on failure.
                Toast.makeText(getDialog().getContext(), errorMsg, Toast.LENGTH_SHORT).show();

                dismissAllowingStateLoss();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onKeyBackEvent() {

    }

    /**
     * Apply always dismisses first, then needs a user. Close only dismisses.
     */
    public CustomClickListener clickListener = new CustomClickListener() {
        @Override
        public void onCustomClick(View view) {
            if (view.getId() == applyUnregisterTv.getId()) {
                dismissAllowingStateLoss();

                if (userInfoModel == null) {
                    // Because the dialog was already dismissed, this toast shows with no dialog
                    // left open.
                    Toast.makeText(CommonUtils.getApplication(), "请登录后重试", Toast.LENGTH_SHORT).show();

                    return;
                }

                // The agreement fragment is looked up by route path and cast to DialogFragment,
                // carrying the user, the init response and the game role.
                DialogFragment dialogFragment = (DialogFragment) Router.getInstance().build(
                        "/gsc_account_unregister_library/AccountUnregisterAgreementFragment")
                        .withParcelable("model", userInfoModel)
                        .withParcelable("account_unregister_init_model", initResModel)
                        .withString("game_role", gameRole).navigation();

                // Without a current activity, the fragment is built but never shown.
                if (CommonUtils.getCurrentActivity() != null) {
                    dialogFragment.show(CommonUtils.getCurrentActivity().getFragmentManager(),
                            "/gsc_account_unregister_library/AccountUnregisterAgreementFragment");
                }
            } else if (view.getId() == closeIv.getId()) {
                dismissAllowingStateLoss();
            }
        }
    };
}
