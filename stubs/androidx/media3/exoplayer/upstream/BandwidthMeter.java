/*
 * Stand-in for androidx.media3 (no registry here serves it; see README): estimates the bandwidth from the transfers it
 * is told of.
 */
package androidx.media3.exoplayer.upstream;

import androidx.media3.datasource.TransferListener;

public interface BandwidthMeter {
    TransferListener getTransferListener();
}
