/*
 * Subclasses the library's PickerUI without changing its behaviour. Each constructor passes its
 * arguments to the matching super constructor, and the listener setter only delegates to the
 * parent.
 */
package com.normevo.larchmont.utils;

import android.content.Context;
import android.util.AttributeSet;

public class UIPickerExtended extends com.dpizarro.uipicker.library.picker.PickerUI {

    public UIPickerExtended(Context context) {
        super(context);
    }

    public UIPickerExtended(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UIPickerExtended(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnClickItemPickerUIListener(com.dpizarro.uipicker.library.picker.PickerUI.PickerUIItemClickListener onClickItemPickerUIListener) {
        super.setOnClickItemPickerUIListener(onClickItemPickerUIListener);
    }
}
