// Stand-in for Android-PickerView's TimePickerView: a year/month/day picker shown as a
// DatePickerDialog; its positive button reports the picked day (at 00:00 local time) to the listener.
package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.widget.DatePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private final OnTimeSelectListener listener;
    private final Calendar initial;

    public TimePickerView(Context context, OnTimeSelectListener listener, Calendar initial) {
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
                    // Always midnight local time, since only the date is picked here; the real
                    // picker can also offer hour, minute and second wheels.
                    picked.set(year, month, dayOfMonth, 0, 0, 0);
                    listener.onTimeSelect(picked.getTime(), view);
                }
            }
        }, initial.get(Calendar.YEAR), initial.get(Calendar.MONTH), initial.get(Calendar.DAY_OF_MONTH));
    }
}
