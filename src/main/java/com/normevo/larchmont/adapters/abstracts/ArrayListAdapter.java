/*
 * Wraps a List and leaves each row's view to the ViewBinder. createView runs only when no recycled
 * view is offered, while bindView runs on every getView with the item, position, view type and
 * view. The list is held by reference, and addAll, removeItem and clearList change it and then
 * notify.
 */
package com.normevo.larchmont.adapters.abstracts;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.normevo.larchmont.viewbinders.abstracts.ViewBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * A list view's adapter over a list of items; each row is made and filled by the binder.
 */
public class ArrayListAdapter<T> extends BaseAdapter {
    protected Activity activity;
    protected List<T> arrayList;
    protected ViewBinder<T> viewBinder;

    public ArrayListAdapter(Activity activity, List<T> arrayList, ViewBinder<T> viewBinder) {
        this.activity = activity;
        // A null list becomes an empty one, so getCount and the helpers work from the start.
        this.arrayList = arrayList != null ? arrayList : new ArrayList<T>();
        this.viewBinder = viewBinder;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public T getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow positions rather than items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : viewBinder.createView(activity);
        viewBinder.bindView(getItem(position), position, getItemViewType(position), view, activity);
        return view;
    }

    /** Adds the items after the ones shown and shows them. */
    public void addAll(List<T> items) {
        if (items != null) {
            arrayList.addAll(items);
        }
        // Notifies even when items is null and nothing was added.
        notifyDataSetChanged();
    }

    public void removeItem(T item) {
        // Removes the first equal element; with no match the list is unchanged but the adapter
        // still notifies.
        arrayList.remove(item);
        notifyDataSetChanged();
    }

    public void clearList() {
        arrayList.clear();
        notifyDataSetChanged();
    }
}
