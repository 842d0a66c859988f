/*
 * Bridges a cloud-game host and the app over the LPMessageSDK channel using JSON messages keyed by
 * "type". init() gets the SDK, registers mLpSetMessageHandler and starts the init logic; outgoing
 * commands go through doYYXSendCommand. Incoming payloads are parsed in onReceiveMessage and
 * dispatched by doYYXResponse. Some outgoing commands arm delayed handler messages (1111, 1112,
 * 2110, 2111), and the matching incoming type removes them. Every listener callback is posted to
 * getMainDelayHandler() and shares the inherited rsa_key, which the "rsa_key" reply sets and which
 * "custom" and outgoing data use for AES.
 */
package com.vallerex.cloudgame.message.handler;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.vallerex.cloudgame.message.BaseCloudGameMessageHandler;
import com.vallerex.cloudgame.message.CloudGameMessageListener;
import com.vallerex.cloudgame.message.CloudGamePayMessageListener;
import com.vallerex.cloudgame.message.utils.AESYUtil;
import com.vallerex.cloudgame.message.utils.RSAY;
import com.cloudgame.lpmessage.LPMessageHandler;
import com.cloudgame.lpmessage.LPMessageInfo;
import com.cloudgame.lpmessage.LPMessageSDK;
import com.cloudgame.lpmessage.LPSendListener;

import org.json.JSONObject;

/**
 * Adapts the inherited message-handler contract to the LP message channel. Its fields and the
 * inherited rsa_key, mInitLoop and mInitLoginLoop are shared state for the receive path and the
 * send path.
 */
public class WeyCloudGameMessageHandler extends BaseCloudGameMessageHandler {

    public static final String TAG = "WeyCloudGameMessageHandler";
    /** Private half of the RSA pair whose public half encrypts the host's key (placeholder). */
    public static String rsaPrivateKey = "YOUR_RSA_PRIVATE_KEY";
    /**
     * Holds the connection from init() until appDestroy(). It stays null before init, after a
     * failed getInstance and after destroy, and any send made then throws a NullPointerException
     * that doYYXSendCommand catches.
     */
    public LPMessageSDK mLpMessageSDK;

    public WeyCloudGameMessageHandler(Context context) {
        super(context);

    }

    /**
     * Is registered with the SDK in init(), so every incoming host message enters here.
     */
    public LPMessageHandler mLpSetMessageHandler = new LPMessageHandler() {
        @Override
        public void onReceiveMessage(LPMessageInfo info) {
            // A null info or an empty payload is ignored, so no failure callback fires for it.
            if(info == null){
                return;
            }
            log(0, TAG+" : onReceiveMessage " + info.getMid() + ";" + info.getPayload());
            try{
                if(!TextUtils.isEmpty(info.getPayload())){
                    JSONObject receiveObj = new JSONObject(info.getPayload());
                    // A payload that is not valid JSON throws here and is only logged, with no
                    // listener notified.
                    doYYXResponse(receiveObj);
                }
            }catch (Throwable t){
                log(-1, TAG+" : onReceiveMessage catch : "+t.getMessage());
            }
        }
    };

