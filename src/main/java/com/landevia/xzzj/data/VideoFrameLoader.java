/*
 * Shows a local video in a VideoView with a still frame as its background until real frames
 * render. loadVideo sets the cover first and then the path. The prepared listener starts playback
 * as soon as the player is ready, and the info listener clears the cover to transparent when
 * rendering starts.
 */
package com.landevia.xzzj.data;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.widget.VideoView;

import java.io.File;

public class VideoFrameLoader {

    private VideoView videoView;

    @SuppressLint("CheckResult")
    public VideoFrameLoader(VideoView videoView) {
        this.videoView = videoView;
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.start();
            }
        });
        this.videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    VideoFrameLoader.this.videoView.setBackgroundColor(Color.TRANSPARENT);
                }
                return true;
            }
        });
    }


    /**
     * One retriever is reused across loads, and each setDataSource replaces the previous source.
     */
    private MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    private void showFrameCover(String videoPath) {
        File videoFile = new File(videoPath);
        // If the file is missing, no cover is set and the previous background stays.
        if (videoFile.exists()) {
            retriever.setDataSource(videoPath);
            // 获取第一帧
            Bitmap bitmap = retriever.getFrameAtTime(1);
            videoView.setBackground(new BitmapDrawable(null, bitmap));
        }
    }

    public void loadVideo(String localPath) {
        showFrameCover(localPath);
        videoView.setVideoPath(localPath);
    }
}
