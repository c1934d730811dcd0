/*
 * Abstract base for building and filling item views for data of type T. createView inflates the
 * layout id given to the constructor with no parent, asks the subclass for a holder over that
 * view, and stores the holder as the view's tag; bindView then fills the view.
 */
package com.normevo.larchmont.viewbinders.abstracts;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public abstract class ViewBinder<T> {
	public static class BaseViewHolder {
		protected BaseViewHolder() {

		}

	}
	int mLayoutResId;

	public ViewBinder(int layoutId) {
		this.mLayoutResId = layoutId;
	}

	public abstract void bindView(T itemData, int position, int itemViewType, View view, Activity activity);

	public View createView(Activity activity) {
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(mLayoutResId, null);
		BaseViewHolder holder = createViewHolder(view);
		view.setTag(holder);
		return view;
	}

	public abstract BaseViewHolder createViewHolder(View view);

}
