/*
 * Checks sign-up and login fields. When a value breaks a rule, it shows a toast for that problem
 * and returns false; a true result shows nothing.
 */
package com.prirenix.app000005.common.utils;

import android.text.TextUtils;

import com.prirenix.app000005.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InputValidator {

    public static boolean isValidPhone(String phone) {
        // The whole string must be exactly eleven digits, so "12345678901" passes and the
        // ten-digit "1234567890" fails.
        if (!Pattern.matches("\\d{11}", phone)) {
            ToastUtils.showToast(R.string.msg_invalid_phone_number);
            return false;
        }

        return true;
    }

    public static boolean isValidCaptcha(String captcha) {
        if (TextUtils.isEmpty(captcha)) {
            ToastUtils.showToast(R.string.msg_invalid_captcha);
            return false;
        }

        return true;
    }

    public static boolean isValidPassword(String password) {
        // Length is checked before content, so a too-short password gets the length toast even if
        // it also has non-ASCII characters.
        if (password.length() < 6 || password.length() > 15) {
            ToastUtils.showToast(R.string.msg_invalid_pass_length);
            return false;
        }

        boolean isEnglish = true;
        for (int i = 0; i < password.length(); i++) {
            // Only character codes 32 through 127 are accepted, so a space passes but a tab or any
            // CJK character fails.
            if (password.charAt(i) > 127 || password.charAt(i) < 32) {
                isEnglish = false;
                break;
            }
        }
        if (!isEnglish) {
            ToastUtils.showToast(R.string.msg_pass_not_only_english);
            return false;
        }

        return true;
    }

    public static boolean isValidNickname(String nickname) {
        // Two to sixteen characters, each an ASCII letter, a digit, an underscore or a CJK
        // ideograph in the range U+4E00 to U+9FA5.
        Pattern pattern = Pattern.compile("[A-Za-z0-9_\\u4e00-\\u9fa5]{2,16}");
        Matcher matcher = pattern.matcher(nickname);
        if (!matcher.matches()) {
            ToastUtils.showToast(R.string.msg_invalid_nickname);
            return false;
        }

        return true;
    }
}
