/*
 * Shows one image full-screen, decoded from the file path in the "path" extra into an ImageView
 * built in code rather than from a layout.
 */
package com.galvalor.tong.Activity.report;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.galvalor.tong.Activity.BaseActivity;

public class ImageActivity extends BaseActivity{
    private String path;

    @Override
    protected int getLayoutId() {
        return 0;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView iv=new ImageView(this);
        String temppath = getIntent().getStringExtra("path");
        // decodeFile returns null when the file can't be decoded, leaving the view empty.
        Bitmap bm = BitmapFactory.decodeFile(temppath);
        iv.setImageBitmap(bm);
        this.setContentView(iv);
    }


}
