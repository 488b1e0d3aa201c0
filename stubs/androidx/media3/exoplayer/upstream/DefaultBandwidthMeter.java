/*
 * Stand-in for androidx.media3 (no registry here serves it; see README): the default bandwidth meter: it listens to
 * the transfers itself.
 */
package androidx.media3.exoplayer.upstream;

import android.content.Context;

import androidx.media3.datasource.TransferListener;

public final class DefaultBandwidthMeter implements BandwidthMeter, TransferListener {
    @Override
    public TransferListener getTransferListener() {
        return this;
    }

    public static final class Builder {
        public Builder(Context context) {
        }

        public DefaultBandwidthMeter build() {
            return new DefaultBandwidthMeter();
        }
    }
}
