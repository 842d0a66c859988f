/*
 * Downloads one URL into dir/fileName over OkHttp and resumes from a leftover .temp file with an
 * HTTP Range request. run first checks for an already finished file. It then moves or creates a
 * working file, requests the data and learns the total size. Next it streams the body into the
 * working file while the task info's state stays 3, a value this class reads but never sets. The
 * result is settled by renaming the working file to the final name, or back to .temp for a later
 * resume, or by deleting it. Each outcome sets state 5, 6 or 7 on the shared DownloadTaskInfo and
 * then calls DownloadObserverManager.notifyObservers, which reads that state.
 */
package com.http.lib.download;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import com.calvalio.cobbler.utils.FileUtils;
import app.net.OkHttpManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 文件下载模块文件下载任务实体
 */
public class DownloadTask implements Runnable {

    // 缓存的Buffer数据大小
    public static final int BUFFER_SIZE = 1024 * 1024 * 4;
    // 文件下载暂存文件名后缀
    public final static String FILE_SUFFIX_TEMP = ".temp";
    // 每次刷新UI的时间间隔(ms)
    public static final long SPACE_TIME = 1000;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared with DownloadObserverManager, which reads the state, sizes, speed and message from it
     * when it notifies.
     */
    public DownloadTaskInfo mDownloadTaskInfo;

    // 下载完成的文件
    public File mDownloadedFile;
    // 下载暂存文件
    public File mTempFile;
    // 正在下载的暂存文件
    public File mDownloadingTempFile;

    // 下载速度时间记录
    public long mLastTime = -1;
    /**
     * Byte count at the last progress report; together with mLastTime it gives the speed over the
     * next interval. An mLastTime of -1 marks that no report has been made yet.
     */
    public long mLastLength = -1;

    /**
     * The response to the Range request made in initTotalSize. startDownloadTask reads its body,
     * and processUnsuccessful closes and clears it.
     */
    public Response mResponse;

    /**
     * Derives three files in the same directory. For fileName a.zip and taskId 42 they are
     * a.zip.temp (partial data kept between runs), a.zip.temp.42 (the file written during this
     * run) and a.zip (the finished file).
     */
    public DownloadTask(DownloadTaskInfo downloadTaskInfo) {
        mDownloadTaskInfo = downloadTaskInfo;
        mTempFile = new File(mDownloadTaskInfo.getDir(),
                mDownloadTaskInfo.getFileName() + FILE_SUFFIX_TEMP);
        mDownloadingTempFile = new File(mDownloadTaskInfo.getDir(),
                mDownloadTaskInfo.getFileName() + FILE_SUFFIX_TEMP
                        + "." + mDownloadTaskInfo.getTaskId());
        mDownloadedFile = new File(mDownloadTaskInfo.getDir(),
                mDownloadTaskInfo.getFileName());
    }

    public DownloadTaskInfo getTaskInfo() {
        return mDownloadTaskInfo;
    }

