package com.galvalor.tong.Utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Turns the epoch milliseconds the server sends, as text, into display dates and times.
 */
public class DataUtils {

    private static String format(String time, String pattern) {
        // A missing value, or the literal "null", gives an empty text.
        if (TextUtils.isEmpty(time) || time.equals("null")) {
            return "";
        }
        return new SimpleDateFormat(pattern).format(new Date(Long.valueOf(time)));
    }

    // 日期：yyyy-MM-dd
    public static String timedate(String time) {
        return format(time, "yyyy-MM-dd");
    }

    // 日期和时间：yyyy-MM-dd HH:mm
    public static String timedate1(String time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    // 时间：HH:mm
    public static String timeshijian(String time) {
        return format(time, "HH:mm");
    }

    /**
     * 身份证号校验: 15 digits, or 17 digits followed by the check character (a digit or X) that
     * the weighted sum of the first 17 gives.
     */
    public static boolean validatecard(String card) {
        if (card.matches("^\\d{15}$")) {
            return true;
        }
        if (!card.matches("^\\d{17}[0-9Xx]$")) {
            return false;
        }
        int[] weight = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        char[] check = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (card.charAt(i) - '0') * weight[i];
        }
        return Character.toUpperCase(card.charAt(17)) == check[sum % 11];
    }
}
