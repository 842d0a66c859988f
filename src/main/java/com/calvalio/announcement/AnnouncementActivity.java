/*
 * Shows a full-screen pager of announcements fetched through AnnouncementPresenter, after
 * filtering them against the per-user records in AnnouncementShowRecord. onCreate starts the load,
 * then inflates the layout and wires the click listeners. The load callback hands the response to
 * displayModel, which drops notices that shouldShow rejects, caps the list at show_limit_num and
 * binds the pager and indicator, or finishes when nothing is left. The close button and the
 * backdrop both finish the screen, while the no-more-show text toggles a persisted flag for every
 * displayed notice. Most steps are reported through AnnouncementTracker, and onDestroy fires a
 * named callback and notifies routeProcessService.
 */
package com.calvalio.announcement;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.callback.CallbackManager;
import com.base.router.launcher.Router;
import com.calvalio.announcement.model.AnnouncementResModel;
import com.calvalio.announcement.model.AnnouncementShowRecord;
import com.calvalio.announcement.model.AnnouncementShowRecord2;
import com.calvalio.announcement.model.AnnouncementTracker;
import com.calvalio.announcement.presenter.AnnouncementPresenter;
import com.calvalio.announcement.view.indicator.CircleIndicator;
import com.calvalio.announcement.view.viewpager.AnnouncementPagerAdapter;
import com.calvalio.announcement.view.viewpager.AnnouncementViewPager;
import com.calvalio.base.mvp.LoadCallback;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.utils.ActivityManager;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.cobbler.patch.PatchProxy;

