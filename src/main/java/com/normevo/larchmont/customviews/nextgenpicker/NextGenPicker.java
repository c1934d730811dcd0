/*
 * Wraps NextGenPickerDefault so any change of type passes through a hide, and a hide clears the
 * type once the panel has stayed hidden.
 */
package com.normevo.larchmont.customviews.nextgenpicker;

import android.content.Context;
import android.view.View;

/**
 * The picker a form's fields share by type: a field's tap sets its type, values and shows the
 * picker, and the same field's tap while its type is set hides it. So a hidden picker forgets its
 * type once the hide's callbacks have run (a tap on the wheel hides it before it reports the value
 * under that type), for the field's next tap to open it again, and a new type hides the picker
 * first, for showPicker to load the new values (NextGenPickerDefault shows a hidden picker only).
 */
public class NextGenPicker extends NextGenPickerDefault {
    private final View parentView;

    public NextGenPicker(Context context, CallbackNextGenPicker callBack, View parentView) {
        super(context, callBack, parentView);
        this.parentView = parentView;
    }

    @Override
    public void setType(int type) {
        hidePicker();
        super.setType(type);
    }

    @Override
    public void hidePicker() {
        super.hidePicker();
        // Posted so the reset runs after the hide's callbacks have reported under the old type; if
        // another tap has shown the panel again by then, the type stays.
        post(() -> {
            if (parentView.getVisibility() != VISIBLE) {
                // The parent's setType, not this class's, so the reset neither hides again nor
                // posts another reset.
                super.setType(0);
            }
        });
    }
}