    /**
     * 处理云端返回的指令，data可能为空
     * @param receiveObj
     */
    private void doYYXResponse(JSONObject receiveObj) {
        // An empty default means a missing or non-string "type" falls through to the default case,
        // so the message is logged and otherwise ignored.
        String type = "";
        try{
            type = receiveObj.getString("type");
        }catch (Throwable t){
            log(-1, TAG+" : doYYXResponse get type catch : "+t.getMessage());
        }
        reportTrackT(TAG+" : doYYXResponse type : "+type);
        log(0, TAG+" : doYYXResponse type : "+type);
        try{
            // Each case posts its listener callback rather than calling it, so callbacks run on
            // the delay handler's thread. Any throw inside a case jumps to the catch below, which
            // maps the same type to its failure callback.
            switch (type) {
                case "login":
                    // Answers the pending "initLogin". Clearing the loop flag and removing message
                    // 2111 stops the 20000 ms timer that doYYXSendCommand armed when it sent
                    // "initLogin".
                    mInitLoginLoop = false;
                    if (getMainDelayHandler().hasMessages(2111)) {
                        getMainDelayHandler().removeMessages(2111);
                    }
                    String mYYXAccessKey = "";
                    // Each login field is optional, so a missing key keeps its default ("" or
                    // false) instead of turning the whole login into a failure.
                    try{
                        String token = receiveObj.getString("bilibili_gamecenter_yyx_access_key");
                        mYYXAccessKey = token;
                    }catch (Throwable tt){

                    }
                    String mYYXBuvid = "";
                    try{
                        mYYXBuvid = receiveObj.getString("buvid");
                    }catch (Throwable tt){

                    }
                    boolean mYYXEnablePay = false;
                    try{
                        // Pay is enabled only for the exact string "1". For example "1" gives
                        // true, while "true", "0" or a missing key give false.
                        mYYXEnablePay = TextUtils.equals("1", receiveObj.getString("bilibili_gamecenter_yyx_enable_pay"));
                    }catch (Throwable tt){

                    }
                    final String fToken = mYYXAccessKey;
                    final String fBuvid = mYYXBuvid;
                    final boolean fEnablePay = mYYXEnablePay;
                    getMainDelayHandler().post(()->{
                        notifyLoginSuccess(fToken,fBuvid,fEnablePay);
                    });
                    // After the success callback is queued, a "login" command goes back to the
                    // host. It reaches the "login" send case, which arms no timer.
                    doYYXSendCommand("login",null,null);
                    break;
                case "pay":
                    // Cancels the 5000 ms timer that the pay send armed. If "data" is missing,
                    // getString throws and the catch reports notifyPayReceiveFailure.
                    getMainDelayHandler().removeMessages(1111);
                    String mYYXsku = receiveObj.getString("data");
                    getMainDelayHandler().post(()->{
                        notifyPayStart(mYYXsku);
                    });
                    break;
                case "pay_finish":
                    // Cancels the timer armed with YYX_PAY_DELAY_MILLIS when the pay was sent. A
                    // missing "pay_type" leads to notifyPayFinishFailure.
                    getMainDelayHandler().removeMessages(1112);
                    String mYYXPayType = receiveObj.getString("pay_type");
                    getMainDelayHandler().post(()->{
                        notifyPayFinish(mYYXPayType);
                    });
                    break;
                case "custom":
                    String mYYXCustom = receiveObj.getString("data");
                    // Decrypts only when a session key exists. With an empty rsa_key the raw
                    // "data" string is handed to the listener unchanged, and a decrypt exception
                    // leads to notifyCustomReceiveFailure.
                    if (mYYXCustom != null && !TextUtils.isEmpty(rsa_key)) {
                        mYYXCustom = AESYUtil.decryptAES(rsa_key, mYYXCustom);
                    }
                    final String fuyyxCustom = mYYXCustom;
                    getMainDelayHandler().post(()->{
                        notifyCustomMessage(fuyyxCustom);
                    });
                    break;
                case "rsa_key":
                    // Answers "init" and cancels the 5000 ms message 2110 set when "init" was
                    // sent.
                    mInitLoop = false ;
                    getMainDelayHandler().removeMessages(2110);
                    String mYYXRsakey = receiveObj.getString("data");
                    // An empty "data" leaves rsa_key as it was, but notifyRsaKey still runs. For
                    // example, on the first reply with data "", the listeners receive the existing
                    // value of rsa_key. A key that fails RSA decryption throws and leads to
                    // notifyRsaKeyFailure.
                    if (!TextUtils.isEmpty(mYYXRsakey)){
                        rsa_key = RSAY.decryptByPrivateKey(mYYXRsakey,
                                RSAY
                                        .loadPrivateKey(rsaPrivateKey));
                    }
                    getMainDelayHandler().post(()->{
                        notifyRsaKey();
                    });
                    break;
                default:
                    break;
            }
        }catch (Throwable t){
            reportTrackT(TAG+" : doYYXResponse catch : type "+type+"  msg: "+t.getMessage()+"  "+Log.getStackTraceString(t));
            log(-1, TAG+" : doYYXResponse catch : type "+type+"  msg: "+t.getMessage()+"  "+Log.getStackTraceString(t));
            // "type" is still set here, since it was read in its own try, so the failure is
            // reported to the same listener that success would have reached.
            switch (type) {
                case "login":
                    getMainDelayHandler().post(()->{
                        notifyLoginFailure();
                    });
                    break;
                case "pay":
                    getMainDelayHandler().post(()->{
                        notifyPayReceiveFailure();
                    });
                    break;
                case "pay_finish":
                    getMainDelayHandler().post(()->{
                        notifyPayFinishFailure();
                    });
                    break;
                case "custom":
                    getMainDelayHandler().post(()->{
                        notifyCustomReceiveFailure();
                    });
                    break;
                case "rsa_key":
                    getMainDelayHandler().post(()->{
                        notifyRsaKeyFailure();
                    });
                    break;
                default:
                    break;
            }
        }
        log(0, TAG+" : doYYXResponse end");
    }

