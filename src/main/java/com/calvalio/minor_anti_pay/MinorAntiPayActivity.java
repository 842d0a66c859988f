/*
 * Runs an anti-addiction payment check for an order, then either forwards the order to a cashier
 * page or blocks it with a limit message. setPresenter creates the AntiPayPresenter and attaches
 * this view, and initView binds widgets by resource name. initEvent wires the submit button and
 * sends the order to the presenter, so setPresenter and initView must have run first. The
 * presenter answers through onPaySuccess or onPayFailure. canContinue, set by the failure path,
 * decides what the submit button does afterwards.
 */
package com.calvalio.minor_anti_pay;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.minor_anti_pay.model.AntiPayResModel;
import com.calvalio.minor_anti_pay.mvp.AntiPayPresenter;
import com.calvalio.minor_anti_pay.mvp.AntiPayView;

@Route(path = "/gsc_minor_anti_pay_library/MinorAntiPayActivity")
public class MinorAntiPayActivity extends BaseActivity<AntiPayPresenter> implements AntiPayView {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Autowired
    public OrderReqModel orderReq;
    @Autowired
    public UserInfoModel userInfo;
    public LinearLayout rootLayout;
    public TextView healthPayText;
    public TextView submitText;
    public ImageView titleBackImage;
    public ImageView titleCloseImage;
    public ImageView titleLogoImage;
    public LinearLayout titleLogoSmallLayout;
    public TextView titleLogoSmallText;
    /**
     * Starts true and is cleared only by the two blocking failure codes. When it is false, the
     * submit button closes payment instead of opening the cashier.
     */
    public boolean canContinue = true;

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13527, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Views are looked up by resource name through ResourceUtil at run time, so these strings
        // must match the ids in the layout resources.
        rootLayout = findViewById(ResourceUtil.getId(mContext, "ll_gsc_anti_pay_root"));
        healthPayText = findViewById(ResourceUtil.getId(mContext, "tv_gsc_health_pay"));
        submitText = findViewById(ResourceUtil.getId(mContext, "tv_gsc_health_pay_submit"));
        titleBackImage = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_back"));
        titleCloseImage = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_close"));
        titleLogoImage = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_logo"));
        titleLogoSmallLayout = findViewById(ResourceUtil.getId(mContext, "ll_gs_title_logo_small"));
        titleLogoSmallText = findViewById(ResourceUtil.getId(mContext, "tv_gs_title_logo_small"));
    }

    @Override
    public int initLayout() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13526, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_minor_anti_pay");
    }

    @Override
    public void setPresenter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13530, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mPresenter = new AntiPayPresenter();
        mPresenter.setView(this);
    }

    @Override
    public void initEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13528, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        submitText.setOnClickListener(clickListener);

        requestAntiPay();
    }

    @Override
    public void initTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13532, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Swaps the large logo for the small one with the prompt text. Back and close are set
        // INVISIBLE, which keeps their space but hides them so they take no taps.
        titleLogoImage.setVisibility(View.GONE);
        titleLogoSmallLayout.setVisibility(View.VISIBLE);
        titleBackImage.setVisibility(View.INVISIBLE);
        titleCloseImage.setVisibility(View.INVISIBLE);
        titleLogoSmallText.setText(ResourceUtil.getStringId(mContext, "gsc_string_prompt"));
    }

    /**
     * 请求防沉迷充值检测接口
     */
    public final void requestAntiPay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13529, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // orderReq comes from the injected "key_req" extra. The result arrives later through
        // onPaySuccess or onPayFailure.
        mPresenter.pay(orderReq);
    }

    @Override
    public void onCustomClicks(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 13531, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the submit button is handled; clicks from other views are ignored.
        if (view.getId() == ResourceUtil.getId(mContext, "tv_gsc_health_pay_submit")) {
            if (canContinue) {
                goToCashier();
            } else {
                callback2GamePayClose();
            }
        }
    }

    @Override
    public void onPaySuccess(AntiPayResModel resModel) {
        if (PatchProxy.proxy(new Object[]{resModel}, this, changeQuickRedirect, false, 13533, new Class[]{AntiPayResModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Logs the check result with the response's message, then goes to the cashier. resModel is
        // dereferenced here, so a null response throws NullPointerException.
        logData("check_anti", "pay", "1", userInfo, "0", "", resModel.code + "", resModel.message, "", "", "", "", orderReq, "");
        goToCashier();
    }

    @Override
    public void onPayFailure(AntiPayResModel resModel) {
        if (PatchProxy.proxy(new Object[]{resModel}, this, changeQuickRedirect, false, 13534, new Class[]{AntiPayResModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null response or an empty limit_message skips both code checks and goes to the
        // cashier, as does any code other than the three below. Codes are compared as strings, so
        // "500027" matches but a null code matches nothing.
        if (resModel != null && !TextUtils.isEmpty(resModel.limit_message)) {
            logData("check_anti", "pay", "1", userInfo, "0", "", resModel.code + "", resModel.custom_message, "", "", "", "", orderReq, "");
            if (TextUtils.equals(resModel.code, String.valueOf(500027)) || TextUtils.equals(resModel.code, String.valueOf(500030))) {
                // For 500027 or 500030 the page stays open. The root layout is shown with
                // limit_message rendered as HTML, and canContinue turns the submit button into a
                // close action.
                canContinue = false;
                rootLayout.setVisibility(View.VISIBLE);
                healthPayText.setText(Html.fromHtml(CommonTools.str2Html(resModel.limit_message)));
                return;
            }
            if (TextUtils.equals(resModel.code, String.valueOf(720002))) {
                callback2GamePayClose();
                return;
            }
        }
        goToCashier();
    }

    /**
     * finishAll runs before navigation. The cloud cashier route is chosen when either cloud check
     * is true. Both routes receive the order and user info under the same keys the injector reads,
     * so the cashier gets what this page was given.
     */
    public final void goToCashier() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13535, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        finishAll();
        if (CommonTools.isCloudGame() || CommonTools.isCloudGameEnv()) {
            Router.getInstance().build("/gsc_cloud_cashier_library/YyxCashierH5Activity").withParcelable("key_req", orderReq).withParcelable("model", userInfo).navigation();
            return;
        }
        Router.getInstance().build("/gsc_cashier_h5_library/CashierH5Activity").withParcelable("key_req", orderReq).withParcelable("model", userInfo).navigation();
    }
}
