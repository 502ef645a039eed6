/*
 * Plays 16-bit mono PCM at 16000 Hz from a WAV file on a new worker thread. It skips a 44-byte
 * header and streams the rest into an AudioTrack. play and playWithListener share the playing and
 * stopRequested flags: while a run is active they set stopRequested and repost themselves through
 * the main-looper handler after 500 ms, retrying until the worker clears playing. The worker
 * writes chunks the size of the track's minimum buffer and stops on a short chunk or a stop
 * request. It then reports onStopped or onCompleted and releases the track, and playWithListener
 * also hands every fifth chunk to an AudioDataListener.
 */
package com.landevia.xzzj.data;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * 播放wav文件中的pcm音频流
 */
public class AudioStreamPlayer {

    private static final String TAG_LABEL = "\u648e\u9492";

    /**
     * 音频采样率
     */
    private int sampleRate = 16000;
    /**
     * 音频流类型
     */
    private int streamType = AudioManager.STREAM_MUSIC;
    /**
     * 音频通道,设置为单声道音频
     */
    private int channelConfig = AudioFormat.CHANNEL_OUT_MONO;
    /**
     * 音频格式
     */
    private int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * 播放模式，填充数据即播放
     */
    private int trackMode = AudioTrack.MODE_STREAM;

    /**
     * Each run builds a new track here, and release() acts on whichever track is left in this
     * field.
     */
    private AudioTrack audioTrack;

    /**
     * Kept in a field so the delayed handler message replays the most recently requested path,
     * since a later call overwrites it before the retry fires.
     */
    private String filePath;

    public AudioStreamPlayer(PlayerStateListener listener) {
        stateListener = listener;
    }

    /**
     * Set by stop(), release() or a new play request, and checked by the worker only after each
     * chunk is written, so a run ends at the next chunk boundary.
     */
    private boolean stopRequested = false;
    /**
     * Read by play, playWithListener, release and isPlaying, and cleared by the worker only after
     * its track is stopped and released.
     */
    private boolean playing = false;
    /**
     * Only when a track exists are the track stopped and released and the listener cleared; before
     * any playback this does nothing. While a run is in progress this only asks it to stop, and the
     * worker then stops and releases its track.
     */
    public void release() {
        if (playing) {
            stopRequested = true;
            return;
        }
        if (audioTrack != null) {
            audioTrack.stop();
            audioTrack.release();
            stateListener = null;
        }
    }


    /**
     * 播放文件
     */
    public void play(String filePath) {
        this.filePath = filePath;
        // While a run is busy this asks it to stop and schedules play(filePath) again in 500 ms,
        // and the retry repeats the same check until the earlier worker has finished.
        if (playing) {
            stopRequested = true;
            handler.sendEmptyMessageDelayed(MSG_PLAY,500);
            return;
        }
        // Drops a pending retry so that a direct call now is not followed by a second run when the
        // old message fires.
        handler.removeMessages(MSG_PLAY);
        // Set before the worker starts, so a second call sees the run and a stop() issued right
        // away is kept.
        playing = true;
        stopRequested = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                DataInputStream dis = null;
                try {
                    dis = new DataInputStream(new BufferedInputStream(new FileInputStream(AudioStreamPlayer.this.filePath)));
                    // 跳过wav文件的44个字节的头部分
                    dis.skip(44);
                } catch (Exception e) {
                    // If the file cannot be opened, onError is reported and playing is cleared, so
                    // no track is created for this run.
                    stateListener.onError(e.getMessage());
                    playing = false;
                    return;
                }
                // 字节数组，用来装从文件里读取的数据
                int minBufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat);
                audioTrack = new AudioTrack(streamType, sampleRate, channelConfig,
                        audioFormat, minBufferSize, trackMode);

