/*
 * Holds the switches and batch size for network tracing. Instances come only from Builder, whose
 * setters change one config object and return the builder for chaining.
 */
package com.base.apm.network;

public class NetworkTraceConfig {
    public boolean traceNetSuccessEnable = false;// 是否开启监控成功请求
    public boolean traceNetFailEnable = false;// 是否开启监控失败请求
    public static final int DEFAULT_AGGREGATION_NUM = 2;
    public int aggregationNum = DEFAULT_AGGREGATION_NUM;// 聚合请求条数

    private NetworkTraceConfig() {

    }

    public static class Builder {
        public NetworkTraceConfig config;

        public Builder() {
            config = new NetworkTraceConfig();
        }

        /**
         * Returns the same object the setters change, so setter calls made after build still alter
         * it.
         */
        public NetworkTraceConfig build() {
            return config;
        }

        public Builder traceNetSuccessEnable(boolean enable) {
            config.traceNetSuccessEnable = enable;
            return this;
        }

        public Builder traceNetFailEnable(boolean enable) {
            config.traceNetFailEnable = enable;
            return this;
        }

        public Builder setAggregationNum(int num) {
            // Non-positive values fall back to 2, e.g. 0 or -3 give 2, while 5 stays 5.
            config.aggregationNum = num <= 0 ? DEFAULT_AGGREGATION_NUM : num;
            return this;
        }
    }
}
