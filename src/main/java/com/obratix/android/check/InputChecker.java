package com.obratix.android.check;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Format checks of the registration and bind forms.
 */
public class InputChecker {
    /** Digits only, 5 to 15 of them, so numbers of the other country codes pass too. */
    public static final Pattern PHONE = Pattern.compile("^\\d{5,15}$");
    /** The SMS code: 4 to 8 letters or digits. */
    public static final Pattern CAPTCHA = Pattern.compile("^[0-9A-Za-z]{4,8}$");
    /** 6 to 16 printable characters without spaces. */
    public static final Pattern PASSWORD = Pattern.compile("^[\\x21-\\x7e]{6,16}$");

    /**
     * Null or empty fails before the pattern is tried. "12345" passes, while "+8612345" fails
     * because of the plus sign.
     */
    public static boolean checkPhone(String phone) {
        return !TextUtils.isEmpty(phone) && PHONE.matcher(phone).matches();
    }

    public static boolean checkCaptcha(String captcha) {
        return !TextUtils.isEmpty(captcha) && CAPTCHA.matcher(captcha).matches();
    }

    /**
     * Non-ASCII letters fail too, because the pattern only takes codes 0x21 to 0x7E.
     */
    public static boolean checkPassword(String password) {
        return !TextUtils.isEmpty(password) && PASSWORD.matcher(password).matches();
    }
}
