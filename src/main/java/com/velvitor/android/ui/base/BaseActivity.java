/*
 * Each screen is added to ActivityStack right after the platform onCreate and removed just before
 * the platform onDestroy. The stack therefore follows each activity's lifetime.
 */
package com.velvitor.android.ui.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.util.ActivityStack;

/**
 * Superclass of every screen. Registers the activity in ActivityStack, which the screens use to
 * close themselves (finishActivity) and the app (finishAll).
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs inside super.onCreate of each subclass, so the screen is on the stack before
        // its own setup code.
        ActivityStack.getInstance().push(this);
    }

    @Override
    protected void onDestroy() {
        // Removes only; finish=false because the activity is already going away.
        ActivityStack.getInstance().finishActivity(this, false);
        super.onDestroy();
    }
}
