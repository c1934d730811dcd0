package com.normevo.larchmont.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list of the side menu and of the pickers' dialogs.
 */
public class ScrollListenerListView extends ListView {
    public ScrollListenerListView(Context context) {
        super(context);
    }

    public ScrollListenerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
