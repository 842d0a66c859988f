/*
 * Shows the newest saved login record (avatar, name, last login time) and lets the user log in
 * with it, pick another record from a popup, delete records, switch to phone login or close the
 * screen. initView must run before initEvent, because initEvent calls loadLatestRecord, which
 * writes into the bound views and replaces currentUser with the first stored record. The login
 * button hands currentUser to commonService.doAutoLogin, whose callbacks lead to
 * onAutoLoginSuccess or onAutoLoginFailed and then hide the progress dialog. Whenever no records
 * are left, control moves to the phone login route.
 */
package com.calvalio.login_record;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.db.UserDbManager;
import com.calvalio.base.interfaces.InAutoLoginCallback;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ICommonService;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.PopWindowUtils;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.base.utils.TimesUtils;
import com.calvalio.base.utils.UserInfoUtils;

import java.util.HashMap;
import java.util.List;

@Route(path = "/gsc_login_record_library/LoginRecordActivity")
public class LoginRecordActivity extends BaseActivity {
    public TextView loginButton;
    public TextView switchAccountButton;
    public RelativeLayout recordLayout;
    public ImageView headImage;
    public TextView nameText;
    public TextView timeText;
    public ImageView titleBackImage;
    public ImageView titleCloseImage;
    public ImageView titleLogoImage;
    public LinearLayout titleLogoSmallLayout;
    public TextView titleLogoSmallText;
    /**
     * These are filled by the generated Router injector: the services by route path and
     * currentUser from the Intent's "model" extra. initEvent then replaces currentUser with the
     * latest stored record when one exists.
     */
    @Autowired
    public ICommonService commonService;
    @Autowired
    public UserInfoModel currentUser;
    @Autowired
    public UserInfoService userInfoService;
    @Autowired
    public RouteProcessService routeProcessService;

    @Override
    public int initLayout() {
        // Layout and view ids are resolved by resource name at run time, so the names used in this
        // class must match the packaged resources.
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_login_record");
    }

