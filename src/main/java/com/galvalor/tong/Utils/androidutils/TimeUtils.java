package com.galvalor.tong.Utils.androidutils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {
    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static String millis2String(long millis) {
        return millis2String(millis, DEFAULT_PATTERN);
    }

    public static String millis2String(long millis, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    /**
     * Epoch milliseconds given as text. A missing value, or the literal "null", gives an empty
     * text.
     */
    public static String millis2String(String millis) {
        return millis2String(millis, DEFAULT_PATTERN);
    }

    public static String millis2String(String millis, String pattern) {
        if (TextUtils.isEmpty(millis) || millis.equals("null")) {
            return "";
        }
        return millis2String(Long.parseLong(millis), pattern);
    }

    public static String date2String(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * Reads time as yyyy-MM-dd HH:mm:ss; digits alone are taken as milliseconds already (the
     * "time" of a serialized java.util.Date). -1 when it can't be read.
     */
    public static long string2Millis(String time) {
        if (time.matches("\\d+")) {
            return Long.parseLong(time);
        }
        try {
            return new SimpleDateFormat(DEFAULT_PATTERN).parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Opens a year-month-day picker and writes the pick into the view as yyyy-MM-dd. A date
     * already in the view preselects that day.
     */
    public static void setDayIntoView(Context context, final TextView timeIntoView) {
        Calendar instance = Calendar.getInstance();
        String time = timeIntoView.getText().toString();
        if (!TextUtils.isEmpty(time)) {
            try {
                String[] split = time.split("-");
                instance.set(Integer.parseInt(split[0]), Integer.parseInt(split[1]) - 1, Integer.parseInt(split[2]));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        TimePickerView pickerView = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                timeIntoView.setText(date2String(date, "yyyy-MM-dd"));
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .setDate(instance)
                .setSubmitText("确定").setCancelText("取消")
                .setSubCalSize(18).setOutSideCancelable(true)
                .isCyclic(false).build();
        pickerView.show();
    }
}
