/*
 * Reads per-package setup files under the external storage root and turns them into SDK objects.
 * readFile returns a file's lines joined without separators. readCidInfo splits a comma-separated
 * cid file. isReportEnabled, readLinkBean and readPayInfo each re-read the same AuthInfo file,
 * Base64-decode it and parse the result as JSON, and readPayInfo also updates
 * GlobalConfig.baseUrl.
 */
package com.veltefen.messagesdk.support;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import com.veltefen.messagesdk.entity.CidInfo;
import com.veltefen.messagesdk.entity.LinkBean;
import com.veltefen.messagesdk.entity.PayInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import org.json.JSONObject;

public class InfoReader {
    /**
     * 读取cid信息
     */
    public static CidInfo readCidInfo(String pkgName) {
        String cidInfo = readFile(getSdkDir()
                + String.format("/hmcp-apkinfos/%s-cid", pkgName));
        CidInfo info = null;
        if (cidInfo != null && !cidInfo.equals("")) {
            try {
                // The first comma ends serviceId and the last comma starts appToken, so cid may
                // itself contain commas: "s1,c,1,tok" gives "s1", "c,1" and "tok". With no comma
                // or only one, substring throws and the catch leaves info null.
                int i = cidInfo.indexOf(",");
                String serviceId = cidInfo.substring(0, i);
                String cid = cidInfo.substring(i + 1, cidInfo.lastIndexOf(","));
                String appToken = cidInfo.substring(cidInfo.lastIndexOf(",") + 1);
                info = new CidInfo(serviceId, cid, appToken);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            MessageSdkLogger.logError("cidInfo:" + cidInfo);
        }
        return info;
    }


    /**
     * 读取系统信息
     */
    public static String readSystemInfo() {
        return readFile("/system/hmcp-info");
    }

    /**
     * 是否上报消息
     */

    public static boolean isReportEnabled(String pkgName) {
        String linkAuthInfo = readFile(getSdkDir() +
                String.format("/hmcp-apkinfos/AuthInfo/%s-AuthInfo.info", pkgName));
        // A missing or empty file, content that fails to decode or parse, and an absent
        // isReportMsg key all count as enabled.
        if (TextUtils.isEmpty(linkAuthInfo)) {
            return true;
        }
        try {
            byte[] result = Base64.decode(linkAuthInfo.getBytes(), Base64.DEFAULT);
            String decodeResult = new String(result);
            JSONObject jsonObject = new JSONObject(decodeResult);
            boolean isReportMSG = jsonObject.optBoolean("isReportMsg", true);
            MessageSdkLogger.logDebug("isReportMSG" + isReportMSG);
            return isReportMSG;
        } catch (Exception e) {
            MessageSdkLogger.logException(e);
        }
        return true;
    }


    /**
     * 读取长连接需要的信息
     */
    public static LinkBean readLinkBean(String pkgName) {
        // The bean is returned even when the file is missing or parsing fails, with its fields
        // left unset; optString yields an empty string for an absent key.
        LinkBean bean = new LinkBean();

        String linkAuthInfo = readFile(getSdkDir() +
                String.format("/hmcp-apkinfos/AuthInfo/%s-AuthInfo.info", pkgName));
        if (TextUtils.isEmpty(linkAuthInfo)) {
            return bean;
        }
        try {
            byte[] result = Base64.decode(linkAuthInfo.getBytes(), Base64.DEFAULT);
            String decodeResult = new String(result);
            JSONObject jsonObject = new JSONObject(decodeResult);
            String socketUrl = jsonObject.optString("socketUrl");
            String bid = jsonObject.optString("bid");
            String sign = jsonObject.optString("sign");
            MessageSdkLogger.logDebug("socketUrl" + socketUrl);
            bean.setSocketUrl(socketUrl);
            bean.setbId(bid);
            bean.setSign(sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * 读取VIP订阅需要的信息
     */
    public static PayInfo readPayInfo(String pkgName) {
        PayInfo payInfo = null;
        String payAuthInfo = readFile(getSdkDir() +
                String.format("/hmcp-apkinfos/AuthInfo/%s-AuthInfo.info", pkgName));
        if (TextUtils.isEmpty(payAuthInfo)) {
            // Unlike readLinkBean, this returns null when the file is empty or parsing fails.
            return payInfo;
        }
        try {
            byte[] result = Base64.decode(payAuthInfo.getBytes(), Base64.DEFAULT);
            String decodeResult = new String(result);
            JSONObject jsonObject = new JSONObject(decodeResult);
            String authUrl = jsonObject.optString("authUrl");
            // clientType defaults to 0 when the key is absent or not a number.
            int clientType = jsonObject.optInt("clientType", 0);
            String payStr = jsonObject.optString("payStr");
            MessageSdkLogger.logDebug("payInfo:" + payStr);
            payInfo = new PayInfo(clientType, payStr);
            // An empty authUrl leaves any earlier base URL in place.
            if (!TextUtils.isEmpty(authUrl)) {
                GlobalConfig.baseUrl = authUrl;
            }

            MessageSdkLogger.logDebug("authUrl:" + GlobalConfig.baseUrl);
        } catch (Exception e) {
            MessageSdkLogger.logDebug(e.getMessage());
        }
        return payInfo;
    }


    /**
     * 读取文件
     */
    public static String readFile(String path) {

        File file = new File(path);
        // Only a missing file yields null; an empty file gives "", and an IOException mid-read
        // returns whatever lines were read before it.
        if (!file.exists()) {
            MessageSdkLogger.logError(path + " no exists");
            return null;
        }
        BufferedReader reader = null;
        StringBuffer sb = new StringBuffer();
        try {
            reader = new BufferedReader(new FileReader(file));
            String tempString = null;
            while ((tempString = reader.readLine()) != null) {
                // readLine strips line terminators, so a Base64 body wrapped over several lines
                // comes back as one continuous string.
                sb.append(tempString);
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                }
            }
        }
        return sb.toString();
    }

    /**
     * 读取客户端信息
     */
    public static String readApkInfo(String pkgName) {
        return readFile(getSdkDir() + String.format("/hmcp-apkinfos/%s.info", pkgName));
    }

    public static String getSdkDir() {
        // Returns null when external storage is not mounted.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File sdDir = Environment.getExternalStorageDirectory();
            return sdDir.getAbsolutePath();
        }
        return null;
    }
}
