/*
 * Stand-in for androidx.media3 (no registry here serves it; see README): data over HTTP: the factory, with its user
 * agent and transfer listener.
 */
package androidx.media3.datasource;

public final class DefaultHttpDataSource implements DataSource {
    public static final class Factory implements DataSource.Factory {
        private String userAgent;
        private TransferListener transferListener;

        public Factory setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        public Factory setTransferListener(TransferListener transferListener) {
            this.transferListener = transferListener;
            return this;
        }
    }
}
