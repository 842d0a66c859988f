/*
 * Shows an anti-addiction prompt screen and then ends the game, closes the screen or reports the
 * reminder as finished, depending on antiType. initView finds the views, and initEvent wires the
 * submit listener, registers a receiver for fresh heart events and calls setupAntiMode.
 * setupAntiMode either picks a heart event to show (empty antiType) or shows antiMessage.
 * onDestroy unregisters the receiver and saves an action-2 event through TagUtils while
 * saveOnDestroy is still true; mode setup, the submit branches and finish() all write that flag.
 */
package com.calvalio.minor_anti;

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
import com.calvalio.base.BaseActivity;
import com.calvalio.base.SdkConfig;
import com.calvalio.base.model.EventModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.base.utils.TagUtils;
import com.calvalio.base.utils.UserInfoUtils;

import java.util.ArrayList;

@Route(path = "/gsc_minor_anti_library/MinorAntiActivity")
public class MinorAntiActivity extends BaseActivity {

    @Autowired(name = "anti_msg")
    public String antiMessage;
    @Autowired(name = "anti_type")
    public String antiType;
    @Autowired(name = "heart_event")
    public ArrayList<EventModel> heartEvents;
    @Autowired(name = "model")
    public UserInfoModel userInfo;
    @Autowired(name = "/auth/anti")
    public RouteProcessService antiService;
    @Autowired(name = "/auth/anti_remind")
    public RouteProcessService antiRemindService;
    @Autowired(name = "/auth/user_info_service")
    public UserInfoService userInfoService;

    public TextView contentView, submitView;
    public ImageView backButton, closeButton, logoImage;
    public LinearLayout titleLogoLayout;
    public TextView titleText;
    /**
     * Event whose text is on screen; set only by pickCurrentEvent and read by the submit handler
     * and onDestroy.
     */
    public EventModel currentEvent;
    /**
     * Read by onDestroy, where true lets it save currentEvent. setupAntiMode sets it by mode, and
     * finish() and the submit branches that end the game set it false.
     */
    public boolean saveOnDestroy = true;
    public BroadcastReceiver receiver;

    @Override
    public int initLayout() {
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_minor_anti");
    }

    @Override
    public void initView() {
        LinearLayout rootLayout = findViewById(
                ResourceUtil.getId(mContext, "ll_gsc_anti_root"));
        contentView = findViewById(ResourceUtil.getId(mContext, "tv_gsc_minor_anti"));
        submitView = findViewById(ResourceUtil.getId(mContext, "tv_gsc_minor_anti_submit"));
        // 初始化标题
        backButton = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_back"));
        closeButton = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_close"));
        logoImage = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_logo"));
        titleLogoLayout = findViewById(ResourceUtil.getId(mContext, "ll_gs_title_logo_small"));
        titleText = findViewById(ResourceUtil.getId(mContext, "tv_gs_title_logo_small"));
    }

    @Override
    public void initEvent() {
        submitView.setOnClickListener(clickListener);
        registerHeartReceiver();
        setupAntiMode();
    }

