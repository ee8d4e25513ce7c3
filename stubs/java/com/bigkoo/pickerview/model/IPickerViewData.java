// Stand-in for the Android-PickerView library (com.bigkoo.pickerview): small replacement written from this app's calls.
package com.bigkoo.pickerview.model;

/** An option that names itself in the picker. */
public interface IPickerViewData {
    String getPickerViewText();
}