    @Override
    public void init(CloudGameMessageListener cloudGameMessageListener) {
        super.init(cloudGameMessageListener);
        log(0, TAG+" : init start");
        // Re-running init disconnects and drops the previous instance first, so only one
        // connection and one handler registration stay active.
        if (mLpMessageSDK != null) {
            mLpMessageSDK.lpDisconnect();
            mLpMessageSDK = null;
        }
        mLpMessageSDK =
                LPMessageSDK.getInstance(mContext, mContext.getPackageName());
        // When getInstance returns null, no handler is registered and sdkInit receives -1.
        if (mLpMessageSDK == null) {
            log(-1, TAG+" : MessageSDK = null");
            if(mCloudGameMessageListener!=null){
                mCloudGameMessageListener.sdkInit(-1, "message server start failure");
            }
        }else{
            log(0, TAG+" : init end");
            // The handler is set before doYYXInitLogic so replies to the first commands are not
            // missed, and sdkInit(0) is reported only after both steps.
            mLpMessageSDK.lpSetMessageHandler(mLpSetMessageHandler);
            log(0, TAG+" : message server start success");
            doYYXInitLogic();
            if(mCloudGameMessageListener!=null){
                mCloudGameMessageListener.sdkInit(0, "message server start success");
            }
        }
    }

    @Override
    public void pay(String sku, String orderId, CloudGamePayMessageListener cloudGamePayMessageListener) {
        // The order id goes in the payType slot. The default send branch writes it as "pay_type"
        // and, when it is non-null, arms both pay timers.
        super.pay(sku, orderId, cloudGamePayMessageListener);
        log(0, TAG+" : pay start");
        doYYXSendCommand("pay",sku,orderId);
        log(0, TAG+" : pay end");
    }

    @Override
    public void customMessage(String message) {
        log(0, TAG+" : customMessage start");
        doYYXSendCommand("custom",message,null);
        log(0, TAG+" : customMessage end");
    }

    @Override
    public void appDestroy() {
        // "Destroy" is sent before the null check. With no SDK the send throws inside
        // doYYXSendCommand, is logged there, and has no failure callback.
        doYYXSendCommand("Destroy",null,null);
        log(0, TAG+" : appDestroy start");
        try{
            if (mLpMessageSDK == null) {
                log(0, TAG+" : mMessageSDK = null");
                return;
            }
            log(0, TAG+" : mMessageSDK disConnect");
            mLpMessageSDK.lpDisconnect();
            mLpMessageSDK = null;
        }catch (Throwable t){
            log(-1, TAG+" : appDestroy catch : "+t.getMessage());
        }
        log(0, TAG+" : appDestroy end");
    }

    @Override
    public String getProvideName() {
        return TAG;
    }

