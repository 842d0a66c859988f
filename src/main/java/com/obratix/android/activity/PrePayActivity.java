/*
 * Gates a payment behind a pre-check of whether the account may pay, then either opens the payment
 * screen or shows a limit or refund notice. The "intent" extra picks one of two modes: "prePay"
 * copies order data from a PayRequest and runs the check on a background task, while
 * "PaymentActivity" shows a given message with no check at all. Results go back to a waiting
 * caller by writing JSON into ActivityLauncher.objectParams under callingPid and then notifying
 * the lock object stored for that pid in ActivityLauncher.intParams. The needsFinish flag is
 * shared by every exit path: paths that already delivered a result or handed off to payment clear
 * it, so onDestroy reports a cancel only when the activity dies without either.
 */
package com.obratix.android.activity;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.base.baseconnnect.BaseSDKConnectManager;
import com.obratix.android.ObraTixImpl;
import com.obratix.android.ServiceLocator;
import com.obratix.android.api.ObraTixExceptionCode;
import com.obratix.android.api.InfocApi;
import com.obratix.android.api.SdkConfig;
import com.obratix.android.helper.ActivityLauncher;
import com.obratix.android.helper.PayRequest;
import com.obratix.android.model.PayConditionModel;
import com.obratix.android.task.ParallelAsyncTask;
import com.obratix.android.utils.LogUtils;
import com.obratix.android.utils.ProgressDialogHelper;
import com.obratix.android.utils.ResourceIds;
import com.obratix.android.utils.ResourceUtils;
import com.obratix.android.utils.ToastUtils2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PrePayActivity extends BaseActivity {

    public Context context;
    public Bundle extras;

    /**
     * Order fields are set only in "prePay" mode with a non-null request; otherwise they keep
     * their defaults (0 or null) and still flow into reportCancel and reportFailure.
     */
    public long uid;
    public String username;
    public String role;
    public int money;
    public int gameMoney;
    public String outTradeNo;
    public String itemName;
    public String orderSign;
    public String productId;
    /**
     * Key into ActivityLauncher's static maps, used to find both the result slot and the lock of
     * the waiting caller.
     */
    public int callingPid;

    public View mainLayout;
    public View limitLayout;
    public View parentLimitLayout;
    public View antiIndulgenceLayout;
    public View backLayout;
    public View cancelLayout;
    public View contentLayout;

    public Button submitButton;
    public TextView messageView;
    public TextView limitMessageView;

    /**
     * Stays true until setResultAndFinish or closeWithResult runs; onDestroy reads it to report a
     * cancel with code 6001 for any other way of closing.
     */
    public boolean needsFinish = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // SDK 实例不存在时直接关闭
        if (ObraTixImpl.getInstance() == null) {
            finish();
            return;
        }

        // Clears the static order id held by PaymentActivity before this check starts.
        PaymentActivity.orderId = "";
        setContentView(ResourceIds.LayoutIds.prePayActivity);

        context = this;
        extras = getIntent().getExtras();

        if (extras != null && TextUtils.equals(extras.getString("intent"), "prePay")) {
            PayRequest request = (PayRequest) extras.getParcelable("request");
            if (request != null) {
                uid = request.uid;
                username = request.username;
                role = request.role;
                money = request.money;
                gameMoney = request.game_money;
                outTradeNo = request.out_trade_no;
                itemName = request.item_name;
                orderSign = request.order_sign;
                productId = request.product_id;
            }
            // Read outside the request null check, so a result can still be routed when the
            // request is missing; Bundle.getInt gives 0 when the key is absent.
            callingPid = extras.getInt("CallingPid");

            mainLayout = findViewById(ResourceIds.ViewIds.mainLayout);
            limitLayout = findViewById(ResourceIds.ViewIds.limitLayout);
            parentLimitLayout = findViewById(ResourceIds.ViewIds.parentLimitLayout);
            antiIndulgenceLayout = findViewById(ResourceUtils.getViewId(context, "obratix_antiIndulgenceLayout"));
            backLayout = findViewById(ResourceIds.ViewIds.backLayout);
            cancelLayout = findViewById(ResourceIds.ViewIds.cancelLayout);
            contentLayout = findViewById(ResourceIds.ViewIds.contentLayout);

            submitButton = findViewById(ResourceUtils.getViewId(context, "bagamesdk_anti_submit"));
            messageView = findViewById(ResourceUtils.getViewId(context, "obratix_anti_firsttext"));
            limitMessageView = findViewById(ResourceUtils.getViewId(context, "obratix_tv_unpermitted"));

            ((TextView) findViewById(ResourceIds.ViewIds.titleView)).setText("");

            // The content stays hidden and the progress dialog stays up until onPostExecute
            // dismisses it and picks which layout to show.
            mainLayout.setVisibility(View.GONE);
            ProgressDialogHelper.showProgress(context, null, "数据发送中，请稍候...", true, false);
            doCheckPayCondition();
        } else if (extras != null && TextUtils.equals(extras.getString("intent"), "PaymentActivity")) {
            String message = extras.getString("message");
            callingPid = extras.getInt("CallingPid");

            mainLayout = findViewById(ResourceIds.ViewIds.mainLayout);
            limitLayout = findViewById(ResourceIds.ViewIds.limitLayout);
            parentLimitLayout = findViewById(ResourceIds.ViewIds.parentLimitLayout);
            antiIndulgenceLayout = findViewById(ResourceUtils.getViewId(context, "obratix_antiIndulgenceLayout"));
            backLayout = findViewById(ResourceIds.ViewIds.backLayout);
            cancelLayout = findViewById(ResourceIds.ViewIds.cancelLayout);
            contentLayout = findViewById(ResourceIds.ViewIds.contentLayout);

            submitButton = findViewById(ResourceUtils.getViewId(context, "bagamesdk_anti_submit"));
            messageView = findViewById(ResourceUtils.getViewId(context, "obratix_anti_firsttext"));
            limitMessageView = findViewById(ResourceUtils.getViewId(context, "obratix_tv_unpermitted"));
            ((TextView) findViewById(ResourceIds.ViewIds.titleView)).setText("");

            antiIndulgenceLayout.setVisibility(View.VISIBLE);
            limitLayout.setVisibility(View.GONE);
            parentLimitLayout.setVisibility(View.GONE);
            cancelLayout.setVisibility(View.GONE);
            backLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.VISIBLE);
            mainLayout.setVisibility(View.VISIBLE);

            // A supplied message is rendered as HTML; with none, a built-in notice about refunds
            // blocking top-ups is used.
            if (!TextUtils.isEmpty(message)) {
                messageView.setText(Html.fromHtml(message));
            } else {
                messageView.setText("您的账号存在退款行为，当前无法进行充值，详情请联系客服进行确认，感谢您的理解与配合。");
            }
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // -410 reaches only the InfocApi report and the event map; the JSON handed
                    // back still carries error_code 1000.
                    cancelPayStatic(PrePayActivity.this, -410);
                }
            });

            backLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelPayStatic(PrePayActivity.this, -410);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Covers exits that did not go through setResultAndFinish or closeWithResult, such as the
        // system destroying the activity.
        if (needsFinish) {
            reportCancel(6001);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so in "PaymentActivity" mode the system back key
        // does nothing and only the on-screen buttons leave; in any other case, including null
        // extras, it cancels with 6001, which finishes the activity.
        if (extras == null || !TextUtils.equals(extras.getString("intent"), "PaymentActivity")) {
            reportCancel(6001);
        }
    }

    /**
     * Maps the check outcome to a PayConditionModel code read by onPostExecute: the service's own
     * return value on success, 2 for E_MINOR_LIMITED, 4 for E_MINOR_LIMITED_PARENT, the
     * E_GAME_GOODS_NOT_EXIST value itself, and 3 for any other ObraTixExceptionCode. Only that
     * exception type is caught here.
     */
    public void doCheckPayCondition() {
        ParallelAsyncTask.execute(new AsyncTask<String, String, PayConditionModel>() {

            @Override
            public PayConditionModel doInBackground(String... params) {
                try {
                    PayConditionModel model = new PayConditionModel();
                    // Whatever the service returns is used as the code, so onPostExecute treats a
                    // return of 2 or 4 like the matching limit; for example, a return of 0 falls
                    // to the last branch there and opens payment.
                    model.code = ServiceLocator.apiService.checkPayCondition(context, money, productId);
                    model.message = "";
                    return model;
                } catch (ObraTixExceptionCode exceptionCode) {
                    if (exceptionCode.mCode == ObraTixExceptionCode.E_MINOR_LIMITED.intValue()) {
                        PayConditionModel model = new PayConditionModel();
                        model.code = 2;
                        // optString yields an empty string when the key is missing, which makes
                        // onPostExecute fall back to its default text.
                        model.message = exceptionCode.newConfig.optString("limit_message");
                        return model;
                    } else if (exceptionCode.mCode == ObraTixExceptionCode.E_MINOR_LIMITED_PARENT.intValue()) {
                        PayConditionModel model = new PayConditionModel();
                        model.code = 4;
                        model.message = exceptionCode.newConfig.optString("limit_message");
                        return model;
                    } else if (exceptionCode.mCode == ObraTixExceptionCode.E_GAME_GOODS_NOT_EXIST.intValue()) {
                        PayConditionModel model = new PayConditionModel();
                        model.code = ObraTixExceptionCode.E_GAME_GOODS_NOT_EXIST;
                        model.message = exceptionCode.getErrorMessage();
                        return model;
                    } else {
                        PayConditionModel model = new PayConditionModel();
                        // Code 3 matches no branch in onPostExecute, so any other error opens the
                        // payment screen just as a success does.
                        model.code = 3;
                        model.message = "";
                        return model;
                    }
                }
            }

            @Override
            public void onProgressUpdate(String... values) {
                if (values == null) {
                    return;
                }
                ToastUtils2.showToast(context, values[0]);
            }

            @Override
            public void onPostExecute(PayConditionModel model) {
                // Dismissed before branching, so every outcome, including the immediate close
                // paths, removes the dialog.
                ProgressDialogHelper.dismissProgress();
                // Code 2 (E_MINOR_LIMITED) is shown in parentLimitLayout with limitMessageView,
                // while code 4 below uses antiIndulgenceLayout with messageView.
                if (model.code == 2) {
                    // 账号达到未成年人支付限额
                    antiIndulgenceLayout.setVisibility(View.GONE);
                    limitLayout.setVisibility(View.GONE);
                    parentLimitLayout.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(model.message)) {
                        // Any Throwable from formatting or HTML parsing falls back to the raw
                        // message text.
                        try {
                            limitMessageView.setText(Html.fromHtml(formatMessage(model.message)));
                        } catch (Throwable e) {
                            limitMessageView.setText(model.message);
                        }
                    } else {
                        limitMessageView.setText("您的账号达到未成年人支付额度限制，暂无法为您提供支付服务。");
                    }
                    parentLimitLayout.findViewById(ResourceIds.ViewIds.limitConfirmButton).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancelPayStatic(PrePayActivity.this, ObraTixExceptionCode.E_MINOR_LIMITED);
                        }
                    });
                    backLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The mode here is "prePay", so onBackPressed reports a cancel with
                            // 6001 rather than E_MINOR_LIMITED.
                            onBackPressed();
                        }
                    });
                    cancelLayout.setVisibility(View.GONE);
                    backLayout.setVisibility(View.VISIBLE);
                    contentLayout.setVisibility(View.VISIBLE);
                    mainLayout.setVisibility(View.VISIBLE);
                } else if (model.code == 4) {
                    if (!TextUtils.isEmpty(model.message)) {
                        try {
                            messageView.setText(Html.fromHtml(formatMessage(model.message)));
                        } catch (Throwable e) {
                            messageView.setText(model.message);
                        }
                    } else {
                        // An empty message falls back to the notice from SdkConfig, rendered as
                        // HTML.
                        messageView.setText(Html.fromHtml(SdkConfig.getInstance().getPayLimitNotice()));
                    }
                    submitButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancelPayStatic(PrePayActivity.this, ObraTixExceptionCode.E_MINOR_LIMITED_PARENT);
                        }
                    });

                    backLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onBackPressed();
                        }
                    });

                    antiIndulgenceLayout.setVisibility(View.VISIBLE);
                    limitLayout.setVisibility(View.GONE);
                    parentLimitLayout.setVisibility(View.GONE);
                    cancelLayout.setVisibility(View.GONE);
                    backLayout.setVisibility(View.VISIBLE);
                    contentLayout.setVisibility(View.VISIBLE);
                    mainLayout.setVisibility(View.VISIBLE);
                } else if (model.code == ObraTixExceptionCode.E_GAME_GOODS_NOT_EXIST) {
                    // The server's error message becomes error_msg in the JSON result and is also
                    // reported with the order.
                    dispatchFailureStatic(PrePayActivity.this, model.code, model.message);
                } else {
                    // Covers success and code 3: the activity is replaced by the payment screen.
                    closeStatic(PrePayActivity.this);
                }
            }
        }, new String[]{});
    }

    /**
     * Writes no result to ActivityLauncher.objectParams; the payment screen receives the same
     * extras and takes over. needsFinish is cleared before finish so onDestroy does not also
     * report a cancel.
     */
    public final void closeWithResult() {
        needsFinish = false;
        ActivityLauncher activityLauncher = new ActivityLauncher((Activity) context);
        activityLauncher.startPayment(extras);
        finish();
    }

    /**
     * Runs in three steps, in the same order as reportFailure: an InfocApi order report carrying
     * errorCode, a "pay" custom event, and then setResultAndFinish with result -1, error_code 1000
     * and a fixed cancel message. For example, reportCancel(6001) puts "6001" in the event's code
     * field, while the caller always sees 1000.
     */
    public final void reportCancel(int errorCode) {
        InfocApi infocApi = new InfocApi(context, String.valueOf(uid));
        infocApi.reportPayOrder(1, String.valueOf(money), username, role,
                String.valueOf(gameMoney), "", outTradeNo, itemName,
                errorCode, orderSign, "", "", "", "", productId);

        Map<String, String> eventMap = new HashMap<String, String>();
        eventMap.put("result", "1");
        eventMap.put("code", "" + errorCode);
        eventMap.put("message", "uid_not_same");
        eventMap.put("total_fee", String.valueOf(money));
        eventMap.put("username", username);
        eventMap.put("recharge_order_no", "");
        eventMap.put("role", role);
        eventMap.put("game_money", String.valueOf(gameMoney));
        eventMap.put("out_trade_no", outTradeNo);
        eventMap.put("payMethod", "");
        eventMap.put("originMessage", "");
        eventMap.put("originCode", "");
        eventMap.put("subject", itemName);
        eventMap.put("order_sign", orderSign);
        eventMap.put("product_id", productId);
        BaseSDKConnectManager.getInstance().reportCustomEvent(true, "", "pay", "" , "1", eventMap);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result", -1);
            jsonObject.put("error_code", 1000);
            jsonObject.put("error_msg", "用户取消交易");
        } catch (Exception e) {
            LogUtils.printExceptionStackTrace(e);
        }
        setResultAndFinish(jsonObject);
    }

    /**
     * Mirrors reportCancel but passes message into the order report, the event map and error_msg,
     * with originCode set to "-9999"; this event map has no order_sign entry.
     */
    public final void reportFailure(int code, String message) {
        InfocApi infocApi = new InfocApi(context, String.valueOf(uid));
        infocApi.reportPayOrder(1, String.valueOf(money), username, role,
                String.valueOf(gameMoney), "", outTradeNo, itemName,
                code, orderSign, message, "", "", "", productId);

        Map<String, String> eventMap = new HashMap<String, String>();
        eventMap.put("result", "1");
        eventMap.put("code", "" + code);
        eventMap.put("message", message);
        eventMap.put("total_fee", String.valueOf(money));
        eventMap.put("username", username);
        eventMap.put("recharge_order_no", "");
        eventMap.put("role", role);
        eventMap.put("game_money", String.valueOf(gameMoney));
        eventMap.put("out_trade_no", outTradeNo);
        eventMap.put("payMethod", "");
        eventMap.put("originMessage", "");
        eventMap.put("originCode", "-9999");
        eventMap.put("subject", itemName);
        eventMap.put("product_id", productId);
        BaseSDKConnectManager.getInstance().reportCustomEvent(true, "", "pay", "", "1", eventMap);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result", -1);
            jsonObject.put("error_code", 1000);
            jsonObject.put("error_msg", message);
        } catch (Exception e) {
            LogUtils.printExceptionStackTrace(e);
        }
        setResultAndFinish(jsonObject);
    }

    /**
     * Static forwarders let the anonymous listeners and the task call the instance methods with an
     * explicit activity.
     */
    public static void dispatchFailureStatic(PrePayActivity activity, int code, String message) {
        activity.reportFailure(code, message);
    }

    public static void cancelPayStatic(PrePayActivity activity, int code) {
        activity.reportCancel(code);
    }

    public static void closeStatic(PrePayActivity activity) {
        activity.closeWithResult();
    }

    /**
     * Static accessors return fields as they stand; the view fields stay null when onCreate took
     * neither mode branch, or returned early because the SDK instance was missing.
     */
    @SuppressWarnings("unused")
    public static View getCancelLayout(PrePayActivity activity) {
        return activity.cancelLayout;
    }

    @SuppressWarnings("unused")
    public static View getContentLayout(PrePayActivity activity) {
        return activity.contentLayout;
    }

    @SuppressWarnings("unused")
    public static View getMainLayout(PrePayActivity activity) {
        return activity.mainLayout;
    }

    @SuppressWarnings("unused")
    public static TextView getMessageView(PrePayActivity activity) {
        return activity.messageView;
    }

    @SuppressWarnings("unused")
    public static Button getSubmitButton(PrePayActivity activity) {
        return activity.submitButton;
    }

    @SuppressWarnings("unused")
    public static View getBackLayout(PrePayActivity activity) {
        return activity.backLayout;
    }

    @SuppressWarnings("unused")
    public static Context getContext(PrePayActivity activity) {
        return activity.context;
    }

    @SuppressWarnings("unused")
    public static View getAntiIndulgenceLayout(PrePayActivity activity) {
        return activity.antiIndulgenceLayout;
    }

    @SuppressWarnings("unused")
    public static View getLimitLayout(PrePayActivity activity) {
        return activity.limitLayout;
    }

    @SuppressWarnings("unused")
    public static View getParentLimitLayout(PrePayActivity activity) {
        return activity.parentLimitLayout;
    }

    @SuppressWarnings("unused")
    public static TextView getLimitMessageView(PrePayActivity activity) {
        return activity.limitMessageView;
    }

    @SuppressWarnings("unused")
    public static String formatMessageStatic(PrePayActivity activity, String message) {
        return activity.formatMessage(message);
    }

    @SuppressWarnings("unused")
    public static int getMoney(PrePayActivity activity) {
        return activity.money;
    }

    @SuppressWarnings("unused")
    public static String getProductId(PrePayActivity activity) {
        return activity.productId;
    }

    /**
     * The result is stored before notifyAll, so a thread woken on the same Integer finds its JSON
     * already in objectParams; a null jsonObject only skips the store, and the waiter is still
     * woken.
     */
    public void setResultAndFinish(JSONObject jsonObject) {
        if (jsonObject != null) {
            ActivityLauncher.objectParams.put(callingPid, jsonObject.toString());
        }
        // When no lock is stored for callingPid, lock is null and synchronized throws a
        // NullPointerException; the catch logs it and the activity still finishes.
        Integer lock = ActivityLauncher.intParams.get(callingPid);
        try {
            synchronized (lock) {
                lock.notifyAll();
            }
        } catch (Exception e) {
            LogUtils.printExceptionStackTrace(e);
        }
        // Cleared before finish so onDestroy does not run reportCancel, which would report a
        // second time and call back into this method.
        needsFinish = false;
        finish();
    }

    // 以 # 分隔，奇数段用高亮颜色显示
    public final String formatMessage(String message) {
        // Null and empty input both give an empty string.
        if (TextUtils.isEmpty(message)) {
            return "";
        }
        StringBuffer buffer = new StringBuffer();
        if (message.contains("#")) {
            // String.split drops trailing empty segments, so "a#b#" gives ["a","b"], while a
            // leading "#" gives an empty first segment, so "#x" highlights x.
            String[] messages = message.split("#");
            for (int i = 0; i < messages.length; i++) {
                // Example: "pay #100# now" splits into ["pay ", "100", " now"]; only index 1 is
                // wrapped, giving "pay <font color='#23aee5'>100</font> now".
                if (i % 2 != 0) {
                    buffer.append("<font color='#23aee5'>");
                    buffer.append(messages[i]);
                    buffer.append("</font>");
                } else {
                    buffer.append(messages[i]);
                }
            }
        } else {
            // Text without '#' is returned unchanged, with no markup added.
            buffer.append(message);
        }
        return buffer.toString();
    }
}
