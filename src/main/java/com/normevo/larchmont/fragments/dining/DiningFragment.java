/*
 * An abstract BaseFragment that holds only ButterKnife-bound view fields for a dining screen. It
 * inflates no layout and sets no listeners, so the fields stay null until a subclass inflates a
 * layout with these ids and binds it.
 */
package com.normevo.larchmont.fragments.dining;

import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.AnyEditTextView;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.ScrollListenerListView;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;

/** Holds what DiningFragment_ViewBinding sets; nothing in the tree opens it. */
public abstract class DiningFragment extends BaseFragment {
    @BindView(R.id.lin_parent)
    LinearLayout linParent;
    @BindView(R.id.lin_guests)
    LinearLayout linGuests;
    @BindView(R.id.listReservations)
    ScrollListenerListView listReservations;
    @BindView(R.id.view_scroll)
    ImageView viewScroll;
    @BindView(R.id.txt_info)
    AnyTextView txtInfo;
    @BindView(R.id.txt_book_now)
    AnyTextView txtBookNow;
    @BindView(R.id.img_add_guests)
    ImageView imgAddGuests;
    /**
     * txtComments is the only editable view among these fields.
     */
    @BindView(R.id.txt_comments)
    AnyEditTextView txtComments;
    @BindView(R.id.lin_dates_picker)
    LinearLayout linDatesPicker;
}
