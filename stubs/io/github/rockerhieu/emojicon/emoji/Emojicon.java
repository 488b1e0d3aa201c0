/*
 * Stand-in for io.github.rockerhieu:emojicon (its AAR is built on android.support fragments, which the app's androidx
 * screens cannot host): an emoji as the keyboard offers it.
 */
package io.github.rockerhieu.emojicon.emoji;

import java.io.Serializable;

public class Emojicon implements Serializable {

    private final String emoji;

    public Emojicon(String emoji) {
        this.emoji = emoji;
    }

    /** The emoji's characters. */
    public String getEmoji() {
        return emoji;
    }
}
