/*
 * Stand-in for io.github.rockerhieu:emojicon (its AAR is built on android.support fragments): the grid's listener.
 */
package io.github.rockerhieu.emojicon;

import io.github.rockerhieu.emojicon.emoji.Emojicon;

public class EmojiconGridFragment {

    /** Told of the emoji the user taps; the host activity (or parent fragment) of the keyboard implements it. */
    public interface OnEmojiconClickedListener {
        void onEmojiconClicked(Emojicon emojicon);
    }
}
