/*
 * Bridges a game to a host over a MessageSDK text channel. Outgoing commands are built as JSON in
 * doYYXSendCommand. Incoming text reaches mMessageHandler, is parsed, and is routed by its "type"
 * field in doYYXResponse, which cancels pending delayed messages and posts listener callbacks to
 * the main delay handler. The shared rsa_key field is decrypted from the host's rsa_key reply with
 * rsaPrivateKey; it then AES-encrypts outgoing data and decrypts custom replies. init must run
 * before any command is sent, because every send path dereferences mMessageSDK.
 */
package com.vallerex.cloudgame.message.handler;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.base.autopathbase.ChangeQuickRedirect;
import com.vallerex.cloudgame.message.BaseCloudGameMessageHandler;
import com.vallerex.cloudgame.message.CloudGameMessage;
import com.vallerex.cloudgame.message.CloudGameMessageListener;
import com.vallerex.cloudgame.message.CloudGamePayMessageListener;
import com.vallerex.cloudgame.message.utils.AESYUtil;
import com.vallerex.cloudgame.message.utils.RSAY;
import com.veltefen.messagesdk.MessageSDK;
import com.veltefen.messagesdk.listener.MessageHandler;
import com.veltefen.messagesdk.listener.SendListener;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import org.json.JSONObject;

