/*
 * Carries the cloud game message protocol over Aliyun's RemoteData channel. init registers the
 * answer listener on a fresh RemoteData and then starts the init logic; pay, customMessage and
 * appDestroy send commands through doYYXSendCommand, which also schedules delayed handler messages
 * for the answers it expects. Answers arrive in onRemoteData and are parsed by doYYXResponse,
 * which cancels the matching delayed message and posts the listener call to the main delay
 * handler. The AES key from the key answer is kept in rsa_key; from then on it encrypts outgoing
 * data and decrypts custom answers.
 */
package com.vallerex.cloudgame.message.handler;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.cloudgame.RemoteData;
import com.vallerex.cloudgame.message.BaseCloudGameMessageHandler;
import com.vallerex.cloudgame.message.CloudGameMessageListener;
import com.vallerex.cloudgame.message.CloudGamePayMessageListener;
import com.vallerex.cloudgame.message.utils.AESYUtil;
import com.vallerex.cloudgame.message.utils.RSAY;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Talks to the Aliyun cloud game host through {@link RemoteData}: every command goes down as the
 * UTF-8 bytes of a JSON object with a "type" field (and "data", "pay_type"), every answer comes up
 * the same way, in the same protocol as the other platforms' handlers.
 */
public class AlyCloudGameMessageHandler extends BaseCloudGameMessageHandler {

    public static final String TAG = "AlyCloudGameMessageHandler";
    /** Private half of the RSA pair whose public half encrypts the host's key (placeholder). */
    public static String rsaPrivateKey = "YOUR_RSA_PRIVATE_KEY";
    /**
     * Null before init and after appDestroy; every send goes through it, so a command sent while
     * it is null throws inside doYYXSendCommand and is reported as that command's failure.
     */
    public RemoteData mRemoteData;

    public AlyCloudGameMessageHandler(Context context) {
        super(context);
    }

    /** Answers of the cloud host; a payload that is not JSON is only logged. */
    public RemoteData.RemoteDataListener mRemoteDataListener = new RemoteData.RemoteDataListener() {
        @Override
        public void onRemoteData(byte[] data) {
            // A null payload is dropped without logging.
            if (data == null) {
                return;
            }
            String payload = new String(data, StandardCharsets.UTF_8);
            log(0, TAG + " : onRemoteData " + payload);
            try {
                if (!TextUtils.isEmpty(payload)) {
                    // An empty payload is skipped; one that is not a JSON object makes the
                    // constructor throw, which the catch below logs.
                    doYYXResponse(new JSONObject(payload));
                }
            } catch (Throwable t) {
                log(-1, TAG + " : onRemoteData catch : " + t.getMessage());
            }
        }
    };

