/*
 * Shows a short toast through the application context and substitutes a fixed network-failure
 * message when given null.
 */
package com.galvalor.tong.Utils;

import android.widget.Toast;

import com.galvalor.tong.Base.MyApplication;

public class ToastUtil {
    public static void show(String str) {
        if (str == null) {
            Toast.makeText(MyApplication.getContext(), "网络加载失败", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(MyApplication.getContext(), str, Toast.LENGTH_SHORT).show();
        }
    }
}
