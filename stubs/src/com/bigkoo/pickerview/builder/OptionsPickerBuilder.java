// Stand-in for Android-PickerView's OptionsPickerBuilder: built with the options listener; build()
// builds the option picker.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {
    private final Context context;
    private final OnOptionsSelectListener listener;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Builds the option picker; its options are set afterwards with setPicker(List). */
    public OptionsPickerView build() {
        return new OptionsPickerView(context, listener);
    }
}
