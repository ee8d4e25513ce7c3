// Stand-in for the Android-PickerView library (com.bigkoo.pickerview): small replacement written from this app's calls.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * Up to three linked option columns (the second and third follow the choice in the ones before)
 * in a plain dialog; "确定" hands the chosen positions to the listener.
 */
public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title = "";
        private boolean outSideCancelable = true;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        /** Accepted for the callers; the plain NumberPicker keeps its own divider. */
        public Builder setDividerColor(int color) {
            return this;
        }

        /** Accepted for the callers; the plain NumberPicker keeps its own text colour. */
        public Builder setTextColorCenter(int color) {
            return this;
        }

        /** Accepted for the callers; the plain NumberPicker keeps its own text size. */
        public Builder setContentTextSize(int size) {
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            this.outSideCancelable = cancelable;
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }

    private final Builder builder;
    private List<T> items1;
    private List<List<T>> items2;
    private List<List<List<T>>> items3;

    private OptionsPickerView(Builder builder) {
        this.builder = builder;
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.items1 = options1Items;
        this.items2 = options2Items;
        this.items3 = options3Items;
    }

    /**
     * Opens a system AlertDialog with one NumberPicker per column, whereas the library draws its
     * own wheel views in its own picker panel.
     */
    public void show() {
        Context context = builder.context;
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        final NumberPicker p1 = addColumn(row);
        final NumberPicker p2 = items2 == null ? null : addColumn(row);
        final NumberPicker p3 = items3 == null || items2 == null ? null : addColumn(row);
        fill(p1, items1);
        refresh(p1, p2, p3);
        p1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (p2 != null) p2.setValue(0);
                refresh(p1, p2, p3);
            }
        });
        if (p2 != null) {
            p2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    refresh(p1, p2, p3);
                }
            });
        }
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(builder.title)
                .setView(row)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (builder.listener != null) {
                            builder.listener.onOptionsSelect(p1.getValue(),
                                    p2 == null ? 0 : p2.getValue(), p3 == null ? 0 : p3.getValue(), null);
                        }
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(builder.outSideCancelable);
        dialog.show();
    }

    /** Refills the second and third columns for the current choice, keeping positions in range. */
    private void refresh(NumberPicker p1, NumberPicker p2, NumberPicker p3) {
        if (p2 == null) return;
        int i1 = p1.getValue();
        fill(p2, i1 < items2.size() ? items2.get(i1) : null);
        if (p3 == null) return;
        List<List<T>> third = i1 < items3.size() ? items3.get(i1) : null;
        int i2 = p2.getValue();
        p3.setValue(0);
        fill(p3, third != null && i2 < third.size() ? third.get(i2) : null);
    }

    private NumberPicker addColumn(LinearLayout row) {
        NumberPicker p = new NumberPicker(row.getContext());
        p.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        row.addView(p, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return p;
    }

    private static void fill(NumberPicker p, List<?> items) {
        int n = items == null || items.isEmpty() ? 1 : items.size();
        String[] names = new String[n];
        for (int i = 0; i < n; i++) {
            Object o = items == null || items.isEmpty() ? "" : items.get(i);
            names[i] = o instanceof IPickerViewData ? ((IPickerViewData) o).getPickerViewText() : String.valueOf(o);
        }
        int value = Math.min(p.getValue(), n - 1);
        p.setDisplayedValues(null);
        p.setMinValue(0);
        p.setMaxValue(n - 1);
        p.setDisplayedValues(names);
        p.setValue(value);
        p.setWrapSelectorWheel(false);
    }
}
