/*
 * Stand-in for androidx.media3:media3-exoplayer (no registry here serves media3): the media source type that exomedia 5's
 * VideoView.setMedia(MediaSource) names beside setMedia(Uri), so that the video viewer's setMedia(Uri) call resolves.
 * Nothing implements or calls it; playing a video needs the real media3 player on the class path.
 */
package androidx.media3.exoplayer.source;

public interface MediaSource {
}