    /**
     * 微云用yyx标准通信
     * @param type
     * @param data
     * @param payType
     */
    @Override
    public void doYYXSendCommand(String type, String data, String payType) {
        // Routes on type. "initLogin", "init", "login" and "Destroy" send only {"type":...}, while
        // every other type, such as "pay" or "custom", goes through the default branch, which may
        // add encrypted data and pay_type. The send result is only logged.
        log(0, TAG+" : doYYXSendCommand start type:"+type+" data:"+data+" payType:"+payType);
        try{
            JSONObject object = new JSONObject();
            reportTrackT(TAG+" : doYYXSendCommand type : "+type);
            switch (type) {
                case "initLogin":
                    object.put("type", type);
                    mLpMessageSDK.lpSendMessage(object.toString(), new LPSendListener() {
                        @Override
                        public void onResult(boolean b, String s) {
                            log(0, TAG+" : doYYXSendCommand type : "+type+"sendResult " + b + " mid=" + s);
                        }
                    });
                    // Message 2111 is armed at 20000 ms only if none is pending, so repeated
                    // "initLogin" sends do not stack timers. The "login" reply removes it.
                    if (!getMainDelayHandler().hasMessages(2111)) {
                        getMainDelayHandler().sendEmptyMessageDelayed(2111, 20000L);
                    }
                    break;
                case "init":
                    object.put("type", type);
                    mLpMessageSDK.lpSendMessage(object.toString(), new LPSendListener() {
                        @Override
                        public void onResult(boolean b, String s) {
                            log(0, TAG+" : doYYXSendCommand type : "+type+"sendResult " + b + " mid=" + s);
                        }
                    });
                    // Message 2110 is armed at 5000 ms only if none is pending. The "rsa_key"
                    // reply removes it.
                    if (!getMainDelayHandler().hasMessages(2110)) {
                        getMainDelayHandler().sendEmptyMessageDelayed(2110, 5000L);
                    }
                    break;
                case "login":
                    object.put("type", type);
                    mLpMessageSDK.lpSendMessage(object.toString(), new LPSendListener() {
                        @Override
                        public void onResult(boolean b, String s) {
                            log(0, TAG+" : doYYXSendCommand type : "+type+"sendResult " + b + " mid=" + s);
                        }
                    });
                    break;
                case "Destroy":
                    object.put("type", type);
                    mLpMessageSDK.lpSendMessage(object.toString(), new LPSendListener() {
                        @Override
                        public void onResult(boolean b, String s) {
                            log(0, TAG+" : doYYXSendCommand type : "+type+"sendResult " + b + " mid=" + s);
                        }
                    });
                    break;
                default:
                    object.put("type", type);
                    // "data" is included only when encrypted with rsa_key. With no key, the field
                    // is left out entirely rather than sent in plain text.
                    if (data != null && !TextUtils.isEmpty(rsa_key)) {
                        object.put("data", AESYUtil.encryptAES(rsa_key, data));
                    }
                    // A non-null payType arms 1111 at 5000 ms and 1112 at YYX_PAY_DELAY_MILLIS.
                    // These are cleared by the "pay" and "pay_finish" replies. Unlike the init
                    // timers, they are not checked with hasMessages first.
                    if (payType != null) {
                        object.put("pay_type", payType);
                        getMainDelayHandler().sendEmptyMessageDelayed(1111,5000L);
                        getMainDelayHandler().sendEmptyMessageDelayed(1112,BaseCloudGameMessageHandler.YYX_PAY_DELAY_MILLIS);
                    }
                    mLpMessageSDK.lpSendMessage(object.toString(), new LPSendListener() {
                        @Override
                        public void onResult(boolean b, String s) {
                            log(0, TAG+" : doYYXSendCommand type : "+type+"sendResult " + b + " mid=" + s);
                        }
                    });
                    break;
            }
        }catch (Throwable t){
            log(-1, TAG+" : doYYXSendCommand catch : type "+type+"   msg: "+t.getMessage()+"  "+Log.getStackTraceString(t));
            reportTrackT(TAG+" : doYYXSendCommand catch : type "+type+"  msg: "+t.getMessage()+"  "+Log.getStackTraceString(t));
            // Only "initLogin", "init", "pay" and "custom" have failure callbacks. A failed
            // "login", "Destroy" or other type is only logged and reported.
            switch (type) {
                case "initLogin":
                    getMainDelayHandler().post(()->{
                        notifyInitLoginFailure();
                    });
                    break;
                case "init":
                    getMainDelayHandler().post(()->{
                        notifyInitFailure();
                    });
                    break;
                case "pay":
                    getMainDelayHandler().post(()->{
                        notifyPaySendFailure();
                    });
                    break;
                case "custom":
                    getMainDelayHandler().post(()->{
                        notifyCustomSendFailure();
                    });
            }
        }
        log(0, TAG+" : doYYXSendCommand end");
    }

    /**
     * Reports code -1 with null credentials and pay disabled, the same shape as
     * notifyLoginFailure.
     */
    private void notifyInitLoginFailure() {
        if(mCloudGameMessageListener != null){
            mCloudGameMessageListener.messageInitLogin(-1,"initLoginmessage failure",null,null,false);
        }
    }

