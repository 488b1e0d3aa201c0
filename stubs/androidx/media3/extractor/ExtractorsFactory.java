/*
 * Stand-in for androidx.media3 (no registry here serves it; see README): makes the container readers (extractors) of a
 * progressive source.
 */
package androidx.media3.extractor;

public interface ExtractorsFactory {
}
