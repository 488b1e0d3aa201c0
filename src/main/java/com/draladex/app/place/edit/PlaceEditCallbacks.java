package com.draladex.app.place.edit;

/**
 * Implemented by the host of {@link PlaceEditFragment} (the at-home screens), which saves the place the fragment
 * edits (getPlace, getPictureFile) and validates it (showErrors); the host must also be the fragment's
 * ValidatorListener.
 */
public interface PlaceEditCallbacks {
}
