/*
 * Stand-in for androidx.media3 (no registry here serves it; see README): a player's timeline; the plain player has one
 * with no window (nothing is decoded).
 */
package androidx.media3.common;

public abstract class Timeline {
    public static final Timeline EMPTY = new Timeline() {
        @Override
        public int getWindowCount() {
            return 0;
        }
    };

    public abstract int getWindowCount();

    public final boolean isEmpty() {
        return getWindowCount() == 0;
    }

    public static final class Window {
    }
}
