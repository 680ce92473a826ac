// Stand-in for Android-PickerView's OptionsPickerView: a one-column option list shown as an
// AlertDialog; tapping an item reports its index to the listener.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private final List<Object> options = new ArrayList<>();

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        super(context);
        this.listener = listener;
    }

    /** Sets the options of the single column (shown through String.valueOf). */
    public void setPicker(List<?> items) {
        options.clear();
        if (items != null) {
            options.addAll(items);
        }
    }

    @Override
    protected Dialog createDialog() {
        CharSequence[] labels = new CharSequence[options.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(options.get(i));
        }
        final AlertDialog[] holder = new AlertDialog[1];
        holder[0] = new AlertDialog.Builder(context)
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            // A tap reports at once, with columns two and three always 0, while
                            // the real picker has up to three wheels and reports only on confirm.
                            listener.onOptionsSelect(which, 0, 0, holder[0].getListView());
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        return holder[0];
    }
}
