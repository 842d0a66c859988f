/*
 * Single entry point the game calls: it detects which cloud platform the process runs on, creates
 * the matching handler once, and forwards listener, payment, custom-message, access-key and
 * destroy calls to it. init must come first; until it has created a handler, pay, customMessage,
 * appDestroy and setAccessKeyId log a failure and return without calling any listener. The
 * detected platform is cached in the static mPlatform, and a second init reuses the existing
 * handler, swaps its listener and restarts its init loop. Each step is logged through report.
 */
package com.vallerex.cloudgame.message;

import android.content.Context;
import android.util.Log;

import com.base.autopathbase.ChangeQuickRedirect;
import com.vallerex.cloudgame.message.handler.AlyCloudGameMessageHandler;
import com.vallerex.cloudgame.message.handler.HmyCloudGameMessageHandler;
import com.vallerex.cloudgame.message.handler.WeyCloudGameMessageHandler;
import com.vallerex.cloudgame.message.utils.LogUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.File;

public class CloudGameMessage {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String SDK_VERSION = "0.2.2";

    /**
     * 支付渠道  微信
     */
    public static final String CLOUD_GAME_PAY_TYPE_WX = "1";
    /**
     * 支付渠道  支付宝
     */
    public static final String CLOUD_GAME_PAY_TYPE_AL = "2";

    /**
     * 平台类型 Aly
     */
    public static final int CLOUD_GAME_PLATFORM_ALY = 2;
    /**
     * 平台类型 Hmy
     */
    public static final int CLOUD_GAME_PLATFORM_HMY = 3;
    /**
     * 平台类型 Wey
     */
    public static final int CLOUD_GAME_PLATFORM_WEY = 4;

    public static final int CODE_FAILURE = -1;
    public static final int CODE_SUCCESS = 0;
    public String TAG = CloudGameMessage.class.getSimpleName();

    public CloudGameMessageListener mListener = null;

    /**
     * Created lazily under the class lock in getInstance.
     */
    public static CloudGameMessage sInstance = null;
    public BaseCloudGameMessageHandler mMessageHandler = null;
    public Context mContext = null;

    /**
     * Holds 2 (Aly), 3 (Hmy) or 4 (Wey) once getCloudGamePlatform detects a platform; it stays 0
     * when none matches, so detection runs again on the next call.
     */
    public static int mPlatform;

    /**
     * Starts false; initLog sets it to true when the marker file exists.
     */
    public static boolean isLog = false;

