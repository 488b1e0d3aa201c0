package com.draladex.util.dialog;

/**
 * Receives the clicks of an AlertDialogFragment: the host activity, or the fragment that showed it.
 * tag is the id given to AlertDialogFragment.newInstance, payload the object given to payload().
 */
public interface AlertDialogListener {

    void onDialogClickPositive(int tag, Object payload);

    void onDialogClickNegative(int tag, Object payload);

    void onDialogClickListItem(int tag, int which, Object payload);
}
