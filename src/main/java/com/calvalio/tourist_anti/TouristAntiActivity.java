/*
 * Shows an anti-addiction notice for a tourist account and acts on its two buttons according to
 * antiType. An empty antiType means a heartbeat offline notice built from the last logged-in user
 * and the heart events. The values "anti_remind" and "anti_ban" show the passed message and user
 * instead. initEvent relies on the views bound by initView: it attaches the click listeners,
 * registers a broadcast receiver that replaces heartEvents and re-selects the shown event, and
 * then calls refreshContent. onDestroy unregisters that receiver and saves the current offline
 * event unless persistAntiMessage has been cleared first.
 */
package com.calvalio.tourist_anti;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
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
import com.calvalio.base.SdkConfig;
import com.calvalio.base.LoginManager;
import com.calvalio.base.db.UserDbManager;
import com.calvalio.base.model.EventModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.base.utils.TagUtils;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.ArrayList;

/**
 * 防沉迷提示页面
 */
@Route(path = "/gsc_tourist_anti_library/TouristAntiActivity")
public class TouristAntiActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These view references are null until initView binds them, so initTitle, initEvent and
     * refreshContent need initView to have run first.
     */
    public TextView contentText, userIdText, immediateBindingText, changeAccountText;
    public ImageView backIcon, closeIcon, logoIcon;
    public LinearLayout smallLogoLayout;
    public TextView smallTitleText;
    /**
     * 外部模块传入的data
     */
    @Autowired
    public String antiMessage;
    @Autowired
    public String antiType;
    @Autowired
    public ArrayList<EventModel> heartEvents;
    @Autowired
    public UserInfoModel userInfo;
    @Autowired
    public String fromKey;
    @Autowired
    public RouteProcessService upgradeService; // 账号升级
    @Autowired
    public RouteProcessService remindService;// 防沉迷提醒

    /**
     * selectEvent sets this field, and it stays null while heartEvents is null or empty, which is
     * why the change-account branch and onDestroy check it.
     */
    public EventModel currentEvent;//当前使用的选项
    public BroadcastReceiver heartReceiver;//心跳事件广播接收
    /**
     * refreshContent sets this to true only for the empty-antiType heartbeat case. finish() and
     * the offline acknowledgment clear it, and onDestroy reads it to decide whether to save.
     */
    public boolean persistAntiMessage = true;//是否持久化消息

    /**
     * Static bridge that the anonymous receiver uses to call selectEvent on the outer activity.
     */
    public static void callSelectEvent(TouristAntiActivity activity, int action) {
        // When PatchProxy reports the call as supported, the body is skipped. The same guard opens
        // every method below except onBackPressed.
        if (PatchProxy.proxy(new Object[]{activity, new Integer(action)}, null, changeQuickRedirect, true, 14910,
                new Class[]{TouristAntiActivity.class, int.class}, void.class).isSupported) {
            return;
        }
        activity.selectEvent(action);
    }

    @Override
    public int initLayout() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14899, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The layout is looked up by its resource name at runtime instead of through a generated
        // constant.
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_tourist_anti");
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14900, new Class[0], void.class).isSupported) {
            return;
        }
        contentText = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_tourist_anti_content"));
        userIdText = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_tourist_id"));
        immediateBindingText = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_health_immediately_binding"));
        changeAccountText = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_health_change_account"));

        //标题栏
        backIcon = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_back"));
        closeIcon = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_close"));
        logoIcon = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_logo"));
        smallLogoLayout = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "ll_gs_title_logo_small"));
        smallTitleText = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gs_title_logo_small"));
    }

    @Override
    public void initEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14901, new Class[0], void.class).isSupported) {
            return;
        }
        // Listeners are attached before refreshContent runs, so its anti_remind branch can still
        // remove the change-account listener afterwards.
        immediateBindingText.setOnClickListener(clickListener);
        changeAccountText.setOnClickListener(clickListener);

        registerHeartReceiver();
        refreshContent();
    }

    @Override
    public void onCustomClicks(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 14906, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        // View ids are compared against ids looked up by name, matching the lookups used in
        // initView.
        if (view.getId() == ResourceUtil.getId(mContext, "tv_gsc_health_immediately_binding")) {
            //立刻绑定
            if (TextUtils.equals(antiType, "anti_remind")) {
                //防沉迷通知的时候
                finishAll();
                remindService.notifyFinish();
            } else {
                //游客升级
                Router.getInstance().build("/gsc_tourist_library/TouristAccountUpgradeActivity")
                        .withParcelable("model", userInfo)
                        .withString("key_from", fromKey)
                        .navigation();
            }
        } else if (view.getId() == ResourceUtil.getId(mContext, "tv_gsc_health_change_account")) {
            //切换账号,退出游戏
            if (TextUtils.isEmpty(antiType)) {
                //心跳下线事件: 清除防沉迷消息并退出游戏
                if (currentEvent != null && currentEvent.action == 2) {
                    TagUtils.clearAntiMessage();
                    persistAntiMessage = false;
                    UserInfoUtils.trackData("sdk_offline");//日志埋点
                    if (SdkConfig.getInstance().isLimitRequestHit()) {
                        finishAll();
                        System.exit(0);
                    } else {
                        callback2GameExit();
                    }
                } else {
                    finishAll();
                }
            } else if (TextUtils.equals(antiType, "anti_ban")) {
                //防沉迷封禁，跳登录界面
                finishAll();
                // For a ban, refreshContent has already cleared all stored users. This branch
                // closes the screens, cancels the upgrade flow and starts a phone login. Other
                // non-empty antiType values do nothing here.
                upgradeService.notifyCancel();
                LoginManager.getInstance().startLogin("phone");
            }
        }
    }

    @Override
    public void initTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14908, new Class[0], void.class).isSupported) {
            return;
        }
        // The back and close icons are made INVISIBLE rather than GONE, so they keep their space
        // but cannot be tapped. Together with onBackPressed, this leaves the two buttons as the
        // only way out.
        logoIcon.setVisibility(View.GONE);
        smallLogoLayout.setVisibility(View.VISIBLE);
        backIcon.setVisibility(View.INVISIBLE);
        closeIcon.setVisibility(View.INVISIBLE);
        smallTitleText.setText(ResourceUtil.getStringId(mContext, "gsc_string_prompt"));
    }

    /**
     * super is not called, so the back key has no effect on this screen.
     */
    @Override
    public void onBackPressed() {
        //屏蔽返回键
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14909, new Class[0], void.class).isSupported) {
            return;
        }
        unregisterReceiver(heartReceiver);
        if (persistAntiMessage && currentEvent != null && !TextUtils.isEmpty(currentEvent.view) && 2 == currentEvent.action) {
            //持久化消息
            currentEvent.touristMark = 1;//游客标识
            TagUtils.saveAntiMessage(currentEvent);
        }
        super.onDestroy();
    }

    public final void refreshContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14905, new Class[0], void.class).isSupported) {
            return;
        }
        String userName = null;

        if (TextUtils.isEmpty(antiType)) {
            // 游戏内心跳下线
            persistAntiMessage = true;
            // The heartbeat case ignores the injected user model and reloads the last logged-in
            // user from the database.
            userInfo = UserDbManager.getInstance().getLastLoginUser();
        } else {
            // 其他的都使用传过来的用户信息
            persistAntiMessage = false;

            if (TextUtils.equals(antiType, "anti_ban")) {
                UserDbManager.getInstance().clearAllUsers();
            }
        }
        // The display name is uname, then username, then uid. For example, an empty uname with
        // username "abc" shows "abc", and if both are empty the uid is shown.
        if (TextUtils.isEmpty(userInfo.uname)) {
            userName = TextUtils.isEmpty(userInfo.username) ? userInfo.uid : userInfo.username;
        } else {
            userName = userInfo.uname;
        }

        userIdText.setText(String.format("%s%s",
                getString(ResourceUtil.getStringId(mContext, "gsc_string_tourist")),
                userName));

        if (TextUtils.isEmpty(antiType)) {
            changeAccountText.setText(getString(ResourceUtil.getStringId(mContext, "gsc_string_iknow")));
            // In the heartbeat case the content text comes from the selected event. If there are
            // no events, selectEvent leaves the content text unchanged.
            selectEvent(0);
        } else {
            contentText.setText(Html.fromHtml(CommonTools.str2Html(antiMessage)));
            changeAccountText.setText(getString(ResourceUtil.getStringId(mContext, "gsc_string_change_account")));
        }

        // 防沉迷提醒
        if (TextUtils.equals(antiType, "anti_remind")) {
            // The reminder mode hides the change-account button and removes its listener. Every
            // other mode restores both, which undoes an earlier reminder setup if refreshContent
            // runs again.
            immediateBindingText.setText(getString(ResourceUtil.getStringId(mContext, "gsc_string_iknow")));
            changeAccountText.setVisibility(View.INVISIBLE);
            changeAccountText.setOnClickListener(null);
        } else {
            immediateBindingText.setText(getString(ResourceUtil.getStringId(mContext, "gsc_string_immediately_binding")));
            changeAccountText.setVisibility(View.VISIBLE);
            changeAccountText.setOnClickListener(clickListener);
        }
    }

    public final void showEventContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14904, new Class[0], void.class).isSupported) {
            return;
        }
        try {
            contentText.setText(Html.fromHtml(CommonTools.str2Html(currentEvent.view)));
        } catch (Throwable e) {
            // Any Throwable while converting or setting the event text closes the activity.
            // Because finish() clears persistAntiMessage, that event is not saved.
            finish();
        }
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14907, new Class[0], void.class).isSupported) {
            return;
        }
        super.finish();
        // Clearing the flag after super.finish is still early enough, because onDestroy runs later
        // and reads the flag then.
        persistAntiMessage = false;
    }

    /**
     * 注册广播接收
     */
    public final void registerHeartReceiver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14902, new Class[0], void.class).isSupported) {
            return;
        }
        heartReceiver = new BroadcastReceiver() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onReceive(Context context, Intent intent) {
                if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 14912,
                        new Class[]{Context.class, Intent.class}, void.class).isSupported) {
                    return;
                }
                // Each broadcast replaces the whole list with its "heart_event" extra. If that
                // extra is missing, the list becomes null, and selectEvent then leaves
                // currentEvent and the text as they were.
                heartEvents = (ArrayList<EventModel>) intent.getSerializableExtra("heart_event");
                TouristAntiActivity.callSelectEvent(TouristAntiActivity.this, 1);
            }
        };
        IntentFilter filter = new IntentFilter();
        // The receiver listens for two actions: a fixed class-name string and the app's own
        // package name.
        filter.addAction("com.calvalio.tourist_anti.TouristAntiActivity");
        filter.addAction(mContext.getPackageName());
        // The receiver-export flag constants exist only from API 33, so older versions keep the
        // receiver to this app with the signature permission that the manifest declares for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(heartReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(heartReceiver, filter, mContext.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    public final void selectEvent(int action) {
        if (PatchProxy.proxy(new Object[]{new Integer(action)}, this, changeQuickRedirect, false, 14903,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // The first event with action 2 wins, and otherwise the first item is used. For example,
        // actions [1, 2, 2] select the second item and [1, 3] select the first. The action
        // argument does not affect the choice.
        if (heartEvents != null && heartEvents.size() > 0) {
            for (EventModel model : heartEvents) {
                if (model.action == 2) {
                    currentEvent = model;
                    showEventContent();
                    return;
                }
            }
            //未找到下线事件时取第一个
            currentEvent = heartEvents.get(0);
            showEventContent();
        }
    }

}