    public File getTempFile() {
        return mTempFile;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15546, new Class[0], void.class).isSupported) {
            return;
        }
        // An existing final file ends the task as finished without any request. Failing init steps
        // have already reported their error before they return false.
        if (checkoutDownloadCompleted()) {
            returnFinish();
        } else if (!initDownloadTask()) {
            return;
        } else if (!initTotalSize()) {
            return;
        } else {
            startDownloadTask();
        }
    }

    /**
     * Only checks that the final file exists; its size is not compared with anything.
     */
    private boolean checkoutDownloadCompleted() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15537, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (mDownloadedFile.exists()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 初始化文件下载任务
     *
     * @return 是否初始化成功
     */
    private boolean initDownloadTask() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15533, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A leftover .temp file gives the resume offset: its length becomes loadedSize and the
        // file is renamed to the working name. If the rename fails, the offset is reset to 0 and a
        // fresh working file is created instead.
        if (mTempFile.exists()) {
            mDownloadTaskInfo.setLoadedSize(mTempFile.length());
            if (mTempFile.renameTo(mDownloadingTempFile)) { // 重命名文件名
                return true;
            }
        }
        mDownloadTaskInfo.setLoadedSize(0);

        // When FileUtils.createFile returns false, the task reports state 6 through returnError.
        // No response is open at this point, so the processError cleanup is not used.
        if (!FileUtils.createFile(mDownloadTaskInfo.getDir(),
                mDownloadTaskInfo.getFileName() + FILE_SUFFIX_TEMP
                        + "." + mDownloadTaskInfo.getTaskId())) {
            returnError("create downloading temp file error!");
            return false;
        }
        return true;
    }

    /**
     * 初始化文件总大小
     *
     * @return 是否初始化成功
     */
    private boolean initTotalSize() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15534, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The first request asks for the bytes from loadedSize onward; with a loadedSize of 0 it
        // asks for the whole file.
        mResponse = getResponse(true);
        if (mResponse == null || !mResponse.isSuccessful() || mResponse.body() == null) {
            processError("response is null or response is not success");
            return false;
        }
        // A server that ignores Range sends the full body, so the download restarts from zero.
        if (mDownloadTaskInfo.getLoadedSize() > 0 && mResponse.code() != 206) {
            mDownloadTaskInfo.setLoadedSize(0);
        }

        // The Content-Length of a 206 reply covers only the remaining bytes. A second request
        // without Range therefore fetches the full length and is closed once its header has been
        // read. Example: with 4000 of 10000 bytes on disk, the 206 reply gives 6000 and the second
        // reply gives 10000.
        long totalSize;
        if (mDownloadTaskInfo.getLoadedSize() > 0) {
            Response response = getResponse(false);
            totalSize = getTotalSize(response);
            if (response != null) {
                response.close();
            }
        } else {
            totalSize = getTotalSize(mResponse);
        }

        // -1 means the header was missing or could not be parsed, or the request for the length
        // failed or was unsuccessful.
        if (totalSize == -1) {
            mResponse.close();
            processError("total size is -1");
            return false;
        } else {
            mDownloadTaskInfo.setTotalSize(totalSize);
        }

        return true;
    }

    /**
     * 获取文件下载的Response
     *
     * @param downloadFlag 是否开启断点续传
     * @return response
     */
    private Response getResponse(boolean downloadFlag) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(downloadFlag ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 15536, new Class[]{boolean.class}, Response.class);
        if (result.isSupported) {
            return (Response) result.result;
        }
        Request.Builder builder = new Request.Builder()
                .get()
                .url(mDownloadTaskInfo.getUrl());

        Map<String, String> headers = mDownloadTaskInfo.getHeaders();
        if (headers != null && !headers.isEmpty()) {
            for (Map.Entry<String, String> headerItem : headers.entrySet()) {
                String headerKey = headerItem.getKey();
                String headerValue = headerItem.getValue();
                // TextUtils.isEmpty is true for both null and empty values, so such headers are
                // never sent.
                if (TextUtils.isEmpty(headerValue)) continue;
                builder.addHeader(headerKey, headerValue);
            }
        }
        if (downloadFlag) {
            // An open-ended range from the current offset. For example, a loadedSize of 4000 gives
            // bytes=4000-, which asks for everything from that byte to the end.
            builder.addHeader("Range", "bytes=" + mDownloadTaskInfo.getLoadedSize() + "-");
        }
        Call call = OkHttpManager.getInstance().getDefaultClient().newCall(builder.build());
        Response response = null;
        // Any exception from execute is printed and swallowed, so callers get null and must check
        // for it.
        try {
            response = call.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * 获取文件的总长度
     *
     * @param response 请求的Response
     * @return 文件长度
     */
    private long getTotalSize(Response response) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 15532,
                new Class[]{Response.class}, long.class);
        if (result.isSupported) {
            return (Long) result.result;
        }
        // Returns -1 for a null or unsuccessful response, and for a Content-Length that is absent,
        // empty or not a number.
        if (response == null) {
            return -1;
        }
        if (response.isSuccessful()) {
            String contentLength = response.header("Content-Length");
            if (!TextUtils.isEmpty(contentLength)) {
                try {
                    return Long.parseLong(contentLength);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return -1;
    }

    private void startDownloadTask() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15535, new Class[0], void.class).isSupported) {
            return;
        }
        // Reads the body of the response kept by initTotalSize, so initTotalSize must have
        // succeeded first.
        InputStream byteStream = mResponse.body().byteStream();
        if (byteStream == null) {
            processError("byte stream is null");
            return;
        }
        // Observers receive the task's current state once before any byte is written.
        DownloadObserverManager.getInstance().notifyObservers(mDownloadTaskInfo.getTaskId());

        RandomAccessFile rw = null;
        boolean handled = false;
        BufferedInputStream bis = new BufferedInputStream(byteStream);
        byte[] buffer = new byte[BUFFER_SIZE];
        try {
            // In rwd mode, each update to the file content is written synchronously to the storage
            // device. Seeking to loadedSize makes a resumed run continue after the bytes already
            // on disk, and makes a run that restarted at 0 overwrite from the beginning.
            rw = new RandomAccessFile(mDownloadingTempFile, "rwd");
            long loadedSize = mDownloadTaskInfo.getLoadedSize();
            rw.seek(loadedSize);

            int length = 0;
            // Stops when loadedSize reaches the total, when the stream ends, or when the state is
            // no longer 3. In the last case, the chunk just read is dropped without being counted,
            // so loadedSize still equals the number of bytes written.
            while (loadedSize < mDownloadTaskInfo.getTotalSize()) {
                //循环写入数据时，不断判断任务是否仍在下载中，如果不是则停止写入数据
                if ((length = bis.read(buffer, 0, BUFFER_SIZE)) == -1) {
                    break;
                }
                if (mDownloadTaskInfo.getDownloadState() != 3) {
                    break;
                }
                rw.write(buffer, 0, length);
                loadedSize += length;
                mDownloadTaskInfo.setLoadedSize(loadedSize);
                // Progress goes through returnProgress, which notifies at most once per
                // SPACE_TIME.
                returnProgress();
            }
        } catch (Exception e) {
            // handled makes sure only one outcome is reported. An exception reports an error. A
            // failure while closing reports an error only if none was reported yet. Only a clean
            // run goes on to processDownloadResult.
            handled = true;
            e.printStackTrace();
            processError("IO: " + e.getMessage());
        } finally {
            try {
                if (rw != null) rw.close();
                byteStream.close();
                bis.close();
            } catch (IOException e) {
                e.printStackTrace();
                if (!handled) {
                    processError("close io error: " + e.getMessage());
                }
                handled = true;
            }
            if (!handled) {
                processDownloadResult();
            }
        }
    }

    /**
     * Runs only after the streams are closed. A state of 7 set during the download takes priority
     * over the size check. Equal sizes move the working file to the final name and report a
     * finish.
     */
    private void processDownloadResult() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15542, new Class[0], void.class).isSupported) {
            return;
        }
        if (mDownloadTaskInfo.getDownloadState() == 7) {
            processCancel();
        } else if (mDownloadTaskInfo.getLoadedSize() == mDownloadTaskInfo.getTotalSize()) {
            if (!mDownloadingTempFile.renameTo(mDownloadedFile)) {
                mDownloadingTempFile.delete();
            }
            returnFinish();
        } else {
            // A short download is kept as .temp for resume; an overlong one is discarded.
            if (mDownloadTaskInfo.getLoadedSize() > mDownloadTaskInfo.getTotalSize()
                    || !mDownloadingTempFile.renameTo(mTempFile)) {
                mDownloadingTempFile.delete();
            }
            returnError("downloaded size error! "
                    + "loadedSize=" + mDownloadTaskInfo.getLoadedSize()
                    + "; totalSize=" + mDownloadTaskInfo.getTotalSize());
        }
    }

    private void processCancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15543, new Class[0], void.class).isSupported) {
            return;
        }
        processUnsuccessful(null, 7);
    }

    private void processError(String errorMsg) {
        if (PatchProxy.proxy(new Object[]{errorMsg}, this, changeQuickRedirect, false, 15544, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        processUnsuccessful(errorMsg, 6);
    }

    /**
     * Shared path for cancel (7) and error (6). The response is closed, and the working file is
     * renamed back to .temp so a later run can resume from it, or deleted if the rename fails. Any
     * state other than 6 is reported as a cancel.
     */
    private void processUnsuccessful(String errorMsg, int state) {
        if (PatchProxy.proxy(new Object[]{errorMsg, new Integer(state)}, this, changeQuickRedirect, false, 15545,
                new Class[]{String.class, int.class}, void.class).isSupported) {
            return;
        }
        if (mResponse != null) {
            mResponse.close();
            mResponse = null;
        }

        if (!mDownloadingTempFile.renameTo(mTempFile)) {
            mDownloadingTempFile.delete();
        }
        if (state == 6) {
            returnError(errorMsg);
        } else {
            returnCancel();
        }
    }

    /**
     * Sets state 7 before notifying, because notifyObservers reads the state at call time and
     * passes that value to the main thread.
     */
    private void returnCancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15541, new Class[0], void.class).isSupported) {
            return;
        }
        mDownloadTaskInfo.setDownloadState(7);
        DownloadObserverManager.getInstance().notifyObservers(mDownloadTaskInfo.getTaskId());
    }

    /**
     * Stores the message used by onError and sets state 6 before notifying, in the same order as
     * returnCancel.
     */
    private void returnError(String errorMsg) {
        if (PatchProxy.proxy(new Object[]{errorMsg}, this, changeQuickRedirect, false, 15540, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        mDownloadTaskInfo.setDownloadHintMsg(errorMsg);
        mDownloadTaskInfo.setDownloadState(6);
        DownloadObserverManager.getInstance().notifyObservers(mDownloadTaskInfo.getTaskId());
    }

    /**
     * Sets state 5. On the observer side, this leads to onFinish with dir and fileName, after
     * which the task is removed.
     */
    private void returnFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15539, new Class[0], void.class).isSupported) {
            return;
        }
        mDownloadTaskInfo.setDownloadState(5);
        DownloadObserverManager.getInstance().notifyObservers(mDownloadTaskInfo.getTaskId());
    }

    /**
     * 返回当前下载进度
     */
    private void returnProgress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15538, new Class[0], void.class).isSupported) {
            return;
        }
        // Limits updates to one per SPACE_TIME ms. The first call passes because mLastTime is -1,
        // and it reports a speed of 0 since there is no earlier sample.
        long currentTimeMillis = System.currentTimeMillis();
        if ((currentTimeMillis - mLastTime) < SPACE_TIME) {
            return;
        } else if (mLastTime > 0) {
            // Bytes since the last report divided by the elapsed whole seconds; long division
            // drops the remaining milliseconds. For example, 4,000,000 bytes over 2400 ms gives
            // 4,000,000 / 2 = 2,000,000. The gap is at least SPACE_TIME, so the divisor is at
            // least 1.
            float speed = (float) (mDownloadTaskInfo.getLoadedSize() - mLastLength)
                    / ((System.currentTimeMillis() - mLastTime) / 1000);
            mDownloadTaskInfo.setDownloadSpeed(speed);
        } else {
            mDownloadTaskInfo.setDownloadSpeed(0);
        }
        mLastTime = System.currentTimeMillis();
        mLastLength = mDownloadTaskInfo.getLoadedSize();
        DownloadObserverManager.getInstance().notifyObservers(mDownloadTaskInfo.getTaskId());
    }
}
