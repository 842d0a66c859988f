package com.calvalio.cobbler.download;

import android.text.TextUtils;

import com.calvalio.cobbler.http.HttpConfig;
import com.calvalio.cobbler.utils.FileUtils;
import com.calvalio.cobbler.utils.PatchLog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Runs one download: resumes from a .temp cache when present, writes into a per-task working file,
 * then renames it to the final name.
 */
public class DownloadTask implements Runnable {

	public static final String FILE_SUFFIX_TEMP = ".temp";
	public static final long SPACE_TIME = 1000;
	/**
	 * Read buffer of 4 MiB, allocated once per download.
	 */
	public static final int BUFFER_SIZE = 1024 * 1024 * 4;

	//Download file
	public File mDownloadedFile;
	public File mTempFile;
	public File mDownloadingTempFile;
	//OkHttp request response
	public Response mResponse;
	//Download task object
	public DownloadTaskInfo mDownloadTaskInfo;

	public long mLastTime = -1;
	public long mLastLength = -1;

	public DownloadTask(DownloadTaskInfo downloadTaskInfo) {
		mDownloadTaskInfo = downloadTaskInfo;
		mTempFile = new File(mDownloadTaskInfo.getDir(), mDownloadTaskInfo.getFileName() + FILE_SUFFIX_TEMP);
		// The working file carries the task id so two tasks saving the same name do not write into
		// one file.
		mDownloadingTempFile = new File(mDownloadTaskInfo.getDir(), mDownloadTaskInfo.getFileName() + FILE_SUFFIX_TEMP + "." + mDownloadTaskInfo.getTaskId());
		mDownloadedFile = new File(mDownloadTaskInfo.getDir(), mDownloadTaskInfo.getFileName());
	}

	//Check "Download Complete"
	private boolean checkoutDownloadCompleted() {
		return mDownloadedFile.exists();
	}

	//close response
	private void close() {
		if (mResponse == null) {
			return;
		}
		try {
			mResponse.close();
		} catch (Exception e) {
			PatchLog.printStackTrace(e);
		}
	}