                byte[] byteBuffer = new byte[minBufferSize];
                // If play throws IllegalStateException, the track is stopped, released and rebuilt
                // once, and an exception from the second play is not caught here.
                try {
                    audioTrack.play();
                }catch (IllegalStateException e ) {

                    if (audioTrack != null) {
                        try {
                            audioTrack.stop();
                            audioTrack.release();
                        }catch (IllegalStateException e1) {

                        }
                    }
                    audioTrack = new AudioTrack(streamType, sampleRate, channelConfig,
                            audioFormat, minBufferSize, trackMode);
                    audioTrack.play();
                }
                if (stateListener != null) {
                    stateListener.onPlayStarted();
                }
                do {
                    int offset = 0;
                    try {
                        // The chunk is filled byte by byte until it is full or available() reports
                        // nothing left. For example, with a 1280-byte buffer and 3000 audio bytes
                        // the chunks are 1280, 1280 and 440, and the 440 chunk ends the loop.
                        // Audio that is an exact multiple of the buffer ends with a zero-length
                        // pass.
                        while (dis.available() > 0 && offset < minBufferSize) {
                            byteBuffer[offset] = dis.readByte();
                            offset++;
                        }
                    } catch (IOException e) {
                        // After a read error the bytes gathered so far are still written, and the
                        // resulting short chunk then ends the loop.
                        stateListener.onError(e.getMessage());
                    }
                    // Writes only the bytes read into this chunk. A streaming track blocks until
                    // the data is queued.
                    audioTrack.write(byteBuffer, 0, offset);
                    if (offset != minBufferSize || stopRequested) {
                        break;
                    }
                } while (true);
                try {
                    dis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The callback depends only on stopRequested, so a stop that arrives after the
                // last chunk is written still reports onStopped.
                if (stopRequested) {
                    stateListener.onStopped();
                } else {
                    stateListener.onCompleted();
                }
                audioTrack.stop();
                audioTrack.release();
                playing = false;
                playing = false;
            }
        }).start();

    }

    /**
     * Follows the same flow as play, but here playing is set inside the worker and stopRequested
     * is cleared there after onPlayStarted. The listener and path are stored so that the delayed
     * retry can pass them again.
     */
    public void playWithListener(String filePath, AudioDataListener listener) {
        this.dataListener = listener;
        this.filePath = filePath;
        if (playing) {
            stopRequested = true;
            // This retries through MSG_PLAY_WITH_LISTENER, which calls playWithListener with the
            // stored path and dataListener.
            handler.sendEmptyMessageDelayed(MSG_PLAY_WITH_LISTENER,500);
            return;
        }
        handler.removeMessages(MSG_PLAY_WITH_LISTENER);
        new Thread(new Runnable() {
            @Override
            public void run() {
                playing = true;
                DataInputStream dis = null;
                try {
                    dis = new DataInputStream(new BufferedInputStream(new FileInputStream(AudioStreamPlayer.this.filePath)));
                    // 跳过wav文件的44个字节的头部分
                    dis.skip(44);
                } catch (Exception e) {
                    stateListener.onError(e.getMessage());
                    playing = false;
                    return;
                }
                // 字节数组，用来装从文件里读取的数据
                int minBufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat);
                audioTrack = new AudioTrack(streamType, sampleRate, channelConfig,
                        audioFormat, minBufferSize, trackMode);

                byte[] byteBuffer = new byte[minBufferSize];
                try {
                    audioTrack.play();
                }catch (IllegalStateException e ) {

                    if (audioTrack != null) {
                        try {
                            audioTrack.stop();
                            audioTrack.release();
                        }catch (IllegalStateException e1) {

                        }
                    }
                    audioTrack = new AudioTrack(streamType, sampleRate, channelConfig,
                            audioFormat, minBufferSize, trackMode);
                    audioTrack.play();
                }
                if (stateListener != null) {
                    stateListener.onPlayStarted();
                }
                stopRequested = false;
                // index counts chunks from 1, so the callback fires on chunks 5, 10, 15 and so on,
                // and a run of four or fewer chunks delivers nothing.
                int index = 0;
                do {
                    int offset = 0;
                    try {
                        while (dis.available() > 0 && offset < minBufferSize) {
                            byteBuffer[offset] = dis.readByte();
                            offset++;
                        }
                    } catch (IOException e) {
                        stateListener.onError(e.getMessage());
                    }
                    index++;
                    // 每5个缓冲区回调一次音频数据
                    if (index % 5 == 0) {
                        // Passes the shared buffer itself, which the next chunk overwrites; a
                        // short final chunk is passed as a copy of the bytes read.
                        listener.onAudioData(offset == byteBuffer.length ? byteBuffer : Arrays.copyOf(byteBuffer, offset));
                    }
                    audioTrack.write(byteBuffer, 0, offset);
                    if (offset != minBufferSize || stopRequested) {
                        break;
                    }
                } while (true);
                try {
                    dis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (stopRequested) {
                    stateListener.onStopped();
                } else {
                    stateListener.onCompleted();
                }
                audioTrack.stop();
                audioTrack.release();
                playing = false;
                playing = false;
            }
        }).start();

    }

    public boolean isPlaying() {
        return this.playing;
    }

    /**
     * Stop takes effect after the current chunk is written. playing stays set until the worker
     * finishes, so a following play() retries until then.
     */
    public void stop() {
        stopRequested = true;
    }

    /**
     * Its callbacks run on the worker thread, not the main thread.
     */
    private PlayerStateListener stateListener;
    private static final int MSG_PLAY = 1;
    private static final int MSG_PLAY_WITH_LISTENER = 2;

    private AudioDataListener dataListener;

    /**
     * Because it is bound to the main looper, retries run play or playWithListener on the main
     * thread, and each retry re-reads the current filePath and dataListener.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PLAY:
                    play(filePath);
                    break;
                case MSG_PLAY_WITH_LISTENER:
                    playWithListener(filePath, dataListener);
                    break;
            }
        }
    };
    public interface PlayerStateListener {
        void onStopped();

        void onCompleted();

        void onPlayStarted();

        void onError(String msg);
    }

    /**
     * Called on the worker thread with headerless PCM bytes.
     */
    public interface AudioDataListener {
        void onAudioData(byte[] data);
    }
}
