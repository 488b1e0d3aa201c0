/*
 * Stand-in for androidx.media3 (no registry here serves it; see README): the default DRM session managers (the plain
 * player plays no protected media).
 */
package androidx.media3.exoplayer.drm;

public final class DefaultDrmSessionManagerProvider implements DrmSessionManagerProvider {
}
