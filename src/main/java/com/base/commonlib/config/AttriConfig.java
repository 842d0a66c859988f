/*
 * Gson-filled data holder: each dataList entry names a paramsKey whose paramsMap list holds that
 * path's integer codes; blockedField lists blocked integers.
 */
package com.base.commonlib.config;

import java.util.List;
import java.util.Map;

/**
 * Attri配置类
 */
public class AttriConfig {
    public Map<String, List<Integer>> paramsMap;
    public List<DataListBean> dataList;

    /**
     * 黑名单
     */
    public List<Integer> blockedField;

    /**
     * 数据列表
     */
    public static class DataListBean {
        public String pathName;
        public String paramsKey;
    }
}
