/*
 * Stand-in for androidx.media3 (no registry here serves it; see README): data from local files and content, or over
 * its upstream (HTTP) factory.
 */
package androidx.media3.datasource;

import android.content.Context;

public final class DefaultDataSource implements DataSource {
    public static final class Factory implements DataSource.Factory {
        private final Context context;
        private final DataSource.Factory upstream;
        private TransferListener transferListener;

        public Factory(Context context, DataSource.Factory upstream) {
            this.context = context;
            this.upstream = upstream;
        }

        public Factory setTransferListener(TransferListener transferListener) {
            this.transferListener = transferListener;
            return this;
        }
    }
}
