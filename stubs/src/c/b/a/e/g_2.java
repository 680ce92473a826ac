// Stand-in for Android-PickerView's OnTimeSelectListener (obfuscated name c.b.a.e.g_2): receives the
// picked date and the view that confirmed it.
package c.b.a.e;

import android.view.View;

import java.util.Date;

public interface g_2 {
    void a(Date date, View v);
}
