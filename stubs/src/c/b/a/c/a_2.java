// Stand-in for Android-PickerView's OptionsPickerBuilder (obfuscated name c.b.a.c.a_2): built with
// the options listener; a() builds the option picker (c.b.a.g.b_2).
package c.b.a.c;

import android.content.Context;

import c.b.a.e.e_2;
import c.b.a.g.b_2;

public class a_2 {
    private final Context context;
    private final e_2 listener;

    public a_2(Context context, e_2 listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Builds the option picker; its options are set afterwards with a(List). */
    public b_2 a() {
        return new b_2(context, listener);
    }
}
