package com.briralia.neetu.priya.raji.rcl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Drives the app as a person does: starts it from its launcher activity, taps home's buttons, and
 * runs background tasks and loaders in place so that their results are there on the next idle.
 */
public class App {

    public static Locationtracking start() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Locationtracking activity = Robolectric.setupActivity(Locationtracking.class);
        idle();
        return activity;
    }

    /** Taps one of home's buttons and returns the fragment that then fills the container. */
    public static Fragment tap(Locationtracking activity, int homeButton) {
        activity.getFragmentManager().findFragmentById(R.id.container).getView().findViewById(homeButton).performClick();
        idle();
        return activity.getFragmentManager().findFragmentById(R.id.container);
    }

    public static void idle() {
        ShadowLooper.idleMainLooper();
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The activity the app asked to start last, through the given activity. */
    public static Intent started(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The intent a chooser was opened for, after checking the chooser's title. */
    public static Intent chosen(Intent chooser, String title) {
        org.junit.Assert.assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        org.junit.Assert.assertEquals(title, chooser.getStringExtra(Intent.EXTRA_TITLE));
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }
}
