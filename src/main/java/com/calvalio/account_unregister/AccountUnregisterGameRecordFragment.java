/*
 * A dialog step in the account-unregister flow that shows the user's name and avatar above a list
 * of game roles parsed from a JSON string. The router injects the role JSON, the user model and
 * the init model by name. Clicks either dismiss the dialog or swap it for the agreement or verify
 * screen, passing all three values on unchanged. getRootView inflates the layout and
 * initFragmentView binds views and listeners. onViewCreated then calls initEvent, which fills
 * those views, so they must be bound before it runs.
 */
package com.calvalio.account_unregister;

import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.account_unregister.model.AccountUnregisterGameRoleModel;
import com.calvalio.account_unregister.model.AccountUnregisterInitResModel;
import com.calvalio.account_unregister.view.AccountUnregisterGameRoleListViewAdapter;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.base.utils.CustomClickListener;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.floatball.BaseDialogFragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Other screens open this dialog by passing this path to Router.build; the verify screen's back
 * button does so.
 */
@Route(path = "/gsc_account_unregister_library/AccountUnregisterGameRecordFragment")
public class AccountUnregisterGameRecordFragment extends BaseDialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ImageView backIv;
    public ImageView closeIv;
    public ImageView userIconIv;
    public TextView userNameTv;
    public TextView abandonGameTv;
    /**
     * JSON array of AccountUnregisterGameRoleModel, injected under "game_role" and forwarded as
     * the same raw string rather than the parsed list.
     */
    @Autowired(name = "game_role")
    public String gameRole;
    /**
     * Source of the header name and avatar; when null, initEvent leaves the header as the layout
     * defines it.
     */
    @Autowired(name = "model")
    public UserInfoModel userInfoModel;
    @Autowired(name = "/auth/close_account")
    public RouteProcessService routeProcessService;
    /**
     * Not read here; it is only carried forward so later steps receive the same init response.
     */
    @Autowired(name = "account_unregister_init_model")
    public AccountUnregisterInitResModel initResModel;
    public ListView recordListView;
    public TextView roleDescTv;

    /**
     * 用户点击事件
     */
    public CustomClickListener clickListener = new CustomClickListener() {
        @Override
        public void onCustomClick(View view) {
            // When the proxy reports the call as supported, the click is consumed and none of the
            // branches below run.
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 11192, new Class[]{View.class},
                    void.class).isSupported) {
                return;
            }
            // The clicked view is matched by id, so backIv, closeIv and abandonGameTv must already
            // be bound by initFragmentView.
            if (view.getId() == backIv.getId()) {
                //返回
                dismissAllowingStateLoss();
                // Builds the agreement screen with the same three extras so the earlier step can
                // be redrawn with the same data after this dialog is dismissed.
                DialogFragment selectFragment = (DialogFragment) Router.getInstance().build("/gsc_account_unregister_library/AccountUnregisterAgreementFragment")
                        .withString("game_role", gameRole)
                        .withParcelable("model", userInfoModel)
                        .withParcelable("account_unregister_init_model", initResModel).navigation();
                // With no current activity the new fragment is built but never shown, leaving the
                // user with no dialog open.
                if (CommonUtils.getCurrentActivity() != null) {
                    selectFragment.show(CommonUtils.getCurrentActivity().getFragmentManager(), "/gsc_account_unregister_library/AccountUnregisterAgreementFragment");

                }

            } else if (view.getId() == closeIv.getId()) {
                //关闭
                dismissAllowingStateLoss();
            } else if (view.getId() == abandonGameTv.getId()) {
                //放弃游戏
                dismissAllowingStateLoss();
                // Moves forward to the verify screen, handing over the unchanged role JSON and
                // both models.
                DialogFragment selectFragment = (DialogFragment) Router.getInstance().build("/gsc_account_unregister_library/AccountUnregisterVerifyFragment")
                        .withString("game_role", gameRole)
                        .withParcelable("model", userInfoModel)
                        .withParcelable("account_unregister_init_model", initResModel).navigation();
                if (CommonUtils.getCurrentActivity() != null) {
                    selectFragment.show(CommonUtils.getCurrentActivity().getFragmentManager(), "/gsc_account_unregister_library/AccountUnregisterVerifyFragment");

                }

            }
        }
    };

    /**
     * Left empty, so this screen adds no back-key handling of its own.
     */
    @Override
    public void onKeyBackEvent() {

    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // A supported proxy result supplies the root view instead of the inflation below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, parent, savedInstanceState}, this, changeQuickRedirect,
                false, 11187, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        setNeedAttchBall(true);
        // The layout id is looked up by name at run time from the dialog's context, so getDialog()
        // must be non-null here.
        return inflater.inflate(ResourceUtil.getLayoutId(getDialog().getContext(), "gsc_activity_account_unregister_game_record"), parent, false);
    }

    public void initEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11190, new Class[0], void.class).isSupported) {
            return;
        }
        if (userInfoModel != null) {
            userIconIv.setEnabled(false);
            // Falls back to the uid when the name is null or empty, e.g. uname "" and uid "1024"
            // shows "1024".
            userNameTv.setText(!TextUtils.isEmpty(userInfoModel.uname) ? userInfoModel.uname : userInfoModel.uid);
            UserInfoUtils.setImage(userIconIv, userInfoModel, getDialog().getContext());
        }
        // INVISIBLE rather than GONE keeps the space of the description and list, so the rest of
        // the layout does not shift.
        if (TextUtils.isEmpty(gameRole)) {
            roleDescTv.setVisibility(View.INVISIBLE);
            recordListView.setVisibility(View.INVISIBLE);
        } else {
            // Gson parses into a typed list through the TypeToken; malformed JSON makes Gson
            // throw, and that is not caught here.
            List<AccountUnregisterGameRoleModel> gameRoleList = new Gson().fromJson(gameRole, new TypeToken<List<AccountUnregisterGameRoleModel>>() {
            }.getType());
            // Gson yields null for JSON text such as "null", which is treated the same as no role
            // data.
            if (gameRoleList == null) {
                roleDescTv.setVisibility(View.INVISIBLE);
                recordListView.setVisibility(View.INVISIBLE);
                return;
            } else if (gameRoleList.size() == 2) {
                recordListView.setPadding(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics()), 0, 0);
            } else if (gameRoleList.size() > 2) {
                recordListView.setDividerHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics()));
            }
            // The adapter receives the parsed list directly, so each
            // AccountUnregisterGameRoleModel becomes one row.
            AccountUnregisterGameRoleListViewAdapter adapter = new AccountUnregisterGameRoleListViewAdapter(getDialog().getContext(), gameRoleList);
            recordListView.setAdapter(adapter);
        }
    }

    /**
     * 初始化控件
     */
    @Override
    public void initFragmentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11188, new Class[0], void.class).isSupported) {
            return;
        }
        // Every view is found by resource name through ResourceUtil inside the inflated rootView,
        // using the dialog's context.
        backIv = rootView.findViewById(ResourceUtil.getId(getDialog().getContext(), "iv_gs_title_back"));
        closeIv = rootView.findViewById(ResourceUtil.getId(getDialog().getContext(), "iv_gs_title_close"));
        userIconIv = rootView.findViewById(ResourceUtil.getId(getDialog().getContext(), "iv_gsc_account_unregister_user_icon"));
        userNameTv = rootView.findViewById(ResourceUtil.getId(getDialog().getContext(), "tv_gsc_account_unregister_user_name"));
        abandonGameTv = rootView.findViewById(ResourceUtil.getId(getDialog().getContext(), "tv_gsc_account_unregister_record_abandon"));
        recordListView = rootView.findViewById(ResourceUtil.getId(getDialog().getContext(), "lv_gsc_account_unregister_game_record"));
        roleDescTv = rootView.findViewById(ResourceUtil.getId(getDialog().getContext(), "tv_gsc_account_unregister_desc"));
        // One listener serves all three clickable views and tells them apart by id.
        abandonGameTv.setOnClickListener(clickListener);
        backIv.setOnClickListener(clickListener);
        closeIv.setOnClickListener(clickListener);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 11189,
                new Class[]{View.class, Bundle.class}, void.class).isSupported) {
            return;
        }
        // The superclass runs first, then initEvent fills the views that are now bound.
        super.onViewCreated(view, savedInstanceState);
        initEvent();
    }

}
