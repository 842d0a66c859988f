/*
 * Module start-up hook: Provider.init calls onCreate on each module that implements it.
 */
package com.calvalio.base.interfaces;

/**
 * 用于在Application调用初始化方法
 * 使用说明：需要初始化的类实现此接口，然后在调用Provider.init()的时候传入，Provider会负责调用onCreate()方法
 * 注意：以类名传入时实例通过反射创建，请确保混淆的时候保留类名
 */
public interface IApplication {
    void onCreate();
}