    @Override
    public void initView() {
        // The screen view is reported as a non-click event before any view is bound.
        trackRecordEvent("record", false);
        recordLayout = (RelativeLayout) findViewById(ResourceUtil.getId(mContext, "rl_gsc_recode_login"));
        loginButton = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_record_login"));
        switchAccountButton = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_record_login_change"));
        headImage = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gsc_recode_head"));
        nameText = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_record_name"));
        timeText = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_record_time"));
        titleBackImage = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_back"));
        titleCloseImage = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_close"));
        titleLogoImage = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_logo"));
        titleLogoSmallLayout = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "ll_gs_title_logo_small"));
        titleLogoSmallText = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gs_title_logo_small"));
    }

    @Override
    public void initTitle() {
        titleLogoImage.setVisibility(View.GONE);
        titleLogoSmallLayout.setVisibility(View.VISIBLE);
        // INVISIBLE hides the back icon but keeps its space in the title bar; the back key is
        // ignored as well (see onBackPressed).
        titleBackImage.setVisibility(View.INVISIBLE);
        titleLogoSmallText.setText(ResourceUtil.getStringId(mContext, "gsc_string_login_recode"));
    }

    @Override
    public void initEvent() {
        recordLayout.setOnClickListener(clickListener);
        switchAccountButton.setOnClickListener(clickListener);
        loginButton.setOnClickListener(clickListener);
        titleCloseImage.setOnClickListener(clickListener);
        // This runs after the listeners are attached, so the first record is shown as soon as the
        // screen is interactive.
        loadLatestRecord();
    }

    @Override
    public void onCustomClicks(View view) {
        // Ids are compared with names resolved at run time; each branch matches one of the four
        // views registered in initEvent, and the record row opens a popup listing every stored
        // record.
        if (view.getId() == ResourceUtil.getId(mContext, "rl_gsc_recode_login")) {
            // 弹出登陆记录列表弹窗
            PopWindowUtils.getInstance().makePopupWindowForUser(mContext, UserDbManager.getInstance().getRecodeUserList()).showLocationWithAnimation(mContext, recordLayout, -17, -65, ResourceUtil.getStyleId(mContext, "gsc_pop_anim"))
                    .setOnClickListener(new PopWindowUtils.OnClickListener() {
                        @Override
                        public void click(int position) {
                            // 点击登陆记录后刷新显示的登陆记录
                            currentUser = UserDbManager.getInstance().getRecodeUserList().get(position);
                            // The picked record is read again from the database by position and
                            // becomes the user that the login button will use.
                            showUserInfo(currentUser);
                        }
                    })
                    .setOnDeleteStartClickListener(new PopWindowUtils.OnDeleteStartClickListener() {
                        // This only reports the event; the record is not touched until the delete
                        // listener fires.
                        @Override
                        public void click(UserInfoModel user, int position) {
                            // 开始删除登陆记录事件上报
                            trackRecordEvent("record_delete", true);
                        }
                    })
                    .setOnDeleteClickListener(new PopWindowUtils.OnDeleteClickListener() {
                        @Override
                        public void click(UserInfoModel user, PopupWindow popupWindow, int position) {
                            // 删除登陆记录事件上报
                            trackRecordEvent("record_delete_complete", true);
                            UserDbManager.getInstance().clearLastLogin(user.uid);

                            // The result decides what happens next: 0 or less sends the user to
                            // phone login and closes the popup, while a positive value reloads the
                            // newest record into the view.
                            int rs = UserDbManager.getInstance().resetRecodeState(user.uid);
                            // 没有剩余记录时跳到手机登陆页面
                            if (rs <= 0) {
                                Router.getInstance().build("/gsc_phone_login_library/PhoneLoginActivity").navigation(LoginRecordActivity.this);
                                // Errors from dismiss are swallowed, so the navigation already
                                // started still stands and the method returns normally.
                                try {
                                    popupWindow.dismiss();
                                } catch (Throwable e) {
                                    // ignore
                                }
                                // Returning here skips loadLatestRecord, which would otherwise
                                // find the empty list and open phone login a second time.
                                return;
                            }
                            // 刷新最新登陆记录
                            loadLatestRecord();
                        }
                    });
        } else if (view.getId() == ResourceUtil.getId(mContext, "tv_gsc_record_login")) {
            // 登陆事件上报
            trackRecordEvent("next", true);
            // The dialog is hidden only in onComplete, so it stays up until doAutoLogin invokes
            // that callback.
            showDialog();
            // currentUser is the record on screen: the latest one, or the one picked in the popup.
            commonService.doAutoLogin(currentUser, mContext, new InAutoLoginCallback() {
                @Override
                public void onFailed(UserInfoModel user, boolean isStopException) {
                    onAutoLoginFailed(user);
                }

                @Override
                public void onSuccess(UserInfoModel user) {
                    onAutoLoginSuccess(user);
                }

                @Override
                public void onComplete() {
                    hideDialog();
                }
            });
        } else if (view.getId() == ResourceUtil.getId(mContext, "tv_gsc_record_login_change")) {
            // 切换账号点击上报
            trackRecordEvent("switch", true);
            // Phone login opens on top of this screen, which is not finished here.
            Router.getInstance().build("/gsc_phone_login_library/PhoneLoginActivity").navigation(this);
        } else if (view.getId() == ResourceUtil.getId(mContext, "iv_gs_title_close")) {
            // 关闭界面上报
            trackRecordEvent("close", true);
            callback2GameClose();
        }
    }

    /**
     * 屏蔽返回键
     */
    @Override
    public void onBackPressed() {
        // Back presses do nothing; the screen is left through the buttons handled in
        // onCustomClicks.
        return;
    }

    /**
     * 自动登录失败处理
     */
    public void onAutoLoginFailed(UserInfoModel userInfoModel) {
        // The failure log mixes the server's code and custom_message from the returned model with
        // the stored record's login type and renewal checks.
        logData("login", "auto_login", "0",
                this.currentUser, userInfoModel.code,
                userInfoModel.custom_message, this.currentUser.login_type,
                CommonTools.checkLoginStatusForRenewal3(this.currentUser),
                CommonTools.checkLoginStatusForRenewal2(this.currentUser), "0");
        // 500001, 500031, and 500051 with a non-empty message each store the returned model and
        // notify the route flow, the same ending as a success but without finishAll, and they
        // return before the toast.
        if (TextUtils.equals(String.valueOf(500001), userInfoModel.code)) {
            userInfoService.setUserInfo(userInfoModel);
            routeProcessService.notifyFinish();
            return;
        }
        if (TextUtils.equals(String.valueOf(500031), userInfoModel.code)) {
            userInfoService.setUserInfo(userInfoModel);
            routeProcessService.notifyFinish();
            return;
        }
        if (TextUtils.equals(String.valueOf(500051), userInfoModel.code) && !TextUtils.isEmpty(userInfoModel.message)) {
            userInfoService.setUserInfo(userInfoModel);
            routeProcessService.notifyFinish();
            return;
        }
        // 500101 opens the unregister waiting-period screen with the returned model and also skips
        // the toast.
        if (TextUtils.equals(String.valueOf(500101), userInfoModel.code)) {
            Router.getInstance().build("/gsc_account_unregister_library/AccountUnregisterWaitingPeriodActivity").withParcelable("model", userInfoModel).navigation();
            return;
        }
        // -101 clears this record's last-login data and record state, then routes by login_type;
        // unlike the codes above, it falls through to the toast.
        if (TextUtils.equals(String.valueOf(-101), userInfoModel.code)) {
            UserDbManager.getInstance().clearLastLogin(this.currentUser.uid);
            UserDbManager.getInstance().resetRecodeState(this.currentUser.uid);
            /**
             * 登录类型为 3、4、5 时切换回手机登录
             */
            if (TextUtils.equals(this.currentUser.login_type, "3")
                    || TextUtils.equals(this.currentUser.login_type, "4")
                    || TextUtils.equals(this.currentUser.login_type, "5")) {
                // For example, login_type "4" lands here, while "1" or null goes to
                // AgainLoginActivity with the stored record.
                Router.getInstance().build("/gsc_phone_login_library/PhoneLoginActivity").navigation();
            } else {
                Router.getInstance().build("/gsc_login_failure_library/AgainLoginActivity")
                        .withParcelable("model", this.currentUser).navigation();
            }
        }
        // Reached for -101 and for every code not matched above, such as 500051 with an empty
        // message.
        ToastUtils.showToast(userInfoModel.custom_message);
    }

    public void onAutoLoginSuccess(UserInfoModel userInfoModel) {
        // On success, both the logged message and the login type come from the returned model; the
        // failure path uses custom_message and the stored record's type instead.
        logData("login", "auto_login", "1", userInfoModel,
                userInfoModel.code, userInfoModel.message, userInfoModel.login_type,
                CommonTools.checkLoginStatusForRenewal3(userInfoModel),
                CommonTools.checkLoginStatusForRenewal2(userInfoModel), "0");
        //成功后 finish所有页面
        finishAll();
        // The returned model becomes the stored user info, and then the route flow is told the
        // login is done.
        userInfoService.setUserInfo(userInfoModel);
        routeProcessService.notifyFinish();
    }

    /**
     * 加载最新的登录记录并显示
     */
    public final void loadLatestRecord() {
        // The first element is taken as the newest record; a null or empty list sends the user to
        // phone login and leaves currentUser unchanged.
        List<UserInfoModel> userInfoModels = UserDbManager.getInstance().getRecodeUserList();
        if (userInfoModels == null || userInfoModels.size() < 1) {
            Router.getInstance().build("/gsc_phone_login_library/PhoneLoginActivity").navigation();
            return;
        }
        currentUser = userInfoModels.get(0);
        showUserInfo(currentUser);
    }

    /**
     * 显示登录记录的头像、名称和登录时间
     */
    public final void showUserInfo(UserInfoModel userInfoModel) {
        UserInfoUtils.setImage(headImage, userInfoModel, mContext);
        // uname is shown, falling back to uid when uname is null or empty.
        nameText.setText(!TextUtils.isEmpty(userInfoModel.uname) ? userInfoModel.uname : userInfoModel.uid);
        timeText.setText(TimesUtils.formatDateStr2Desc(userInfoModel.login_time));
    }

    public final void trackRecordEvent(String button, boolean isClick) {
        // Every event from this screen goes to the same page and event names with "3" and an empty
        // map, and only the button and click flag vary. For example, initView sends ("record",
        // false) and the close button sends ("close", true).
        trackData("gsc_login_record_library", "auto_login", button, isClick, "3", new HashMap<>());
    }
}
