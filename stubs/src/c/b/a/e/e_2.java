// Stand-in for Android-PickerView's OnOptionsSelectListener (obfuscated name c.b.a.e.e_2): receives
// the picked index of each column (unused columns are 0) and the view that confirmed it.
package c.b.a.e;

import android.view.View;

public interface e_2 {
    void a(int options1, int options2, int options3, View v);
}
