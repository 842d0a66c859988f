/*
 * Int constants naming the stages of a download task, from creation through finish, error or
 * cancel; the annotation is kept only in source.
 */
package com.calvalio.cobbler.download;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <p>presetting download task state</p>
 */

@Retention(RetentionPolicy.SOURCE)
public @interface DownloadTaskState {
    int CREATE = 1;
    int READY = 2;
    int DOWNLOADING = 3;
    int PAUSE = 4;
    int FINISH = 5;
    int ERROR = 6;
    int CANCEL = 7;
}
