/*
 * Acts as the single entry point the game calls into. It stores the application, the current
 * activity and the game's listener, hands start-up to SDKInit and payment to SDKPay, and reports
 * outcomes back through makeCallBack as an Android Message whose what field holds a result code.
 * setListener must come before init, because init returns without doing anything when no listener
 * is set. init must store the activity before SDKInit, quit or the config getters read it. Role
 * reports and SDKPay share the isNotifyZone flag, so GSCPubCommon.notifyZone is sent once and then
 * skipped while the flag stays true.
 */
package com.gm88.thirdskeleton;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.gm88.gmcore.GmListener;
import com.gm88.gmcore.SDKConfigManager;
import com.gm88.gmcore.SDKUserInfo;
import com.gm88.gmcore.SDKUtil;
import com.gm88.gmcore.core.ISDKCentral;
import com.gm88.gmutils.SDKLog;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.pub.GSCPubCommon;
import com.obratix.android.callbacklistener.ExitCallbackListener;

import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKCentral implements ISDKCentral {

    /**
     * Class.toString() prefixes the name with "class ", so log tags read "class
     * com.gm88.thirdskeleton.SDKCentral".
     */
    private static final String TAG = SDKCentral.class.toString();
    /**
     * volatile is what makes the double-checked locking in getInstance sound: without it another
     * thread could see a reference to a partly constructed instance.
     */
    private static volatile SDKCentral mInstance;
    private Application mApplication;
    private Activity mActivity;
    private GmListener mListener;
    private Boolean isAdInit=false;
    private Bitmap mShareBitmap;
    private SDKCentral() {

    }

    public Boolean getAdInit() {
        return isAdInit;
    }

    public void setAdInit(Boolean adInit) {
        isAdInit = adInit;
    }

    public Bitmap getmShareBitmap() {
        return mShareBitmap;
    }

    public void setmShareBitmap(Bitmap mShareBitmap) {
        this.mShareBitmap = mShareBitmap;
    }

    /**
     * Set to true after the first zone notice has been sent to GSCPubCommon. Both submitRoleInfo
     * and SDKPay.getOrderID check it so that the notice is not repeated.
     */
    private boolean isNotifyZone=false;

    public void setNotifyZone(boolean notifyZone) {
        isNotifyZone = notifyZone;
    }

    /**
     * The first null check skips locking once the instance exists. The second check, made under
     * the class lock, stops two racing threads from each creating an instance.
     */
    public static SDKCentral getInstance() {
        if (mInstance == null) {
            synchronized (SDKCentral.class) {
                if (mInstance == null) {
                    mInstance = new SDKCentral();
                }
            }
        }
        return mInstance;
    }

    /**
     * Static shortcuts used by SDKInit and SDKPay. They return null until initApplication has
     * stored the application, or until init or setActivity has stored the activity.
     */
    public static Application getApplication() {
        return getInstance().mApplication;
    }

    public static Activity getActivity() {
        return getInstance().mActivity;
    }

    /***************************** setup ****************************/
    @Override
    public void setListener(GmListener listener) {
        // A null listener is only logged, so any listener set earlier stays in place.
        if (listener == null) {
            SDKLog.d(TAG, "回调不能为空，请设置listener");
            return;
        }
        mListener = listener;
    }

    @Override
    public void setActivity(Activity activity) {
        // A null activity is ignored in the same way, keeping the previous one.
        if (activity == null) {
            SDKLog.d(TAG, "[setActivity]  activity is null");
            return;
        }
        mActivity = activity;
    }

    /**
     * 让外部，获取传入的mListener
     *
     * @return
     */
    protected GmListener getListener() {
        return mListener;
    }

    /***************************** 初始化 ****************************/

    @Override
    public void initApplication(Context context) {
        SDKLog.d(TAG, "init Application ... ");
        // The cast requires the caller to pass the Application object itself; any other Context
        // throws ClassCastException here.
        mApplication = (Application) context;
        SDKInit.initApplication(context);
        GSCPubCommon.applicationAttach(mApplication);
    }

    @Override
    public void initGM(Context ctx) {
        SDKInit.initGM(ctx.getApplicationContext());
    }

    @Override
    public void init(Activity a1) {

        // Without a listener, init stops here: mActivity is not stored, SDKInit never runs and no
        // 100 or 101 result is ever sent.
        if(!hasSetListener()) {
            return;
        }

        SDKLog.d(TAG, "init ... ");
        // The activity must be stored before SDKInit.init, which reads it back through getActivity
        // and posts its work to that activity's UI thread.
        mActivity = a1;
        SDKInit.init();

    }

    private boolean hasSetListener() {
        if (mListener == null) {
            SDKLog.w(TAG, "did not set the listener. init failed");
            return false;
        }
        return true;
    }

    @Override
    public void attachBaseContext(Context base) {

    }

    @Override
    public void initApp(Context baseContext) {

    }

    /***************************** 函数 ****************************/

    @Override
    public void pay(Map<String, String> params) {
        // Both pay overloads only convert the request into an SDKPayInfoBean through SDKUtil. The
        // login check and the order request happen in SDKPay.
        SDKLog.d(TAG, "pay with map params...");
        SDKPay.getInstance().pay(SDKUtil.buildSDKPayInfoBean(params));

    }

    @Override
    public void pay(String params) {
        SDKLog.d(TAG, "pay with json params...");
        SDKPay.getInstance().pay(SDKUtil.buildSDKPayInfoBean(params));
    }
    /***************************** activity 生命周期 ****************************/

    @Override
    public void onStart() {
        SDKLog.d(TAG, "onStart");
    }

    @Override
    public void onResume() {
        SDKLog.d(TAG, "onResume");
    }

    @Override
    public void onRestart() {
        SDKLog.d(TAG, "onRestart");
    }

    @Override
    public void onAttachedToWindow() {
        SDKLog.d(TAG, "onAttachedToWindow");
    }

    @Override
    public void onPause() {
        SDKLog.d(TAG, "onPause");
    }

    @Override
    public void onStop() {
        SDKLog.d(TAG, "onStop");
    }

    @Override
    public void onDestroy() {
        SDKLog.d(TAG, "onDestroy");
    }

    @Override
    public void onNewIntent(Intent intent) {
        SDKLog.d(TAG, "onNewIntent");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SDKLog.d(TAG, "onActivityResult");
    }

    @Override
    public void onBackPressed() {
        SDKLog.d(TAG, "onBackPressed");
        // A back press leads to the same exit flow as an explicit quit.
        quit();
    }

    @Override
    public void quit() {
        // The exit call is posted to the UI thread of the stored activity, so an activity must
        // have been stored before quit runs.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A confirmed exit ends as the SDK's own exit, whose listener from SDKInit sends 500.
                GSCPubCommon.getInstance().exit(new ExitCallbackListener() {
                    @Override
                    public void onExit() {
                        UserInfoUtils.callback2GameExit();
                    }
                });
            }
        });
    }

    /***************************** 信息接口 ****************************/

    @Override
    public String getAppId() {
        // All three config getters build SDKConfigManager from the current activity.
        return SDKConfigManager.getInstance(getActivity()).getAppId();
    }

    @Override
    public String getAppKey() {
        return SDKConfigManager.getInstance(getActivity()).getAppKey();
    }

    @Override
    public String getChannelId() {
        return SDKConfigManager.getInstance(getActivity()).getChannelId();
    }


    @Override
    public String getUserId() {

        // When the user is not logged in, or no user info exists, this returns "" rather than
        // null, so callers can test for emptiness.
        if (!SDKUser.getInstance().isLogin()) {
            SDKLog.w(TAG, "user is not on login success status");
            return "";
        }


        SDKUserInfo userInfo = SDKUser.getInstance().getUserInfo();
        if (userInfo == null) {
            SDKLog.w(TAG, "userInfo is null");
            return "";
        }


        return userInfo.getAccount();
    }


    @Override
    public void submitRoleInfo(Map<String, String> params) {

        SDKLog.w(TAG, "打点信息="+params);

        // Missing or empty values get fallbacks: "default" for role id and name, "" for server id
        // and name. For example, {"roleName":""} yields the role name "default".
        String roleid = TextUtils.isEmpty(params.get("roleId"))?"default": params.get("roleId");
        String rolename = TextUtils.isEmpty(params.get("roleName"))?"default": params.get("roleName");
        String serverid = TextUtils.isEmpty(params.get("serverId"))?"": params.get("serverId");
        String servername = TextUtils.isEmpty(params.get("serverName"))?"": params.get("serverName");

        String level = params.get("roleLevel");
        if(level != null){
            try {
                Integer.parseInt(level);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Log.i("role",params.toString());

        // dataType must be present, because requireNonNull throws NullPointerException when it is
        // missing. "1" creates the role and then sends the zone notice, "3" only sends the notice,
        // and every other value is ignored. If "1" arrives and then "3", the second report skips
        // the notice because the flag is already set.
        switch (Objects.requireNonNull(params.get("dataType"))){
            case "1":
                GSCPubCommon.getInstance().createRole(roleid, rolename);
                if (!getInstance().isNotifyZone) {
                    GSCPubCommon.getInstance().notifyZone("YOUR_SERVER_ID", "bilibili区", roleid, rolename);
                    getInstance().setNotifyZone(true);
                }
                break;

            case "2":
                break;

            case "3":
                if (!getInstance().isNotifyZone) {
                    GSCPubCommon.getInstance().notifyZone("YOUR_SERVER_ID", "bilibili区", roleid, rolename);
                    getInstance().setNotifyZone(true);
                }
                break;

            case "4":
                break;

            default:
                break;


        }

    }

    public boolean isNotifyZone() {
        return isNotifyZone;
    }

    @Override
    public void submitRoleInfo(String params) {
        try {
            JSONObject extraInfos = new JSONObject(params);
            String nick = extraInfos.getString("roleId");
            String role = extraInfos.getString("roleName");
            String level = extraInfos.getString("roleLevel");
            String zone = extraInfos.getString("zoneId");
            String zonename = extraInfos.getString("zoneName");

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Codes sent elsewhere: 100 init success, 101 init failed, 400 pay success, 401 pay failed,
     * 500 exit. When no listener is set, the result is only logged and is lost.
     */
    public static void makeCallBack(int code,Object msg){

        if (getInstance().getListener()==null){
            SDKLog.w(TAG, "game did not set the listener...");
        }else {
            Message message = new Message();
            message.what=code;
            message.obj = msg;
            getInstance().getListener().onCallBack(message);
        }

    }

}
