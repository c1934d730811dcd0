/*
 * Member-search presenter that stores a context, the tee-time reservation view and the
 * member-search view and defines no operations of its own; its protected constructor limits
 * creation to this package and subclasses.
 */
package com.normevo.larchmont.customviews.teetimemembersearch;

import android.content.Context;

import com.normevo.larchmont.fragments.teetime.multireservationteetime.TeeTimeVOps;

public class MSearchRootPImpl implements MSearchPOps {
    private final Context context;
    private final TeeTimeVOps reservationVOps;
    private final MSearchVOps vOps;
    protected MSearchRootPImpl(final Context context, final TeeTimeVOps vOps, final MSearchVOps vOps1) {
        super();
        this.context = context;
        this.reservationVOps = vOps;
        this.vOps = vOps1;
    }
}
