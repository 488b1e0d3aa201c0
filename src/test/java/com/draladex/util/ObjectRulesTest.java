/*
 * Checks helpers that work on plain objects: cause lookup in exception chains, serialization round
 * trips, a multimap of sets, an input stream that counts consumed bytes, bitmap sample sizes and
 * the parsing of GIF search answers. Each test builds its own inputs and checks only returned
 * values or recorded callbacks.
 */
package com.draladex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.draladex.util.exception.ExceptionUtil;
import com.draladex.util.io.CountingInputStream;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Rules of the helpers that work on plain objects. */
public class ObjectRulesTest {

    @Test
    public void exceptionCausesAreFoundThroughTheChain() {
        // The chain runs RuntimeException, then IllegalStateException, then IOException. findCause
        // returns the first match along it, which can be the top exception itself, or null if
        // nothing matches.
        IOException io = new IOException("net");
        Exception top = new RuntimeException(new IllegalStateException(io));
        assertSame(io, ExceptionUtil.findCause(top, IOException.class));
        assertSame(top, ExceptionUtil.findCause(top, RuntimeException.class));
        assertNull(ExceptionUtil.findCause(top, ArithmeticException.class));
        // hasCause is true if any listed class is found, so the missing ArithmeticException does
        // not matter. A null throwable gives false.
        assertTrue(ExceptionUtil.hasCause(top, ArithmeticException.class, IOException.class));
        assertFalse(ExceptionUtil.hasCause(null, IOException.class));
    }

    @Test
    public void serializationMakesDeepCopies() throws Exception {
        ArrayList<List<String>> original = new ArrayList<>();
        original.add(new ArrayList<>(Arrays.asList("a", "b")));
        // The round trip gives an equal structure whose inner list is a different object, so the
        // copy is deep. deserialize(null) returns null.
        ArrayList<List<String>> copy = SerializationUtil.deserialize(SerializationUtil.serialize(original));
        assertEquals(original, copy);
        assertNotSame(original.get(0), copy.get(0));
        assertNull(SerializationUtil.deserialize(null));
    }

    @Test
    public void multimapGivesEmptySetsAndMerges() {
        Multimap<String, Integer> a = new Multimap<>();
        // get on an unknown key gives an empty set, not null. putAll merges per key, and the
        // repeated 1 under "x" is kept once, so "x" ends with two values.
        assertTrue(a.get("x").isEmpty());
        a.put("x", 1);
        Multimap<String, Integer> b = new Multimap<>();
        b.put("x", 1);
        b.put("x", 2);
        b.put("y", 3);
        a.putAll(b);
        assertEquals(2, a.get("x").size());
        assertEquals(1, a.get("y").size());
    }

    @Test
    public void countingStreamCountsReadsAndSkips() throws IOException {
        final List<Integer> reads = new ArrayList<>();
        // onRead receives the bytes consumed by each read or skip: 1, 4, then 2 skipped. Asking
        // for 10 with 3 left gives 3, and the read at the end returns -1 and reports nothing, so
        // the count is 1 + 4 + 2 + 3 = 10.
        CountingInputStream in = new CountingInputStream(new ByteArrayInputStream(new byte[10])) {
            @Override
            public void onRead(int n) {
                reads.add(n);
            }
        };
        in.read();
        in.read(new byte[4], 0, 4);
        in.skip(2);
        in.read(new byte[10], 0, 10);
        assertEquals(-1, in.read());
        assertEquals(10, in.getCount());
        assertEquals(Arrays.asList(1, 4, 2, 3), reads);
    }

    @Test
    public void bitmapsAreDecodedAtThePowerOfTwoThatKeepsTheWantedSize() {
        // The result is the largest power of two that keeps the decoded size at or above the
        // wanted size. 2048 / 2 = 1024 still meets 1024, so 2. 4100 / 4 = 1025, while / 8 would
        // give 512, so 4. 1500 cannot be halved, so 1. A wanted size of 0 gives 1.
        assertEquals(1, BitmapUtil.sampleSize(4000, 0));
        assertEquals(1, BitmapUtil.sampleSize(1500, 1024));
        assertEquals(2, BitmapUtil.sampleSize(2048, 1024));
        assertEquals(4, BitmapUtil.sampleSize(4100, 1024));
    }

    @Test
    public void giphyAnswersGiveTheFixedHeightRenditions() throws Exception {
        // The entry with no fixed_height rendition is skipped, so only the first and third URLs
        // come back, in order.
        String json = "{\"data\":[{\"images\":{\"fixed_height\":{\"url\":\"https://x/1.gif\"}}},"
                + "{\"images\":{}},{\"images\":{\"fixed_height\":{\"url\":\"https://x/3.gif\"}}}]}";
        assertEquals(Arrays.asList("https://x/1.gif", "https://x/3.gif"),
                com.draladex.util.gif.GifAccess.parseUrls(json));
    }
}
