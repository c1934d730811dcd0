/*
 * Finds nine views in a MembersRoastersFragment layout by id and stores them in the fragment's
 * fields, then sets those same fields back to null when unbind is called. The constructor must run
 * with the inflated root as source before the fragment reads any of these fields. After that,
 * unbind works once: a second call finds target already null and throws IllegalStateException
 * instead of clearing again.
 */
package com.normevo.larchmont.fragments.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.AnyEditTextView;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.ScrollListenerListView;

public class MembersRoastersFragment_ViewBinding implements Unbinder {
    private MembersRoastersFragment target;

    /**
     * Each lookup is required: if an id is absent under source, or its view is not of the given
     * class, the library call throws. The quoted field name goes into that error message, so the
     * failure points at the field that could not be filled.
     */
    public MembersRoastersFragment_ViewBinding(MembersRoastersFragment target, View source) {
        this.target = target;

        target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", AnyEditTextView.class);
        target.imgSearch = Utils.findRequiredViewAsType(source, R.id.imgSearch, "field 'imgSearch'", ImageView.class);
        target.listMembers = Utils.findRequiredViewAsType(source, R.id.listMembers, "field 'listMembers'", ScrollListenerListView.class);
        target.viewScroll = Utils.findRequiredViewAsType(source, R.id.viewScroll, "field 'viewScroll'", ImageView.class);
        target.linSearch = Utils.findRequiredViewAsType(source, R.id.linSearch, "field 'linSearch'", LinearLayout.class);
        target.linAlphabets = Utils.findRequiredViewAsType(source, R.id.linAlphabets, "field 'linAlphabets'", LinearLayout.class);
        target.txtSearchedAlphabet = Utils.findRequiredViewAsType(source, R.id.txtSearchedAlphabet, "field 'txtSearchedAlphabet'", AnyTextView.class);
        target.linSearchedAlphabet = Utils.findRequiredViewAsType(source, R.id.linSearchedAlphabet, "field 'linSearchedAlphabet'", LinearLayout.class);
        target.imgResetSearch = Utils.findRequiredViewAsType(source, R.id.imgResetSearch, "field 'imgResetSearch'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Copies target to a local and nulls the member before clearing the views, so the guard
        // above rejects any later call while this one still has the fragment to work on.
        MembersRoastersFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edtSearch = null;
        target.imgSearch = null;
        target.listMembers = null;
        target.viewScroll = null;
        target.linSearch = null;
        target.linAlphabets = null;
        target.txtSearchedAlphabet = null;
        target.linSearchedAlphabet = null;
        target.imgResetSearch = null;
    }
}
