/*
 * Process-wide singleton that loops the chat_bell raw sound while the ringer is in normal mode and
 * stops it on request. Each play call replaces any earlier player, so at most one player is held
 * at a time.
 */
package com.galvalor.tong.Utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import com.galvalor.tong.R;

import java.io.IOException;

public class VideoPlayer {
    /**
     * volatile makes the double-checked lock in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile VideoPlayer videoPlayer;
    private MediaPlayer mPlayer;


    public static VideoPlayer getInstance() {
        if (videoPlayer == null) {
            synchronized (VideoPlayer.class) {
                if (videoPlayer == null)
                    videoPlayer = new VideoPlayer();
            }
        }
        return videoPlayer;
    }

    public void playFromRawFile(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // In silent or vibrate mode nothing plays and any existing player is left untouched.
        if (am.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
            try {
                if (mPlayer != null) {
                    // The previous player is released before a new one is made, so repeated calls
                    // do not stack sounds.
                    mPlayer.release();
                }
                mPlayer = new MediaPlayer();
                AssetFileDescriptor afd = context.getResources().openRawResourceFd(R.raw.chat_bell);
                try {
                    mPlayer.stop();
                    mPlayer.reset();
                    mPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    // The descriptor is closed once the data source has it. Audio focus is
                    // requested without a listener, and the sound loops until stopPlayFromRawFile.
                    afd.close();
                    if (!mPlayer.isPlaying()) {
                        mPlayer.prepare();
                        mPlayer.start();
                        if (am != null) {
                            am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                        }
                        mPlayer.setLooping(true);

                    }
                } catch (IOException e) {
                    Log.d("mediaplayer", e.toString());
                    // If setting the source or preparing fails, the reference is dropped so stop
                    // has nothing to act on.
                    mPlayer = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stops and releases only a player that is currently playing, then always clears the
     * reference.
     */
    public void stopPlayFromRawFile() {
        if (mPlayer != null){
            if (mPlayer.isPlaying()){
                mPlayer.stop();
                mPlayer.release();
            }
        }
        mPlayer = null;

    }

}
