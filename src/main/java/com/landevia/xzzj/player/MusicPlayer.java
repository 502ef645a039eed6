/*
 * Plays one track at a time, and every play() call starts from a fresh MediaPlayer. Playback
 * starts on its own as soon as asynchronous preparation finishes. The prepared flag guards the
 * calls that are invalid before preparation or after stop and release. The listener may be null,
 * and each callback checks for it.
 */
package com.landevia.xzzj.player;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Previews one track (local path or URL) with MediaPlayer and reports its state to a listener.
 */
public class MusicPlayer {
    private MediaPlayer mediaPlayer;
    private boolean prepared;
    private PlayerListener listener;

    public interface PlayerListener {
        void onPrepared();

        void onStart();

        void onStop();

        void onCompletion();
    }

    public void setPlayerListener(PlayerListener listener) {
        this.listener = listener;
    }

    public void play(String path) {
        // Any earlier track is released first, so a second play() replaces it and leaves no old
        // player holding resources.
        release();
        mediaPlayer = new MediaPlayer();
        // Runs once the track has been prepared in the background. onPrepared is reported before
        // start and onStart after it.
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            if (listener != null) listener.onPrepared();
            mp.start();
            if (listener != null) listener.onStart();
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            if (listener != null) listener.onCompletion();
        });
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            // A path that cannot be set as the source is reported as onStop, and no prepare
            // happens.
            if (listener != null) listener.onStop();
        }
    }

    public boolean isPlaying() {
        // The flag is tested first, so isPlaying is never asked of a player that is unprepared.
        // release() clears the flag whenever it drops the player, so a true flag means the player
        // is not null.
        return prepared && mediaPlayer.isPlaying();
    }

    public void pause() {
        if (isPlaying()) {
            mediaPlayer.pause();
            if (listener != null) listener.onStop();
        }
    }

    public void stop() {
        if (prepared) {
            // Once stopped, a MediaPlayer needs a new prepare before it can play again. Clearing
            // the flag makes pause and stop do nothing until the next play().
            mediaPlayer.stop();
            prepared = false;
            if (listener != null) listener.onStop();
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            prepared = false;
        }
    }
}