    public final void registerHeartReceiver() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Each broadcast replaces the whole list; a null or empty extra makes
                // pickCurrentEvent do nothing, so the shown event stays.
                heartEvents = (ArrayList<EventModel>) intent.getSerializableExtra("heart_event");
                MinorAntiActivity.this.pickCurrentEvent();
            }
        };
        IntentFilter filter = new IntentFilter();
        // Both a fixed action string and the app's package name are accepted as the Intent action.
        filter.addAction("com.calvalio.minor_anti.MinorAntiActivity");
        filter.addAction(mContext.getPackageName());
        // From API 33 a runtime receiver must declare whether it is exported; not exported keeps
        // it limited to broadcasts from this app. Below API 33 the signature permission that the
        // manifest declares for this app does the same.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter, mContext.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    public final void setupAntiMode() {
        // 疲劳提醒模式
        if (TextUtils.isEmpty(antiType)) {
            // A null or empty antiType keeps the onDestroy save enabled and shows a heart event
            // instead of antiMessage.
            saveOnDestroy = true;
            pickCurrentEvent();
        }
        // 禁玩或其他类型提示
        else {
            saveOnDestroy = false;
            // Any other non-empty antiType only shows antiMessage as HTML; anti_ban also clears
            // the current user's login state first.
            if (TextUtils.equals(antiType, "anti_ban")) {
                userInfoService.clearCurrentUserLoginState();
            }
            contentView.setText(
                    Html.fromHtml(CommonTools.str2Html(antiMessage)));
        }
    }

    public final void showEventView() {
        // Any Throwable from converting or setting the text ends the screen through finish(),
        // which also turns off the onDestroy save.
        try {
            contentView.setText(
                    Html.fromHtml(CommonTools.str2Html(currentEvent.view)));
        } catch (Throwable e) {
            finish();
        }
    }

    @Override
    public void finish() {
        // The flag is cleared after super.finish(), but onDestroy runs later, so it still sees
        // false and skips saving currentEvent.
        super.finish();
        saveOnDestroy = false;
    }

    @Override
    public void onBackPressed() { }

    @Override
    public void onCustomClicks(View view) {
        if (view.getId() ==
                ResourceUtil.getId(mContext, "tv_gsc_minor_anti_submit")) {
            // 疲劳提醒模式
            if (TextUtils.isEmpty(antiType)) {
                // In reminder mode an action-2 event ends the game; any other event, or none, only
                // calls finishAll.
                if (currentEvent != null && currentEvent.action == 2) {
                    // 登录疲劳提醒，游戏影响
                    TagUtils.clearAntiMessage();
                    saveOnDestroy = false;
                    UserInfoUtils.trackData("sdk_anti_addiction_heart");
                    UserInfoUtils.trackData("sdk_offline");
                    // When SdkConfig reports a limit-request hit, the process is killed with
                    // System.exit(0) after finishAll; otherwise callback2GameExit runs.
                    if (SdkConfig.getInstance().isLimitRequestHit()) {
                        finishAll();
                        System.exit(0);
                    } else {
                        callback2GameExit();
                    }
                } else {
                    finishAll();
                }
            }
            // 禁玩，游戏影响
            else if (TextUtils.equals(antiType, "anti_ban")) {
                TagUtils.clearAntiMessage();
                saveOnDestroy = false;
                UserInfoUtils.trackData("sdk_anti_addiction");
                UserInfoUtils.trackData("sdk_offline");
                // The ban path also notifies antiService of the interrupt before exiting.
                antiService.notifyInterrupt();
                if (SdkConfig.getInstance().isLimitRequestHit()) {
                    finishAll();
                    System.exit(0);
                } else {
                    callback2GameExit();
                }
            }
            // 登录疲劳提醒，无影响
            else {
                // Any other non-empty antiType closes the screen and tells antiRemindService the
                // reminder finished, with no tracking or exit.
                finishAll();
                antiRemindService.notifyFinish();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
        // tourist_mark置0后保存提醒消息
        if (saveOnDestroy && currentEvent != null &&
                !TextUtils.isEmpty(currentEvent.view)) {
            // Only action-2 events are stored, with touristMark set to 0 first. For example, with
            // heartEvents [action 1, action 2] in reminder mode the second was picked and is
            // saved, while with [action 1] nothing is saved.
            if (2 == currentEvent.action) {
                currentEvent.touristMark = 0;
                TagUtils.saveAntiMessage(currentEvent);
            }
        }
    }

    public final void pickCurrentEvent() {
        // A null or empty list leaves currentEvent and the shown text as they were.
        if (heartEvents != null && heartEvents.size() > 0) {
            // 优先展示action为2的事件
            for (EventModel item : heartEvents) {
                // The first action-2 event wins; without one, index 0 is shown. For example,
                // actions [3, 2, 2] pick index 1 and [1, 3] pick index 0.
                if (item.action == 2) {
                    currentEvent = item;
                    showEventView();
                    return;
                }
            }
            currentEvent = heartEvents.get(0);
            showEventView();
        }
    }

    @Override
    public void initTitle() {
        // The title shows the small logo row and prompt text; back and close are INVISIBLE,
        // keeping their space but offering no way out.
        logoImage.setVisibility(View.GONE);
        titleLogoLayout.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.INVISIBLE);
        closeButton.setVisibility(View.INVISIBLE);
        titleText.setText(
                ResourceUtil.getStringId(mContext, "gsc_string_prompt"));
    }
}
