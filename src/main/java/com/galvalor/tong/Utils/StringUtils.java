/*
 * Static helpers that turn epoch-millisecond strings into formatted dates, turn date text back
 * into epoch seconds, and report the current time in epoch seconds. They also build styled text:
 * two-part strings with one colour per part, and TextView text that ends in an inline icon and is
 * cut with "..." to fit a line limit. The methods share no state. The span builders read colours
 * through the MyApplication singleton, so that instance must already exist when they run.
 */
package com.galvalor.tong.Utils;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.galvalor.tong.Activity.trtc.widget.videolayout.Utils;
import com.galvalor.tong.Base.MyApplication;
import com.galvalor.tong.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class StringUtils {
    // 时间戳转换成字符窜
    public static String timeStamp2Date4(String timeMillis, String format) {
        // Null, empty or the literal text "null" gives "" instead of a parse error. Any other
        // non-numeric text makes Long.valueOf throw NumberFormatException. The value is read as
        // milliseconds and formatted in the device's default time zone.
        if (timeMillis == null || timeMillis.isEmpty() || timeMillis.equals("null")) {
            return "";
        }
        if (format == null || format.isEmpty()) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date(Long.valueOf(timeMillis)));
    }

    /**
     * Same steps and same default pattern as timeStamp2Date4.
     */
    public static String timeStamp2Date(String timeMillis, String format) {
        if (timeMillis == null || timeMillis.isEmpty() || timeMillis.equals("null")) {
            return "";
        }
        if (format == null || format.isEmpty()) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date(Long.valueOf(timeMillis)));
    }

    public static String timeStamp2Date3(String timeMillis, String format) {
        if (timeMillis == null || timeMillis.isEmpty() || timeMillis.equals("null")) {
            return "";
        }
        if (format == null || format.isEmpty()) {
            // Unlike the two methods above, the default pattern here has no time part.
            format = "yyyy-MM-dd";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date(Long.valueOf(timeMillis)));
    }

    /*
     * 将时间转换为时间戳
     */
    public static String date2TimeStamp(String date_str, String format) {
        // The result is in seconds, while the timeStamp2Date methods expect milliseconds, so
        // multiply by 1000 before feeding it back. Integer division truncates: a parsed time of
        // 1500 ms gives "1". Any failure, including unparsable text or a null pattern, prints the
        // trace and returns "".
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            return String.valueOf(sdf.parse(date_str).getTime() / 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String timeStamp() {
        // Seconds, truncated, to match what date2TimeStamp returns.
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * Sets the line limit, scales the drawable to one text line, and trims str when it is too
     * wide. Then it appends the icon as an ImageSpan on a placeholder character. lineWidth comes
     * from the layout params, so the TextView needs an exact pixel width there.
     */
    public static void addImage(Context context, TextView tv, String str, int drawable, int maxLine) {
        tv.setMaxLines(maxLine);
        Drawable img = context.getResources().getDrawable(drawable);
        TextPaint tp = tv.getPaint();
        Paint.FontMetrics fm = tp.getFontMetrics();
        // The icon height is one line (descent minus top) plus 2 px. The width keeps the aspect
        // ratio: a 20x10 icon with h = 30 gives w = 60. The top bound is shifted down by 1 dp.
        int h = (int) Math.ceil(fm.descent - fm.top) + 2;// 获取行高
        int w = img.getIntrinsicWidth() * h / img.getIntrinsicHeight();
        img.setBounds(0, Utils.dip2px(context, 1), w, h);

        int lineWidth = tv.getLayoutParams().width; // 控件整行宽度
        float allTextWidth = tp.measureText(str);
        // Trimming is only tried when the whole string does not fit on one line.
        if (allTextWidth > lineWidth) {
            int lastSingle = 0; // 当前行起始字符位置
            int n = 1;
            int lineCount = 1; // 从第1行开始

            boolean b = false;

            // n is the exclusive end of the current line's substring, which starts at lastSingle.
            // When that substring reaches the line width, the next line starts at the overflowing
            // character (n - 1). On the last allowed line, n grows while text plus icon plus "..."
            // still fits. On the first miss, b is set and n steps back one. The next pass then
            // fits and cuts the string. Example: if n = 10 fits and n = 11 does not, the result is
            // substring(0, 10) + "...". Earlier lines are kept because the cut starts at index 0.
            // The loop also stops when n passes the end of the text or the line count exceeds
            // maxLine.
            do {
                float w1 = tp.measureText(str.substring(lastSingle, n));
                if (w1 < lineWidth) {//当前每行总宽度小于控件整行宽度
                    if (lineCount == maxLine) {
                        float w2 = w1 + w; //文字宽度+bitmap宽度
                        if (w2 < lineWidth) {
                            float w3 = w2 + tp.measureText("...");
                            if (w3 < lineWidth) {
                                if (b) {
                                    str = str.substring(0, n) + "...";
                                    break;
                                } else {
                                    n += 1;
                                }
                            } else {
                                b = true;
                                n = n - 1;
                            }
                        } else {
                            b = true;
                            n = n - 1;
                        }
                    } else {
                        n += 1;
                    }
                } else {
                    lastSingle = n - 1;
                    lineCount += 1;
                }
            } while (n <= str.length() && lineCount <= maxLine);

        }

        ImageSpan imgSpan = new ImageSpan(img, ImageSpan.ALIGN_BASELINE);
        // The "*" is a placeholder that the ImageSpan draws over; the span covers only this last
        // character.
        str = str + "*";
        SpannableString spanString = new SpannableString(str);
        spanString.setSpan(imgSpan, str.length() - 1, str.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spanString);
    }

    /**
     * s is coloured text_black and s2 text_gray. The split point is s.length(), so a null s or s2
     * appears as the text "null".
     */
    public static SpannableStringBuilder getText(String s, String s2) {
        SpannableStringBuilder textVernier = new SpannableStringBuilder(s + s2);
        int text_black = MyApplication.getInstance().getResources().getColor(R.color.text_black);
        int text_gray = MyApplication.getInstance().getResources().getColor(R.color.text_gray);
        textVernier.setSpan(new ForegroundColorSpan(text_black), 0, s.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textVernier.setSpan(new ForegroundColorSpan(text_gray), s.length(), (s + s2).length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return textVernier;
    }

    public static SpannableStringBuilder getTextHasEmpty(String s, String s2) {
        // Null or empty s2 is replaced by a fixed placeholder text before the spans are measured,
        // so the gray part is never empty.
        if (TextUtils.isEmpty(s2)) {
            s2 = "暂无";
        }
        SpannableStringBuilder textVernier = new SpannableStringBuilder(s + s2);
        int text_black = MyApplication.getInstance().getResources().getColor(R.color.text_black);
        int text_gray = MyApplication.getInstance().getResources().getColor(R.color.text_gray);
        textVernier.setSpan(new ForegroundColorSpan(text_black), 0, s.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textVernier.setSpan(new ForegroundColorSpan(text_gray), s.length(), (s + s2).length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return textVernier;
    }

    /**
     * color1 and color2 are colour resource ids resolved through the application resources, not
     * ARGB values, despite the local variable names.
     */
    public static SpannableStringBuilder getText(String s, String s2, int color1, int color2) {
        SpannableStringBuilder textVernier = new SpannableStringBuilder(s + s2);
        int text_black = MyApplication.getInstance().getResources().getColor(color1);
        int text_gray = MyApplication.getInstance().getResources().getColor(color2);
        textVernier.setSpan(new ForegroundColorSpan(text_black), 0, s.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textVernier.setSpan(new ForegroundColorSpan(text_gray), s.length(), (s + s2).length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return textVernier;
    }
}
