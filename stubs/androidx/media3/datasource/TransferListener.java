/*
 * Stand-in for androidx.media3 (no registry here serves it; see README): told of data transfers (the bandwidth meter
 * is one).
 */
package androidx.media3.datasource;

public interface TransferListener {
}
