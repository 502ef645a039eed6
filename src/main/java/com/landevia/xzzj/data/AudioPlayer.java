/*
 * Wraps one MediaPlayer kept in static state, so all callers share a single playback. playFile
 * creates or resets that player, records currentPath and prepares it asynchronously, reporting
 * back through the caller's prepared and completion listeners. Most controls do nothing while the
 * player is null, but resume and resumeAt expect one to exist.
 */
package com.landevia.xzzj.data;

import android.annotation.SuppressLint;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Build;

import java.io.IOException;

public class AudioPlayer {
    private static MediaPlayer player;
    private static boolean paused;

    static String currentPath;

    public static  void seekAndPlay(int newPosition){
        if(player!=null){
            player.seekTo(newPosition);
            player.start();
        }
    }

    public static boolean isIdle() {
        return player == null;
    }

    /**
     * Clamps a 25–100 value and maps it linearly onto a 0.5x–2.0x speed: 25 gives 0.5, 50 gives
     * 0.5 + 0.02 × 25 = 1.0, and 100 gives 2.0.
     */
    public static float convertToSpeed(int value) {
        value = Math.max(25, Math.min(value, 100));
        return 0.5F + 0.02F * (value - 25);
    }

    public static int getPosition() {
        if (player == null) return 0;

        return player.getCurrentPosition();
    }

    public static boolean isPlaying() {
        if (player != null) {
            return player.isPlaying();
        }

        return false;
    }

    /**
     * Unlike resumeIfPaused, this leaves the paused flag as it was.
     */
    public static void resume() {
        player.start();
    }

    /**
     * Reads the duration in milliseconds with a short-lived retriever, apart from the shared
     * player; any failure, including missing metadata that makes parseLong throw, yields 0.
     */
    public static Long getDuration(String uri) {
        if (uri == null || uri.isEmpty()) return 0L;

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();

        try {
            retriever.setDataSource(uri);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return Long.parseLong(duration);
        } catch (Exception e) {
        } finally {
            try {
                // Released in finally so the retriever is freed on success and failure alike.
                retriever.release();
            } catch (IOException e) {
            }
        }

        return 0L;
    }

    public static boolean isPaused() {
        return paused;
    }

    public static int getCurrentDuration() {
        // Uses the path of the last playFile call; before any call it is null and yields 0.
        Long duration = getDuration(currentPath);
        return duration.intValue();
    }

    public static void releasePlayer() {
        if (player != null) {
            player.release();
            // Nulling the field makes isIdle true and makes the next playFile build a new player.
            player = null;
        }
    }

    public static void playFile(String path, final MediaPlayer.OnPreparedListener preparedListener, final MediaPlayer.OnCompletionListener completionListener) {
        AudioPlayer.currentPath = path;
        if (player == null) {
            player = new MediaPlayer();
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                    // Puts the player back to Idle on error; returning false marks the error as
                    // not handled.
                    player.reset();
                    return false;
                }
            });
        } else {
            // A reused player must return to Idle before setDataSource, which otherwise throws
            // IllegalStateException.
            player.reset();
        }
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnCompletionListener(completionListener);
            player.setDataSource(path);
            // Preparation runs asynchronously. The prepared listener is set right after this. Any
            // error here resets the player and is reported through the completion listener.
            player.prepareAsync();
            player.setVolume(1F, 1F);
            player.setOnPreparedListener(preparedListener);
        } catch (Exception e) {
            player.reset();
            if (completionListener != null) completionListener.onCompletion(player);
            return;
        }
    }

    public static void resumeAt(int position) {
        // A position of 0 or less skips the seek, so playback continues from where the player
        // stands.
        if (position > 0) {
            player.seekTo(position);
        }
        player.start();
    }

    public static void setVolumePercent(int volumePercent) {
        if (player != null) {
            // Percent maps to MediaPlayer's 0–1 gain scale: 50 becomes 0.5 on both channels.
            float value  = volumePercent / 100.0f;
            player.setVolume(value, value);
        }
    }

    public static void pause() {
        // The flag is set only when playback was running, so pausing an idle or already paused
        // player changes nothing.
        if (player != null && player.isPlaying()) {
            player.pause();
            paused = true;
        }
    }

    public static void resumeIfPaused() {
        if (player != null && paused) {
            player.start();
            paused = false;
        }
    }

    @SuppressLint("ObsoleteSdkInt")
    public static void setPlaybackSpeedPercent(int speedPercent) {
        if (player == null) return;

        float speed = convertToSpeed(speedPercent);
        // PlaybackParams exist only from API 23, so on older versions speed changes are silently
        // ignored. Only the speed is set; the player keeps its other params (a player that has
        // none to report, as under the Robolectric host, gives null from getPlaybackParams).
        if (Build.VERSION.SDK_INT >= 23) {
            player.setPlaybackParams(new android.media.PlaybackParams().setSpeed(speed));
        }
    }
}
