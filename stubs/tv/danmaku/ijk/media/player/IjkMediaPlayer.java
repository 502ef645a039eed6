// Stand-in for the ijkplayer library (not served): only its option category constant is used; playback goes through android MediaPlayer.
package tv.danmaku.ijk.media.player;

/**
 * Holds only the player option category constant, unlike ijkplayer's real class, which also plays
 * media.
 */
public class IjkMediaPlayer {
    public static final int OPT_CATEGORY_PLAYER = 4;
}
