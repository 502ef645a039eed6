/*
 * Wraps one MediaPlayer shared by the whole app through static state. play creates it on first
 * use, or resets and reuses it, and prepares it asynchronously, so playback should be started from
 * the OnPreparedListener. start, startFrom and getPosition need a player and must follow play;
 * release drops it, and the next play builds a new one. The paused flag tracks only pauses made
 * through pause, which is what makes resume work.
 */
package com.landevia.xzzj.data;

import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;

import java.io.IOException;

public class MediaPlayerHelper {
    private static MediaPlayer player;
    private static boolean paused;

    /**
     * Path of the last play call, used by getDuration.
     */
    static String currentPath;

    public static boolean isIdle() {
        return player == null;
    }

    /**
     * Starts playback after seeking, even if the player was paused.
     */
    public static void seekTo(int position){
        if(player != null){
            player.seekTo(position);
            player.start();
        }
    }

    public static void play(String path, MediaPlayer.OnPreparedListener onPreparedListener, MediaPlayer.OnCompletionListener onCompletionListener) {
        currentPath = path;
        if (player == null) {
            player = new MediaPlayer();
            // Returning false after the reset lets MediaPlayer go on to call the completion
            // listener.
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    player.reset();
                    return false;
                }
            });
        } else {
            // Reset is needed before setDataSource can take a new path on a reused player.
            player.reset();
        }


        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnCompletionListener(onCompletionListener);
            player.setDataSource(path);
            player.prepareAsync();
            player.setVolume(1, 1);
            player.setOnPreparedListener(onPreparedListener);

        } catch (Exception e) {

        }
    }

    /**
     * Reads the duration again from the file at currentPath rather than asking the player, so it
     * returns 0 before any play call.
     */
    public static int getDuration() {
        return (int) readDuration(currentPath).longValue();
    }

    public static void resume() {
        if (player != null && paused) {
            player.start();
            paused = false;
        }
    }

    public static void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
            paused = true;
        }
    }

    public static void start() {
        player.start();
    }

    /**
     * A position of 0 or below skips the seek and starts from the current position.
     */
    public static void startFrom(int position) {
        if (position > 0) {
            player.seekTo(position);
        }
        player.start();
    }

    public static boolean isPlaying() {
        if (null != player) {
            return player.isPlaying();
        }
        return false;
    }

    /**
     * Does not clear paused, so isPaused can still be true afterwards.
     */
    public static void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public static boolean isPaused() {
        return paused;
    }

    public static int getPosition() {
        return player.getCurrentPosition();
    }
    /**
     * Returns 0 for a null or empty url, and also when setDataSource fails or metadata key 9 is
     * missing or not numeric. The retriever is released in every case.
     */
    public static Long readDuration(String url) {
        long duration = 0L;
        if (null == url || url.isEmpty()) {
            return 0L;
        } else {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();

            try {
                retriever.setDataSource(url);
                duration = Long.parseLong(retriever.extractMetadata(9));
            } catch (Exception e) {
            } finally {
                try {
                    retriever.release();
                } catch (IOException e) {
                }
            }

            return duration;
        }
    }
}
