package com.draladex.app.navigationdrawer;

import androidx.fragment.app.Fragment;

/**
 * The app's navigation drawer. The screens it opens (and their home-screen shortcuts) carry
 * EXTRA_FROM_NAVIGATION_DRAWER.
 */
public class NavigationDrawerFragment extends Fragment {

    /** Boolean extra: the screen was opened from the navigation drawer. */
    public static final String EXTRA_FROM_NAVIGATION_DRAWER = NavigationDrawerFragment.class.getName() + ".EXTRA_FROM_NAVIGATION_DRAWER";
}
