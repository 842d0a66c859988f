/*
 * Shows a countdown screen for an account that has applied to be closed, and lets the user
 * withdraw the request or go back to login. initEvent reads the apply, close and server times from
 * the injected userInfoModel and renders the tips template once. It then starts a one-second timer
 * whose task lowers diffTime on the timer thread and posts the redrawn text through the
 * main-looper handler. Reaching zero sets the time flag, after which the continue button shows a
 * toast and sends no cancel request. A successful cancel and the logout button both lead to
 * toLoginActivity.
 */
package com.calvalio.account_unregister;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.account_unregister.presenter.AccountUnregisterPresenter;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.db.UserDbManager;
import com.calvalio.base.model.AccountCloseInfoModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.LoadCallback;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @describe 账号注销页面
 */
@Route(path = "/gsc_account_unregister_library/AccountUnregisterWaitingPeriodActivity")
public class AccountUnregisterWaitingPeriodActivity extends BaseActivity {
    /**
     * Patch hook passed to every PatchProxy.proxy call in this class; each method returns early,
     * or returns the proxy result, when that call reports itself supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public ImageView backIv;
    public ImageView closeIv;
    public TextView contentTv;
    public TextView continueTv;
    public TextView logoutTv;
    /**
     * Milliseconds left until closing, computed once in initEvent and lowered by 1000 on each
     * timer tick, so it keeps falling below zero after the countdown ends.
     */
    public long diffTime;
    /**
     * Application time already formatted for the {APPLY_TIME} placeholder; stays null if parsing
     * in initEvent fails.
     */
    public String formatApplyTime;
    /**
     * Server-supplied template holding the {APPLY_TIME} and {COUNTDOWN} placeholders that
     * assembleTips fills.
     */
    public String tips;
    /**
     * Main-looper handler that carries text updates from the timer thread to the views; it stays
     * null when there is no close info, and the timer task then posts nothing.
     */
    public Handler mHandler;
    public Timer timer;
    /**
     * Set to true by the timer task once diffTime reaches zero or below; onCustomClicks checks it
     * before sending any cancel request.
     */
    public boolean time;

    @Autowired
    public UserInfoModel userInfoModel;

