/*
 * Keeps small serialized stats files in two mirrored places, an app-private directory and a
 * directory under external storage, and recovers them from whichever copy is usable. Every read
 * goes through readCacheWithFallback, which first runs syncCacheDirs so that missing files are
 * copied across and a differing pair is settled in favour of the newer record; it then prefers the
 * internal text. Writes go through copyToExternal, which writes the internal file first and then
 * copies it out. saveStats appends entries under a size budget, while updateStats and
 * getStatByType keep a single running daily record that is reset when the server-derived day
 * advances.
 */
package com.android.data.sdk.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.android.data.sdk.api.SdkConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class FileCacheUtils {

    /**
     * Budget in bytes (5 × 1,048,576 = 5,242,880) for the whole internal cache directory plus the
     * data about to be written, checked by hasEnoughSpace.
     */
    private static final long MAX_SIZE = 1048576 * 5;
    /**
     * Per-file limit used by copyFile: a source larger than 5,242,880 bytes is deleted instead of
     * copied.
     */
    private static final long MAX_FILE_SIZE = 1048576 * 5;

    /**
     * Both reads create an empty file if it is missing, so the name always exists afterwards. The
     * internal text wins whenever it is non-empty; the external text is only a fallback. Any
     * failure, or two empty files, gives "" rather than null, which the callers then deserialize.
     */
    public static String readCacheWithFallback(Context context, String cache_sdcard_dir, String cache_internal_dir, String fileName) {
        try {
            // Runs before the reads so that a file present in only one place, or an older copy, is
            // brought in line first; without it a fresh external copy would not reach the internal
            // read.
            syncCacheDirs(context, cache_sdcard_dir, cache_internal_dir);
            String internalFileText = readInternalFile(context, fileName, cache_internal_dir);
            String sdcardFileText = readFileContent(context, cache_sdcard_dir, fileName);

            if (!TextUtils.isEmpty(internalFileText)) {
                return internalFileText;
            }
            if (!TextUtils.isEmpty(sdcardFileText)) {
                return sdcardFileText;
            }
        } catch (Throwable e) {
            LogUtils.printThrowable(e);
        }
        return "";
    }

    /**
     * Returns true only when every byte was copied. The size check runs before the existence
     * checks, so an oversized source is removed even though nothing is copied.
     */
    public static boolean copyFile(String fileFrom, String fileTo) {
        if (isFileTooLarge(fileFrom)) {
            deleteFile(fileFrom);
            return false;
        }
        FileInputStream input = null;
        FileOutputStream output = null;
        try {
            File file = new File(fileFrom);
            if (!file.exists()) {
                return false;
            }
            if (!file.isFile()) {
                return false;
            }
            if (!file.canRead()) {
                return false;
            }
            input = new FileInputStream(fileFrom);

            // FileOutputStream truncates an existing destination, so a shorter source fully
            // replaces a longer old copy instead of leaving trailing bytes.
            output = new FileOutputStream(fileTo);

            // Copies in 1,024-byte chunks and writes only the len bytes actually read, so the
            // final partial chunk is not padded.
            byte[] b = new byte[1024];
            int len;
            while ((len = input.read(b)) != -1) {
                output.write(b, 0, len);
            }
            return true;
        } catch (Exception e) {
            LogUtils.printThrowable(e);
        } finally {
            // Both streams are closed even when opening the output fails; closeQuietly ignores the
            // null one.
            closeQuietly(input);
            closeQuietly(output);
        }
        return false;
    }

    /**
     * Returns "" when external storage is not writable or not mounted; otherwise it creates the
     * directory and an empty file on demand, so a first read leaves an empty file behind and
     * returns "".
     */
    public static String readFileContent(Context context, String cache_sdcard_dir, String fileName) {
        String result = "";
        FileInputStream fis = null;
        try {
            if (!isExternalStorageAvailable()) {
                return result;
            }
            String state = Environment.getExternalStorageState();

            if (!state.equals(Environment.MEDIA_MOUNTED)) {
                return result;
            }

            File file_file = new File(Environment.getExternalStorageDirectory() + "/" + cache_sdcard_dir);
            if (!file_file.exists()) {
                file_file.mkdirs();
            }

            File file = new File(Environment.getExternalStorageDirectory() + "/" + cache_sdcard_dir, fileName);

            if (!file.exists()) {
                file.createNewFile();
            }
            fis = new FileInputStream(file);

            // The buffer is sized from available() and filled by a single read, so the whole small
            // file is taken in one call; an empty file gives a zero-length buffer and "".
            byte[] buffer = new byte[fis.available()];
            fis.read(buffer);

            result = new String(buffer, "UTF-8");


        } catch (Throwable e) {
            LogUtils.printThrowable(e);
        } finally {
            closeQuietly(fis);
        }

        return result;
    }

    /**
     * Copies only plain files, one level deep; subdirectories are skipped. It returns true once
     * the loop finishes even if individual copyFile calls returned false, and false only for a
     * missing source or an exception.
     */
    public static boolean copyDirFiles(String dirFrom, String path) {
        try {
            File sourceFile = new File(dirFrom);
            if (!sourceFile.exists()) {
                return false;
            }

            File[] files = sourceFile.listFiles();
            File targetFile = new File(path);
            if (!targetFile.exists()) {
                targetFile.mkdirs();
            }
            // listFiles returns null when the source is not a readable directory; the resulting
            // exception is caught below and the method reports false.
            for (int i = 0; i < files.length; i++) {
                if (!files[i].isDirectory()) {
                    copyFile(files[i].getAbsolutePath(), path + "/" + files[i].getName());
                }
            }
            return true;
        } catch (Throwable e) {
            LogUtils.printThrowable(e);
        }
        return false;
    }

    /**
     * Only the byte length is checked; a missing file has length 0 and so is never reported as too
     * large.
     */
    public synchronized static boolean isFileTooLarge(String streamPath) {
        File file_file = new File(streamPath);
        long fileSizes = file_file.length();
        if (fileSizes > MAX_FILE_SIZE) {
            return true;
        }
        return false;
    }

    /**
     * Returns false if the encoded data exceeds 1,048,576 bytes, exceeds the free space on the
     * internal volume, or would push the directory past MAX_SIZE. Example: a directory of
     * 4,718,592 bytes plus 600,000 new bytes gives 5,318,592, above 5,242,880, so the answer is
     * false. An unexpected exception is logged and the answer is true.
     */
    public synchronized static boolean hasEnoughSpace(Context context, String jsonArray, String cache_internal_dir) {
        try {
            File fileFrom = context.getFileStreamPath(cache_internal_dir);
            if (!fileFrom.exists()) {
                fileFrom.mkdirs();
            }
            long streamSize = FileCacheUtils.getDirSize(fileFrom);
            int dataSize = 0;
            try {
                // The size is measured in UTF-8 bytes, matching how the stored text is decoded,
                // not in chars; multi-byte characters count more than once.
                byte[] byteArray = jsonArray.getBytes("utf-8");
                dataSize = byteArray.length;
            } catch (UnsupportedEncodingException e) {
                LogUtils.printThrowable(e);
            }

            long dataSizeLong = dataSize;
            if (dataSizeLong > 1048576L) {
                return false;
            }

            StatFs statFs = new StatFs(fileFrom.getPath());
            // The block count is multiplied as a long so that large volumes do not overflow int
            // arithmetic.
            long availableSpare = statFs.getAvailableBlocks() * (long) statFs.getBlockSize();

            if (dataSizeLong > availableSpare) {
                return false;
            }

            if (dataSizeLong + streamSize > MAX_SIZE) {
                return false;
            }
        } catch (Throwable e) {
            LogUtils.printThrowable(e);
        }
        return true;
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    public static void writeFileContent(Context context, String cache_internal_dir, String fileName, String content) {
        try {
            File f = context.getFileStreamPath(cache_internal_dir);
            FileOutputStream fos = null;
            try {
                File file_file = new File(f.getAbsolutePath(), fileName);
                if (!file_file.exists()) {
                    file_file.createNewFile();
                }
                fos = new FileOutputStream(file_file);

                // Encodes with the platform default charset; on Android that is UTF-8, which
                // matches the UTF-8 decoding in readInternalFile and readFileContent.
                fos.write(content.getBytes(Charset.defaultCharset()));
            } catch (Throwable e) {
                LogUtils.printThrowable(e);
            } finally {
                closeQuietly(fos);
            }
        } catch (Throwable e) {
            LogUtils.printThrowable(e);
        }
    }

    /**
     * The internal write always happens first and is the primary copy; the external file is then
     * produced by copying the finished internal file, so both hold the same bytes. Without
     * writable external storage only the internal copy is updated.
     */
    public static void copyToExternal(Context context, String sdcardDir_logdata, String cache_internal_dir, String fileName, String content) {
        try {
            writeFileContent(context, cache_internal_dir, fileName, content);
            if (!isExternalStorageAvailable()) {
                return;
            }
            String fileTo = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" +
                    sdcardDir_logdata;

            File file_file = new File(fileTo);
            if (!file_file.exists()) {
                file_file.mkdirs();
            }
            File fileFrom = context.getFileStreamPath(cache_internal_dir);
            // Goes through copyFile, so a file over MAX_FILE_SIZE is deleted here rather than
            // mirrored.
            copyFile(fileFrom.getAbsolutePath() + "/" + fileName, fileTo + "/" + fileName);
        } catch (Throwable e) {
            LogUtils.printThrowable(e);
        }
    }

    /**
     * Requires both a mounted state and a writable root, because every external path here is
     * created or written and not only read.
     */
    public static boolean isExternalStorageAvailable() {
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                    && new File(Environment.getExternalStorageDirectory().getAbsolutePath()).canWrite()) {
                return true;
            }
        } catch (Throwable e) {
            LogUtils.printThrowable(e);
        }
        return false;
    }

    /**
     * Same read-or-create behaviour as readFileContent, but inside the app-private directory, so
     * it does not depend on external storage state.
     */
    public static String readInternalFile(Context context, String fileName, String cache_internal_dir) {
        String result = "";
        FileInputStream fis = null;
        try {
            File fileFrom = context.getFileStreamPath(cache_internal_dir);
            if (!fileFrom.exists()) {
                fileFrom.mkdirs();
            }
            File file_file = new File(fileFrom.getAbsolutePath(), fileName);
            if (!file_file.exists()) {
                file_file.createNewFile();
            }
            fis = new FileInputStream(file_file);
            byte[] buffer = new byte[fis.available()];
            fis.read(buffer);
            result = new String(buffer, "UTF-8");
        } catch (Throwable e) {
            LogUtils.printThrowable(e);
        } finally {
            closeQuietly(fis);
        }
        return result;
    }

    /**
     * Each byte is masked to 0–255 and written as two lowercase hex digits; for example 0x0A gives
     * "a", which is padded to "0a", so a 16-byte MD5 digest becomes 32 characters. Null or empty
     * input returns null, not "".
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder md5str = new StringBuilder("");
        if (bytes == null || bytes.length <= 0) {
            return null;
        }
        for (int i = 0; i < bytes.length; i++) {
            int v = bytes[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                md5str.append(0);
            }
            md5str.append(hv);
        }
        return md5str.toString();
    }

    /**
     * Returns null when the directory does not exist, otherwise the absolute paths of files whose
     * day suffix is before today. The suffix is whatever follows the last "_": a name like a_b_123
     * yields 123, and a name with no "_" uses the whole name because lastIndexOf returns -1 and
     * substring starts at 0.
     */
    public static ArrayList<String> listExpiredFiles(Context context, String cache_internal_dir) {
        File fileFrom = context.getFileStreamPath(cache_internal_dir);
        if (!fileFrom.exists()) {
            return null;
        }
        File files[] = fileFrom.listFiles();

        ArrayList<String> dirList = new ArrayList<String>();
        for (int i = 0; i < files.length; i++) {
            String fileName = files[i].getName();
            if (TextUtils.isEmpty(fileName)) {
                continue;
            }
            String date = fileName.substring(fileName.lastIndexOf("_") + 1);
            try {
                long fileDate = Long.parseLong(date);
                // Days are compared as yyyyMMdd numbers; because year, month and day run from most
                // to least significant digits, a later day is always the larger number.
                long currentDate = Long.parseLong(FileCacheUtils.formatDate(SdkConfig.getInstance().getServerTimeElapsed(), "yyyyMMdd"));
                if (fileDate < currentDate) {
                    dirList.add(files[i].getAbsolutePath());
                }
            } catch (Throwable e) {
                // A file whose suffix is not a number is deleted on the spot instead of being
                // listed.
                deleteFile(files[i].getAbsolutePath());
            }
        }

        return dirList;
    }


    /**
     * A new SimpleDateFormat is built per call because that class is not thread-safe, which
     * matters since the synchronized methods here call it from different locks and threads. It
     * uses the device's default time zone.
     */
    public static String formatDate(long timestamp, String pattern) {
        Date date = new Date(timestamp);
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        return formatter.format(date);
    }


    /**
     * Sums file lengths recursively. If listing fails (null array) the exception is caught and the
     * size gathered so far, 0 for the top level, is returned.
     */
    public static long getDirSize(File dir) {
        long size = 0;
        try {
            File[] f = dir.listFiles();
            for (int i = 0; i < f.length; i++) {
                size += f[i].isDirectory() ? getDirSize(f[i]) : f[i].length();
            }
            return size;
        } catch (Throwable e) {
            LogUtils.printThrowable(e);
        }
        return size;
    }

    // type: 1 total time, 2 total success time, 3 total count, 4 record date (yyyyMMdd); stats from an earlier day are reset first
    public static long getStatByType(Context context, String cache_sdcard_dir, String cache_internal_dir, String fileName, int type) {
        // The record is expected as the first map of the deserialized list. If there is no valid
        // record, all counts are 0 and type 4 returns today's number without writing anything. Any
        // other type value returns 0.
        long firstTimestamp = 0;
        try {
            String optFile = readCacheWithFallback(context, cache_sdcard_dir, cache_internal_dir, fileName);
            @SuppressWarnings("unchecked")
            LinkedList<Map<String, String>> infoList = (LinkedList<Map<String, String>>) SerializeUtils.deserialize(optFile);
            if (infoList == null) {
                infoList = new LinkedList<Map<String, String>>();
            }
            String currentDate = formatDate(SdkConfig.getInstance().getServerTimeElapsed(), "yyyyMMdd");
            long deviationDate = Long.parseLong(currentDate);
            long totalCount = 0;
            long totalTime = 0;
            long totalSuccessCount = 0;
            try {
                if (infoList.size() > 0 && infoList.get(0).containsKey("systemTimestamp") &&
                        infoList.get(0).containsKey("totalTime") &&
                        infoList.get(0).containsKey("totalSuccessTime") &&
                        infoList.get(0).containsKey("totalCount")) {
                    firstTimestamp = Long.parseLong(infoList.get(0).get("totalTime"));
                    totalCount = Long.parseLong(infoList.get(0).get("totalSuccessTime"));
                    totalSuccessCount = Long.parseLong(infoList.get(0).get("totalCount"));
                    deviationDate = Long.parseLong(infoList.get(0).get("systemTimestamp"));
                    long nowData = Long.parseLong(currentDate);
                    // When the stored day is earlier, the record is replaced by zeros stamped with
                    // today and written back, so the read itself performs the daily reset and type
                    // 4 then reports today.
                    if (nowData > deviationDate) {
                        infoList.clear();
                        totalCount = 0;
                        firstTimestamp = 0;
                        totalSuccessCount = 0;
                        deviationDate = nowData;
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("totalTime", firstTimestamp + "");
                        map.put("totalSuccessTime", totalCount + "");
                        map.put("totalCount", totalSuccessCount + "");
                        map.put("systemTimestamp", currentDate);

                        infoList.add(map);
                        copyToExternal(context, cache_sdcard_dir, cache_internal_dir, fileName, SerializeUtils.serialize(infoList));
                    }
                }
            } catch (Throwable e) {
                LogUtils.printThrowable(e);
            }
            if (type == 1) {
                return firstTimestamp;
            } else if (type == 2) {
                return totalCount;
            } else if (type == 3) {
                return totalSuccessCount;
            } else if (type == 4) {
                return deviationDate;
            }
        } catch (Throwable e) {
            LogUtils.printThrowable(e);
        }
        return 0;
    }

    /**
     * Accepts any object and closes it only if it is one of the four stream or reader/writer
     * types; anything else, and null, is ignored, and a failing close is only logged.
     */
    public static void closeQuietly(Object targetClosed) {
        if (targetClosed == null) {
            return;
        }

        try {
            if (targetClosed instanceof InputStream) {
                ((InputStream) targetClosed).close();
            } else if (targetClosed instanceof OutputStream) {
                ((OutputStream) targetClosed).close();
            } else if (targetClosed instanceof Writer) {
                ((Writer) targetClosed).close();
            } else if (targetClosed instanceof Reader) {
                ((Reader) targetClosed).close();
            }
        } catch (Throwable e) {
            LogUtils.printThrowable(e);
        }
    }

    /**
     * Appends dataObject to the stored list and rewrites the file within the size budget. The read
     * happens before the null check, so even a null dataObject still triggers a sync of the two
     * directories.
     */
    public static synchronized void saveStats(Context context, String cache_sdcard_dir, String cache_internal_dir, String fileName, Map<String, String> dataObject) {
        try {

            @SuppressWarnings("unchecked")
            LinkedList<Map<String, String>> infoList = (LinkedList<Map<String, String>>) SerializeUtils.deserialize(readCacheWithFallback(context, cache_sdcard_dir, cache_internal_dir, fileName));
            if (infoList == null) {
                infoList = new LinkedList<Map<String, String>>();
            }
            if (dataObject == null) {
                return;
            }

            try {
                infoList.add(dataObject);
                String jsonArray;
                // Repeats until the serialized list fits. Each failed round first tries to delete
                // the file with the oldest date suffix in the internal directory; only when that
                // reports false (fewer than two files) is the oldest entry dropped from the list,
                // so the next round serializes a shorter text.
                do {
                    jsonArray = SerializeUtils.serialize(infoList);
                    if (hasEnoughSpace(context, jsonArray, cache_internal_dir)) {
                        break;
                    } else {
                        if (!FileCacheUtils.deleteCacheFile(context, cache_sdcard_dir, cache_internal_dir, fileName, true)) {
                            infoList.removeFirst();
                        }
                    }
                } while (true);

                copyToExternal(context, cache_sdcard_dir, cache_internal_dir, fileName, jsonArray);
            } catch (Throwable e) {
                LogUtils.printThrowable(e);
            }
        } catch (Throwable e) {
            // Reached when the stored text cannot be read or cast to the expected list; the named
            // file is removed from both places so the next save starts from an empty list.
            deleteCacheFile(context, cache_sdcard_dir, cache_internal_dir, fileName, false);
            LogUtils.printThrowable(e);
        }
    }


    /**
     * Keeps one running record for the day and mirrors it into SdkConfig's daily counters. The
     * totalCount argument is added to "totalSuccessTime", while "totalCount" counts calls. Example
     * on the same day: stored totalTime 100, totalSuccessTime 3, totalCount 2, called with
     * totalTime 50 and totalCount 4, it writes 150, 7 and 3.
     */
    public static synchronized void updateStats(Context context, String cache_sdcard_dir, String cache_internal_dir, String fileName, long totalTime, long totalCount) {
        long firstTimestamp;
        long prevCount;
        long prevSuccessCount;
        try {
            String optFile = FileCacheUtils.readCacheWithFallback(context, cache_sdcard_dir, cache_internal_dir, fileName);

            @SuppressWarnings("unchecked")
            LinkedList<Map<String, String>> infoList = (LinkedList<Map<String, String>>) SerializeUtils.deserialize(optFile);
            if (infoList == null) {
                infoList = new LinkedList<>();
            }
            try {

                String currentDate = FileCacheUtils.formatDate(SdkConfig.getInstance().getServerTimeElapsed(), "yyyyMMdd");
                long deviationDate;
                if (infoList.size() > 0 && infoList.get(0).containsKey("systemTimestamp") &&
                        infoList.get(0).containsKey("totalTime") &&
                        infoList.get(0).containsKey("totalSuccessTime") &&
                        infoList.get(0).containsKey("totalCount")) {
                    firstTimestamp = Long.parseLong(infoList.get(0).get("totalTime"));
                    prevSuccessCount = Long.parseLong(infoList.get(0).get("totalSuccessTime"));
                    prevCount = Long.parseLong(infoList.get(0).get("totalCount"));
                    deviationDate = Long.parseLong(infoList.get(0).get("systemTimestamp"));


                    long nowData = Long.parseLong(currentDate);
                    // A new day resets the three daily counters, records the new day, seeds them
                    // with this call, and writes a fresh record of (totalTime, totalCount, 1). It
                    // returns early so the accumulation below is not applied a second time.
                    if (nowData > deviationDate) {
                        SdkConfig.getInstance().resetDailyOtherCount();
                        SdkConfig.getInstance().resetDailyRecordCount();
                        SdkConfig.getInstance().resetDailyRecordTime();
                        SdkConfig.getInstance().setLastResetDay(nowData);

                        SdkConfig.getInstance().addDailyOtherCount(1);
                        SdkConfig.getInstance().addDailyRecordCount(totalCount);
                        SdkConfig.getInstance().addDailyRecordTime(totalTime);

                        infoList.clear();
                        firstTimestamp = 0;
                        prevCount = 0;
                        Map<String, String> map = new HashMap<>();
                        map.put("totalTime", firstTimestamp + totalTime + "");
                        map.put("totalSuccessTime", prevCount + totalCount + "");
                        map.put("totalCount", 1 + "");
                        map.put("systemTimestamp", currentDate);
                        infoList.add(map);
                        FileCacheUtils.copyToExternal(context, cache_sdcard_dir, cache_internal_dir, fileName, SerializeUtils.serialize(infoList));
                        return;
                    } else {
                        SdkConfig.getInstance().addDailyRecordTime(totalTime);
                        SdkConfig.getInstance().addDailyRecordCount(totalCount);
                        SdkConfig.getInstance().setLastResetDay(nowData);
                    }
                } else {
                    // With no valid record the accumulation below starts from zero, so the first
                    // call writes (totalTime, totalCount, 1) stamped with today.
                    SdkConfig.getInstance().addDailyRecordTime(totalTime);
                    SdkConfig.getInstance().addDailyRecordCount(totalCount);
                    SdkConfig.getInstance().setLastResetDay(Long.parseLong(currentDate));
                    firstTimestamp = 0;
                    prevCount = 0;
                    prevSuccessCount = 0;
                }
                SdkConfig.getInstance().addDailyOtherCount(1);

                // The list is cleared so the file always holds exactly one map; saveStats-style
                // extra entries in this file are discarded.
                infoList.clear();
                firstTimestamp += totalTime;
                prevSuccessCount += totalCount;
                prevCount += 1;
                Map<String, String> map = new HashMap<>();
                map.put("totalTime", firstTimestamp + "");
                map.put("totalSuccessTime", prevSuccessCount + "");
                map.put("totalCount", prevCount + "");
                map.put("systemTimestamp", currentDate);
                infoList.add(map);

                FileCacheUtils.copyToExternal(context, cache_sdcard_dir, cache_internal_dir, fileName, SerializeUtils.serialize(infoList));
            } catch (Throwable e) {
                LogUtils.printThrowable(e);
            }
        } catch (Throwable e) {
            deleteCacheFile(context, cache_sdcard_dir, cache_internal_dir, fileName, false);
            LogUtils.printThrowable(e);
        }
    }

    // oldest == false deletes the named file in both places; otherwise the file whose name ends with the oldest date
    @SuppressWarnings("ResultOfMethodCallIgnored")
    public synchronized static boolean deleteCacheFile(Context context, String cache_sdcard_dir, String cache_internal_dir, String fileName, boolean oldest) {

        try {
            // The internal directory is the one inspected; the external copy is only deleted by
            // name to match, never scanned.
            File file = context.getFileStreamPath(cache_internal_dir);
            File sdFile = new File(Environment.getExternalStorageDirectory(), cache_sdcard_dir);

            if (!oldest) {
                File file_file = new File(file, fileName);
                if (file_file.isFile() && file_file.exists()) {
                    file_file.delete();
                }
                if (isExternalStorageAvailable()) {
                    File sdFile_file = new File(sdFile, fileName);
                    if (sdFile_file.isFile() && sdFile_file.exists()) {
                        sdFile_file.delete();
                    }
                }
            } else {
                File[] files = file.listFiles();
                // Fewer than two files means there is nothing older to drop, and false tells
                // saveStats to trim its list instead.
                if (files.length >= 2) {
                    ArrayList<Long> createTimeList = new ArrayList<Long>();
                    ArrayList<Integer> fileIndexList = new ArrayList<Integer>();
                    for (int i = 0; i < files.length; i++) {
                        String fileName_ = files[i].getName();
                        if (!TextUtils.isEmpty(fileName_)) {
                            // Uses the same suffix rule as listExpiredFiles; files with a
                            // non-numeric suffix are deleted here and are not candidates.
                            String date = fileName_.substring(fileName_.lastIndexOf("_") + 1);
                            try {
                                createTimeList.add(Long.parseLong(date));
                                fileIndexList.add(i);
                            } catch (Throwable e) {
                                deleteFile(files[i].getAbsolutePath());
                            }
                        }
                    }
                    int minIndex = 0;
                    long minFile = createTimeList.get(0);
                    for (int j = 1; j < createTimeList.size(); j++) {
                        if (createTimeList.get(j) < minFile) {
                            minFile = createTimeList.get(j);
                            minIndex = j;
                        }
                    }

                    // minIndex indexes the list of parsed files, so it is mapped back through
                    // fileIndexList to the position in files; without that step, a skipped or
                    // deleted file would shift the index onto the wrong file.
                    minIndex = fileIndexList.get(minIndex);
                    deleteFile(files[minIndex].getAbsolutePath());
                    if (isExternalStorageAvailable()) {
                        File sdFile_file = new File(sdFile, files[minIndex].getName());
                        if (sdFile_file.isFile() && sdFile_file.exists()) {
                            sdFile_file.delete();
                        }
                    }
                } else {
                    return false;
                }
            }
        } catch (Throwable e) {
            LogUtils.printThrowable(e);
        }
        // True is returned after any attempted deletion and also after a caught exception, so
        // callers only see false in the fewer-than-two-files case.
        return true;
    }


    // Mirrors cache files between external and internal storage; a file present in both is overwritten by the newer copy
    @SuppressWarnings("unchecked")
    public synchronized static void syncCacheDirs(Context context, String cache_sdcard_dir, String cache_internal_dir) {
        try {
            String identiStream;
            String optIdentiStream;
            // Without writable external storage nothing is synced and the internal copy is used as
            // is.
            if (!isExternalStorageAvailable()) {
                return;
            }
            File sdcardFile = new File(Environment.getExternalStorageDirectory(), cache_sdcard_dir);
            if (!sdcardFile.exists()) {
                sdcardFile.mkdirs();
            }
            File[] sdcardList = sdcardFile.listFiles();
            File internalFile = context.getFileStreamPath(cache_internal_dir);
            if (!internalFile.exists()) {
                internalFile.mkdirs();
            }
            File[] internalList = internalFile.listFiles();

            boolean sdcard = false;
            boolean internal = false;
            if (sdcardList != null && sdcardList.length > 0) {
                sdcard = true;
            }
            if (internalList != null && internalList.length > 0) {
                internal = true;
            }
            // When only one side has files, that whole directory is copied flat onto the other;
            // when neither has files, nothing happens.
            if (!sdcard || !internal) {
                try {
                    if (sdcard) {
                        copyDirFiles(sdcardFile.getAbsolutePath(), internalFile.getAbsolutePath());
                    } else if (internal) {
                        copyDirFiles(internalFile.getAbsolutePath(), sdcardFile.getAbsolutePath());
                    }
                } catch (Throwable e) {
                    LogUtils.printThrowable(e);
                }
                return;
            }

            for (int i = 0; i < sdcardList.length; i++) {
                boolean isSdcard = true;
                for (int j = 0; j < internalList.length; j++) {
                    if (TextUtils.equals(sdcardList[i].getName(), internalList[j].getName())) {
                        isSdcard = false;
                        // Equal MD5 values mean identical bytes, so the files are only
                        // deserialized and compared when they actually differ.
                        String sdcardFile_md5 = md5File(sdcardList[i].getAbsoluteFile());
                        String internalFile_md5 = md5File(internalList[j].getAbsoluteFile());
                        if (!sdcardFile_md5.equals(internalFile_md5)) {

                            String sdcardStr = readFileContent(context, cache_sdcard_dir, sdcardList[i].getName());
                            String internalStr = readInternalFile(context, internalList[j].getName(), cache_internal_dir);

                            LinkedList<Map<String, String>> sdcardObjects = (LinkedList<Map<String, String>>) SerializeUtils.deserialize(sdcardStr);
                            LinkedList<Map<String, String>> internalObjects = (LinkedList<Map<String, String>>) SerializeUtils.deserialize(internalStr);

                            boolean sdcard_isNormal = false;
                            boolean internal_isNormal = false;
                            if (sdcardObjects != null && sdcardObjects.size() > 0) {
                                sdcard_isNormal = true;
                            }
                            if (internalObjects != null && internalObjects.size() > 0) {
                                internal_isNormal = true;
                            }

                            if (sdcard_isNormal && internal_isNormal) {

                                // The last map's "systemTimestamp" (a yyyyMMdd number) decides
                                // which copy is newer, and the newer copy overwrites the other. If
                                // either side is empty or cannot be deserialized, neither file is
                                // touched.
                                long sdcardDate = Long.parseLong(sdcardObjects.get(sdcardObjects.size() - 1).get("systemTimestamp"));
                                long internalDate = Long.parseLong(internalObjects.get(internalObjects.size() - 1).get("systemTimestamp"));

                                if (sdcardDate > internalDate) {
                                    copyFile(sdcardList[i].getAbsolutePath(), internalList[j].getAbsolutePath());
                                } else if (sdcardDate < internalDate) {
                                    copyFile(internalList[j].getAbsolutePath(), sdcardList[i].getAbsolutePath());
                                }

                                // On the same day, the copy with the larger accumulated
                                // "totalTime" wins, since the daily total only grows within a day;
                                // equal values leave both files unchanged.
                                if (sdcardDate == internalDate) {
                                    long sdcard_runningTime = Long.parseLong(sdcardObjects.get(sdcardObjects.size() - 1).get("totalTime"));
                                    long internal_runningTime = Long.parseLong(internalObjects.get(internalObjects.size() - 1).get("totalTime"));

                                    if (sdcard_runningTime > internal_runningTime) {
                                        copyFile(sdcardList[i].getAbsolutePath(), internalList[j].getAbsolutePath());
                                    } else if (sdcard_runningTime < internal_runningTime) {
                                        copyFile(internalList[j].getAbsolutePath(), sdcardList[i].getAbsolutePath());
                                    }
                                }
                            }
                        }
                        // Names are unique within a directory, so the search stops at the first
                        // match.
                        break;
                    }
                }
                // A file with no internal counterpart is copied in under the same name.
                if (isSdcard) {
                    identiStream = sdcardList[i].getAbsolutePath();
                    optIdentiStream = internalFile.getAbsolutePath() + "/" + sdcardList[i].getName();
                    copyFile(identiStream, optIdentiStream);
                }
            }

            // The second pass only copies internal files missing on the external side; matched
            // pairs were already settled in the first pass.
            for (int i = 0; i < internalList.length; i++) {
                boolean isSdcard = true;
                for (int j = 0; j < sdcardList.length; j++) {
                    if (TextUtils.equals(internalList[i].getName(), sdcardList[j].getName())) {
                        isSdcard = false;
                        break;
                    }
                }
                if (isSdcard) {
                    identiStream = internalList[i].getAbsolutePath();
                    optIdentiStream = sdcardFile.getAbsolutePath() + "/" + internalList[i].getName();
                    copyFile(identiStream, optIdentiStream);
                }
            }
        } catch (Throwable e) {
            LogUtils.printThrowable(e);
        }
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    public synchronized static void deleteFile(String streamPath) {
        try {
            File file_file = new File(streamPath);
            if (file_file.isFile() && file_file.exists()) {
                file_file.delete();
            }
        } catch (Throwable e) {
            LogUtils.printThrowable(e);
        }
    }

    /**
     * Streams the file through MD5 in 1,024-byte chunks and returns the hex digest. It returns
     * null when the path is not a regular file or reading fails, and "" only if an unexpected
     * error escapes the inner handler.
     */
    public static String md5File(File file) {

        try {
            if (!file.isFile()) {
                return null;
            }

            byte[] buffer = new byte[1024];
            MessageDigest digest = null;

            try {
                digest = MessageDigest.getInstance("MD5");
                FileInputStream in = new FileInputStream(file);
                int len;
                while ((len = in.read(buffer, 0, 1024)) != -1) {
                    digest.update(buffer, 0, len);
                }
                // The stream is closed only on the normal path; if a read throws, the inner catch
                // returns null without closing it.
                in.close();
            } catch (Exception e) {
                LogUtils.printThrowable(e);
                return null;
            }
            return bytesToHex(digest.digest());
        } catch (Throwable e) {
            LogUtils.printThrowable(e);
        }

        return "";
    }
}
