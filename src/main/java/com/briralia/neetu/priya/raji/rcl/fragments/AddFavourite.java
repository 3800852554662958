package com.briralia.neetu.priya.raji.rcl.fragments;

import android.app.Fragment;

/**
 * Favourite callers, not written yet: home shows it under its "will update this feature soon" toast.
 */
public class AddFavourite extends Fragment {
}
