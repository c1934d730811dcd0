/*
 * Copies the invitations RecyclerView from the inflated layout into the fragment's field and
 * clears it again on unbind. findRequiredViewAsType throws when the id is missing or the view has
 * another type, so a bad layout fails at bind time.
 */
package com.normevo.larchmont.fragments.buddy.buddyinvitations;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.larchmont.R;

public class BuddyInvitationsFragment_ViewBinding implements Unbinder {
    private BuddyInvitationsFragment target;

    public BuddyInvitationsFragment_ViewBinding(BuddyInvitationsFragment target, View source) {
        this.target = target;

        target.recyclerBuddiesInviatations = Utils.findRequiredViewAsType(source, R.id.recycler_buddies_inviatations, "field 'recyclerBuddiesInviatations'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BuddyInvitationsFragment target = this.target;
        // A second unbind throws, since target is nulled the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerBuddiesInviatations = null;
    }
}
