/*
 * Connects each @BindView field of MenuFragmentNewDesign to the view with the matching id under
 * the source view, and sets all of them back to null in unbind.
 */
package com.normevo.larchmont.newdesign.front.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.AnyButtonView;
import com.normevo.larchmont.customviews.AnyEditTextView;

public class MenuFragmentNewDesign_ViewBinding implements Unbinder {
  private MenuFragmentNewDesign target;

  public MenuFragmentNewDesign_ViewBinding(MenuFragmentNewDesign target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type. The
    // quoted field name appears in that error message.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.imgProfile = Utils.findRequiredViewAsType(source, R.id.imgProfile, "field 'imgProfile'", ImageView.class);
    target.edtSearchMenu = Utils.findRequiredViewAsType(source, R.id.edtSearchMenu, "field 'edtSearchMenu'", 
        AnyEditTextView.class);
    target.linSearchBar = Utils.findRequiredViewAsType(source, R.id.linSearchBar, "field 'linSearchBar'", 
        LinearLayout.class);
    target.swipeToRefresh = Utils.findRequiredViewAsType(source, R.id.swipeToRefresh, "field 'swipeToRefresh'", 
        SwipeRefreshLayout.class);
    target.txtEmptyView = Utils.findRequiredViewAsType(source, R.id.txtEmptyView, "field 'txtEmptyView'", TextView.class);
    target.linRoot = Utils.findRequiredViewAsType(source, R.id.linRoot, "field 'linRoot'", 
        RelativeLayout.class);
    target.btnMenuStyle = Utils.findRequiredViewAsType(source, R.id.btnMenuStyle, "field 'btnMenuStyle'", 
        AnyButtonView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuFragmentNewDesign target = this.target;
    // A second unbind call throws, because the target reference is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.imgProfile = null;
    target.edtSearchMenu = null;
    target.linSearchBar = null;
    target.swipeToRefresh = null;
    target.txtEmptyView = null;
    target.linRoot = null;
    target.btnMenuStyle = null;
  }
}
