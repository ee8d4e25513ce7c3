package com.galvalor.tong.Utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads pictures from a url or a file path into image views, through Glide.
 */
public class GlideUtils {
    public static void loadImage(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    /**
     * For the round head pictures: no fade-in, which a round view would draw wrongly.
     */
    public static void loadImageHead(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).dontAnimate().into(imageView);
    }
}