    /**
     * Builds a throwaway RemoteData only to ask whether this process runs in the Aliyun cloud game
     * environment; any Exception from it counts as not running there.
     */
    public static boolean isRunningAlCloud(Context context) {
        try {
            return new RemoteData(context).isAliCloudGameEnv();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void init(CloudGameMessageListener cloudGameMessageListener) {
        super.init(cloudGameMessageListener);
        log(0, TAG + " : init start");
        // Detaching the previous RemoteData on a repeated init keeps two receivers from handling
        // the same answers.
        if (mRemoteData != null) {
            mRemoteData.setRemoteDataListener(null);
        }
        mRemoteData = new RemoteData(mContext);
        // The receiver is registered before anything is sent, so early answers are not missed.
        mRemoteData.setRemoteDataListener(mRemoteDataListener);
        log(0, TAG + " : message server start success");
        // Runs after the listener is set, so answers to the first commands reach doYYXResponse.
        doYYXInitLogic();
        if (mCloudGameMessageListener != null) {
            // sdkInit reports success as soon as the channel object exists, before the host has
            // answered anything.
            mCloudGameMessageListener.sdkInit(0, "message server start success");
        }
        log(0, TAG + " : init end");
    }

    @Override
    public void pay(String orderId, String payType, CloudGamePayMessageListener cloudGamePayMessageListener) {
        super.pay(orderId, payType, cloudGamePayMessageListener);
        log(0, TAG + " : pay start");
        // orderId goes as encrypted data and payType as pay_type; the non-null payType also
        // schedules the pay-start and pay-finish delayed messages.
        doYYXSendCommand(COMMAND_PAY, orderId, payType);
        log(0, TAG + " : pay end");
    }

    @Override
    public void customMessage(String message) {
        log(0, TAG + " : customMessage start");
        // With no key from the host yet, the message leaves with its type only, since data is
        // added only in encrypted form.
        doYYXSendCommand(COMMAND_CUSTOM, message, null);
        log(0, TAG + " : customMessage end");
    }

    @Override
    public void appDestroy() {
        // Sent while mRemoteData is still set; clearing it first would make the send throw, and a
        // failed destroy reaches no listener.
        doYYXSendCommand(COMMAND_DESTROY, null, null);
        log(0, TAG + " : appDestroy start");
        try {
            if (mRemoteData != null) {
                // Detaching the listener stops later answers from reaching doYYXResponse after
                // destroy.
                mRemoteData.setRemoteDataListener(null);
                mRemoteData = null;
            }
        } catch (Throwable t) {
            log(-1, TAG + " : appDestroy catch : " + t.getMessage());
        }
        log(0, TAG + " : appDestroy end");
    }

    @Override
    public String getProvideName() {
        return TAG;
    }

    /** Handles an answer of the cloud host; "data" may be missing. */
    private void doYYXResponse(JSONObject receiveObj) {
        // A missing type becomes "", which matches no case and is only logged and reported.
        String type = receiveObj.optString(COMMAND_TYPE, "");
        reportTrackT(TAG + " : doYYXResponse type : " + type);
        log(0, TAG + " : doYYXResponse type : " + type);
        try {
            switch (type) {
                case COMMAND_LOGIN:
                    // The login answer clears the login loop flag and cancels the delayed message
                    // that the init-login command scheduled.
                    mInitLoginLoop = false;
                    getMainDelayHandler().removeMessages(INIT_LOGIN_MESSAGE_DELAY);
                    final String token = receiveObj.optString(COMMAND_ACCESS_KEY, "");
                    final String buvid = receiveObj.optString(COMMAND_BUIVD, "");
                    // Only the text "1" enables paying; optString turns a JSON number 1 into "1"
                    // as well, while "true" or 2 give false.
                    final boolean enablePay = TextUtils.equals("1", receiveObj.optString(COMMAND_ENABLE_PAY, ""));
                    // Listener calls are posted to the main delay handler, so they run on its
                    // thread rather than the RemoteData callback's; the values are copied into
                    // final locals for the lambda.
                    getMainDelayHandler().post(() -> {
                        if (mCloudGameMessageListener != null) {
                            mCloudGameMessageListener.messageInitLogin(0, "loginCOMMAND_LOGIN message success", token, buvid, enablePay);
                        }
                    });
                    // Sends a login command back to the host, with no data field.
                    doYYXSendCommand(COMMAND_LOGIN, null, null);
                    break;
                case COMMAND_PAY:
                    getMainDelayHandler().removeMessages(PAY_MESSAGE_DELAY);
                    // getString throws when "data" is missing, which routes the answer to
                    // notifyFailure and a messagePayStart with -1; the value is passed on as
                    // received, without AES decryption.
                    final String sku = receiveObj.getString(COMMAND_DATA);
                    getMainDelayHandler().post(() -> {
                        if (mCloudGamePayMessageListener != null) {
                            mCloudGamePayMessageListener.messagePayStart(0, "Pay Start", sku);
                        }
                    });
                    break;
                case COMMAND_PAY_FINISH:
                    getMainDelayHandler().removeMessages(PAY_FINISH_MESSAGE_DELAY);
                    // Likewise a missing pay_type ends in messagePayFinish with -1.
                    final String payType = receiveObj.getString(COMMAND_PAY_TYPE);
                    getMainDelayHandler().post(() -> {
                        if (mCloudGamePayMessageListener != null) {
                            mCloudGamePayMessageListener.messagePayFinish(0, "Pay Finish", payType);
                        }
                    });
                    break;
                case COMMAND_CUSTOM:
                    String custom = receiveObj.getString(COMMAND_DATA);
                    // Custom data is decrypted only once a key has arrived; before that it is
                    // passed on as received.
                    if (!TextUtils.isEmpty(rsa_key)) {
                        custom = AESYUtil.decryptAES(rsa_key, custom);
                    }
                    final String fCustom = custom;
                    getMainDelayHandler().post(() -> {
                        if (mCloudGameMessageListener != null) {
                            mCloudGameMessageListener.messageCustom(0, "customCOMMAND_CUSTOM message success", fCustom);
                        }
                    });
                    break;
                case COMMAND_RSA_KEY:
                    mInitLoop = false;
                    getMainDelayHandler().removeMessages(INIT_MESSAGE_DELAY);
                    // A key answer with empty data leaves rsa_key as it was, yet still reports
                    // success below.
                    String encryptedKey = receiveObj.getString(COMMAND_DATA);
                    if (!TextUtils.isEmpty(encryptedKey)) {
                        // The private key is parsed from its text on every key answer; a bad key
                        // text or ciphertext throws into the catch, which reports messageInit -1
                        // to both listeners.
                        rsa_key = RSAY.decryptByPrivateKey(encryptedKey, RSAY.loadPrivateKey(rsaPrivateKey));
                    }
                    // The decrypted key itself goes to both listeners as the debug message.
                    getMainDelayHandler().post(() -> notifyInit(0, "rsa_keyCOMMAND_RSA_KEY message success", rsa_key));
                    break;
                default:
                    break;
            }
        } catch (Throwable t) {
            // Failures are reported with the full stack trace but logged with the message only.
            reportTrackT(TAG + " : doYYXResponse catch : type " + type + "  msg: " + t.getMessage() + "  " + Log.getStackTraceString(t));
            log(-1, TAG + " : doYYXResponse catch : type " + type + "  msg: " + t.getMessage());
            final String failedType = type;
            getMainDelayHandler().post(() -> notifyFailure(failedType));
        }
        log(0, TAG + " : doYYXResponse end");
    }

    @Override
    public void doYYXSendCommand(String type, String data, String payType) {
        log(0, TAG + " : doYYXSendCommand start type:" + type + " data:" + data + " payType:" + payType);
        try {
            JSONObject object = new JSONObject();
            reportTrackT(TAG + " : doYYXSendCommand type : " + type);
            object.put(COMMAND_TYPE, type);
            // Type-specific fields and delayed messages are set per type, before the single send
            // below.
            switch (type) {
                case COMMAND_INIT_LOGIN:
                    // hasMessages keeps repeated init-login sends from stacking delayed messages:
                    // the first schedules one 20-second message, later sends leave it alone until
                    // the login answer removes it.
                    if (!getMainDelayHandler().hasMessages(INIT_LOGIN_MESSAGE_DELAY)) {
                        getMainDelayHandler().sendEmptyMessageDelayed(INIT_LOGIN_MESSAGE_DELAY, 20000L);
                    }
                    break;
                case COMMAND_INIT:
                    if (!getMainDelayHandler().hasMessages(INIT_MESSAGE_DELAY)) {
                        // Same guard for the key exchange, with DELAY_MILLIS.
                        getMainDelayHandler().sendEmptyMessageDelayed(INIT_MESSAGE_DELAY, DELAY_MILLIS);
                    }
                    break;
                case COMMAND_LOGIN:
                case COMMAND_DESTROY:
                    break;
                default:
                    // As on the other platforms, data travels only encrypted, once the host sent a key.
                    if (data != null && !TextUtils.isEmpty(rsa_key)) {
                        object.put(COMMAND_DATA, AESYUtil.encryptAES(rsa_key, data));
                    }
                    // Of the callers here only pay passes a payType; both delayed messages are
                    // scheduled on every such call and removed again by the pay and pay-finish
                    // answers.
                    if (payType != null) {
                        object.put(COMMAND_PAY_TYPE, payType);
                        getMainDelayHandler().sendEmptyMessageDelayed(PAY_MESSAGE_DELAY, DELAY_MILLIS);
                        getMainDelayHandler().sendEmptyMessageDelayed(PAY_FINISH_MESSAGE_DELAY, YYX_PAY_DELAY_MILLIS);
                    }
                    break;
            }
            // A null mRemoteData throws here and lands in the catch.
            mRemoteData.sendRemoteData(object.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Throwable t) {
            log(-1, TAG + " : doYYXSendCommand catch : type " + type + "   msg: " + t.getMessage());
            reportTrackT(TAG + " : doYYXSendCommand catch : type " + type + "  msg: " + t.getMessage() + "  " + Log.getStackTraceString(t));
            final String failedType = type;
            getMainDelayHandler().post(() -> notifyFailure(failedType));
        }
        log(0, TAG + " : doYYXSendCommand end");
    }

    /**
     * The pay listener is told first, then the game listener, with the same status, message and
     * key.
     */
    private void notifyInit(int status, String message, String key) {
        if (mCloudGamePayMessageListener != null) {
            mCloudGamePayMessageListener.messageInit(status, message, key);
        }
        if (mCloudGameMessageListener != null) {
            mCloudGameMessageListener.messageInit(status, message, key);
        }
    }

    /** A command that could not be sent or an answer that could not be read, by its type. */
    private void notifyFailure(String type) {
        // Picks the callback by command type; a type with no case, such as COMMAND_DESTROY,
        // reports nothing. Each message is the type followed directly by "message failure".
        switch (type) {
            case COMMAND_INIT:
            case COMMAND_RSA_KEY:
                // rsa_key is left untouched, so any earlier key stays in use.
                notifyInit(-1, type + "message failure", null);
                break;
            case COMMAND_INIT_LOGIN:
            case COMMAND_LOGIN:
                if (mCloudGameMessageListener != null) {
                    mCloudGameMessageListener.messageInitLogin(-1, type + "message failure", null, null, false);
                }
                break;
            case COMMAND_PAY:
                if (mCloudGamePayMessageListener != null) {
                    mCloudGamePayMessageListener.messagePayStart(-1, type + "message failure", null);
                }
                break;
            case COMMAND_PAY_FINISH:
                if (mCloudGamePayMessageListener != null) {
                    mCloudGamePayMessageListener.messagePayFinish(-1, type + "message failure", null);
                }
                break;
            case COMMAND_CUSTOM:
                if (mCloudGameMessageListener != null) {
                    // The custom failure carries "" as data, where the others pass null.
                    mCloudGameMessageListener.messageCustom(-1, type + "message failure", "");
                }
                break;
            default:
                break;
        }
    }
}