import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/gsc_announcement/AnnouncementActivity")
public class AnnouncementActivity extends FragmentActivity implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    public AnnouncementViewPager viewPager;
    public AnnouncementPagerAdapter pagerAdapter;
    public CircleIndicator indicator;
    public RelativeLayout container;
    public ImageView closeButton;
    public TextView noMoreShowView;
    /**
     * Mirrors the checkbox shown on noMoreShowView; it starts unchecked and flips on each tap.
     */
    public boolean noMoreShowSelected = false;
    /**
     * Show-record store from AnnouncementShowRecord.getPreferences, assigned at the end of
     * onCreate and read by displayModel and onClick.
     */
    public SharedPreferences preferences;
    /**
     * Notices that survived filtering in displayModel. It stays null until a non-empty response
     * arrives, and it is the set whose no-more-show flags onClick writes.
     */
    public List<AnnouncementResModel.AnnouncementDetailData> notices;
    @Autowired
    public RouteProcessService routeProcessService;
    /**
     * Assigned only when at least one notice survives filtering, and by then its data.notices is
     * the filtered list. Until then it is null, which trackEvent accepts.
     */
    public AnnouncementResModel announcementModel;

    public static void showModel(AnnouncementActivity activity, AnnouncementResModel model) {
        // When PatchProxy reports the call as supported, the body is skipped. The same guard opens
        // most methods in these files.
        if (PatchProxy.proxy(new Object[]{activity, model}, null, changeQuickRedirect, true, 11335, new Class[]{AnnouncementActivity.class, AnnouncementResModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Static bridge that lets the anonymous load callback reach the instance method
        // displayModel.
        activity.displayModel(model);
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11328, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.finish();
        // Passing 0 and 0 right after super.finish() removes the exit animation. startActivity
        // does the same for launches from this screen.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11332, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        Drawable unselectedDrawableStart;
        // The close event records which checkbox state the user left with, then closes.
        if (v.getId() == closeButton.getId()) {
            if (noMoreShowSelected) {
                AnnouncementTracker.trackEvent("close_click", "1", this.announcementModel, "close_check_selected");
            } else {
                AnnouncementTracker.trackEvent("close_click", "1", this.announcementModel, "close_check_unselect");
            }
            finish();
        } else if (v.getId() == noMoreShowView.getId()) {
            // Checking writes true under each displayed notice's id, and unchecking writes false
            // back. The choice therefore covers only the notices currently in the pager.
            if (!noMoreShowSelected) {
                noMoreShowSelected = true;
                // In this branch the variable holds the selected icon, whatever its name.
                unselectedDrawableStart = getResources().getDrawable(ResourceUtil.getDrawableId(this, "gsc_announcement_cb_selected"));
                // With notices still null (no model displayed yet), a tap only flips the icon and
                // logs the event.
                if (notices != null && notices.size() != 0) {
                    for (int i = 0; i < notices.size(); i++) {
                        AnnouncementShowRecord.setNoMoreShow(preferences, notices.get(i).notice_id, true);
                    }
                }
                AnnouncementTracker.trackEvent("display_click", "1", this.announcementModel, "nolongerdisplay_selected");
            } else {
                noMoreShowSelected = false;
                unselectedDrawableStart = getResources().getDrawable(ResourceUtil.getDrawableId(this, "gsc_announcement_cb_unselected"));
                if (notices != null && notices.size() != 0) {
                    for (int i = 0; i < notices.size(); i++) {
                        AnnouncementShowRecord.setNoMoreShow(preferences, notices.get(i).notice_id, false);
                    }
                }
                AnnouncementTracker.trackEvent("display_click", "0", this.announcementModel, "nolongerdisplay_unselect");
            }
            // setCompoundDrawables draws a drawable only with bounds already set, so they are
            // sized to its minimum width and height before it is placed left of the text.
            unselectedDrawableStart.setBounds(0, 0, unselectedDrawableStart.getMinimumWidth(), unselectedDrawableStart.getMinimumHeight());
            noMoreShowView.setCompoundDrawables(unselectedDrawableStart, null, null, null);
        } else if (v.getId() == container.getId()) {
            // A tap on the backdrop container also closes the screen, but without a tracking
            // event.
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11329, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Performs the router's field injection for this activity, which is how the @Autowired
        // routeProcessService used in onDestroy is meant to be filled.
        Router.getInstance().inject(this);
        ActivityManager.getInstance().addActivity(this);
        // The load starts before the views and preferences below are assigned. displayModel needs
        // both, so the result must not be handled until onCreate has returned.
        new AnnouncementPresenter().loadAnnouncement(new LoadCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void handleModel(AnnouncementResModel model) {
                if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 11337, new Class[]{AnnouncementResModel.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The screen is displayed first and api_success is logged afterwards, so the
                // events from displayModel are sent before this one.
                AnnouncementActivity.showModel(AnnouncementActivity.this, model);
                AnnouncementTracker.trackEvent("api", "1", model, "api_success");
            }

            @Override
            public void onFailure(String message, int code) {
                if (PatchProxy.proxy(new Object[]{message, Integer.valueOf(code)}, this, changeQuickRedirect, false, 11338, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                Log.i("AnnouncementActivity", "announcement api failure");
                // Failure has no model to report, so the message travels inside the event text and
                // the screen closes.
                AnnouncementTracker.trackEvent("api", "0", null, "api_fail," + message);
                AnnouncementActivity.this.finish();
            }

            @Override
            public void onSuccess(Object success) {
                if (PatchProxy.proxy(new Object[]{success}, this, changeQuickRedirect, false, 11339, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The result must be an AnnouncementResModel, and any other type fails this cast.
                handleModel((AnnouncementResModel) success);
            }

            @Override
            public void onComplete() {
            }
        });
        setContentView(ResourceUtil.getLayoutId(this, "gsc_activity_announcement"));

        // Window flags are applied after setContentView, once the content is attached.
        configureWindow();

        container = (RelativeLayout) findViewById(ResourceUtil.getId(this, "rl_gsc_announcement_container"));
        viewPager = (AnnouncementViewPager) findViewById(ResourceUtil.getId(this, "vp_gs_announcement"));
        indicator = (CircleIndicator) findViewById(ResourceUtil.getId(this, "indicator_gs_view"));
        closeButton = (ImageView) findViewById(ResourceUtil.getId(this, "iv_gs_announcement_close"));
        noMoreShowView = (TextView) findViewById(ResourceUtil.getId(this, "tv_gs_announcement_no_more_show"));
        // All three views share this activity as their listener, and onClick tells them apart by
        // view id.
        closeButton.setOnClickListener(this);
        noMoreShowView.setOnClickListener(this);
        container.setOnClickListener(this);
        preferences = AnnouncementShowRecord.getPreferences(getApplicationContext());
    }

    @Override
    public void onDestroy() {
        // Runs after any of the finish() calls above, as well as other teardowns.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11330, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        ActivityManager.getInstance().removeActivity(this);
        // The cb_announcement callback is fired with an empty bundle whether or not anything was
        // shown.
        CallbackManager.getInstance().getCallback().callback("cb_announcement", new Bundle());
        routeProcessService.notifyFinish();
    }


    @Override
    public void startActivity(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 11327, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.startActivity(intent);
        overridePendingTransition(0, 0);
    }

    /**
     * Filters, caps and binds the announcements. It finishes the activity on a null or empty
     * response, or when filtering leaves nothing to show.
     */
    public final void displayModel(AnnouncementResModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 11333, new Class[]{AnnouncementResModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (model == null || model.data == null || model.data.notices == null || model.data.notices.size() == 0) {
            Log.i("AnnouncementActivity", "announcement api model is null");
            finish();
            return;
        }
        // A fresh list is built on each call, replacing any earlier selection.
        this.notices = new ArrayList<>();
        for (int i = 0; i < model.data.notices.size(); i++) {
            // Example: with show_limit_num 2 and notices A (allowed), B (rejected), C (allowed),
            // D, the result is [A, C]. B gets localShow false, and D is never examined, so it
            // keeps true. A limit of 0 or 1 still stops after the first accepted notice.
            if (AnnouncementShowRecord.shouldShow(preferences, model.data.notices.get(i).notice_id, model.data.notices.get(i).show_rule)) {
                this.notices.add(model.data.notices.get(i));
                if (this.notices.size() >= model.data.show_limit_num) {
                    break;
                }
            } else model.data.notices.get(i).localShow = false;
        }
        // Logged before data.notices is replaced, so the event carries every notice with its
        // localShow flag.
        AnnouncementTracker.trackEvent("db", "1", model, "db_query_success");

        if (this.notices.size() == 0) {
            // 没有可展示的公告，关闭页面
            AnnouncementTracker.trackEvent("screening_notice", "0", null, "screening_notice_empty");
            Log.i("AnnouncementActivity", "announcement empty");
            finish();
        } else {
            this.announcementModel = model;
            // 成功筛选出可以展示的公告
            model.data.notices = this.notices;
            AnnouncementTracker.trackEvent("screening_notice", "1", model, "screening_notice_success");

            // The adapter receives the filtered list and the response's request_id.
            pagerAdapter = new AnnouncementPagerAdapter(getApplicationContext(), getSupportFragmentManager(), this.notices, model.request_id);
            // The container is made visible here, once there is something to show.
            container.setVisibility(View.VISIBLE);
            viewPager.setAdapter(pagerAdapter);
            // The indicator is attached after the adapter is set, so it can read the page count.
            indicator.setViewPager(viewPager);

            // Record cleanup runs on a named background thread so the main thread does not wait
            // for file work. It clears expired records only when AnnouncementShowRecord2 reports
            // the record file as oversized.
            new Thread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11340, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (AnnouncementShowRecord2.isRecordFileOversized(getApplicationContext()))
                        AnnouncementShowRecord2.clearExpiredRecords(getApplicationContext());
                }
            }, "CleanAnnouncementRecordThread").start();
            AnnouncementTracker.trackEvent("update_notice","1",announcementModel,"notice_view_update_to_db");
        }


    }

    /**
     * Adjusts system UI visibility and window flags and sets the status bar color. The version
     * checks guard calls that exist only from API 21 and API 28 onward.
     */
    public void configureWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11334, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Window window = getWindow();
        window.getDecorView().setSystemUiVisibility(1280);
        if (Build.VERSION.SDK_INT >= 21) {
            window.addFlags(Integer.MIN_VALUE);
            window.setStatusBarColor(0);
        }
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = 1;
            getWindow().setAttributes(lp);
        }
    }
}
