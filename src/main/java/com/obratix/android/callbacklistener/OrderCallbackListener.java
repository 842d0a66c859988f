package com.obratix.android.callbacklistener;

/**
 * The game's payment result. Each call carries the game's trade number first.
 */
public interface OrderCallbackListener {
    /**
     * Only onSuccess gets a second trade number, bsTradeNo.
     */
    void onSuccess(String outTradeNo, String bsTradeNo);

    void onFailed(String outTradeNo, ObraTixError error);

    void onError(String outTradeNo, ObraTixError error);
}