    public static CloudGameMessage getInstance(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10995, new Class[0], CloudGameMessage.class);
        if (proxyResult.isSupported) {
            return (CloudGameMessage) proxyResult.result;
        }
        // The lock is taken on every call, so concurrent first calls still create a single
        // instance.
        synchronized (CloudGameMessage.class){
            if (sInstance==null){
                sInstance = new CloudGameMessage();
            }
        }
        return sInstance;
    }

    private void initLog(Context context){
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 10997, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Log setup is skipped for a null context, but init itself still needs a non-null context
        // for getApplicationContext.
        if (context == null){
            return;
        }
        try {
            // Only the file's existence in the app's external cache directory switches logging on;
            // its contents are not read.
            File file = new File(context.getExternalCacheDir(),"CloudGameMessageHandlerLog.txt");
            if (file.exists()){
                isLog = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.i(TAG,"initFileLogAbout: " + isLog);
    }

    /**
     * 初始化
     * @param context android 上下文
     * @param cloudGameMessageListener 回调
     */
    public void init(Context context,CloudGameMessageListener cloudGameMessageListener){
        if (PatchProxy.proxy(new Object[]{context, cloudGameMessageListener}, this, changeQuickRedirect, false, 10996, new Class[]{Context.class, CloudGameMessageListener.class}, Void.TYPE).isSupported) {
            return;
        }
        initLog(context);

        mListener = cloudGameMessageListener;
        report(CODE_SUCCESS,TAG + " : init start. sdkVersion : " + SDK_VERSION);

        // The application context, not the passed one, is stored and given to the handler.
        mContext = context.getApplicationContext();
        // A handler is created only on the first init that detects a platform; later calls take
        // the else branch.
        if (mMessageHandler == null) {
            // For example, platform 3 builds an Hmy handler, while 0 matches no case and leaves
            // the handler null.
            switch (getCloudGamePlatform(context.getApplicationContext())){
                case CLOUD_GAME_PLATFORM_ALY:
                    mMessageHandler = new AlyCloudGameMessageHandler(context.getApplicationContext());

                    break;
                case CLOUD_GAME_PLATFORM_HMY:
                    mMessageHandler = new HmyCloudGameMessageHandler(context.getApplicationContext());

                    break;
                case CLOUD_GAME_PLATFORM_WEY:
                    mMessageHandler = new WeyCloudGameMessageHandler(context.getApplicationContext());

                    break;
                default:
                    // 非云环境：mMessageHandler 保持为 null
                    break;

            }

            if (mMessageHandler != null){
                report(CODE_SUCCESS,TAG + " : mMessageHandler init");
                mMessageHandler.init(cloudGameMessageListener);
            }else {
                report(CODE_FAILURE,TAG + " : mMessageHandler init FAILURE");
                // Outside a cloud the caller learns this through sdkInit; because the handler
                // stays null, the next init runs detection again.
                if (mListener != null){
                    mListener.sdkInit(CODE_FAILURE,"is not running cloud environment");
                }
            }
        }else {
            report(CODE_SUCCESS,TAG + " : mMessageHandler is exist, doYYXInitLogic");
            mMessageHandler.setCloudGameMessageListener(cloudGameMessageListener);
            // Re-init restarts the init and init-login sending loop on the existing handler with
            // the new listener.
            mMessageHandler.doYYXInitLogic();
        }

        report(CODE_SUCCESS,TAG + " : init end");
    }

    public void setCloudGamePayMessageListener(CloudGamePayMessageListener cloudGamePayMessageListener){
        if (PatchProxy.proxy(new Object[]{cloudGamePayMessageListener}, this, changeQuickRedirect, false, 11004, new Class[]{CloudGamePayMessageListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // These three methods skip the handler when it is null, as outside a cloud environment.
        if (mMessageHandler == null){
            return;
        }
        mMessageHandler.setCloudGamePayMessageListener(cloudGamePayMessageListener);
    }

    public void removeCloudGamePayMessageListener(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11001, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mMessageHandler == null){
            return;
        }
        mMessageHandler.removeCloudGamePayMessageListener();
    }
    public void removeCloudGameMessageListener(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11000, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clears the listener on the handler and on this object, so neither handler callbacks nor
        // the sdkInit failure in init reach it.
        if (mMessageHandler != null){
            mMessageHandler.removeCloudGameMessageListener();
        }
        mListener = null;
    }

    private void report(int code, String msg){
        if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 11006, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils.log(TAG,"code:" + code + " msg:" + msg);
    }

    /**
     * 上报云端sdk的keyId
     * @param accessKeyId
     */
    public void setAccessKeyId(String accessKeyId){
        if (PatchProxy.proxy(new Object[]{accessKeyId}, this, changeQuickRedirect, false, 11003, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        report(CODE_SUCCESS,TAG + " : setAccessKeyId start");
        if (mMessageHandler == null){
            report(CODE_FAILURE,TAG + " : setAccessKeyId : mMessageHandler = null");
            return;
        }
        mMessageHandler.setAccessKeyId(accessKeyId);
        report(CODE_SUCCESS,TAG + " : setAccessKeyId end");
    }

    /**
     * 支付
     * @param orderId 订单号
     * @param payType 支付类型
     * @param cloudGamePayMessageListener 支付回调
     */
    public void pay(String orderId, String payType, CloudGamePayMessageListener cloudGamePayMessageListener){
        if (PatchProxy.proxy(new Object[]{orderId, payType, cloudGamePayMessageListener}, this, changeQuickRedirect, false, 10998, new Class[]{String.class, String.class, CloudGamePayMessageListener.class}, Void.TYPE).isSupported) {
            return;
        }
        report(CODE_SUCCESS,TAG + " : pay start");
        if (mMessageHandler == null){
            report(CODE_FAILURE,TAG + " : pay : mMessageHandler = null，stop pay");
            return;
        }

        // The base handler only records the pay listener; whether a pay command is sent depends on
        // the platform subclass.
        mMessageHandler.pay(orderId,payType,cloudGamePayMessageListener);
        report(CODE_SUCCESS,TAG + " : pay end");
    }

    /**
     * cp自定义消息
     * @param message cp自定义消息
     */
    public void customMessage(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 10999, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        report(CODE_SUCCESS,TAG + " : customMessage start");
        if (mMessageHandler == null){
            report(CODE_FAILURE,TAG + " : customMessage : mMessageHandler = null，stop customMessage");
            return;
        }
        mMessageHandler.customMessage(message);
        report(CODE_SUCCESS,TAG + " : customMessage end");
    }

    /**
     * 上报退出游戏
     */
    public void appDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11002, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        report(CODE_SUCCESS,TAG + " : appDestroy start");

        if (mMessageHandler == null){
            report(CODE_FAILURE,TAG + " : appDestroy : mMessageHandler = null");
            return;
        }

        mMessageHandler.appDestroy();

        report(CODE_SUCCESS,TAG + " : appDestroy end");
    }

    /**
     * 当前手机的云环境
     */
    public static int getCloudGamePlatform(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 11005, new Class[]{Context.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Detection runs only while mPlatform is 0, and the first match wins in the order Aly,
        // Wey, Hmy.
        if (mPlatform == 0) {
            //默认值，获取对应渠道
            if (AlyCloudGameMessageHandler.isRunningAlCloud(context.getApplicationContext())) {
                mPlatform = CLOUD_GAME_PLATFORM_ALY;
            } else if (WeyCloudGameMessageHandler.isRunningWeCloud(context.getApplicationContext())) {
                mPlatform = CLOUD_GAME_PLATFORM_WEY;
            } else if (HmyCloudGameMessageHandler.isRunningHmyCloud(context.getApplicationContext())) {
                mPlatform = CLOUD_GAME_PLATFORM_HMY;
            }
        }

        // Returns 0 when no platform matched.
        return mPlatform;
    }
}
