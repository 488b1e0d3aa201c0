/* Stand-in for androidx.media3 (no registry here serves it; see README): the default container readers. */
package androidx.media3.extractor;

public final class DefaultExtractorsFactory implements ExtractorsFactory {
}
