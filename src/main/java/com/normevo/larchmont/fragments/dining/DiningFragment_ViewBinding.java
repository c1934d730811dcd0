/*
 * Binds nine views of the DiningFragment layout into the fragment's fields, and clears them again
 * when unbind is called. The constructor does all lookups at once. Any missing id, or a view whose
 * type differs from the requested class, makes findRequiredViewAsType throw while construction is
 * still under way, naming the field in its message. unbind may run only once per instance.
 */
package com.normevo.larchmont.fragments.dining;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.AnyEditTextView;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.ScrollListenerListView;

public class DiningFragment_ViewBinding implements Unbinder {
  private DiningFragment target;

  /**
   * Every field below is assigned before the constructor returns, so the fragment can use them all
   * right after binding.
   */
  public DiningFragment_ViewBinding(DiningFragment target, View source) {
    this.target = target;

    target.linParent = Utils.findRequiredViewAsType(source, R.id.lin_parent, "field 'linParent'", LinearLayout.class);
    target.linGuests = Utils.findRequiredViewAsType(source, R.id.lin_guests, "field 'linGuests'", LinearLayout.class);
    // The list has to be a ScrollListenerListView in the layout, not a plain ListView, or the
    // typed lookup fails.
    target.listReservations = Utils.findRequiredViewAsType(source, R.id.listReservations, "field 'listReservations'", ScrollListenerListView.class);
    target.viewScroll = Utils.findRequiredViewAsType(source, R.id.view_scroll, "field 'viewScroll'", ImageView.class);
    target.txtInfo = Utils.findRequiredViewAsType(source, R.id.txt_info, "field 'txtInfo'", AnyTextView.class);
    target.txtBookNow = Utils.findRequiredViewAsType(source, R.id.txt_book_now, "field 'txtBookNow'", AnyTextView.class);
    target.imgAddGuests = Utils.findRequiredViewAsType(source, R.id.img_add_guests, "field 'imgAddGuests'", ImageView.class);
    // The comments field is an editable text view, unlike txtInfo and txtBookNow, which are
    // AnyTextView.
    target.txtComments = Utils.findRequiredViewAsType(source, R.id.txt_comments, "field 'txtComments'", AnyEditTextView.class);
    target.linDatesPicker = Utils.findRequiredViewAsType(source, R.id.lin_dates_picker, "field 'linDatesPicker'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DiningFragment target = this.target;
    // Guards against a second unbind: target is set to null first, so a repeated call finds it
    // empty and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linParent = null;
    target.linGuests = null;
    target.listReservations = null;
    target.viewScroll = null;
    target.txtInfo = null;
    target.txtBookNow = null;
    target.imgAddGuests = null;
    target.txtComments = null;
    target.linDatesPicker = null;
  }
}