    /**
     * An init failure goes to both listeners, because either may be waiting on messageInit.
     */
    private void notifyInitFailure() {
        if(mCloudGamePayMessageListener != null){
            mCloudGamePayMessageListener.messageInit(-1,"initmessage failure",null);
        }
        if(mCloudGameMessageListener != null){
            mCloudGameMessageListener.messageInit(-1,"initmessage failure",null);
        }
    }

    /**
     * Shares messagePayStart with the success path, and a -1 code with a null sku marks the
     * failure.
     */
    private void notifyPaySendFailure() {
        if(mCloudGamePayMessageListener != null){
            mCloudGamePayMessageListener.messagePayStart(-1,"paymessage failure",null);
        }
    }

    /**
     * Passes "" rather than null as the message body on failure, as notifyCustomReceiveFailure
     * does.
     */
    private void notifyCustomSendFailure() {
        if(mCloudGameMessageListener != null){
            mCloudGameMessageListener.messageCustom(-1,"custommessage failure","");
        }
    }

    private void notifyCustomReceiveFailure() {
        if(mCloudGameMessageListener != null){
            mCloudGameMessageListener.messageCustom(-1,"custommessage failure","");
        }
    }

    private void notifyPayFinishFailure() {
        if(mCloudGamePayMessageListener != null){
            mCloudGamePayMessageListener.messagePayFinish(-1,"pay_finishmessage failure",null);
        }
    }

    /**
     * Passes on the received "pay_type" value, and the parameter name does not match that content.
     */
    private void notifyPayFinish(String mYYXsku) {
        if(mCloudGamePayMessageListener != null){
            mCloudGamePayMessageListener.messagePayFinish(0,"Pay Finish",mYYXsku);
        }
    }

    private void notifyPayReceiveFailure() {
        if(mCloudGamePayMessageListener != null){
            mCloudGamePayMessageListener.messagePayStart(-1,"paymessage failure",null);
        }
    }

    private void notifyPayStart(String mYYXsku) {
        if(mCloudGamePayMessageListener != null){
            mCloudGamePayMessageListener.messagePayStart(0,"Pay Start",mYYXsku);
        }
    }

    private void notifyCustomMessage(String fuyyxCustom) {
        if(mCloudGameMessageListener != null){
            mCloudGameMessageListener.messageCustom(0,"customCOMMAND_CUSTOM message success",fuyyxCustom);
        }
    }

    /**
     * Reads rsa_key when the posted task runs, not when it was queued, so both listeners see its
     * value at that moment.
     */
    private void notifyRsaKey() {
        if(mCloudGamePayMessageListener != null){
            mCloudGamePayMessageListener.messageInit(0,"rsa_keyCOMMAND_RSA_KEY message success",rsa_key);
        }
        if(mCloudGameMessageListener != null){
            mCloudGameMessageListener.messageInit(0,"rsa_keyCOMMAND_RSA_KEY message success",rsa_key);
        }
    }

    private void notifyRsaKeyFailure() {
        if(mCloudGamePayMessageListener != null){
            mCloudGamePayMessageListener.messageInit(-1,"rsa_keymessage failure",null);
        }
        if(mCloudGameMessageListener != null){
            mCloudGameMessageListener.messageInit(-1,"rsa_keymessage failure",null);
        }
    }

    private void notifyLoginFailure() {
        if(mCloudGameMessageListener != null){
            mCloudGameMessageListener.messageInitLogin(-1,"loginmessage failure",null,null,false);
        }
    }

    private void notifyLoginSuccess(String fToken, String fBuvid,boolean fEnablePay) {
        if(mCloudGameMessageListener != null){
            mCloudGameMessageListener.messageInitLogin(0,"loginCOMMAND_LOGIN message success",fToken,fBuvid,fEnablePay);
        }
    }

    /**
     * Uses a fresh getInstance call and needs no init(). Any Exception, including a null instance,
     * makes it return false.
     */
    public static boolean isRunningWeCloud(Context context){
        try {
            return LPMessageSDK.getInstance(context,context.getPackageName()).lpIsRunningCloud();
        } catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

}
