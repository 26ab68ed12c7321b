/*
 * Stand-in for ijkplayer's IjkLibLoader (tv.danmaku.ijk.media.player), which no registry serves:
 * the hook an app may give IjkMediaPlayer.loadLibrariesOnce to load the player's native libraries
 * its own way.
 */
package tv.danmaku.ijk.media.player;

public interface IjkLibLoader {
    void loadLibrary(String libName) throws UnsatisfiedLinkError, SecurityException;
}
