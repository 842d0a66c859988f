/*
 * Screen that asks a tourist account to upgrade by binding a phone number. initView looks up every
 * view that initTitle, initEvent and the click handler use, so it must run before them. The
 * injected keyFrom then decides which of the back, close, skip and other-account controls are
 * shown and clickable. onCustomClicks handles the taps: the country popup sets countryIndex, and
 * the send-code tap asks the presenter for an SMS. The presenter answers through showSmsSent,
 * which routes on to the bind screen, or through showSmsError, which shows a toast.
 */
package com.calvalio.tourist;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.LoginManager;
import com.calvalio.base.area.CountryManager;
import com.calvalio.base.area.CountryModel;
import com.calvalio.base.db.UserDbManager;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.utils.PopWindowUtils;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.base.widget.GSCheckTextView;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.tourist.model.SmsResModel;
import com.calvalio.tourist.mvp.TouristLoginPresenter;
import com.calvalio.tourist.mvp.TouristLoginView;

@Route(path = "/gsc_tourist_library/TouristAccountUpgradeActivity")
public class TouristAccountUpgradeActivity extends BaseActivity<TouristLoginPresenter> implements TouristLoginView
{
    public static ChangeQuickRedirect changeQuickRedirect;

    public RelativeLayout areaLayout; // 区号容器
    public TextView skipView;        // 跳过文本
    public TextView accountText;     // 账号文本
    public EditText phoneEdit;       // 手机号编辑框
    public TextView areaText;        // 区号文本
    public TextView sendCodeView;    // 发送验证码文本
    public GSCheckTextView termsCheck; // 用户协议选中框
    public TextView otherAccountView;  // 使用其他账号文本
    public ImageView backImage;      // 左上角返回键
    public ImageView closeImage;     // 左上角关闭键
    public ImageView logoImage;      // Logo图片
    public LinearLayout titleLayout; // 标题容器
    public TextView titleText;       // 标题文本
    public TextView accountTipText;  // 账号标签文本

    /**
     * Position in CountryManager's country list. It starts at the first country, which
     * initAccountInfo displays, and only the area popup changes it; both the send-code request and
     * the bind route read it.
     */
    public int countryIndex = 0;     // 国家Index，默认为0

    /**
     * Comes from the "model" parcelable; when it is absent, initAccountInfo replaces it with the
     * last logged-in user from the local user database.
     */
    @Autowired
    public UserInfoModel userInfo; // 账号对象

    @Autowired
    public OrderReqModel orderReq; // 订单对象

    /**
     * initTitle and onBackPressed act on key_from_anti, key_from_pay and key_from_login; with any
     * other value the skip and other-account views keep their layout defaults and the back key
     * does nothing.
     */
    @Autowired(name = "key_from")
    public String keyFrom; // 页面来源

    /**
     * Told notifyCancel when the user switches to another account and notifyFinish when the user
     * skips.
     */
    @Autowired(name = "/auth/tourist_upgrade")
    public RouteProcessService routeService; // SDK路由处理

