/*
 * Stand-in for ijkplayer's ITrackInfo (tv.danmaku.ijk.media.player.misc), which no registry serves:
 * one audio, video or subtitle track of the playing source. The stand-in player decodes nothing,
 * so it never lists a track.
 */
package tv.danmaku.ijk.media.player.misc;

public interface ITrackInfo {
}
