package com.calvalio.base.interfaces;

/**
 * Provider的异步回调接口
 *
 * 使用实例：
 *  Provider.of(NewBinMailProvider.class, new ProviderCallback<NewBinMailProvider>() {
 *      @Override
 *      public void onSuccess(NewBinMailProvider provider) {
 *          provider.reportNeedBind(listener);
 *      }
 *
 *      @Override
 *      public void failed(Throwable throwable) {
 *      }
 *  });
 */
public interface ProviderCallback<T> {
    /**
     * onSuccess only ever receives a non-null instance; a missing registration goes to failed with
     * a NullPointerException.
     */
    void onSuccess(T data);
    void failed(Throwable error);
}
