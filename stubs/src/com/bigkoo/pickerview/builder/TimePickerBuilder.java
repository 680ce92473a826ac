// Stand-in for Android-PickerView's TimePickerBuilder: built with the date listener; build() builds
// the picker (starting at today), whose show() shows it.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {
    private final Context context;
    private final OnTimeSelectListener listener;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Builds the date picker. */
    public TimePickerView build() {
        // Always opens at today; the real builder's setDate(Calendar) is not offered here.
        return new TimePickerView(context, listener, Calendar.getInstance());
    }
}
