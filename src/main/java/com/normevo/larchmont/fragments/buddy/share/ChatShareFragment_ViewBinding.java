/*
 * Connects the fragment's four @BindView fields to views in the inflated layout;
 * ButterKnife.bind(this, view) in the fragment uses this class. The constructor looks up each id
 * and fails when a view is missing or has a different type. unbind sets the fields to null again.
 */
package com.normevo.larchmont.fragments.buddy.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.larchmont.R;

public class ChatShareFragment_ViewBinding implements Unbinder {
    private ChatShareFragment target;

    public ChatShareFragment_ViewBinding(ChatShareFragment target, View source) {
        this.target = target;

        target.linContainerSection = Utils.findRequiredViewAsType(source, R.id.lin_container_section, "field 'linContainerSection'", LinearLayout.class);
        target.listRecyclerSettings = Utils.findRequiredViewAsType(source, R.id.listRecyclerSettings, "field 'listRecyclerSettings'", RecyclerView.class);
        target.imgEmpty = Utils.findRequiredViewAsType(source, R.id.img_empty, "field 'imgEmpty'", ImageView.class);
        target.linRoot = Utils.findRequiredViewAsType(source, R.id.lin_root, "field 'linRoot'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ChatShareFragment target = this.target;
        // A second call to unbind throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.linContainerSection = null;
        target.listRecyclerSettings = null;
        target.imgEmpty = null;
        target.linRoot = null;
    }
}
