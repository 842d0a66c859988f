/*
 * Shows the final unregister notice and clears local login state. When the view is created, it
 * hides both title buttons, shows the apply response tips as HTML, then removes the agreement tag,
 * tracks an event, clears stored users, resets cloud storage registration info, clears cookies and
 * reports login "0". Tapping continue dismisses and sends enabled "true" with the voucher number
 * to the route service and the callback manager.
 */
package com.calvalio.account_unregister;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.baseconnnect.BaseSDKConnectManager;
import com.base.commonlib.callback.CallbackManager;
import com.bilibili.game.sdk.gscloudstorage.GSCloudStorage;
import com.calvalio.account_unregister.model.AccountUnregisterApplyResModel;
import com.calvalio.base.db.UserDbManager;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.utils.CustomClickListener;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.base.utils.TagUtils;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.floatball.BaseDialogFragment;
import com.calvalio.phone_login.utils.CookieUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注销账号最后提示 fragment
 */
@Route(path = "/gsc_account_unregister_library/AccountUnregisterEndingFragment")
public class AccountUnregisterEndingFragment extends BaseDialogFragment {
    @Autowired
    public RouteProcessService routeProcessService;

    /**
     * May be null, and its data may be null; both are checked before tips or voucher_no are read.
     */
    @Autowired
    public AccountUnregisterApplyResModel applyResModel;

    public ImageView backIv;

    public ImageView closeIv;

    public TextView warningTv;

    public TextView continueTv;

    @Override
    public View getRootView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        setNeedAttchBall(true);
        return layoutInflater.inflate(
                ResourceUtil.getLayoutId(getDialog().getContext(), "gsc_activity_account_unregister_ending"),
                container, false);
    }

    @Override
    public void initFragmentView() {
        backIv = rootView.findViewById(ResourceUtil.getId(getDialog().getContext(), "iv_gs_title_back"));

        closeIv = rootView.findViewById(ResourceUtil.getId(getDialog().getContext(), "iv_gs_title_close"));

        warningTv = rootView.findViewById(ResourceUtil.getId(getDialog().getContext(),
                "tv_gsc_account_unregister_ending_warning"));

        continueTv = rootView.findViewById(ResourceUtil.getId(getDialog().getContext(),
                "tv_gsc_account_unregister_ending_continue"));

        // Only continue gets a listener, and initEvent hides back and close, so continue is the
        // only way out shown.
        continueTv.setOnClickListener(clickListener);

        backIv.setVisibility(View.GONE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initEvent();
    }

    private void initEvent() {
        backIv.setVisibility(View.GONE);

        closeIv.setVisibility(View.GONE);

        // Without response data, the warning view keeps whatever text the layout gives it.
        if (applyResModel != null && applyResModel.data != null) {
            warningTv.setText(Html.fromHtml(applyResModel.data.tips));
        }

        // The cleanup runs as soon as the view is created, before continue is tapped. The steps
        // share one try, so an exception in one skips all later steps and only prints the stack
        // trace.
        try {
            TagUtils.removeInitialAgreementTag();
            UserInfoUtils.trackData("sdk_offline");

            UserDbManager.getInstance().clearAllUsers();

            GSCloudStorage.getInstance().resetRegisterInfo(null, null, null);

            CookieUtils.clearCookies(getDialog().getContext());

            BaseSDKConnectManager.getInstance().trackLogin("0");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onKeyBackEvent() {

    }

    public CustomClickListener clickListener = new CustomClickListener() {
        @Override
        public void onCustomClick(View view) {
            if (view.getId() == continueTv.getId()) {
                dismissAllowingStateLoss();

                Bundle bundle = new Bundle();

                JSONObject jsonObject = new JSONObject();

                // Defaults to the empty string when there is no response data, giving
                // {"enabled":"true","voucher_no":""}. If the data holds a null voucher_no,
                // JSONObject.put removes that key, giving {"enabled":"true"}.
                String voucherNo = "";

                if (applyResModel != null && applyResModel.data != null) {
                    voucherNo = applyResModel.data.voucher_no;
                }

                try {
                    jsonObject.put("enabled", "true");

                    jsonObject.put("voucher_no", voucherNo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Uses the same "data" key and callback key as the disabled path in the
                // description fragment, so receivers tell the two outcomes apart by the enabled
                // value.
                bundle.putString("data", jsonObject.toString());

                if (routeProcessService != null) {
                    routeProcessService.notifyFinish(bundle);
                }

                CallbackManager.getInstance().getCallback().callback("key_account_unregister", bundle);
            }
        }
    };
}
