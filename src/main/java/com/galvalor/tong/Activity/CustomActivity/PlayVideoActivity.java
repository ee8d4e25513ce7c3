/*
 * Plays one video from the "url" extra, full screen with standard media controls, and closes when
 * the back icon is tapped or, if the caller set "isOnce", as soon as playback ends.
 */
package com.galvalor.tong.Activity.CustomActivity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.R;

public class PlayVideoActivity extends BaseActivity implements View.OnClickListener {
    private String path;
    private boolean isOnce = false;
    private ImageView iv_back;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_play_video;
    }

    @Override
    protected void init() {
        super.init();

        path = getIntent().getStringExtra("url");
        // The extra is read only when present; otherwise isOnce stays false and the screen stays
        // open after playback.
        if (getIntent().hasExtra("isOnce")) {

            isOnce = getIntent().getBooleanExtra("isOnce", false);
        }
        iv_back = (ImageView) findViewById(R.id.iv_back);
    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        iv_back.setOnClickListener(this);
        VideoView videoView = findViewById(R.id.mVideoView);
        MediaController mMediaController = new MediaController(this);
        // Uri.parse throws on a null string, so the caller must supply the "url" extra.
        videoView.setVideoURI(Uri.parse(path));

        // Matches the parent and centres the view so the video is laid out inside the whole
        // screen.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        videoView.setLayoutParams(params);
        // Binding both ways lets the controller drive this VideoView and lets the view show the
        // controller when touched.
        mMediaController.setMediaPlayer(videoView);
        videoView.setMediaController(mMediaController);

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                if (isOnce) {
                    finish();
                }
            }
        });
        // VideoView remembers the start request and begins playing once the media is prepared.
        videoView.start();
    }


    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.iv_back) {
            finish();
        }
    }
}
