/*
 * Screen shown after a successful real-name check. Its back and close title icons are hidden and
 * back presses are ignored, so the acknowledge button is the only control handled here. initView
 * must bind the three views before initTitle and initEvent use them, or those calls hit null
 * fields. onCustomClicks chooses the next step from fromSource and orderReq.
 */
package com.calvalio.real;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.real.model.RealNameResModel;

@Route(path = "/gsc_realname_auth_library/RealNameAuthSuccessActivity")
public class RealNameAuthSuccessActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    public TextView knowView;

    public ImageView backButton;
    public ImageView closeButton;
    @Autowired
    public UserInfoModel userInfo;
    @Autowired
    public RealNameResModel realNameResult;
    @Autowired
    public String fromSource;
    @Autowired
    public OrderReqModel orderReq;
    @Override
    public void initEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14514, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        knowView.setOnClickListener(clickListener);


    }

    @Override
    public int initLayout() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14512, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // The layout id is resolved by its resource name through ResourceUtil, as are all view ids
        // in this class.
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_real_name_auth_success");
    }

    @Override
    public void onBackPressed() {
        //Do Nothing
    }

    @Override
    public void initTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14516, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        backButton.setVisibility(View.INVISIBLE);
        closeButton.setVisibility(View.INVISIBLE);


    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14513, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Title icons are looked up here so that initTitle can hide them.
        knowView = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_auth_success_know"));
        backButton = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_back"));
        closeButton = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_close"));

    }

    @Override
    public void onCustomClicks(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 14515, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The clicked view's id is compared with an id looked up again by name on each click.
        if(view.getId()==ResourceUtil.getId(mContext, "tv_gsc_auth_success_know")){

            // Both conditions are needed for the pay flow. For example, fromSource key_from_pay
            // with a null orderReq matches neither branch, so the tap does nothing.
            if (null != orderReq && TextUtils.equals(fromSource,"key_from_pay")){
                finishAll();
                // Opens the anti-pay screen carrying the order under key_req and the user under
                // model.
                Router.getInstance().build("/gsc_minor_anti_pay_library/MinorAntiPayActivity").withParcelable("key_req", orderReq).withParcelable("model", userInfo).navigation();
            } else if (TextUtils.equals(fromSource,"key_from_anti")){
                // For key_from_anti the screens are closed with no further navigation.
                finishAll();
            }

        }

    }
}
