package com.obratix.android;

import com.obratix.android.callbacklistener.TaskCallBackListener;
import com.obratix.android.helper.TaskRequester;
import com.obratix.android.model.CaptchModel;
import com.obratix.android.model.UserParcelable;

/**
 * The requests the screens and presenters start, each handed to the shared TaskRequester
 * (ServiceLocator.helper); the listener hears the result on the main thread.
 */
public class CaptchaService {

    /**
     * Creates the shared requester on first use with whatever ServiceLocator.apiService holds at
     * that moment. A later change of apiService does not reach a requester that already exists.
     */
    public static TaskRequester requester() {
        if (ServiceLocator.helper == null) {
            ServiceLocator.helper = new TaskRequester(ServiceLocator.apiService);
        }
        return ServiceLocator.helper;
    }

    /**
     * Login captcha; the bundle holds captchResult.
     */
    public static void startCaptcha(TaskCallBackListener listener) {
        // Takes no scene argument, unlike the overload below.
        requester().sendRequest(listener);
    }

    /**
     * Captcha of the scene: 1 login, 2 pay.
     */
    public static void startCaptcha(int type, TaskCallBackListener listener) {
        requester().sendByCode(type, listener);
    }

    /**
     * SMS code to the phone; the bundle holds captcha_key. -105 means a captcha is needed first.
     */
    public static void sendPhoneCaptcha(String phone, String imgCode, String areaCode, CaptchModel captchModel,
                                        TaskCallBackListener listener) {
        requester().sendTripleCaptcha(phone, imgCode, areaCode, captchModel, listener);
    }

    /**
     * Turns the tourist into a phone account; the bundle holds auth.
     */
    public static void bindTourist(String phone, String areaCode, String smsCode, String touristToken,
                                   String password, String captchaKey, TaskCallBackListener listener) {
        requester().sendSextuple(phone, areaCode, smsCode, touristToken, password, captchaKey, listener);
    }

    /**
     * Account and password login, or phone and SMS code; the bundle holds auth.
     */
    public static void login(String account, String password, String phone, String smsCode, CaptchModel captchModel,
                             TaskCallBackListener listener) {
        requester().sendQuadCaptcha(account, password, phone, smsCode, captchModel, listener);
    }

    /**
     * Login again with the stored user's token; the bundle holds auth.
     */
    public static void autoLogin(UserParcelable user, CaptchModel captchModel, TaskCallBackListener listener) {
        requester().sendUser(user, captchModel, listener);
    }

    /**
     * Registers a user name (mode "0") or a phone with its SMS code; the bundle holds auth.
     */
    public static void register(String account, String password, String areaCode, String smsCode, String captchaKey,
                                String mode, TaskCallBackListener listener) {
        // The three empty strings are always sent empty. mode "0" means user name, and the area
        // code is then expected to be empty.
        requester().sendNonuple(account, password, areaCode, smsCode, captchaKey, "", "", "", mode, listener);
    }

    /**
     * Login with the code of Apple's sign-in page; the bundle holds auth.
     */
    public static void appleLogin(String code, TaskCallBackListener listener) {
        requester().sendFlagged(code, true, false, null, listener);
    }

    /**
     * Real-name check of uid with a name and an ID number. Success handling is left to the
     * listener.
     */
    public static void verifyRealName(String uid, String name, String idNo, CaptchModel captchModel,
                                      TaskCallBackListener listener) {
        requester().checkTripleCaptcha(uid, name, idNo, captchModel, listener);
    }

    /**
     * The bundle holds result: 2 verified, 1/3/4 refused.
     */
    public static void verifyPaypalOrder(String host, String bsOrder, String paymentId, String payload,
                                         TaskCallBackListener listener) {
        requester().sendQuad(host, bsOrder, paymentId, payload, listener);
    }
}
