package com.galvalor.tong.Utils.androidutils;

public class StringUtils {
    /**
     * True when number is digits with at most one point: at most integerLength digits before it
     * and at most pointLength after it. An empty text passes, so it can be typed from scratch.
     */
    public static boolean isOnlyPointNumber(String number, int pointLength, int integerLength) {
        return number.matches("^\\d{0," + integerLength + "}(\\.\\d{0," + pointLength + "})?$");
    }
}
