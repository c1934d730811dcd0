// STAND-IN: Daniel Pizarro's PickerUI (com.dpizarro.uipicker) is served by no registry here. A vertical
// layout that holds the listener told of a chosen item; only the members the app calls
// (utils.UIPickerExtended).
package com.dpizarro.uipicker.library.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class PickerUI extends LinearLayout {
    private PickerUIItemClickListener onClickItemPickerUIListener;

    public PickerUI(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public PickerUI(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public PickerUI(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    /**
     * Only stored: this stub never calls the listener, while the library's PickerUI calls it when
     * the user picks an item.
     */
    public void setOnClickItemPickerUIListener(PickerUIItemClickListener onClickItemPickerUIListener) {
        this.onClickItemPickerUIListener = onClickItemPickerUIListener;
    }

    /** Told the picker's id, the chosen position and its text. */
    public interface PickerUIItemClickListener {
        void onItemClickPickerUI(int which, int position, String valueResult);
    }
}
