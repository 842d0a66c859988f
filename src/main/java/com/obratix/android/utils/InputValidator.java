/*
 * Validates login and registration form fields and wires small UI helpers around them. Each
 * validate method reads the text, cleans it and checks the fields in a fixed order. The first
 * failing check shows a toast, moves focus to the offending field (listed first in the call to
 * focusFirstInvalid, with the others cleared) and returns false. The nested listener classes show
 * or hide a companion view, such as a clear button, based on focus, touch and text; the timers
 * count down on a button; and signParams builds a request signature from map values sorted by key.
 */
package com.obratix.android.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.calvalio.base.utils.MD5;
import com.obratix.android.api.SdkConfig;
import com.obratix.android.check.InputChecker;
import com.obratix.android.model.GameConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 输入校验
 */
public class InputValidator {
    /**
     * 强制显示键盘
     */
    public static void showSoftKeyboard(final Context context, final View v) {
        final InputMethodManager imm = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
    }

    public static void focusFirstInvalid(final Context context, final View... views) {
        // Acts only with two or more views; with one view or none it changes neither focus nor
        // keyboard. Focus is requested on the first view before the others are cleared, and the
        // keyboard is shown last, for the first view.
        if (views != null && views.length > 1) {
            // 第一个 View 获取焦点，其余 View 清除焦点，然后弹出键盘
            views[0].requestFocus();
            for (int i = 1; i < views.length; i++) {
                views[i].clearFocus();
            }
            showSoftKeyboard(context, views[0]);
        }
    }

    /**
     * 判断手机号是否符合规则
     */
    public static boolean validatePhone(Context context, TextView phone) {
        // Line breaks are removed and outer whitespace trimmed before the empty and format checks.
        String strName = phone.getText().toString().replace("\n", "").trim();
        if (strName.length() == 0) {
            ToastUtils2.showToast(context, "请输入手机号");
            focusFirstInvalid(context, phone);
            return false;
        }

        if (!InputChecker.checkPhone(strName)) {
            ToastUtils2.showToast(context, "手机号格式不正确，请输入正确的手机号");
            focusFirstInvalid(context, phone);
            return false;
        }
        return true;
    }


    /**
     * Checks run in this order: phone empty, phone format, captcha empty, captcha format, password
     * empty, password format, then agreement; the format rules live in InputChecker. Only the
     * agreement failure leaves focus where it is.
     */
    public static boolean validateRegisterForm(Context context, EditText phone, EditText captcha, EditText pwd, boolean isAgreeService) {
        String strName = phone.getText().toString().replace("\n", "").trim();
        String strCaptcha = captcha.getText().toString().replace("\n", "").trim();
        String strPwd = pwd.getText().toString().replace("\n", "").trim();
        if (strName.length() == 0) {
            ToastUtils2.showToast(context, "请输入手机号");
            focusFirstInvalid(context, phone, captcha, pwd);

            return false;
        }

        if (!InputChecker.checkPhone(strName)) {
            ToastUtils2.showToast(context, "手机号格式不正确，请输入正确的手机号");
            focusFirstInvalid(context, phone, captcha, pwd);

            return false;
        }
        if (strCaptcha.length() == 0) {
            ToastUtils2.showToast(context, "请输入验证码");
            focusFirstInvalid(context, captcha, phone, pwd);
            return false;
        }
        if (!InputChecker.checkCaptcha(strCaptcha)) {
            ToastUtils2.showToast(context, "验证码格式不正确，请输入正确的验证码");
            focusFirstInvalid(context, captcha, phone, pwd);
            return false;
        }
        if (strPwd.length() == 0) {
            ToastUtils2.showToast(context, "请输入密码");
            focusFirstInvalid(context, pwd, phone, captcha);
            return false;
        }
        if (!InputChecker.checkPassword(strPwd)) {
            ToastUtils2.showToast(context, "密码格式不正确，请输入正确的密码");
            focusFirstInvalid(context, pwd, phone, captcha);
            return false;
        }

        if (!isAgreeService) {
            ToastUtils2.showToast(context, "您没有同意我们的服务条款");
            return false;
        }
        return true;
    }

    /**
     * 判断姓名与身份证号码是否已填写
     *
     * @return true表示满足要求
     */
    public static boolean validateNameAndId(Context context, EditText etName, EditText etIdNumber) {
        // Only plain spaces are removed, inner ones too, and the check is for presence alone, so
        // "a b" becomes "ab" and passes.
        String strName = etName.getText().toString().replaceAll(" ", "");
        String strID = etIdNumber.getText().toString().replaceAll(" ", "");

        if (TextUtils.isEmpty(strName)) {
            ToastUtils2.showToast(context, "姓名未填写");
            return false;
        }

        if (TextUtils.isEmpty(strID)) {
            ToastUtils2.showToast(context, "身份证号码未填写");
            return false;
        }
        //不校验身份证输入内容
        return true;
    }

