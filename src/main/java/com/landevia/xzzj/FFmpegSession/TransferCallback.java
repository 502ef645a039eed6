package com.landevia.xzzj.FFmpegSession;

/**
 * Marker for screens that hand text on to another place (AIChatFragment); declares no method.
 */
public interface TransferCallback {
}
