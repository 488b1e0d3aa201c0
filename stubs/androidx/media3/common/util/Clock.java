/* Stand-in for androidx.media3 (no registry here serves it; see README): the clock the analytics are timed by. */
package androidx.media3.common.util;

public interface Clock {
    Clock DEFAULT = new Clock() {
    };
}