    /**
     * Throttles clicks: click() runs only when more than TIME ms (1000) of SdkConfig elapsed time
     * have passed since the last accepted click. With lastClickTime 5000, a tap at 5600 is dropped
     * and one at 6001 fires. lastClickTime moves only on accepted clicks, so dropped taps don't
     * extend the wait, and a tap exactly 1000 ms later is dropped.
     */
    public static abstract class ClickThrottleListener implements android.view.View.OnClickListener {
        public static final long TIME = 1000;
        public long currentClickTime;
        public long lastClickTime;

        @Override
        public void onClick(View v) {
            currentClickTime = SdkConfig.getElapsedTime();

            if (currentClickTime - lastClickTime > TIME) {
                click(v);
                lastClickTime = currentClickTime;
            }
        }

        public abstract void click(View v);
    }

    public static class FocusVisibilityListener implements View.OnFocusChangeListener {
        public View view;

        public FocusVisibilityListener(View view) {
            this.view = view;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // v is cast to EditText, so attach this only to an EditText. Gaining focus with empty
            // text leaves the view's visibility unchanged; losing focus always hides it.
            if (hasFocus) {
                // 已输入内容时显示关联的 View
                if (((EditText) v).getText().toString().length() != 0)
                    view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    public static class TouchVisibilityListener implements View.OnTouchListener {
        public View targetView;
        public View visibilityView;

        public TouchVisibilityListener(View targetView, View visibilityView) {
            this.targetView = targetView;
            this.visibilityView = visibilityView;
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // 已输入内容时显示关联的 View
            if (((TextView) targetView).getText().toString().length() != 0) {
                // Only ever shows the view; hiding is left to the other listeners.
                visibilityView.setVisibility(View.VISIBLE);
            }
            // Returning false lets the touch continue to the view's normal handling, such as focus
            // and cursor placement.
            return false;
        }
    }

    public static class TextClearVisibilityWatcher implements TextWatcher {
        public View view;

        public TextClearVisibilityWatcher(View view) {
            this.view = view;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Shows the linked view whenever text is present and hides it once the field becomes
            // empty.
            if (s.length() != 0) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Defaults to a 60-second countdown ticking every second; subclasses supply onTick and
     * onFinish, and nothing runs until start() is called.
     */
    public static abstract class CountDownTimerBase extends CountDownTimer {

        public CountDownTimerBase() {
            this(60000, 1000);
        }

        public CountDownTimerBase(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }


    }

    public static class ButtonCountDownTimer extends CountDownTimerBase {

        public Button button;

        public ButtonCountDownTimer(Button button) {
            this(60000, 1000, button);
        }

        public ButtonCountDownTimer(long millisInFuture, long countDownInterval, Button button) {
            super(millisInFuture, countDownInterval);
            this.button = button;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (button != null) {
                // Shows whole seconds left, truncated: 59400 ms remaining displays "59". The
                // button stays unclickable until onFinish restores it.
                button.setText(millisUntilFinished / 1000 + "");
                button.setClickable(false);
            }
        }

        @Override
        public void onFinish() {
            if (button != null) {
                button.setText("获取");
                button.setClickable(true);
            }
        }
    }

    /**
     * 获得签名：以参数名升序依次拼接参数值，再与签名密钥一起签名
     *
     * @param params 签名参数
     */
    public static String signParams(Map<String, String> params) {
        // The signature input is the values only, concatenated in key order, then passed with
        // GameConfig.signKey to MD5.sign; the keys themselves are not part of the string.
        String paramsSink = joinSortedValues(params);
        return MD5.sign(paramsSink, GameConfig.signKey);
    }

    /**
     * 根据key排序拼接参数值
     */
    public static String joinSortedValues(Map<String, String> params) {
        // 排序
        List<String> keys = new ArrayList<>(params.keySet());
        // Natural String order is case-sensitive, so uppercase keys sort before lowercase ones:
        // {"b":"2","A":"3","a":"1"} gives "312".
        Collections.sort(keys);
        String r = "";
        // 遍历拼接值
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            // A null value is appended as the text "null"; an empty map yields an empty string.
            r += params.get(key);
        }
        return r;
    }

    /**
     * 是否允许开启
     *
     * @param configValue config开启标记
     * @param userChoice  用户选择
     *
     * @return true, 允许开启
     */
    public static boolean isConfigAllowed(int configValue, int userChoice) {
        // When both values are known (neither is -1), opening is allowed unless both are 1, so
        // (1,1) gives false and (0,1) or (1,0) gives true. If either is -1,
        // GameConfig.allowWhenUnknown decides.
        return (configValue != -1 && userChoice != -1) ? !(userChoice == 1 && configValue == 1) :
                GameConfig.allowWhenUnknown ? true : false;
    }

}
