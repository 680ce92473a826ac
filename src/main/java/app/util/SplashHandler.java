/*
 * Handler bound to the main looper that hands each message to a weakly held Callback.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Main-thread handler of the splash screen that forwards its messages to the callback without
 * keeping the screen alive.
 */
public class SplashHandler extends Handler {

    public interface Callback {
        void handleMessage(Message msg);
    }

    private final WeakReference<Callback> callback;

    public SplashHandler(Callback callback) {
        super(Looper.getMainLooper());
        // The weak reference keeps delayed messages from holding the callback, such as the splash
        // screen, in memory. Once the callback is collected, its messages are dropped.
        this.callback = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        Callback target = callback.get();
        if (target != null) {
            target.handleMessage(msg);
        }
    }
}