	//Get response
	private Response getResponse(boolean calculate) {
		Request.Builder builder = new Request.Builder().get().url(mDownloadTaskInfo.getUrl());

		Map<String, String> headers = mDownloadTaskInfo.getHeaders();
		if (headers != null && !headers.isEmpty()) {
			Set<Map.Entry<String, String>> entries = headers.entrySet();
			for (Map.Entry<String, String> entry : entries) {
				String key = entry.getKey();
				String value = entry.getValue();
				if (TextUtils.isEmpty(value)) {
					continue;
				}
				builder.addHeader(key, value);
			}
		}

		if (calculate) {
			// Asks the server to send only the bytes after what is already on disk, e.g.
			// "bytes=1048576-".
			builder.addHeader("Range", "bytes=" + mDownloadTaskInfo.getLoadedSize() + "-");
		}

		Request request = builder.build();
		Call call = HttpConfig.getInstance().getHttpClient().newCall(request);
		Response result = null;
		try {
			result = call.execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	//Get the total file size of the download
	private long getTotalSize(Response response) {
		if (response == null) {
			return -1;
		}
		long totalSize = -1;
		if (response.isSuccessful()) {
			String contentLength = response.header("Content-Length");
			if (!TextUtils.isEmpty(contentLength)) {
				try {
					totalSize = Long.parseLong(contentLength);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		}
		return totalSize;
	}

	//Prepare the downloading temp file
	private boolean initDownloadTask() {
		//Determine if the cache temp file already exists
		if (mTempFile.exists()) {
			//Gets the current file cache size
			mDownloadTaskInfo.setLoadedSize(mTempFile.length());
			//If the rename succeeds, the download is resumed
			if (mTempFile.renameTo(mDownloadingTempFile)) {
				// A failed rename falls through and restarts from zero, so loaded size never
				// describes a file that is not there.
				return true;
			}
		}
		//Otherwise start the download from scratch
		mDownloadTaskInfo.setLoadedSize(0);
		// On the fresh path loaded size is reset to 0 before creating the working file, so the
		// later seek starts at the beginning.
		boolean createRes = FileUtils.createFile(
				mDownloadTaskInfo.getDir(),
				mDownloadTaskInfo.getFileName() + FILE_SUFFIX_TEMP + "." + mDownloadTaskInfo.getTaskId()
		);
		if (!createRes) {
			returnError("create downloading temp file error!");
			return false;
		}
		return true;
	}

	//Initialize the total size of the file to be downloaded
	private boolean initTotalSize() {
		mResponse = getResponse(true);
		//Gets the total size of the download when the response is not empty and returns success
		if (mResponse == null || !mResponse.isSuccessful() || mResponse.body() == null) {
			processError("response is null or response is not success");
			return false;
		}
		//A server that ignored the range sends the whole body, so write it from the beginning
		if (mDownloadTaskInfo.getLoadedSize() > 0 && mResponse.code() != 206) {
			mDownloadTaskInfo.setLoadedSize(0);
		}

		long totalSize;
		//When resuming, the ranged response only covers the rest, so request the whole file to get its total length
		if (mDownloadTaskInfo.getLoadedSize() > 0) {
			Response res = getResponse(false);
			totalSize = getTotalSize(res);
			if (res != null) {
				res.close();
			}
		} else {
			totalSize = getTotalSize(mResponse);
		}
		// -1 means a missing, unparsable or failed Content-Length; downloading without a known
		// total is refused.
		if (totalSize == -1) {
			close();
			processError("total size is -1");
			return false;
		}
		mDownloadTaskInfo.setTotalSize(totalSize);
		return true;
	}

	//Download thread cancels processing
	private void processCancel() {
		processUnsuccessful(null, 7);
	}

	//Handle download results
	private void processDownloadResult() {
		if (mDownloadTaskInfo.getDownloadState() == 7) {
			processCancel();
		} else {
			// Success requires the byte count to match the total exactly; a shortfall keeps the
			// working file as the .temp cache for resuming and reports an error.
			if (mDownloadTaskInfo.getLoadedSize() == mDownloadTaskInfo.getTotalSize()) {
				//Name the download cache file and return success
				if (!mDownloadingTempFile.renameTo(mDownloadedFile)) {
					mDownloadingTempFile.delete();
				}
				returnFinish();
			} else {
				//Keep a short file as the .temp cache for resuming; an overlong one is discarded
				if (mDownloadTaskInfo.getLoadedSize() > mDownloadTaskInfo.getTotalSize()
						|| !mDownloadingTempFile.renameTo(mTempFile)) {
					mDownloadingTempFile.delete();
				}
				returnError("downloaded size error! loadedSize=" + mDownloadTaskInfo.getLoadedSize()
						+ "; totalSize=" + mDownloadTaskInfo.getTotalSize());
			}
		}
	}

	//Handling download errors
	private void processError(String errorMsg) {
		processUnsuccessful(errorMsg, 6);
	}

	//Handles files that fail or are canceled during [download]
	private void processUnsuccessful(String errorMsg, int status) {
		close();
		//Keep the partial file as the .temp cache for resuming; delete it if the rename fails
		if (!mDownloadingTempFile.renameTo(mTempFile)) {
			mDownloadingTempFile.delete();
		}
		if (status == 6) {
			returnError(errorMsg);
		} else {
			returnCancel();
		}
	}

	//Callback download pool status: canceled
	private void returnCancel() {
		mDownloadTaskInfo.setDownloadState(7);
		DownloadObserverManager.getInstance().notifyObservers(mDownloadTaskInfo.getTaskId());
	}

	//Callback Download Tool Status: Error
	private void returnError(String msg) {
		mDownloadTaskInfo.setDownloadHintMsg(msg);
		mDownloadTaskInfo.setDownloadState(6);
		DownloadObserverManager.getInstance().notifyObservers(mDownloadTaskInfo.getTaskId());
	}

	//Callback Download Tool Status: Complete Download
	private void returnFinish() {
		mDownloadTaskInfo.setDownloadState(5);
		DownloadObserverManager.getInstance().notifyObservers(mDownloadTaskInfo.getTaskId());
	}

	//Return download progress
	private void returnProgress() {
		//Control frequency
		if (System.currentTimeMillis() - mLastTime < SPACE_TIME) {
			return;
		}
		//Calculate download rate
		if (mLastTime > 0) {
			//Rate = download progress / interval time
			float speed = (float) (mDownloadTaskInfo.getLoadedSize() - mLastLength) / ((System.currentTimeMillis() - mLastTime) / 1000);
			mDownloadTaskInfo.setDownloadSpeed(speed);
		} else {
			mDownloadTaskInfo.setDownloadSpeed(0);
		}
		// Progress is reported at most once per SPACE_TIME; the first call only records a baseline
		// with speed 0.
		mLastTime = System.currentTimeMillis();
		mLastLength = mDownloadTaskInfo.getLoadedSize();

		//Notify observers of the progress
		DownloadObserverManager.getInstance().notifyObservers(mDownloadTaskInfo.getTaskId());

	}

	//data download
	private void startDownloadTask() {

		InputStream inputStream = mResponse.body().byteStream();
		//Failed to get input stream, end directly
		if (inputStream == null) {
			processError("byte stream is null");
			return;
		}

		// Notifies observers once before the first read, with whatever state the task currently
		// holds.
		DownloadObserverManager.getInstance().notifyObservers(mDownloadTaskInfo.getTaskId());

		boolean isOpenException = false;
		boolean isCloseException = false;
		BufferedInputStream bis = new BufferedInputStream(inputStream);
		byte[] buf = new byte[BUFFER_SIZE];
		int readLength;
		RandomAccessFile fos = null;
		try {
			// Mode "rwd" writes each chunk's content to the device synchronously, so the on-disk
			// length matches the recorded loaded size for resuming.
			fos = new RandomAccessFile(mDownloadingTempFile, "rwd");
			//Confirm and set the position of the file write pointer
			long seekPoint = mDownloadTaskInfo.getLoadedSize();
			fos.seek(seekPoint);
			// The loop also stops as soon as the state leaves 3, which is how a pause or cancel
			// set elsewhere interrupts the transfer.
			while (seekPoint < mDownloadTaskInfo.getTotalSize() && (readLength = bis.read(buf, 0, BUFFER_SIZE)) != -1 && mDownloadTaskInfo.getDownloadState() == 3) {
				fos.write(buf, 0, readLength);
				seekPoint += readLength;
				mDownloadTaskInfo.setLoadedSize(seekPoint);
				returnProgress();
			}
		} catch (Exception e) {
			e.printStackTrace();
			isOpenException = true;
			processError("IO: " + e.getMessage());
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
				inputStream.close();
				bis.close();
			} catch (IOException e) {
				e.printStackTrace();
				isCloseException = true;
				if (!isOpenException) {
					processError("close io error: " + e.getMessage());
				}
			}
			// processDownloadResult runs only when neither reading nor closing failed, so a task
			// reports one terminal outcome.
			if (!isOpenException && !isCloseException) {
				processDownloadResult();
			}
		}
	}

	//Get the download task info
	public DownloadTaskInfo getTaskInfo() {
		return mDownloadTaskInfo;
	}

	//Obtain cache [download] file
	public File getTempFile() {
		return mTempFile;
	}

	//start download
	@Override
	public void run() {
		//Detect download completion state
		if (checkoutDownloadCompleted()) {
			returnFinish();
			return;
		}
		if (!initDownloadTask()) {
			return;
		}
		if (!initTotalSize()) {
			return;
		}
		startDownloadTask();
	}
}
