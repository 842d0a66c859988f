package com.obratix.android.helper;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.obratix.android.ServiceLocator;
import com.obratix.android.api.ApiService;
import com.obratix.android.api.ObraTixAuth;
import com.obratix.android.api.ObraTixExceptionCode;
import com.obratix.android.callbacklistener.TaskCallBackListener;
import com.obratix.android.model.CaptchModel;
import com.obratix.android.model.UserParcelable;
import com.obratix.android.task.TaskExecutor;
import com.obratix.android.utils.LogUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * 这是一个任务请求器辅助工具类
 * <p>
 * Each method runs one ApiService call on a worker thread. The listener hears onStart first, then
 * onSuccess(result bundle) or onFailed(bundle with e_code, message and limit_alert_message), then
 * onFinish, all on the main thread. Result keys: captchResult, bitmap, captcha_key, auth, result,
 * pay_status, config.
 */
public class TaskRequester {

    public interface Job {
        Bundle run(ApiService api) throws ObraTixExceptionCode;
    }

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public ApiService apiService;
    /**
     * Listeners whose results are still due; a cancel drops them, so their callbacks never run.
     */
    public final Set<TaskCallBackListener> pending = new HashSet<>();

    public TaskRequester() {
    }

    public TaskRequester(ApiService apiService) {
        this.apiService = apiService;
    }

    public final ApiService api() {
        if (apiService == null) {
            apiService = ServiceLocator.apiService != null ? ServiceLocator.apiService : new ApiService();
        }
        return apiService;
    }

