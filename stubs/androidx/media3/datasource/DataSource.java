/*
 * Stand-in for androidx.media3 (no registry here serves it; see README): a source of media data and the factory of
 * such sources.
 */
package androidx.media3.datasource;

public interface DataSource {
    interface Factory {
    }
}
