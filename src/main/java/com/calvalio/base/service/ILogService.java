package com.calvalio.base.service;

import com.base.router.facade.template.IProvider;

import java.util.Map;

/**
 * 日志上报服务
 */
public interface ILogService extends IProvider {

    /**
     * 打印日志
     *
     * @param key
     * @param param
     * @param extraParam
     * @param mapParam
     */
    void logData(String key, String param, String extraParam, Map<String, String> mapParam);

    /**
     * view data
     *
     * @param pageNo
     * @param pageName
     * @param btn
     * @param btnName
     * @param mapParam
     */
    void trackDataPageView(String pageNo, String pageName, String btn, String btnName, Map<String, String> mapParam);

    /**
     * click data
     *
     * @param pageNo
     * @param pageName
     * @param btn
     * @param btnName
     * @param mapParam
     */
    void trackDataClick(String pageNo, String pageName, String btn, String btnName, Map<String, String> mapParam);
}
