/*
 * Shows the same anti-addiction prompt as MinorAntiActivity, but as a dialog fragment over the
 * host activity. initFragmentView finds the views, sets up the title, resizes the content box
 * after layout, registers the heart-event receiver on the host activity and picks the mode. The
 * submit listener dismisses the dialog and has ActivityManager finish all activities. It then
 * exits the process, calls the game's key_exit callback, or notifies antiRemindService.
 * onDestroyView and onDestroy share saveOnDestroy, which decides whether an action-2 event is
 * saved at teardown.
 */
package com.calvalio.minor_anti;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.commonlib.callback.CallbackManager;
import com.calvalio.base.SdkConfig;
import com.calvalio.base.model.EventModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.ActivityManager;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.CustomClickListener;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.base.utils.TagUtils;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.floatball.BaseDialogFragment;

import java.util.ArrayList;

/**
 * 功能：防沉迷页面
 */
@Route(path = "/gsc_minor_anti_library/MinorAntiFragment")
public class MinorAntiFragment extends BaseDialogFragment {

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
     * Event on screen; set only by pickCurrentEvent and read by the click listener and onDestroy.
     */
    public EventModel currentEvent;
    /**
     * True lets onDestroy save currentEvent. setupAntiMode sets it by mode, and the click branches
     * that end the game, as well as onDestroyView during removal, set it false.
     */
    public boolean saveOnDestroy = true;
    public BroadcastReceiver receiver;

