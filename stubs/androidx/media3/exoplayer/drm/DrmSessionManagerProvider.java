/*
 * Stand-in for androidx.media3 (no registry here serves it; see README): gives the DRM session manager of a media
 * item.
 */
package androidx.media3.exoplayer.drm;

public interface DrmSessionManagerProvider {
}
