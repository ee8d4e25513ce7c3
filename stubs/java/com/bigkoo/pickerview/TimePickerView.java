// Stand-in for the Android-PickerView library (com.bigkoo.pickerview): small replacement written from this app's calls.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Year / month / day / hour / minute / second columns (those setType switches on) in a plain
 * dialog, starting at setDate or now; the submit button hands the chosen Date to the listener.
 */
public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private String[] labels = {"", "", "", "", "", ""};
        private Calendar date;
        private String submitText = "确定";
        private String cancelText = "取消";
        private boolean outSideCancelable = true;
        private boolean cyclic;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            this.labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setSubmitText(String text) {
            this.submitText = text;
            return this;
        }

        public Builder setCancelText(String text) {
            this.cancelText = text;
            return this;
        }

        /** Accepted for the callers; the plain dialog keeps its own button text size. */
        public Builder setSubCalSize(int size) {
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            this.outSideCancelable = cancelable;
            return this;
        }

        public Builder isCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[] MIN = {1900, 1, 1, 0, 0, 0};
    private static final int[] MAX = {2100, 12, 31, 23, 59, 59};

    private final Builder builder;

    private TimePickerView(Builder builder) {
        this.builder = builder;
    }

    /**
     * Builds the columns as system NumberPickers in an AlertDialog, whereas the library draws its
     * own wheel views in its own picker panel.
     */
    public void show() {
        final Calendar calendar = (Calendar) (builder.date != null ? builder.date : Calendar.getInstance()).clone();
        LinearLayout row = new LinearLayout(builder.context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        final NumberPicker[] pickers = new NumberPicker[6];
        for (int i = 0; i < 6; i++) {
            if (!builder.type[i]) continue;
            NumberPicker p = new NumberPicker(builder.context);
            p.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            int value = calendar.get(FIELDS[i]) + (i == 1 ? 1 : 0);
            fill(p, MIN[i], i == 2 ? calendar.getActualMaximum(Calendar.DAY_OF_MONTH) : MAX[i], builder.labels[i]);
            p.setValue(value);
            row.addView(p, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            pickers[i] = p;
        }
        NumberPicker.OnValueChangeListener dayRange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (pickers[2] == null) return;
                Calendar c = Calendar.getInstance();
                c.clear();
                c.set(pickers[0] != null ? pickers[0].getValue() : calendar.get(Calendar.YEAR),
                        pickers[1] != null ? pickers[1].getValue() - 1 : calendar.get(Calendar.MONTH), 1);
                int day = pickers[2].getValue();
                int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
                fill(pickers[2], 1, max, builder.labels[2]);
                pickers[2].setValue(Math.min(day, max));
            }
        };
        if (pickers[0] != null) pickers[0].setOnValueChangedListener(dayRange);
        if (pickers[1] != null) pickers[1].setOnValueChangedListener(dayRange);
        AlertDialog dialog = new AlertDialog.Builder(builder.context)
                .setView(row)
                .setNegativeButton(builder.cancelText, null)
                .setPositiveButton(builder.submitText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        Calendar c = (Calendar) calendar.clone();
                        c.set(Calendar.DAY_OF_MONTH, 1);
                        for (int i = 0; i < 6; i++) {
                            if (pickers[i] != null && i != 2) {
                                c.set(FIELDS[i], pickers[i].getValue() - (i == 1 ? 1 : 0));
                            }
                        }
                        c.set(Calendar.DAY_OF_MONTH, pickers[2] != null ? pickers[2].getValue()
                                : Math.min(calendar.get(Calendar.DAY_OF_MONTH), c.getActualMaximum(Calendar.DAY_OF_MONTH)));
                        if (builder.listener != null) builder.listener.onTimeSelect(c.getTime(), null);
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(builder.outSideCancelable);
        dialog.show();
    }

    /** Values min..max, each shown with the column's label. */
    private void fill(NumberPicker p, int min, int max, String label) {
        String[] names = new String[max - min + 1];
        for (int v = min; v <= max; v++) {
            names[v - min] = (v < 10 && min == 0 ? "0" + v : String.valueOf(v)) + (label == null ? "" : label);
        }
        p.setDisplayedValues(null);
        p.setMinValue(min);
        p.setMaxValue(max);
        p.setDisplayedValues(names);
        p.setWrapSelectorWheel(builder.cyclic);
    }
}