    /**
     * 显示布局
     *
     * @return 布局文件名称
     */
    @Override
    public int initLayout()
    {
        // A supported patch result replaces the layout id; otherwise the layout is resolved by
        // resource name through ResourceUtil.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14853, new Class[0],
                int.class);
        if (result.isSupported)
        {
            return (Integer) result.result;
        }
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_account_upgrade");
    }

    /**
     * 标题栏的操作
     */
    @Override
    public void initTitle()
    {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14859, new Class[0], void.class).isSupported)
        {
            return;
        }
        // logo图 标题容器显示隐式
        logoImage.setVisibility(View.GONE);
        titleLayout.setVisibility(View.VISIBLE);
        // 返回和关闭图标 隐式
        backImage.setVisibility(View.INVISIBLE);
        closeImage.setVisibility(View.INVISIBLE);
        // 标题赋值
        titleText.setText(ResourceUtil.getStringId(mContext, "gsc_string_account_upgrade"));
        // 抗沉迷注册过来的显示 返回键
        if (TextUtils.equals(keyFrom, "key_from_anti"))
        {
            backImage.setVisibility(View.VISIBLE);
            backImage.setOnClickListener(clickListener);
            // 使用其他账号和跳过 隐式
            otherAccountView.setVisibility(View.INVISIBLE);
            otherAccountView.setOnClickListener(null);
            skipView.setVisibility(View.INVISIBLE);
            skipView.setOnClickListener(null);
        }
        // 游戏支付过来的显示 关闭键
        if (TextUtils.equals(keyFrom, "key_from_pay"))
        {
            closeImage.setVisibility(View.VISIBLE);
            closeImage.setOnClickListener(clickListener);
            // 使用其他账号和跳过 隐式
            otherAccountView.setVisibility(View.INVISIBLE);
            otherAccountView.setOnClickListener(null);
            skipView.setVisibility(View.INVISIBLE);
            skipView.setOnClickListener(null);
            // 账号提示文本
            accountTipText.setText(getString(ResourceUtil.getStringId(mContext, "gsc_string_upgrade_tip_pay")));
        }
        // 游戏登录过来的隐藏 返回和关闭
        if (TextUtils.equals(keyFrom, "key_from_login"))
        {
            closeImage.setVisibility(View.INVISIBLE);
            closeImage.setOnClickListener(null);
            backImage.setVisibility(View.INVISIBLE);
            backImage.setOnClickListener(null);
            // 使用其他账号显示
            otherAccountView.setVisibility(View.VISIBLE);
            otherAccountView.setOnClickListener(clickListener);
            // 跳过 隐式
            skipView.setVisibility(View.GONE);
            skipView.setOnClickListener(null);
            // 单独设置使用其他账号位置
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(otherAccountView.getLayoutParams());
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            otherAccountView.setLayoutParams(layoutParams);
        }
    }

    /**
     * 初始化控件
     */
    @Override
    public void initView()
    {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14854, new Class[0], void.class).isSupported)
        {
            return;
        }
        // 跳过
        skipView = findViewById(ResourceUtil.getId(mContext, "tv_gsc_upgrade_pass"));
        // 账号
        accountText = findViewById(ResourceUtil.getId(mContext, "tv_gsc_upgrade_account"));
        // 手机号
        phoneEdit = findViewById(ResourceUtil.getId(mContext, "et_gsc_upgrade_phone"));
        // 区号容器
        areaLayout = findViewById(ResourceUtil.getId(mContext, "rl_gsc_upgrade_area"));
        // 区号
        areaText = findViewById(ResourceUtil.getId(mContext, "tv_gsc_upgrade_area"));
        // 发送验证码
        sendCodeView = findViewById(ResourceUtil.getId(mContext, "tv_gsc_upgrade_code"));
        // 用户协议勾选
        termsCheck = findViewById(ResourceUtil.getId(mContext, "tv_gsc_upgrade_terms"));
        // 使用其他账号
        otherAccountView = findViewById(ResourceUtil.getId(mContext, "tv_gsc_upgrade_other"));
        // 左上角返回键
        backImage = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_back"));
        // 左上角关闭键
        closeImage = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_close"));
        // logo图片
        logoImage = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_logo"));
        // 标题容器
        titleLayout = findViewById(ResourceUtil.getId(mContext, "ll_gs_title_logo_small"));
        // 标题文本
        titleText = findViewById(ResourceUtil.getId(mContext, "tv_gs_title_logo_small"));
        // 账号标题文本
        accountTipText = findViewById(ResourceUtil.getId(mContext, "tv_gsc_upgrade_account_tip"));
    }

    /**
     * 事件监听
     */
    @Override
    public void initEvent()
    {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14855, new Class[0], void.class).isSupported)
        {
            return;
        }
        // 埋点
        trackUpgrade("guest_upgrade", false);
        // 跳过
        skipView.setOnClickListener(clickListener);
        // 选择区号
        areaLayout.setOnClickListener(clickListener);
        // 发送短信验证码
        sendCodeView.setOnClickListener(clickListener);
        // 使用其他账号
        otherAccountView.setOnClickListener(clickListener);
        // 初始化账户信息
        initAccountInfo();
    }

    /**
     * 初始化账户信息
     */
    public final void initAccountInfo()
    {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14857, new Class[0], void.class).isSupported)
        {
            return;
        }
        // Falls back to the last logged-in user when no user came with the intent.
        if (userInfo == null)
        {
            // 账号对象为空，重新赋值
            userInfo = UserDbManager.getInstance().getLastLoginUser();
        }
        // 账号显示
        accountText.setText(String.format("%s%s", getString(ResourceUtil.getStringId(mContext, "gsc_string_tourist")),
                !TextUtils.isEmpty(userInfo.uname) ? userInfo.uname : userInfo.uid));

        // Prefix string plus the first country's id, which matches countryIndex starting at 0.
        String areaTxt = getString(ResourceUtil.getStringId(mContext, "gsc_string_add")) + ((CountryModel) CountryManager.getInstance().getCountries().get(0)).country_id;
        areaText.setText(areaTxt);
    }

    /**
     * 点击监听
     *
     * @param v 控件
     */
    @Override
    public void onCustomClicks(View v)
    {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14858, new Class[]{View.class},
                void.class).isSupported)
        {
            return;
        }
        // 选择区号
        if (v.getId() == ResourceUtil.getId(mContext, "rl_gsc_upgrade_area"))
        {
            // Opens the country popup anchored to the area row at offsets -17 and -58; the chosen
            // position becomes countryIndex, and the area text is rebuilt the same way as in
            // initAccountInfo.
            PopWindowUtils.getInstance().makePopupWindowForCity(mContext, CountryManager.getInstance().getCountries(), PopWindowUtils.with, 200).showLocationWithAnimation(mContext, areaLayout,
                    -17, -58, ResourceUtil.getStyleId(mContext, "gsc_pop_anim")).setOnClickListener(new PopWindowUtils.OnClickListener()
            {
                @Override
                public void click(int position)
                {
                    countryIndex = position;
                    String country = getString(ResourceUtil.getStringId(mContext, "gsc_string_add")) + ((CountryModel) CountryManager.getInstance().getCountries().get(position)).country_id;
                    areaText.setText(country);
                }
            });
        }
        // 发送验证码
        else if (v.getId() == ResourceUtil.getId(mContext, "tv_gsc_upgrade_code"))
        {
            // Sends the raw phone text, the id of the selected country and the terms checkbox
            // state; the presenter reports back through showSmsSent or showSmsError.
            mPresenter.sendOtp("tourist_bind", phoneEdit.getText().toString(),
                    ((CountryModel) CountryManager.getInstance().getCountries().get(countryIndex)).country_id, termsCheck.isChecked());
        }
        // 使用其他账号
        else if (v.getId() == ResourceUtil.getId(mContext, "tv_gsc_upgrade_other"))
        {
            // Logged as user-triggered; the flow is closed, the route service is told the upgrade
            // was cancelled, and phone login starts.
            trackUpgrade("switch", true);
            finishAll(); // 关闭游客升级和被拉起页面
            routeService.notifyCancel(); // 通知手动取消游客升级
            LoginManager.getInstance().startLogin("phone"); // 手机号登录
        }
        // 跳过
        else if (v.getId() == ResourceUtil.getId(mContext, "tv_gsc_upgrade_pass"))
        {
            // Unlike the other-account branch, skipping reports a finish to the route service
            // rather than a cancel.
            trackUpgrade("skip", true);
            finishAll(); // 关闭游客升级和被拉起页面
            routeService.notifyFinish(); // 通知成功关闭
        }
        // 支付 关闭
        else if (v.getId() == ResourceUtil.getId(mContext, "iv_gs_title_close"))
        {
            callback2GamePayClose();
        }
        // 抗沉迷 返回
        else if (v.getId() == ResourceUtil.getId(mContext, "iv_gs_title_back"))
        {
            onBackPressed();
        }
    }

    /**
     * 设置Presenter
     */
    @Override
    public void setPresenter()
    {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14856, new Class[0], void.class).isSupported)
        {
            return;
        }
        // Giving the presenter this activity as its view is what routes its SMS results back to
        // showSmsSent and showSmsError.
        mPresenter = new TouristLoginPresenter();
        mPresenter.setView(this);
    }

    /**
     * 二次确认绑定成功
     *
     * @param userInfo 用户对象
     */
    @Override
    public void showBindSuccess(UserInfoModel userInfo)
    {
        // 此处不需处理
    }

    /**
     * 二次确认绑定失败
     *
     * @param userInfo 用户对象
     */
    @Override
    public void showBindError(UserInfoModel userInfo)
    {
        // 此处不需处理
    }

    /**
     * 发送验证码成功，跳转到二次验证
     *
     * @param smsResModel 返回对象
     */
    @Override
    public void showSmsSent(SmsResModel smsResModel)
    {
        if (PatchProxy.proxy(new Object[]{smsResModel}, this, changeQuickRedirect, false, 14860,
                new Class[]{SmsResModel.class}, void.class).isSupported)
        {
            return;
        }
        // Logs the success with status "1" and the response's code and message.
        logData("sms", "tourist_upgrade", "1", null, smsResModel.code, smsResModel.message);
        // Passes the phone and the id of countryIndex's country, plus the captcha key from the
        // response. keyFrom, userInfo and orderReq go on under the same keys this screen was
        // given.
        Router.getInstance().build("/gsc_tourist_library/TouristAccountBindActivity")
                .withString("mobile", phoneEdit.getText().toString())
                .withString("country_code", ((CountryModel) CountryManager.getInstance().getCountries().get(countryIndex)).country_id)
                .withString("captcha_key", smsResModel.captcha_key)
                .withString("key_from", keyFrom)
                .withParcelable("model", userInfo)
                .withParcelable("order", orderReq)
                .navigation(this);
    }

    /**
     * 发送验证码失败，错误提示
     *
     * @param smsResModel 返回对象
     */
    @Override
    public void showSmsError(SmsResModel smsResModel)
    {
        if (PatchProxy.proxy(new Object[]{smsResModel}, this, changeQuickRedirect, false, 14861,
                new Class[]{SmsResModel.class}, void.class).isSupported)
        {
            return;
        }
        // Failure is logged with status "0" and custom_message, which is also the text shown in
        // the toast.
        logData("sms", "tourist_upgrade", "0", null, smsResModel.code, smsResModel.custom_message);
        ToastUtils.showToast(smsResModel.custom_message);
    }

    /**
     * 监听Back键
     */
    @Override
    public void onBackPressed()
    {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14862, new Class[0], void.class).isSupported)
        {
            return;
        }
        // Only the anti-addiction source can leave with the back key; for any other source the key
        // is ignored and the screen stays.
        if (TextUtils.equals(keyFrom, "key_from_anti")) finish();
    }

    // 埋点方法
    public final void trackUpgrade(String action, boolean isUser) {
        // The boolean goes into the proxy's argument array as a Byte of 1 or 0.
        if (PatchProxy.proxy(new Object[]{action, new Byte(isUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                14863, new Class[]{String.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // Every event uses module gsc_tourist_library, page tourist_upgrade and the fixed last
        // argument "3".
        trackData("gsc_tourist_library", "tourist_upgrade", action, isUser, "3");
    }
}
