package com.draladex.util.io;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/** An input stream that counts the bytes read through it and tells {@link #onRead(int)} of each read. */
public class CountingInputStream extends FilterInputStream {

    private long mCount;

    public CountingInputStream(InputStream in) {
        super(in);
    }

    /** The bytes read so far. */
    public long getCount() {
        return mCount;
    }

    /** Called after each read of n bytes (n > 0), with {@link #getCount()} already counting them. */
    public void onRead(int n) {
    }

    private void count(long n) {
        if (n > 0) {
            mCount += n;
            onRead((int) n);
        }
    }

    @Override
    public int read() throws IOException {
        int b = super.read();
        if (b != -1) {
            count(1);
        }
        return b;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        int n = super.read(b, off, len);
        count(n);
        return n;
    }

    @Override
    public long skip(long n) throws IOException {
        long skipped = super.skip(n);
        count(skipped);
        return skipped;
    }

    @Override
    public boolean markSupported() {
        return false;
    }
}
