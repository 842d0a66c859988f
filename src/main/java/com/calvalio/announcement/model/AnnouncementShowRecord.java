/*
 * Persists per-user, per-notice display history in the announcement_show_record SharedPreferences
 * file and decides from it whether a notice may be shown. Keys join a prefix, the current uid and
 * the notice id. Show records hold "date|count" strings dated by getTodayDate, and no-more-show
 * records hold a boolean. shouldShow checks isNoMoreShow first, then applies the show rule.
 * recordShow writes the counts that shouldShow reads.
 */
package com.calvalio.announcement.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.Calendar;

public class AnnouncementShowRecord {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static SharedPreferences getPreferences(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 11347, new Class[]{Context.class}, SharedPreferences.class);
        if (patchProxyResult.isSupported) {
            return (SharedPreferences) patchProxyResult.result;
        }
        return context.getSharedPreferences("announcement_show_record", 0);
    }

    /*
     * 记录的内容
     * key: show_record-uid+noticeId
     * value: date|showTime
     *
     * key: no_more_show-uid+noticeId
     * value: boolean
     * */

    public static boolean shouldShow(SharedPreferences preferences, String noticeId, int showRuleType) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{preferences, noticeId, Integer.valueOf(showRuleType)}, null, changeQuickRedirect, true, 11348, new Class[]{SharedPreferences.class, String.class, Integer.TYPE}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        String key = "show_record-" + UpDataModel.getUid() + noticeId;
        // A no-more-show flag overrides every show rule.
        if (isNoMoreShow(preferences, noticeId)) return false;
        if (showRuleType == 3) {
            String valueRecord = preferences.getString(key, "");
            if (TextUtils.isEmpty(valueRecord)) return true;
            // The pipe is escaped because split takes a regex. A value without exactly two parts
            // is treated as unreadable and lets the notice show.
            String[] values = valueRecord.split("\\|");
            if (values == null || values.length != 2) {
                return true;
            }
            String date = values[0];
            // Rule 3 blocks once today's count reaches 2. A stored count of 1 for today, or any
            // count under an earlier date, still allows the notice.
            if (getTodayDate().equals(date) && Integer.parseInt(values[1]) >= 2) {
                return false;
            }
            return true;
        } else if (showRuleType == 2) {
            String valueRecord = preferences.getString(key, "");
            if (TextUtils.isEmpty(valueRecord)) {
                return true;
            }
            return false;
        }
        return true;
    }

    public static boolean isNoMoreShow(SharedPreferences preferences, String noticeId) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{preferences, noticeId}, null, changeQuickRedirect, true, 11349, new Class[]{SharedPreferences.class, String.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        String key = "no_more_show-" + UpDataModel.getUid() + noticeId;
        return preferences.getBoolean(key, false);
    }

    public static void setNoMoreShow(SharedPreferences preferences, String noticeId, boolean isNoMoreShow) {
        if (PatchProxy.proxy(new Object[]{preferences, noticeId, new Byte(isNoMoreShow ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 11350, new Class[]{SharedPreferences.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String key = "no_more_show-" + UpDataModel.getUid() + noticeId;
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a later shouldShow in the same process sees the new value.
        preferences.edit().putBoolean(key, isNoMoreShow).apply();
    }

    /**
     * A first show writes today|1, and a same-day repeat adds one to the stored count, so today|1
     * becomes today|2. A record from an earlier day restarts at today|1. A malformed value is left
     * unchanged.
     */
    public static void recordShow(SharedPreferences preference, String noticeId) {
        if (PatchProxy.proxy(new Object[]{preference, noticeId}, null, changeQuickRedirect, true, 11351, new Class[]{SharedPreferences.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String key = "show_record-" + UpDataModel.getUid() + noticeId;
        String record = preference.getString(key, "");
        if (TextUtils.isEmpty(record)) {
            preference.edit().putString(key, getTodayDate() + "|" + 1).apply();
            return;
        }
        String[] records = record.split("\\|");
        if (records == null || records.length != 2) {
            return;
        }
        String date = records[0];
        int time = 1;
        if (getTodayDate().equals(date)) {
            time += Integer.parseInt(records[1]);
        } else date = getTodayDate();
        preference.edit().putString(key, date + "|" + time).apply();
    }

    /**
     * Builds year-month-day from the local calendar without zero padding, adding one because
     * Calendar months start at zero. Callers only compare the result for equality with stored
     * strings.
     */
    public static String getTodayDate() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11352, new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        return year + "-" + month + "-" + day;
    }
}