    /**
     * Runs on the Timer's background thread, so it only changes diffTime and time there and hands
     * every view update to mHandler.
     */
    public TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11236, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            AccountUnregisterWaitingPeriodActivity.this.diffTime -= 1000;
            // Once diffTime is zero or negative, every later tick takes this branch and shows the
            // fixed all-zero countdown instead of formatting a negative value.
            if (AccountUnregisterWaitingPeriodActivity.this.diffTime <= 0) {
                time = true;
                if (mHandler != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11237, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            contentTv.setText(assembleTips(tips, formatApplyTime, "00天00时00分00秒"));
                        }
                    });
                }
            } else if (mHandler != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11238, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        contentTv.setText(assembleTips(tips, formatApplyTime, countDownTime(diffTime)));
                    }
                });
            }
        }
    };

    public AccountUnregisterPresenter presenter;

    @Override
    public int initLayout() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11220, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : ResourceUtil.getLayoutId(this, "gsc_activity_account_unregister_waiting");
    }

    @Override
    public void initTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11223, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 8 is View.GONE, which hides both title buttons; this relies on initView having already
        // assigned backIv and closeIv.
        this.backIv.setVisibility(8);
        this.closeIv.setVisibility(8);
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11221, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.backIv = (ImageView) findViewById(ResourceUtil.getId(this, "iv_gs_title_back"));
        this.closeIv = (ImageView) findViewById(ResourceUtil.getId(this, "iv_gs_title_close"));
        this.contentTv = (TextView) findViewById(ResourceUtil.getId(this, "tv_gsc_account_unregister_waiting_content"));
        this.continueTv = (TextView) findViewById(ResourceUtil.getId(this, "tv_gsc_account_unregister_waiting_continue"));
        this.logoutTv = (TextView) findViewById(ResourceUtil.getId(this, "tv_gsc_account_unregister_waiting_logout"));
        this.continueTv.setOnClickListener(this.clickListener);
        this.logoutTv.setOnClickListener(this.clickListener);
    }

    @Override
    public void initEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11222, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.presenter = new AccountUnregisterPresenter();
        // Without close info, nothing is rendered and neither mHandler nor timer is created.
        if (this.userInfoModel != null && this.userInfoModel.account_close_info != null) {
            AccountCloseInfoModel accountCloseInfoModel = this.userInfoModel.account_close_info;
            String applyTime = accountCloseInfoModel.apply_time;
            String closeTime = accountCloseInfoModel.close_time;
            String serverTime = accountCloseInfoModel.server_time;
            this.tips = accountCloseInfoModel.tips;
            SimpleDateFormat simpleTime = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分ss秒");
            this.mHandler = new Handler(Looper.getMainLooper());
            this.timer = new Timer();
            try {
                // The times arrive as numeric strings in seconds, hence the multiplication by
                // 1000; for example, close_time 1000 and server_time 400 give a diffTime of
                // 600000, shown as 0天0时10分0秒.
                this.formatApplyTime = simpleTime.format(new Date(Long.parseLong(applyTime) * 1000));
                this.diffTime = (Long.parseLong(closeTime) - Long.parseLong(serverTime)) * 1000;
                // The first text is drawn at once, because the timer's first tick only comes after
                // its 1000 ms delay and then repeats every 1000 ms.
                this.contentTv.setText(assembleTips(this.tips, this.formatApplyTime, countDownTime(this.diffTime)));
                this.timer.schedule(this.timerTask, 1000, 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCustomClicks(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 11224, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCustomClicks(view);
        if (view.getId() == this.continueTv.getId()) {
            // With no user or no access key, a re-login prompt is shown and no request is sent.
            if (this.userInfoModel == null || TextUtils.isEmpty(this.userInfoModel.access_key)) {
                Toast.makeText(this, "请重新登录后重试", 0).show();
            } else if (this.time) {
                Toast.makeText(this, "账号注销成功，请退出登录", 0).show();
            } else {
                // The dialog stays up until one of the callbacks below hides it.
                showDialog();
                this.presenter.accountUnregisterCancel(this.userInfoModel.access_key, new LoadCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean resultBoolean) {
                        if (PatchProxy.proxy(new Object[]{resultBoolean}, this, changeQuickRedirect, false, 11233, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Both callbacks skip all UI work once the activity is finishing; a true
                        // result routes to login, while a false one shows a retry toast and keeps
                        // the screen.
                        if (!AccountUnregisterWaitingPeriodActivity.this.isFinishing()) {
                            AccountUnregisterWaitingPeriodActivity.this.hideDialog();
                            if (resultBoolean) {
                                Toast.makeText(AccountUnregisterWaitingPeriodActivity.this, "已撤销注销申请，请重新登录", 0).show();
                                AccountUnregisterWaitingPeriodActivity.this.toLoginActivity();
                                return;
                            }
                            Toast.makeText(AccountUnregisterWaitingPeriodActivity.this, "撤销异常，请重试", 0).show();
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg, int errorCode) {
                        if (PatchProxy.proxy(new Object[]{errorMsg, Integer.valueOf(errorCode)}, this, changeQuickRedirect, false, 11234, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (!AccountUnregisterWaitingPeriodActivity.this.isFinishing()) {
                            AccountUnregisterWaitingPeriodActivity.this.hideDialog();
                            // The server-provided errorMsg is shown as is.
                            Toast.makeText(AccountUnregisterWaitingPeriodActivity.this, errorMsg, 0).show();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
            }
        } else if (view.getId() == this.logoutTv.getId()) {
            toLoginActivity();
        }
    }

    private String countDownTime(long looperMillis) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(looperMillis)}, this, changeQuickRedirect, false, 11228, new Class[]{Long.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Splits the milliseconds into whole days, hours, minutes and seconds by successive
        // division and remainder, dropping leftover milliseconds; for example, 90061500 gives 1
        // day, 3661500 left gives 1 hour, 61500 left gives 1 minute, and 1500 gives 1 second, so
        // the result is 1天1时1分1秒, without zero padding.
        long looperDay = looperMillis / 86400000;
        long looperHourTime = looperMillis - ((86400000 * looperDay) + 0);
        long looperHour = looperHourTime / 3600000;
        long looperMinuteTime = looperHourTime - (looperHour * 3600000);
        long looperMinute = looperMinuteTime / 60000;
        long looperSecond = (looperMinuteTime - (looperMinute * 60000)) / 1000;
        return looperDay + "天" + looperHour + "时" + looperMinute + "分" + looperSecond + "秒";
    }

    private String assembleTips(String tips2, String applyTime, String countDownTime) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tips2, applyTime, countDownTime}, this, changeQuickRedirect, false, 11227, new Class[]{String.class, String.class, String.class}, String.class);
        // Replaces every occurrence of each placeholder in turn, so tips2 must be non-null.
        return proxy.isSupported ? (String) proxy.result : tips2.replace("{APPLY_TIME}", applyTime).replace("{COUNTDOWN}", countDownTime);
    }

    private void toLoginActivity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11226, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        finishAll();
        // The recorded-user list picks the destination: a null or empty list opens phone login,
        // and otherwise the record screen receives the first recorded user as its "model" extra.
        List<UserInfoModel> db = UserDbManager.getInstance().getRecodeUserList();
        if (db == null || db.size() <= 0) {
            Router.getInstance().build("/gsc_phone_login_library/PhoneLoginActivity").navigation();
        } else {
            Router.getInstance().build("/gsc_login_record_library/LoginRecordActivity").withParcelable("model", db.get(0)).navigation();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11225, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Cancelling the task stops further ticks from posting text updates after the activity is
        // destroyed.
        if (this.timerTask != null) {
            this.timerTask.cancel();
        }
    }
}
