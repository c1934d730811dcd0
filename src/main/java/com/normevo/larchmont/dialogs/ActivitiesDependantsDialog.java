/*
 * Turns a JSON list of members from the fragment arguments into dependant rows. onCreate parses
 * the list before onCreateView builds the adapter. Each row's click comes back to this dialog as
 * the listener. onClick forwards the clicked view's tagged Member to the callback set by the
 * caller. The callback must be set before a tap, or the tap is ignored.
 */
package com.normevo.larchmont.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.normevo.larchmont.R;
import com.normevo.larchmont.callbacks.OnItemClickCallback;
import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.dialogs.abstracts.BaseDialog;
import com.normevo.larchmont.viewbinders.recyclerviews.ActivitiesDependantsBinder;

import java.util.ArrayList;

/**
 * Lists the member's dependants (the "key_dependants_list" argument, a JSON list of members) for a
 * court or class reservation; the tapped dependant goes to the callback.
 */
public class ActivitiesDependantsDialog extends BaseDialog implements View.OnClickListener {

    private OnItemClickCallback callback;
    /**
     * Starts as an empty list so the adapter gets a non-null list when no argument was given.
     */
    private ArrayList<Member> dependants = new ArrayList<>();

    public void setCallback(OnItemClickCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both the arguments bundle and the JSON string are checked. Missing either keeps the
        // empty list rather than parsing null.
        if (getArguments() != null && getArguments().getString("key_dependants_list") != null) {
            // The TypeToken keeps the generic element type, so Gson builds Member objects rather
            // than untyped maps.
            dependants = new Gson().fromJson(getArguments().getString("key_dependants_list"), new TypeToken<ArrayList<Member>>() { }.getType());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The dialog can be dismissed by back or an outside tap without choosing anyone. In that
        // case the callback is never called.
        setCancelable(true);
        // The title feature must be requested before the window gets its content, which is why
        // this runs first in onCreateView.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_activities_dependants, container, false);
        RecyclerView listDependants = view.findViewById(R.id.listDependants);
        listDependants.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Passing this as the listener routes row clicks to onClick below.
        listDependants.setAdapter(new ActivitiesDependantsBinder(dependants, this, getActivity()));
        return view;
    }

    @Override
    public void onClick(View v) {
        // Views whose tag is not a Member, or taps made before setCallback, are dropped silently.
        if (callback != null && v.getTag() instanceof Member) {
            callback.onItemClicked(v.getTag());
        }
    }
}
