/*
 * Keeps the announcement show-record preferences small and current. clearExpiredRecords scans
 * every stored value of the "date|rest" form and uses isRecordExpired to drop entries whose date
 * is 30 or more days before today. With each one it also drops the matching "no_more_show" key.
 * isRecordFileOversized checks the size of the backing XML file, so a caller can decide when to
 * prune.
 */
package com.calvalio.announcement.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Map;

/**
 * 公告展示记录
 * 存放在SharedPreferences,存在最大存储空间。且有效期为30天
 */
public class AnnouncementShowRecord2 {
    /**
     * Limit in whole kilobytes that isRecordFileOversized compares against. It is public and
     * static, so it can be changed at runtime for all callers.
     */
    public static int maxRecordSizeKb = 50;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void clearExpiredRecords(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 11354, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        SharedPreferences preferences = AnnouncementShowRecord.getPreferences(context);
        Map<String, ?> all = preferences.getAll();
        SharedPreferences.Editor edit = preferences.edit();
        for (Map.Entry<String, ?> entry : all.entrySet()) {
            // Non-string values such as booleans or ints, and empty strings, are not show records
            // and are left untouched.
            if (!(entry.getValue() instanceof String) || TextUtils.isEmpty((String) entry.getValue())) {
                continue;
            }
            if (isRecordExpired((String) entry.getValue())) {
                // Every removal goes into the same editor and apply() runs each time, so each call
                // commits all removals made so far.
                edit.remove(entry.getKey()).apply();
                String[] split = entry.getKey().split("-");
                // Only keys with exactly one "-" get a companion key. For example "x-123" also
                // removes "no_more_show-" + uid + "123", with nothing between uid and suffix.
                if (split != null && split.length == 2) {
                    edit.remove("no_more_show-" + UpDataModel.getUid() + split[1]).apply();
                }
            }
        }
    }

    public static boolean isRecordFileOversized(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 11353, new Class[]{Context.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Integer division truncates, so a 51199-byte file counts as 49 KB and is not oversized.
        // The result becomes true only from 52224 bytes, or 51 KB. A missing file has length 0.
        return ((int) (new File(context.getFilesDir().getParent(), "shared_prefs" + File.separator + "announcement_show_record.xml").length() / 1024)) > maxRecordSizeKb;
    }

    public static boolean isRecordExpired(String str) {
        String[] split;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 11355, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The value needs exactly one "|", with a yyyy-MM-dd date before it. Anything else counts
        // as not expired and stays stored.
        if (str.contains("|") && (split = str.split("\\|")) != null && split.length == 2) {
            String str2 = split[0];
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date parse = simpleDateFormat.parse(str2);
                Date parse2 = simpleDateFormat.parse(AnnouncementShowRecord.getTodayDate());
                GregorianCalendar gregorianCalendar = new GregorianCalendar();
                GregorianCalendar gregorianCalendar2 = new GregorianCalendar();
                gregorianCalendar.setTime(parse);
                gregorianCalendar2.setTime(parse2);
                // The millisecond gap is cut down to whole days by integer division. A gap of 29
                // days and 23 hours becomes 29 and does not expire, while exactly 30 days does.
                return (((gregorianCalendar2.getTimeInMillis() - gregorianCalendar.getTimeInMillis()) / 1000) / 60) / 1440 >= 30.0d;
            } catch (ParseException e2) {
                e2.printStackTrace();
                // A date that fails to parse keeps the record rather than deleting it.
                return false;
            }
        }
        return false;
    }
}
