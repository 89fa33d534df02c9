// Stands in for ijkplayer's tv.danmaku.ijk.media.player.IjkMediaPlayer (not served; a native video
// decoder). A renderer: plain stand-in. It has no native libraries, so there is nothing to load or
// profile; playback itself is stood in for by com.dl7.player.media.IjkVideoView.
package tv.danmaku.ijk.media.player;

public final class IjkMediaPlayer {

    private IjkMediaPlayer() {
    }

    /**
     * Loads the player's native libraries once per process. libLoader: a custom loader, or null
     * for the default. This stand-in has no native library, so nothing is loaded.
     */
    public static void loadLibrariesOnce(Object libLoader) {
    }

    /**
     * Native profiling of the named library; there is none in this stand-in.
     */
    public static void native_profileBegin(String libName) {
    }
}