public class HmyCloudGameMessageHandler extends BaseCloudGameMessageHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Serves as the log prefix and as the provider name returned by getProvideName.
     */
    public String TAG = "HmyCloudGameMessageHandler";

    /**
     * Stays null until init runs, and init replaces it each time. A command sent while it is null
     * throws inside doYYXSendCommand's try, which routes the error to notifyCommandFailure.
     */
    public MessageSDK mMessageSDK;
    /**
     * Static, and setAccessKeyId writes it through the instance, so the last value set on any
     * instance is seen by all.
     */
    public static String mAccessKeyId = "YOUR_ACCESS_KEY_ID";
    /** Private half of the RSA pair whose public half encrypts the host's key (placeholder). */
    public static String rsaPrivateKey = "YOUR_RSA_PRIVATE_KEY";

    /**
     * Only hands the context to the superclass. The SDK is not touched until init.
     */
    public HmyCloudGameMessageHandler(Context context) {
        super(context);
    }

    /**
     * Registered with the SDK in init. Each text frame is parsed into a JSONObject and passed to
     * doYYXResponse; binary frames and the ready callback do nothing.
     */
    public MessageHandler mMessageHandler = new MessageHandler() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onTextMessage(final String msg) {
            // When the proxy result reports supported, the body is skipped. Every method below
            // opens with the same guard.
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 11039, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            log(0, TAG + " : onTextMessage " + msg);
            if (msg == null) {
                return;
            }
            // A null message returns above and an empty one skips parsing. Text that is not valid
            // JSON throws here, and the error is only logged, so no listener hears about it.
            try {
                if (!TextUtils.isEmpty(msg)) {
                    JSONObject response = new JSONObject(msg);
                    doYYXResponse(response);
                }
            } catch (Throwable e) {
                log(-1, TAG + " : onReceiveMessage catch : " + e.getMessage());
            }
        }

        @Override
        public void onBinaryMessage(final byte[] message) {

        }

        @Override
        public void onReady() {

        }
    };

    @Override
    public String getProvideName() {
        return TAG;
    }

    @Override
    public void init(CloudGameMessageListener cloudGameMessageListener) {
        if (PatchProxy.proxy(new Object[]{cloudGameMessageListener}, this, changeQuickRedirect, false, 11023, new Class[]{CloudGameMessageListener.class}, Void.TYPE).isSupported) {
            return;
        }
        super.init(cloudGameMessageListener);
        log(0, TAG + " : init start");
        // Stops the SDK from an earlier init before fetching an instance again, so a repeated init
        // does not leave an old one running.
        if (null != mMessageSDK) {
            mMessageSDK.stop();
            mMessageSDK = null;
        }
        mMessageSDK = MessageSDK.getInstance();
        mMessageSDK.setDebug(CloudGameMessage.isLog);
        mMessageSDK.init(mContext, mContext.getPackageName());
        // Without this registration, replies never reach doYYXResponse.
        mMessageSDK.setMessageHandler(mMessageHandler);

        if (mMessageSDK == null) {
            log(-1, TAG + " : MessageSDK = null");
            if (mCloudGameMessageListener != null) {
                mCloudGameMessageListener.sdkInit(-1, "message server start failure");
            }
        } else {
            log(0, TAG + " : message server start success");
            // doYYXInitLogic runs before sdkInit(0, ...) is reported, so the listener hears of
            // success only after that logic has started.
            doYYXInitLogic();
            if (mCloudGameMessageListener != null) {
                mCloudGameMessageListener.sdkInit(0, "message server start success");
            }
        }
        log(0, TAG + " : init end");
    }

    @Override
    public void pay(String order_info, String pay_type, CloudGamePayMessageListener cloudGamePayMessageListener) {
        if (PatchProxy.proxy(new Object[]{order_info, pay_type, cloudGamePayMessageListener}, this, changeQuickRedirect, false, 11024, new Class[]{String.class, String.class, CloudGamePayMessageListener.class}, Void.TYPE).isSupported) {
            return;
        }
        super.pay(order_info, pay_type, cloudGamePayMessageListener);
        log(0, TAG + " : pay start");
        // Goes through the default branch of doYYXSendCommand. order_info becomes AES-encrypted
        // "data", and a non-null pay_type arms both pay timers.
        doYYXSendCommand("pay", order_info, pay_type);
        log(0, TAG + " : pay end");
    }

    @Override
    public void customMessage(String data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 11025, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        log(0, TAG + " : customMessage start");
        // payType is null, so no pay_type field is sent and no pay timers are armed.
        doYYXSendCommand("custom", data, null);
        log(0, TAG + " : customMessage end");
    }

    @Override
    public void setAccessKeyId(String accessKeyId) {
        if (PatchProxy.proxy(new Object[]{accessKeyId}, this, changeQuickRedirect, false, 11026, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setAccessKeyId(accessKeyId);
        // Writes the static field, so every instance sees this key id.
        this.mAccessKeyId = accessKeyId;
    }

    @Override
    public void doYYXSendCommand(final String type, String data, String payType) {
        if (PatchProxy.proxy(new Object[]{type, data, payType}, this, changeQuickRedirect, false, 11028, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        log(0, TAG + " : doYYXSendCommand start type:" + type + " data:" + data + " payType:" + payType);
        try {
            JSONObject jsonObject = new JSONObject();
            reportTrackT(TAG + ": doYYXSendCommand type :  " + type);
            log(0, TAG + " : doYYXSendCommand type : " + type);

            // Only "init" and "initLogin" arm a timeout. "login" and "Destroy" send just the type,
            // and everything else falls to the default branch.
            switch (type) {
                case "init":
                    jsonObject.put("type", type);
                    mMessageSDK.sendMessage(jsonObject.toString(), new SendListener() {

                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onResult(boolean b, String s) {
                            if (PatchProxy.proxy(new Object[]{new Byte(b ? (byte) 1 : (byte) 0), s}, this, changeQuickRedirect, false, 11040, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            log(0, TAG + " : doYYXSendCommand type : " + type + "sendResult " + b + " mid=" + s);

                        }
                    });
                    // report init failure if no rsa_key reply arrives in time
                    if (!getMainDelayHandler().hasMessages(2110)) {
                        getMainDelayHandler().sendEmptyMessageDelayed(2110, 5000L);
                    }
                    break;
                case "initLogin":
                    jsonObject.put("type", type);
                    mMessageSDK.sendMessage(jsonObject.toString(), new SendListener() {

                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onResult(boolean b, String s) {
                            if (PatchProxy.proxy(new Object[]{new Byte(b ? (byte) 1 : (byte) 0), s}, this, changeQuickRedirect, false, 11041, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            log(0, TAG + " : doYYXSendCommand type : " + type + "sendResult " + b + " mid=" + s);

                        }
                    });
                    // report login failure if no login reply arrives in time
                    if (!getMainDelayHandler().hasMessages(2111)) {
                        getMainDelayHandler().sendEmptyMessageDelayed(2111, 20000L);
                    }
                    break;
                // Sent back to the host by doYYXResponse after the host's login reply has been
                // handled.
                case "login":
                    jsonObject.put("type", type);
                    mMessageSDK.sendMessage(jsonObject.toString(), new SendListener() {

                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onResult(boolean b, String s) {
                            if (PatchProxy.proxy(new Object[]{new Byte(b ? (byte) 1 : (byte) 0), s}, this, changeQuickRedirect, false, 11042, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            log(0, TAG + " : doYYXSendCommand type : " + type + "sendResult " + b + " mid=" + s);

                        }
                    });
                    break;
                // Sent by appDestroy just before the SDK is stopped.
                case "Destroy":
                    jsonObject.put("type", type);
                    mMessageSDK.sendMessage(jsonObject.toString(), new SendListener() {

                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onResult(boolean b, String s) {
                            if (PatchProxy.proxy(new Object[]{new Byte(b ? (byte) 1 : (byte) 0), s}, this, changeQuickRedirect, false, 11043, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            log(0, TAG + " : doYYXSendCommand type : " + type + "sendResult " + b + " mid=" + s);

                        }
                    });
                    break;
                default:
                    // pay, custom and any other command: data is sent AES-encrypted once a key is known
                    jsonObject.put("type", type);
                    // Data goes out only when a key is known. If rsa_key is empty, the "data"
                    // field is left out entirely rather than sent in plain text. For example, with
                    // a key set, pay("{...}", "X") sends
                    // {"type":"pay","data":<ciphertext>,"pay_type":"X"}.
                    if (null != data && !TextUtils.isEmpty(rsa_key)) {
                        jsonObject.put("data", AESYUtil.encryptAES(rsa_key, data));
                    }
                    if (null != payType) {
                        jsonObject.put("pay_type", payType);
                        // The "pay" reply removes message 1111 and the "pay_finish" reply removes
                        // message 1112. These are not guarded by hasMessages, so two pay calls
                        // queue two of each. Handler.removeMessages then clears every queued copy
                        // with that code at once.
                        getMainDelayHandler().sendEmptyMessageDelayed(1111, 5000L);
                        getMainDelayHandler().sendEmptyMessageDelayed(1112, BaseCloudGameMessageHandler.YYX_PAY_DELAY_MILLIS);
                    }
                    mMessageSDK.sendMessage(jsonObject.toString(), new SendListener() {

                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onResult(boolean b, String s) {
                            if (PatchProxy.proxy(new Object[]{new Byte(b ? (byte) 1 : (byte) 0), s}, this, changeQuickRedirect, false, 11044, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            log(0, TAG + " : doYYXSendCommand type : " + type + "sendResult " + b + " mid=" + s);

                        }
                    });

                    break;
            }
        } catch (Throwable e) {
            // Failure is reported on the main handler through notifyCommandFailure. That method
            // only knows custom, pay, initLogin and init, so failures of login, Destroy or other
            // types are only logged.
            log(-1, TAG + " : doYYXSendCommand catch : type " + type + "  msg: " + e.getMessage() + "  stack: " + Log.getStackTraceString(e));
            reportTrackT(TAG + " : doYYXSendCommand catch : type " + type + "  msg: " + e.getMessage() + "  stack: " + Log.getStackTraceString(e));
            getMainDelayHandler().post(() -> notifyCommandFailure(type));
        }
        log(0, TAG + " : doYYXSendCommand end");
    }

    /**
     * Handles one decoded host reply. It runs on the SDK's callback thread, so every listener call
     * is posted to the main delay handler instead of being made directly.
     */
    private void doYYXResponse(JSONObject response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 11029, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // If "type" is missing, type stays "". An empty string matches no case below, so the reply
        // is only logged.
        String type = "";
        try {
            type = response.getString("type");
        } catch (Throwable e) {
            log(-1, TAG + " : doYYXResponse get type catch : " + e.getMessage());
        }
        reportTrackT(TAG + " : doYYXResponse type : " + type);
        log(0, TAG + " : doYYXResponse type : " + type);
        // An effectively final copy of type is needed for the failure lambda in the catch block.
        final String mType = type;
        try {
            String data = "";
            switch (type) {
                case "pay_finish":
                    getMainDelayHandler().removeMessages(1112);
                    // A reply without pay_type throws here. It is reported as a pay_finish
                    // failure, but message 1112 has already been removed above.
                    data = response.getString("pay_type");
                    final String finalPayType = data;
                    getMainDelayHandler().post(() -> notifyPayFinish(finalPayType));
                    break;
                case "pay":
                    getMainDelayHandler().removeMessages(1111);
                    // The payload is forwarded as received. Unlike custom replies, it is not
                    // AES-decrypted.
                    data = response.getString("data");
                    final String finalPayData = data;
                    getMainDelayHandler().post(() -> notifyPayStart(finalPayData));

                    break;
                case "rsa_key":
                    // The loop flag and message 2110 are cleared before decryption. If decryption
                    // throws, the timeout will not also fire, and the listeners are told once
                    // through notifyTypeFailure("rsa_key").
                    mInitLoop = false;
                    getMainDelayHandler().removeMessages(2110);
                    data = response.getString("data");

                    // Empty data leaves rsa_key unchanged, yet success is still posted with
                    // whatever key was held before.
                    if (!TextUtils.isEmpty(data)) {
                        rsa_key = RSAY.decryptByPrivateKey(data, RSAY.loadPrivateKey(rsaPrivateKey));
                    }
                    getMainDelayHandler().post(() -> notifyRsaKeySuccess());
                    break;
                case "login":
                    mInitLoginLoop = false;
                    if (getMainDelayHandler().hasMessages(2111)) {
                        getMainDelayHandler().removeMessages(2111);
                    }

                    String accessKeyId = "";
                    String buvid = "";
                    boolean enablePay = false;
                    // each field is optional
                    try {
                        accessKeyId = response.getString("bilibili_gamecenter_yyx_access_key");
                    } catch (Throwable e) {
                    }
                    try {
                        buvid = response.getString("buvid");
                    } catch (Throwable e) {
                    }
                    try {
                        // Only the exact string "1" enables payment. "true", "0" or a missing
                        // field all give false.
                        enablePay = TextUtils.equals("1", response.getString("bilibili_gamecenter_yyx_enable_pay"));
                    } catch (Throwable e) {
                    }
                    final String token = accessKeyId;
                    final String finalBuvid = buvid;
                    final boolean finalEnablePay = enablePay;
                    getMainDelayHandler().post(() -> notifyLoginSuccess(token, finalBuvid, finalEnablePay));
                    // Answers the host with a plain login command, which is sent with no data and
                    // arms no timer.
                    doYYXSendCommand("login", null, null);

                    break;
                case "custom":
                    data = response.getString("data");
                    // Decrypts only when a key is known. Before the rsa_key reply, the payload is
                    // passed on as received.
                    data = data != null && !TextUtils.isEmpty(rsa_key) ? AESYUtil.decryptAES(rsa_key, data) : data;

                    final String finalCustomData = data;
                    getMainDelayHandler().post(() -> notifyCustomSuccess(finalCustomData));

                    break;
            }
        } catch (Throwable e) {
            reportTrackT(TAG + " : doYYXResponse catch : type " + type + "  msg: " + e.getMessage() + "  stack: " + Log.getStackTraceString(e));
            log(-1, TAG + " : doYYXResponse catch : type " + type + "  msg: " + e.getMessage() + "  stack: " + Log.getStackTraceString(e));
            // Reports the failure by reply type. notifyTypeFailure covers the five handled reply
            // types, so it stays silent for "" and for unknown types.
            getMainDelayHandler().post(() -> notifyTypeFailure(mType));
        }
        log(0, TAG + " : doYYXResponse end");

    }

    /**
     * Passes the access key, buvid and pay flag from the host's login reply to the general
     * listener with code 0.
     */
    private void notifyLoginSuccess(String token, String buvid, boolean enablePay) {
        if (PatchProxy.proxy(new Object[]{token, buvid, new Byte(enablePay ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11036, new Class[]{String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mCloudGameMessageListener != null) {
            mCloudGameMessageListener.messageInitLogin(0, "loginCOMMAND_LOGIN message success", token, buvid, enablePay);
        }
    }

    /**
     * Tells the pay listener that payment has started, passing the host's unmodified data.
     */
    private void notifyPayStart(String extrac) {
        if (PatchProxy.proxy(new Object[]{extrac}, this, changeQuickRedirect, false, 11034, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mCloudGamePayMessageListener != null) {
            mCloudGamePayMessageListener.messagePayStart(0, "Pay Start", extrac);
        }
    }

    /**
     * Tells the pay listener that payment is done, passing the pay_type from the reply.
     */
    private void notifyPayFinish(String extrac) {
        if (PatchProxy.proxy(new Object[]{extrac}, this, changeQuickRedirect, false, 11033, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mCloudGamePayMessageListener != null) {
            mCloudGamePayMessageListener.messagePayFinish(0, "Pay Finish", extrac);
        }

    }

    /**
     * Reads rsa_key when the posted runnable runs, not when the reply arrived. Both listeners
     * receive the same key.
     */
    private void notifyRsaKeySuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11035, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mCloudGamePayMessageListener != null) {
            mCloudGamePayMessageListener.messageInit(0, "rsa_keyCOMMAND_RSA_KEY message success", rsa_key);
        }
        if (mCloudGameMessageListener != null) {
            mCloudGameMessageListener.messageInit(0, "rsa_keyCOMMAND_RSA_KEY message success", rsa_key);
        }
    }

    /**
     * Hands the decrypted, or raw, custom payload to the general listener.
     */
    private void notifyCustomSuccess(String extrac) {
        if (PatchProxy.proxy(new Object[]{extrac}, this, changeQuickRedirect, false, 11032, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mCloudGameMessageListener != null) {
            mCloudGameMessageListener.messageCustom(0, "customCOMMAND_CUSTOM message success", extrac);
        }

    }

    /**
     * Handles failures while processing host replies. The case names match reply types, such as
     * "login", whereas notifyCommandFailure uses the command name "initLogin".
     */
    private void notifyTypeFailure(String type) {
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 11031, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each case reports code -1 with an empty or null payload to the listener that would have
        // received the success call.
        switch (type) {
            case "custom":
                if (mCloudGameMessageListener != null) {
                    mCloudGameMessageListener.messageCustom(-1, type + "message failure", "");
                }
                break;
            case "pay_finish":
                if (mCloudGamePayMessageListener != null) {
                    mCloudGamePayMessageListener.messagePayFinish(-1, type + "message failure", null);
                }
                break;
            case "login":
                if (mCloudGameMessageListener != null) {
                    mCloudGameMessageListener.messageInitLogin(-1, type + "message failure", null, null, false);
                }
                break;
            case "pay":
                if (mCloudGamePayMessageListener != null) {
                    mCloudGamePayMessageListener.messagePayStart(-1, type + "message failure", null);
                }
                break;
            case "rsa_key":
                if (mCloudGamePayMessageListener != null) {
                    mCloudGamePayMessageListener.messageInit(-1, type + "message failure", null);
                }
                if (mCloudGameMessageListener != null) {
                    mCloudGameMessageListener.messageInit(-1, type + "message failure", null);
                }
                break;
        }
    }

    /**
     * Handles failures while sending commands, covering only the command types the default and
     * timed branches can raise.
     */
    private void notifyCommandFailure(String type) {
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 11037, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (type) {
            case "custom":
                if (mCloudGameMessageListener != null) {
                    mCloudGameMessageListener.messageCustom(-1, type + "message failure", "");
                }
                break;
            case "pay":
                if (mCloudGamePayMessageListener != null) {
                    mCloudGamePayMessageListener.messagePayStart(-1, type + "message failure", null);
                }
                break;
            case "initLogin":
                if (mCloudGameMessageListener != null) {
                    mCloudGameMessageListener.messageInitLogin(-1, type + "message failure", null, null, false);
                }
                break;
            case "init":
                if (mCloudGamePayMessageListener != null) {
                    mCloudGamePayMessageListener.messageInit(-1, type + "message failure", null);
                }
                if (mCloudGameMessageListener != null) {
                    mCloudGameMessageListener.messageInit(-1, type + "message failure", null);
                }
                break;
        }
    }

    /**
     * Static check that needs no handler instance. It sets up the SDK with the given context
     * itself, so it can run before init. Any Exception, including a missing host, yields false.
     */
    public static boolean isRunningHmyCloud(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 11030, new Class[]{Context.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            MessageSDK messageSDK = MessageSDK.getInstance();
            messageSDK.setDebug(CloudGameMessage.isLog);
            messageSDK.init(context, context.getPackageName());
            return messageSDK.isRunningCloud();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void appDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11027, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Destroy is sent first, while the SDK is still running. If init never ran, this send
        // fails inside its own catch, and the null check below then returns.
        doYYXSendCommand("Destroy", null, null);
        log(0, TAG + " : appDestroy start");
        try {
            if (null == mMessageSDK) {
                log(0, TAG + " : mMessageSDK = null");
                return;
            }
            log(0, TAG + " : mMessageSDK disConnect");
            // The stopped SDK handle is not cleared. A later init stops it again before fetching a
            // new instance.
            mMessageSDK.stop();
        } catch (Throwable e) {
            log(-1, TAG + " : appDestroy catch : " + e.getMessage());
        }
        log(0, TAG + " : appDestroy end");
    }
}