    public final void run(final Job job, final TaskCallBackListener listener) {
        synchronized (pending) {
            pending.add(listener);
        }
        onMain(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStart();
                }
            }
        });
        TaskExecutor.execute(android.os.Process.THREAD_PRIORITY_BACKGROUND, new Runnable() {
            @Override
            public void run() {
                Bundle result = null;
                Bundle error = null;
                try {
                    result = job.run(api());
                    if (result == null) {
                        result = new Bundle();
                    }
                } catch (ObraTixExceptionCode e) {
                    error = errorBundle(e.mCode, e.getErrorMessage());
                    error.putString("limit_alert_message", e.newConfig.optString("limit_alert_message"));
                } catch (Throwable t) {
                    LogUtils.printThrowableStackTrace(t);
                    error = errorBundle(ObraTixExceptionCode.E_DATA, String.valueOf(t.getMessage()));
                }
                final Bundle success = result;
                final Bundle failure = error;
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (pending) {
                            if (!pending.remove(listener)) {
                                return;
                            }
                        }
                        if (listener == null) {
                            return;
                        }
                        try {
                            if (failure != null) {
                                listener.onFailed(failure);
                            } else {
                                listener.onSuccess(success);
                            }
                        } finally {
                            listener.onFinish();
                        }
                    }
                });
            }
        });
    }

    public final void onMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public static Bundle errorBundle(int code, String message) {
        Bundle bundle = new Bundle();
        bundle.putInt("e_code", code);
        bundle.putString("message", message);
        return bundle;
    }

    public static Bundle authBundle(ObraTixAuth auth) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("auth", auth);
        return bundle;
    }

    /**
     * Starts the captcha of the given scene (1 login, 2 pay); result captchResult.
     */
    public void sendByCode(final int code, TaskCallBackListener listener) {
        run(new Job() {
            @Override
            public Bundle run(ApiService api) throws ObraTixExceptionCode {
                Bundle bundle = new Bundle();
                bundle.putParcelable("captchResult", api.startCaptcha(code));
                return bundle;
            }
        }, listener);
    }

    /**
     * Renews the login of auth; result auth.
     */
    public void sendAuth(final ObraTixAuth auth, TaskCallBackListener listener) {
        run(new Job() {
            @Override
            public Bundle run(ApiService api) throws ObraTixExceptionCode {
                return authBundle(api.renewToken(auth.mAccessKey));
            }
        }, listener);
    }

    /**
     * Starts the login captcha; result captchResult.
     */
    public void sendRequest(TaskCallBackListener listener) {
        sendByCode(1, listener);
    }

    /**
     * Logs the stored user in again with its token (auto login); result auth.
     */
    public void sendUser(final UserParcelable userParcelable, final CaptchModel captchModel, TaskCallBackListener listener) {
        run(new Job() {
            @Override
            public Bundle run(ApiService api) throws ObraTixExceptionCode {
                return authBundle(api.loginByToken(String.valueOf(userParcelable.uid_long),
                        userParcelable.access_token, captchModel));
            }
        }, listener);
    }

    /**
     * User info of the token; result auth.
     */
    public void sendToken(final String token, TaskCallBackListener listener) {
        run(new Job() {
            @Override
            public Bundle run(ApiService api) throws ObraTixExceptionCode {
                return authBundle(api.getUserInfo(token));
            }
        }, listener);
    }

    /**
     * Tourist login of the device id (token); result auth.
     */
    public void sendTokenCaptcha(final String token, final CaptchModel captchModel, TaskCallBackListener listener) {
        run(new Job() {
            @Override
            public Bundle run(ApiService api) throws ObraTixExceptionCode {
                return authBundle(api.touristLogin(token, captchModel));
            }
        }, listener);
    }

    /**
     * Account and password login without a captcha; result auth.
     */
    public void sendPair(String first, String second, TaskCallBackListener listener) {
        sendQuadCaptcha(first, second, "", "", null, listener);
    }

    /**
     * Checks an SMS code (phone, area code, code); result captcha_key.
     */
    public void sendTriple(final String first, final String second, final String third, TaskCallBackListener listener) {
        run(new Job() {
            @Override
            public Bundle run(ApiService api) throws ObraTixExceptionCode {
                Bundle bundle = new Bundle();
                bundle.putString("captcha_key", api.checkSmsCode(first, second, third));
                return bundle;
            }
        }, listener);
    }

    /**
     * Sends an SMS code: phone, image code, area code and the solved captcha; result captcha_key.
     * The parameter names are the only indication of what each position carries.
     */
    public void sendTripleCaptcha(final String anonymousToken, final String tokenOrPhone, final String codeOrPassword,
                                  final CaptchModel captchModel, TaskCallBackListener listener) {
        run(new Job() {
            @Override
            public Bundle run(ApiService api) throws ObraTixExceptionCode {
                Bundle bundle = new Bundle();
                bundle.putString("captcha_key", api.sendSmsCode(anonymousToken, tokenOrPhone, codeOrPassword, captchModel));
                return bundle;
            }
        }, listener);
    }

    /**
     * Verifies a PayPal payment: host, order, payment id, payload; result result (2 verified).
     */
    public void sendQuad(final String first, final String second, final String third, final String fourth,
                         TaskCallBackListener listener) {
        run(new Job() {
            @Override
            public Bundle run(ApiService api) throws ObraTixExceptionCode {
                Bundle bundle = new Bundle();
                bundle.putInt("result", api.verifyPaypalOrder(first, second, third, fourth));
                return bundle;
            }
        }, listener);
    }

    /**
     * Login: account and password, or phone and SMS code; result auth.
     */
    public void sendQuadCaptcha(final String anonymousToken, final String yesToken, final String phone, final String code,
                                final CaptchModel captchModel, TaskCallBackListener listener) {
        run(new Job() {
            @Override
            public Bundle run(ApiService api) throws ObraTixExceptionCode {
                return authBundle(api.login(anonymousToken, yesToken, phone, code, captchModel));
            }
        }, listener);
    }

    /**
     * Binds the tourist: phone, area code, SMS code, tourist token, password, captcha key; result
     * auth.
     */
    public void sendSextuple(final String first, final String second, final String third, final String fourth,
                             final String fifth, final String sixth, TaskCallBackListener listener) {
        run(new Job() {
            @Override
            public Bundle run(ApiService api) throws ObraTixExceptionCode {
                return authBundle(api.bindTourist(first, second, third, fourth, fifth, sixth));
            }
        }, listener);
    }

    /**
     * Registers: account, password, area code, SMS code, captcha key, nickname, real name, id
     * number, mode ("0" user name, else phone); result auth.
     * The listener is the last parameter, following the same convention as the other methods.
     */
    public void sendNonuple(final String first, final String second, final String third, final String fourth,
                            final String fifth, final String sixth, final String seventh, final String eighth,
                            final String ninth, TaskCallBackListener listener) {
        run(new Job() {
            @Override
            public Bundle run(ApiService api) throws ObraTixExceptionCode {
                return authBundle(api.register(first, second, third, fourth, fifth, sixth, seventh, eighth, ninth));
            }
        }, listener);
    }

    /**
     * Apple sign-in: the code from Apple's page, whether a new account may be made, whether it
     * binds the tourist; result auth.
     */
    public void sendFlagged(final String token, final boolean firstFlag, final boolean secondFlag,
                            final CaptchModel captchModel, TaskCallBackListener listener) {
        run(new Job() {
            @Override
            public Bundle run(ApiService api) throws ObraTixExceptionCode {
                return authBundle(api.appleLogin(token, firstFlag, secondFlag, captchModel));
            }
        }, listener);
    }

    /**
     * Fetches and applies the SDK config; result config (the reply as text).
     */
    public void fetchDefault(TaskCallBackListener listener) {
        run(new Job() {
            @Override
            public Bundle run(ApiService api) throws ObraTixExceptionCode {
                Bundle bundle = new Bundle();
                bundle.putString("config", api.fetchConfig(null).toString());
                return bundle;
            }
        }, listener);
    }

    /**
     * Image of the captcha under token; result bitmap.
     */
    public void fetchByToken(final String token, TaskCallBackListener listener) {
        run(new Job() {
            @Override
            public Bundle run(ApiService api) throws ObraTixExceptionCode {
                Bitmap bitmap = api.fetchCaptcha(null, token);
                Bundle bundle = new Bundle();
                bundle.putParcelable("bitmap", bitmap);
                return bundle;
            }
        }, listener);
    }

    /**
     * Image of the captcha the model holds (its ctoken, else token); result bitmap.
     */
    public void fetchByTokenCaptcha(String token, CaptchModel captchModel, TaskCallBackListener listener) {
        String key = captchModel != null && !TextUtils.isEmpty(captchModel.getCtoken()) ? captchModel.getCtoken() : token;
        fetchByToken(key, listener);
    }

    /**
     * User info of the token (first is the uid, checked against the reply); result auth.
     */
    public void fetchPair(final String first, final String second, TaskCallBackListener listener) {
        run(new Job() {
            @Override
            public Bundle run(ApiService api) throws ObraTixExceptionCode {
                ObraTixAuth auth = api.getUserInfo(second);
                if (!TextUtils.isEmpty(first) && !TextUtils.equals(first, auth.mMid)) {
                    throw new ObraTixExceptionCode(7005, "uid不统一");
                }
                return authBundle(auth);
            }
        }, listener);
    }

    /**
     * Same as sendTripleCaptcha: sends an SMS code; result captcha_key.
     */
    public void fetchTripleCaptcha(String anonymousToken, String tokenOrPhone, String codeOrPassword,
                                   CaptchModel captchModel, TaskCallBackListener listener) {
        sendTripleCaptcha(anonymousToken, tokenOrPhone, codeOrPassword, captchModel, listener);
    }

    /**
     * Pay status of an order: uid, out trade no, bs trade no (fourth unused); result pay_status.
     */
    public void fetchQuad(final String first, final String second, final String third, String fourth,
                          TaskCallBackListener listener) {
        run(new Job() {
            @Override
            public Bundle run(ApiService api) throws ObraTixExceptionCode {
                Bundle bundle = new Bundle();
                bundle.putInt("pay_status", api.queryPayOrder(com.obratix.android.utils.SdkUtils.getAppContext(),
                        first, second, third).optInt("pay_status"));
                return bundle;
            }
        }, listener);
    }

    /**
     * Fetches the SDK config, as fetchDefault.
     */
    public void checkDefault(TaskCallBackListener listener) {
        fetchDefault(listener);
    }

    /**
     * Checks that the token is still valid; result auth.
     */
    public void checkByToken(String token, TaskCallBackListener listener) {
        sendToken(token, listener);
    }

    /**
     * Real-name check: uid, name, id number and the solved captcha. Refusals 500034/35/37/38 carry
     * limit_alert_message.
     */
    public void checkTripleCaptcha(final String anonymousToken, final String tokenOrPhone, final String codeOrPassword,
                                   final CaptchModel captchModel, TaskCallBackListener listener) {
        run(new Job() {
            @Override
            public Bundle run(ApiService api) throws ObraTixExceptionCode {
                api.verifyRealName(anonymousToken, tokenOrPhone, codeOrPassword, captchModel);
                return new Bundle();
            }
        }, listener);
    }

    /**
     * Drops the given listener (or every pending one when null); its result will not be delivered.
     */
    public void cancelDefault(TaskCallBackListener listener) {
        synchronized (pending) {
            if (listener == null) {
                pending.clear();
            } else {
                pending.remove(listener);
            }
        }
    }

    /**
     * Logs the token out on the server.
     */
    public void cancelByToken(final String token, TaskCallBackListener listener) {
        run(new Job() {
            @Override
            public Bundle run(ApiService api) throws ObraTixExceptionCode {
                api.logout(token);
                return new Bundle();
            }
        }, listener);
    }
}
