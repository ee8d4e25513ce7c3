/*
 * Shows a full-screen, swipeable gallery of image or video URLs passed in an Intent, opening at a
 * given index, and offers static helpers that build those URL lists. initView reads the "urls"
 * list and an optional "position" extra, then backs a ViewPager with an inline adapter that
 * inflates one page per URL. A page whose URL contains none of jpg, png or jpeg gets a play button
 * that opens PlayVideoActivity with that URL, and tapping the image or the back icon closes the
 * screen. The static helpers put UrlCollection.getBaseUrl1() in front of each relative path, but
 * keep entries flagged offline unchanged.
 */
package com.galvalor.tong.Activity.CustomActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.AddReportModel;
import com.galvalor.tong.Model.GridViewImageModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class BigImageViewActivity extends Activity {
    ViewPager viewPager;
    private ImageView iv_back;
    /**
     * The caller must send a "urls" extra, because initView replaces this list with it and
     * getStringArrayListExtra returns null when the extra is absent.
     */
    private ArrayList<String> urls = new ArrayList<>();
    private int position;
    private Context mContext;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // requestWindowFeature has to run before setContentView, or Android throws; the fullscreen
        // flag hides the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题栏
        //去除状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_big_image_view);
        initView();
    }

    public void initView() {
        urls = getIntent().getStringArrayListExtra("urls");
        // With no "position" extra the pager opens at the first page.
        position = getIntent().getIntExtra("position", 0);
        DLog.i("urls", "--->" + urls);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        viewPager = findViewById(R.id.view_pager);

        PagerAdapter pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
                // instantiateItem returns the page view itself as its key, so an identity check is
                // enough to match a view to its key.
                return view == o;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Inflated with no parent, so the adapter adds the view to the container itself
                // before returning it.
                View view = LayoutInflater.from(BigImageViewActivity.this).inflate(R.layout.iv_img, null);
                ImageView iv_none = (ImageView) view.findViewById(R.id.iv_nones);
                ImageView iv_play = (ImageView) view.findViewById(R.id.iv_plays);
                final String url = urls.get(position);
                // This is a case-sensitive substring test on the whole URL: "x/clip.mp4" gets the
                // play button, and so does "x/photo.JPG", while "x/jpgs/clip.mp4" does not.
                if (url.contains("jpg") || url.contains("png") || url.contains("jpeg")) {
                    iv_play.setVisibility(View.GONE);
                } else {
                    iv_play.setVisibility(View.VISIBLE);
                    iv_play.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, PlayVideoActivity.class);
                            intent.putExtra("url", url);
                            startActivity(intent);
                        }
                    });
                }
                // The image is loaded for both kinds of page, so a video page shows whatever
                // GlideUtils can render from that URL beneath the play button.
                GlideUtils.loadImage(iv_none, url);
                iv_none.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Removes the same view that instantiateItem added and returned as the key.
                container.removeView((View) object);
            }
        };
        viewPager.setAdapter(pagerAdapter);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Called after setAdapter so the index can be checked against getCount; ViewPager clamps
        // an out-of-range index to the nearest valid page.
        viewPager.setCurrentItem(position);
    }

    /**
     * Splits on commas and prefixes each piece with the base URL, so "a.jpg,b.png" becomes
     * [base+"a.jpg", base+"b.png"]. Trailing empty pieces are dropped by split, while an empty
     * input still yields one entry made of the base URL alone.
     */
    public static ArrayList<String> getArrayList(String url) {
        ArrayList<String> arrayList = new ArrayList<>();
        String[] a = url.split(",");
        for (int i = 0; i < a.length; i++) {
            arrayList.add(UrlCollection.getBaseUrl1() + a[i]);
        }
        return arrayList;
    }

    /**
     * Builds exactly the same list as getArrayList(String).
     */
    public static ArrayList<String> getOneList(String url) {
        ArrayList<String> arrayList = new ArrayList<>();
        String[] a = url.split(",");
        for (int i = 0; i < a.length; i++) {
            arrayList.add(UrlCollection.getBaseUrl1() + a[i]);
        }
        return arrayList;
    }



    /**
     * Keeps the input order; offline entries are used as given, and every other entry gets the
     * base URL prefix.
     */
    public static ArrayList<String> getArrayList(List<GridViewImageModel> fileUrls) {
        ArrayList<String> arrayList = new ArrayList<>();
        for (int i = 0; i < fileUrls.size(); i++) {
            GridViewImageModel model = fileUrls.get(i);
            if (model.isOffLine()) {
                arrayList.add(model.getProjectFileUrl());
            } else {
                arrayList.add(UrlCollection.getBaseUrl1() + model.getProjectFileUrl());
            }
        }
        return arrayList;
    }

    /**
     * Applies the same offline-or-prefix rule to report file entries, in list order.
     */
    public static ArrayList<String> getfileArrayList(List<AddReportModel.DataBean.violation.FilesBean> files) {
        ArrayList<String> arrayList = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            AddReportModel.DataBean.violation.FilesBean bean = files.get(i);
            if (bean.isOffLine()) {
                arrayList.add(bean.getFileUrl());
            } else {
                arrayList.add(UrlCollection.getBaseUrl1() + bean.getFileUrl());
            }
        }
        return arrayList;
    }
}