    public LinearLayout contentLayout;

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the same layout as MinorAntiActivity; IDs are resolved by name through
        // ResourceUtil with the dialog's context.
        return inflater.inflate(ResourceUtil.getLayoutId(getDialog().getContext(), "gsc_activity_minor_anti"), container, false);
    }

    @Override
    public void initFragmentView() {
        contentLayout = rootView.findViewById(ResourceUtil.getId(getDialog().getContext(), "ll_gsc_anti_root"));
        contentView = rootView.findViewById(ResourceUtil.getId(getDialog().getContext(), "tv_gsc_minor_anti"));
        submitView = rootView.findViewById(ResourceUtil.getId(getDialog().getContext(), "tv_gsc_minor_anti_submit"));
        // 初始化标题
        backButton = rootView.findViewById(ResourceUtil.getId(getDialog().getContext(), "iv_gs_title_back"));
        closeButton = rootView.findViewById(ResourceUtil.getId(getDialog().getContext(), "iv_gs_title_close"));
        logoImage = rootView.findViewById(ResourceUtil.getId(getDialog().getContext(), "iv_gs_title_logo"));
        titleLogoLayout = rootView.findViewById(ResourceUtil.getId(getDialog().getContext(), "ll_gs_title_logo_small"));
        titleText = rootView.findViewById(ResourceUtil.getId(getDialog().getContext(), "tv_gs_title_logo_small"));

        /******标题处理***********/
        logoImage.setVisibility(View.GONE);
        // Back and close are made INVISIBLE, so the title bar offers no way to leave the dialog.
        titleLogoLayout.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.INVISIBLE);
        closeButton.setVisibility(View.INVISIBLE);
        titleText.setText(
                ResourceUtil.getStringId(getDialog().getContext(), "gsc_string_prompt"));

        submitView.setOnClickListener(clickListener);
        // Posted, so it runs later on the UI thread after this method returns; the cast needs the
        // content box's parent to be a FrameLayout.
        contentLayout.post(new Runnable() {
            @Override
            public void run() {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
                // 320 dp is converted with the display density for both sides; for example, at
                // density 2.0 the box becomes 640 x 640 px.
                params.width = params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320, getResources().getDisplayMetrics());
                params.gravity = Gravity.CENTER;
                contentLayout.setLayoutParams(params);
            }
        });
        registerHeartReceiver();
        setupAntiMode();
    }

    /**
     * Only the submit view is handled. Every branch dismisses with dismissAllowingStateLoss, which
     * tolerates already-saved state, and finishes all activities before exiting or notifying.
     */
    public CustomClickListener clickListener = new CustomClickListener() {
        @Override
        public void onCustomClick(View view) {
            if (view.getId() ==
                    ResourceUtil.getId(getDialog().getContext(), "tv_gsc_minor_anti_submit")) {
                // 疲劳提醒模式
                if (TextUtils.isEmpty(antiType)) {
                    // In reminder mode an action-2 event ends the game; any other event, or none,
                    // only closes the dialog and activities.
                    if (currentEvent != null && currentEvent.action == 2) {
                        // 登录疲劳提醒，游戏影响
                        TagUtils.clearAntiMessage();
                        saveOnDestroy = false;
                        // Only sdk_offline is tracked here, while MinorAntiActivity tracks one
                        // more event name in the same branch.
                        UserInfoUtils.trackData("sdk_offline");
                        // A limit-request hit kills the process; otherwise the registered callback
                        // receives key_exit with null data.
                        if (SdkConfig.getInstance().isLimitRequestHit()) {
                            dismissAllowingStateLoss();
                            ActivityManager.getInstance().finishAllActivity();
                            System.exit(0);
                        } else {
                            dismissAllowingStateLoss();
                            ActivityManager.getInstance().finishAllActivity();
                            CallbackManager.getInstance().getCallback().callback("key_exit",null);
                        }
                    } else {
                        dismissAllowingStateLoss();
                        ActivityManager.getInstance().finishAllActivity();
                    }
                }
                // 禁玩，游戏影响
                else if (TextUtils.equals(antiType, "anti_ban")) {
                    TagUtils.clearAntiMessage();
                    saveOnDestroy = false;
                    UserInfoUtils.trackData("sdk_offline");
                    // The ban path also notifies antiService of the interrupt before exiting.
                    antiService.notifyInterrupt();
                    if (SdkConfig.getInstance().isLimitRequestHit()) {
                        dismissAllowingStateLoss();
                        ActivityManager.getInstance().finishAllActivity();
                        System.exit(0);
                    } else {
                        dismissAllowingStateLoss();
                        ActivityManager.getInstance().finishAllActivity();
                        CallbackManager.getInstance().getCallback().callback("key_exit",null);
                    }
                }
                // 登录疲劳提醒，无影响
                else {
                    // Any other non-empty antiType closes everything and tells antiRemindService
                    // the reminder finished.
                    dismissAllowingStateLoss();
                    ActivityManager.getInstance().finishAllActivity();
                    antiRemindService.notifyFinish();
                }
            }
        }
    };

    @Override
    public void onKeyBackEvent() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered on the host activity, because registration went through getActivity().
        getActivity().unregisterReceiver(receiver);
        // tourist_mark置0后保存提醒消息
        if (saveOnDestroy && currentEvent != null &&
                !TextUtils.isEmpty(currentEvent.view)) {
            // Same rule as MinorAntiActivity: only action-2 events are stored, with touristMark
            // set to 0 first.
            if (2 == currentEvent.action) {
                currentEvent.touristMark = 0;
                TagUtils.saveAntiMessage(currentEvent);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onDestroyView runs before onDestroy: a dismissed dialog skips the save there, as a
        // finished MinorAntiActivity does, while one destroyed with its activity keeps it.
        if (isRemoving()) {
            saveOnDestroy = false;
        }
    }

    public final void registerHeartReceiver() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Each broadcast replaces heartEvents and re-picks; a null or empty extra leaves
                // the dialog text unchanged.
                heartEvents = (ArrayList<EventModel>) intent.getSerializableExtra("heart_event");
                MinorAntiFragment.this.pickCurrentEvent();
            }
        };
        IntentFilter filter = new IntentFilter();
        // Registers the same actions as MinorAntiActivity, so one broadcast reaches whichever
        // screen is showing.
        filter.addAction("com.calvalio.minor_anti.MinorAntiActivity");
        filter.addAction(getActivity().getPackageName());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(receiver, filter, getActivity().getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    public final void setupAntiMode() {
        // 疲劳提醒模式
        if (TextUtils.isEmpty(antiType)) {
            // A null or empty antiType keeps the save enabled and shows a heart event.
            saveOnDestroy = true;
            pickCurrentEvent();
        }
        // 禁玩或其他类型提示
        else {
            saveOnDestroy = false;
            // anti_ban clears the user's login state; any other non-empty type only shows
            // antiMessage as HTML.
            if (TextUtils.equals(antiType, "anti_ban")) {
                userInfoService.clearCurrentUserLoginState();
            }
            contentView.setText(
                    Html.fromHtml(CommonTools.str2Html(antiMessage)));
        }
    }

    public final void showEventView() {
        // Any Throwable while converting or setting the text closes the dialog with dismiss().
        try {
            contentView.setText(
                    Html.fromHtml(CommonTools.str2Html(currentEvent.view)));
        } catch (Throwable e) {
            dismiss();
        }
    }

    public final void pickCurrentEvent() {
        // A null or empty list leaves currentEvent and the text as they were.
        if (heartEvents != null && heartEvents.size() > 0) {
            // 优先展示action为2的事件
            for (EventModel item : heartEvents) {
                // The first action-2 event wins, otherwise index 0; for example, actions [1, 2, 2]
                // pick index 1 and [1, 3] pick index 0.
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
}
