/*
 * Integer lifecycle states for a download task, 1 for CREATE through 7 for CANCEL, used as a
 * source-only annotation on int state parameters.
 */
package com.http.lib.download;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface DownloadTaskState {
    /**
     * 创建
     */
    int CREATE = 1;
    /**
     * 就绪
     */
    int READY = 2;
    /**
     * 下载中
     */
    int DOWNLOADING = 3;
    /**
     * 暂停
     */
    int PAUSE = 4;
    /**
     * 完成
     */
    int FINISH = 5;
    /**
     * 错误
     */
    int ERROR = 6;
    /**
     * 取消
     */
    int CANCEL = 7;
}
