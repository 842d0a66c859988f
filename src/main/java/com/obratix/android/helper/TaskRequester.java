package com.obratix.android.helper;

import com.obratix.android.api.ObraTixAuth;
import com.obratix.android.callbacklistener.TaskCallBackListener;
import com.obratix.android.model.CaptchModel;
import com.obratix.android.model.UserParcelable;

/**
 * 这是一个任务请求器辅助工具类
 */
public class TaskRequester {

    /**
     * Every method in this class throws a NullPointerException as soon as it is called. No
     * listener is ever invoked.
     */
    public void sendByCode(int code, TaskCallBackListener listener) {
        throw null;
    }

    public void sendAuth(ObraTixAuth auth, TaskCallBackListener listener) {
        throw null;
    }

    public void sendRequest(TaskCallBackListener listener) {
        throw null;
    }

    public void sendUser(UserParcelable userParcelable, CaptchModel captchModel, TaskCallBackListener listener) {
        throw null;
    }

    public void sendToken(String token, TaskCallBackListener listener) {
        throw null;
    }

    public void sendTokenCaptcha(String token, CaptchModel captchModel, TaskCallBackListener listener) {
        throw null;
    }

    public void sendPair(String first, String second, TaskCallBackListener listener) {
        throw null;
    }

    public void sendTriple(String first, String second, String third, TaskCallBackListener listener) {
        throw null;
    }

    /**
     * The parameter names are the only indication of what each position carries. Nothing in the
     * method body uses them.
     */
    public void sendTripleCaptcha(String anonymousToken, String tokenOrPhone, String codeOrPassword, CaptchModel captchModel, TaskCallBackListener listener) {
        throw null;
    }

    public void sendQuad(String first, String second, String third, String fourth, TaskCallBackListener listener) {
        throw null;
    }

    public void sendQuadCaptcha(String anonymousToken, String yesToken, String phone, String code, CaptchModel captchModel, TaskCallBackListener listener) {
        throw null;
    }

    public void sendSextuple(String first, String second, String third, String fourth, String fifth, String sixth, TaskCallBackListener listener) {
        throw null;
    }

    /**
     * The listener is the last parameter, following the same convention as the other methods.
     */
    public void sendNonuple(String first, String second, String third, String fourth, String fifth,
                            String sixth, String seventh, String eighth, String ninth,
                            TaskCallBackListener listener) {
        throw null;
    }

    public void sendFlagged(String token, boolean firstFlag, boolean secondFlag, CaptchModel captchModel, TaskCallBackListener listener) {
        throw null;
    }

    public void fetchDefault(TaskCallBackListener listener) {
        throw null;
    }

    public void fetchByToken(String token, TaskCallBackListener listener) {
        throw null;
    }

    public void fetchByTokenCaptcha(String token, CaptchModel captchModel, TaskCallBackListener listener) {
        throw null;
    }

    public void fetchPair(String first, String second, TaskCallBackListener listener) {
        throw null;
    }

    public void fetchTripleCaptcha(String anonymousToken, String tokenOrPhone, String codeOrPassword, CaptchModel captchModel, TaskCallBackListener listener) {
        throw null;
    }

    public void fetchQuad(String first, String second, String third, String fourth, TaskCallBackListener listener) {
        throw null;
    }

    public void checkDefault(TaskCallBackListener listener) {
        throw null;
    }

    public void checkByToken(String token, TaskCallBackListener listener) {
        throw null;
    }

    public void checkTripleCaptcha(String anonymousToken, String tokenOrPhone, String codeOrPassword, CaptchModel captchModel, TaskCallBackListener listener) {
        throw null;
    }

    public void cancelDefault(TaskCallBackListener listener) {
        throw null;
    }

    public void cancelByToken(String token, TaskCallBackListener listener) {
        throw null;
    }
}
