/*
 * An activity whose onCreate only calls the superclass and sets no content view.
 */
package com.briralia.neetu.priya.raji.rcl.layout;

import android.app.Activity;
import android.os.Bundle;

public class NewPopUp extends Activity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
