// Stand-in for Android-PickerView's TimePickerView (name c.b.a.g.c_2 chosen to sit beside the app's
// c.b.a.g.b_2): a year/month/day picker shown as a DatePickerDialog; its positive button reports the
// picked day (at 00:00 local time) to the listener.
package c.b.a.g;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.widget.DatePicker;

import c.b.a.e.g_2;

import java.util.Calendar;

public class c_2 extends a_2 {
    private final g_2 listener;
    private final Calendar initial;

    public c_2(Context context, g_2 listener, Calendar initial) {
        super(context);
        this.listener = listener;
        this.initial = initial != null ? initial : Calendar.getInstance();
    }

    @Override
    protected Dialog createDialog() {
        return new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                if (listener != null) {
                    Calendar picked = Calendar.getInstance();
                    picked.clear();
                    picked.set(year, month, dayOfMonth, 0, 0, 0);
                    listener.a(picked.getTime(), view);
                }
            }
        }, initial.get(Calendar.YEAR), initial.get(Calendar.MONTH), initial.get(Calendar.DAY_OF_MONTH));
    }
}
