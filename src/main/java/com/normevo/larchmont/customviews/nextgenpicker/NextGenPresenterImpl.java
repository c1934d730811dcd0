/*
 * Keeps one values array and sits between the picker view and the caller's callback: the get
 * methods push the array to the view, the send methods forward each event after a null check. New
 * values from setValues reach the view only when a get method runs again.
 */
package com.normevo.larchmont.customviews.nextgenpicker;

/**
 * The picker's presenter: holds the values, has the view show them, hides it on Close, and passes
 * the picker's events on to the callback (none when the callback is null).
 */
public class NextGenPresenterImpl {
    private final NextGenViewOperations view;
    private String[] values;

    public NextGenPresenterImpl(NextGenViewOperations view, String[] values) {
        this.view = view;
        this.values = values;
    }

    public void setValues(String[] values) {
        this.values = values;
    }

    public void getValues() {
        if (values != null) {
            // A null array sends nothing to the view.
            view.showValues(values);
        }
    }

    public void getValuesWithIndex(int index) {
        if (values != null) {
            // The index goes to the view as given; this method does not check it against the
            // array's length.
            view.showValues(values, index);
        }
    }

    public void sendOnClickListener(CallbackNextGenPicker callback, int index, String value, int type) {
        if (callback != null) {
            callback.onClickListener(index, value, type);
        }
    }

    public void sendOnValueChangeListener(CallbackNextGenPicker callback, int index, String value, int type) {
        if (callback != null) {
            callback.onValueChangedListener(index, value, type);
        }
    }

    public void sendOnShowPicker(CallbackNextGenPicker callback, int type) {
        if (callback != null) {
            callback.onShowPicker(type);
        }
    }

    public void sendOnHidePicker(CallbackNextGenPicker callback, int type) {
        if (callback != null) {
            callback.onHidePicker(type);
        }
    }

    public void sendOnCloseListener(CallbackNextGenPickerWithDone callback) {
        // The view is hidden even with no callback, and before onCloseListener runs.
        view.hidePicker();
        if (callback != null) {
            callback.onCloseListener();
        }
    }

    public void sendOnDoneListener(CallbackNextGenPickerWithDone callback) {
        // Unlike Close, Done leaves the picker as it is.
        if (callback != null) {
            callback.onDoneListener();
        }
    }
}
