// Stand-in for Android-PickerView's TimePickerBuilder (obfuscated name c.b.a.c.b_2): built with the
// date listener; a() builds the picker (starting at today), whose l() shows it.
package c.b.a.c;

import android.content.Context;

import c.b.a.e.g_2;
import c.b.a.g.c_2;

import java.util.Calendar;

public class b_2 {
    private final Context context;
    private final g_2 listener;

    public b_2(Context context, g_2 listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Builds the date picker. */
    public c_2 a() {
        return new c_2(context, listener, Calendar.getInstance());
    }
}
