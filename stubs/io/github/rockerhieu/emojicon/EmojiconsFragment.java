/*
 * Stand-in for io.github.rockerhieu:emojicon (its AAR is built on android.support fragments, which the app's androidx
 * screens cannot host): an androidx emoji keyboard, a grid of emojis and a backspace key. Taps go to the host activity
 * (or parent fragment) when it implements EmojiconGridFragment.OnEmojiconClickedListener and
 * OnEmojiconBackspaceClickedListener.
 */
package io.github.rockerhieu.emojicon;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import io.github.rockerhieu.emojicon.emoji.Emojicon;

public class EmojiconsFragment extends Fragment {

    /** Told of the backspace key. */
    public interface OnEmojiconBackspaceClickedListener {
        void onEmojiconBackspaceClicked(View v);
    }

    private static final String USE_SYSTEM_DEFAULT_KEY = "useSystemDefaults";

    private static final int[] EMOJIS = {
            0x1F600, 0x1F602, 0x1F60D, 0x1F618, 0x1F60E, 0x1F622, 0x1F621, 0x1F44D, 0x1F44F, 0x1F64F,
            0x2764, 0x1F389, 0x1F382, 0x1F381, 0x1F3E0, 0x1F697, 0x2708, 0x1F3EB, 0x1F4DA, 0x270F,
            0x1F6D2, 0x1F34E, 0x1F355, 0x1F354, 0x1F957, 0x1F373, 0x2615, 0x1F37D, 0x26BD, 0x1F3B5,
            0x1F436, 0x1F431, 0x1F33B, 0x2600, 0x1F319, 0x2B50, 0x1F4C5, 0x23F0, 0x1F48A, 0x1F9F9};

    public static EmojiconsFragment newInstance(boolean useSystemDefault) {
        EmojiconsFragment fragment = new EmojiconsFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(USE_SYSTEM_DEFAULT_KEY, useSystemDefault);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        String[] emojis = new String[EMOJIS.length];
        for (int i = 0; i < EMOJIS.length; i++) {
            emojis[i] = new String(Character.toChars(EMOJIS[i]));
        }
        GridView grid = new GridView(requireContext());
        grid.setNumColumns(GridView.AUTO_FIT);
        grid.setColumnWidth((int) (48 * getResources().getDisplayMetrics().density));
        grid.setGravity(Gravity.CENTER);
        grid.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, emojis));
        grid.setOnItemClickListener((parent, view, position, id) -> {
            Object host = getHost(EmojiconGridFragment.OnEmojiconClickedListener.class);
            if (host != null) {
                ((EmojiconGridFragment.OnEmojiconClickedListener) host).onEmojiconClicked(new Emojicon(emojis[position]));
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        Button backspace = new Button(requireContext());
        backspace.setText("\u232B");
        backspace.setOnClickListener(v -> {
            Object host = getHost(OnEmojiconBackspaceClickedListener.class);
            if (host != null) {
                ((OnEmojiconBackspaceClickedListener) host).onEmojiconBackspaceClicked(v);
            }
        });
        root.addView(backspace, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    private Object getHost(Class<?> listener) {
        if (listener.isInstance(getActivity())) {
            return getActivity();
        }
        if (listener.isInstance(getParentFragment())) {
            return getParentFragment();
        }
        return null;
    }
}
