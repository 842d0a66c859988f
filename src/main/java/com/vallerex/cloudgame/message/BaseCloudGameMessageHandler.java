/*
 * Shared base for cloud-platform message handlers: it keeps the listener callbacks, runs a
 * background loop that keeps sending init and init-login commands, and turns main-thread timeout
 * messages into failure callbacks. Subclasses supply the transport in doYYXSendCommand, the
 * platform name in getProvideName, and the custom-message and destroy behaviour. doYYXInitLogic
 * starts the loop with both volatile flags set, and the loop ends only once mInitLoop and
 * mInitLoginLoop are both false, which the delay handler does on INIT_MESSAGE_DELAY and
 * INIT_LOGIN_MESSAGE_DELAY messages. Most methods first consult PatchProxy and return early when
 * it reports isSupported.
 */
package com.vallerex.cloudgame.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.base.autopathbase.ChangeQuickRedirect;
import com.vallerex.cloudgame.message.utils.LogUtils;
import com.vallerex.cloudgame.message.utils.RealTimeThreadPool;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.HashMap;

public abstract class BaseCloudGameMessageHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Command names and data keys for doYYXSendCommand; the base class itself sends only
     * COMMAND_INIT and COMMAND_INIT_LOGIN.
     */
    public static final String COMMAND = "zallatix";
    public static final String COMMAND_INIT = "init";
    public static final String COMMAND_LOGIN = "login";
    public static final String COMMAND_INIT_LOGIN = "initLogin";
    public static final String COMMAND_DESTROY = "Destroy";
    public static final String COMMAND_PAY = "pay";
    public static final String COMMAND_PAY_TYPE = "pay_type";
    public static final String COMMAND_PAY_FINISH = "pay_finish";
    public static final String COMMAND_BUIVD = "buvid";
    public static final String COMMAND_CUSTOM = "custom";
    public static final String COMMAND_DATA = "data";
    public static final String COMMAND_TYPE = "type";
    public static final String COMMAND_RSA_KEY = "rsa_key";
    public static final String COMMAND_ACCESS_KEY = "bilibili_gamecenter_yyx_access_key";
    public static final String COMMAND_ENABLE_PAY = "bilibili_gamecenter_yyx_enable_pay";

    /**
     * These four are used as Message.what codes by the delay handler, not as durations; each one
     * selects which listener gets a timeout failure.
     */
    public static final int INIT_MESSAGE_DELAY = 2110;
    public static final int INIT_LOGIN_MESSAGE_DELAY = 2111;
    public static final int PAY_MESSAGE_DELAY = 1111;
    public static final int PAY_FINISH_MESSAGE_DELAY = 1112;
    public static final int DELAY_MILLIS = 5000;
    public static final int DELAY_FIX_MILLIS = 45000;
    /**
     * Not final, so unlike the other values it can be changed at runtime.
     */
    public static int YYX_PAY_DELAY_MILLIS = 300000;
    public static final int CODE_FAILURE = -1;
    public static final int CODE_SUCCESS = 0;

    /**
     * Volatile because the pool thread in doYYXInitLogic reads these flags while the main-thread
     * handler clears them; without it the loop might not see the change and would keep sending.
     */
    public volatile boolean mInitLoop = true;
    public volatile boolean mInitLoginLoop = true;
    public Context mContext = null;
    public String rsa_key = null;
    public String TAG = BaseCloudGameMessageHandler.class.getSimpleName();
    /**
     * Both listeners may be set at once; reportTrackT then prefers the pay listener.
     */
    public CloudGameMessageListener mCloudGameMessageListener = null;
    public CloudGamePayMessageListener mCloudGamePayMessageListener = null;

    /**
     * Created lazily by getMainDelayHandler and then reused.
     */
    public Handler delayHandler = null;

    public BaseCloudGameMessageHandler(Context context){
        mContext = context;
    }

    /**
     * sdk初始化
     * @param cloudGameMessageListener
     */
    public void init(CloudGameMessageListener cloudGameMessageListener){
        // The base only stores the listener and sends nothing here.
        mCloudGameMessageListener = cloudGameMessageListener;

    }

    public void setCloudGameMessageListener(CloudGameMessageListener listener){
        mCloudGameMessageListener = listener;
    }

    public void removeCloudGameMessageListener(){
        mCloudGameMessageListener = null;
    }
    public void setCloudGamePayMessageListener(CloudGamePayMessageListener cloudGamePayMessageListener){
        mCloudGamePayMessageListener = cloudGamePayMessageListener;
    }

    public void removeCloudGamePayMessageListener(){
        mCloudGamePayMessageListener = null;
    }


    /**
     * 上报云端sdk的keyId
     * @param accessKeyId
     */
    public void setAccessKeyId(String accessKeyId){
    }

    /**
     * 支付
     * @param orderId 订单号
     * @param payType 支付类型
     * @param cloudGamePayMessageListener 支付回调
     */
    public void pay(final String orderId, String payType, final CloudGamePayMessageListener cloudGamePayMessageListener){
        // The base only records the pay listener, replacing any earlier one; it is then used for
        // pay timeouts and as the preferred target of reportTrackT.
        mCloudGamePayMessageListener = cloudGamePayMessageListener;
    }

    /**
     * cp自定义消息
     * @param message cp自定义消息
     */
    public abstract void customMessage(String message);

    /**
     * 上报退出游戏
     */
    public abstract void appDestroy();

    public void log(int type,String msg){
        if (PatchProxy.proxy(new Object[]{new Integer(type), msg}, this, changeQuickRedirect, false, 10990, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils.log(TAG,"code:"+type + "   msg:" + msg);
    }

     /**
     * 上报轨道
     * @param msg
     */
    public void reportTrackT(String msg){
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 10991, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            HashMap<String,String> eventDataMap = new HashMap<>();
            // For a timeout, msg arrives as "<provider> : time out :2110", so the provider name
            // appears in both entries.
            eventDataMap.put("cloud_provide",getProvideName());
            eventDataMap.put("cloud_message",msg);

            // Only one listener receives the event: the pay listener when set, otherwise the
            // message listener; with neither set the event is dropped.
            if (mCloudGamePayMessageListener != null){
                mCloudGamePayMessageListener.reportTrackT("",eventDataMap);
                return;
            }else if (mCloudGameMessageListener != null){
                mCloudGameMessageListener.reportTrackT("",eventDataMap);
            }
        } catch (Exception e) {
            // Exceptions from getProvideName or a listener are printed and swallowed, so tracking
            // never propagates a failure to the caller.
            e.printStackTrace();
        }

    }

    /**
     * 执行 x 渠道向云端发消息
     * @param command
     * @param data
     * @param dataType
     */
    public abstract void doYYXSendCommand(String command,String data,String dataType);

    /**
     * 每秒循环发送初始化、初始化登录消息，直到对应的循环标记被清除
     */
    public void doYYXInitLogic() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10989, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        log(CODE_SUCCESS,TAG + " : doYYXInitLogic start");

        // Both flags are reset so that a later call sends again even after a timeout has cleared
        // them.
        mInitLoop = true;
        mInitLoginLoop = true;

        // Sending runs on a pool thread so the caller is not blocked by the one-second sleeps.
        RealTimeThreadPool.getInstance().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10993, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Each pass sends whichever commands are still pending, then waits about one
                // second; once both flags are cleared the thread finishes.
                while (mInitLoop || mInitLoginLoop){

                    if (mInitLoop){
                        doYYXSendCommand(COMMAND_INIT,null, null);
                    }
                    if (mInitLoginLoop){
                        doYYXSendCommand(COMMAND_INIT_LOGIN,null,null);
                    }

                    try {
                        // An interrupt is ignored; only the flags stop the loop.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {

                    }
                }
            }
        });

        // Logged right after the task is submitted, not when the loop ends.
        log(CODE_SUCCESS,TAG + " : doYYXInitLogic end");
    }

    public Handler getMainDelayHandler(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10992, new Class[0], Handler.class);
        if (proxyResult.isSupported) {
            return (Handler) proxyResult.result;
        }
        // Built once; later calls return the same handler, so all timeout messages share one
        // queue.
        if (delayHandler == null){
            // Uses the context's main looper, or the process main looper when there is no context,
            // so handleMessage always runs on the main thread.
            Looper mainLooper = mContext != null ?  mContext.getMainLooper() : Looper.getMainLooper();
            delayHandler = new Handler(mainLooper) {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void handleMessage(Message msg) {
                    if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 10994, new Class[]{Message.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    //处理超时显示
                    log(CODE_FAILURE,TAG + msg.what + " time out");
                    // Every message, even an unknown code, is logged and tracked as a timeout
                    // before the switch picks a callback.
                    reportTrackT(getProvideName() + " : time out :" + msg.what);
                    switch (msg.what){
                        // Clearing mInitLoop stops the init sends in the loop; this failure goes
                        // to the pay listener, not the message listener.
                        case INIT_MESSAGE_DELAY:
                            // 处理初始化超时消息
                            mInitLoop = false;
                            if (mCloudGamePayMessageListener != null){
                                mCloudGamePayMessageListener.messageInit(CODE_FAILURE,"message time out",null);
                            }
                            break;
                        // Clears mInitLoginLoop to stop init-login sends and reports failure to
                        // the message listener with null data and false.
                        case INIT_LOGIN_MESSAGE_DELAY:
                            // 处理初始化登录超时消息
                            mInitLoginLoop = false;
                            if (mCloudGameMessageListener != null){
                                mCloudGameMessageListener.messageInitLogin(CODE_FAILURE,"message time out",null,null, false);
                            }
                            break;
                        // The pay timeouts leave the loop flags alone and report only through the
                        // pay listener; with no pay listener they are only logged and tracked.
                        case PAY_FINISH_MESSAGE_DELAY:
                            // 处理超时消息
                            if (mCloudGamePayMessageListener != null){
                                mCloudGamePayMessageListener.messagePayFinish(CODE_FAILURE,"message time out",null);
                            }
                            break;
                        case PAY_MESSAGE_DELAY:
                            // 处理超时消息
                            if (mCloudGamePayMessageListener != null){
                                mCloudGamePayMessageListener.messagePayStart(CODE_FAILURE,"message time out",null);
                            }
                            break;
                        default:
                            //nothing
                            break;
                    }
                }
            };
        }
        return delayHandler;
    }

    /**
     * 当前接入点的provide
     * @return provide字符串
     */
    public abstract String getProvideName();
}
