/*
 * Shows one list row per item of the server's committee reply, with the view built in code rather
 * than inflated: onCreateView makes a bare ListView, and onViewCreated starts the fetch for the
 * signed-in member's id. The list is filled only when the reply comes back valid with a List
 * payload; in every other case it stays empty.
 */
package com.normevo.larchmont.fragments.user.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.dao.member.MemberManager;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The profile's committees tab (ProfileAbstractFragment.manageCommittee): the signed-in member's committees as the
 * club lists them (MemberManager.getMemberCommittees), one row each. Written from its one caller; the class is not
 * in the tree, and its row model has no fields there, so a row shows the row as the app holds it.
 */
public class CommitteeFragment extends BaseFragment {
    private ListView list;

    public static CommitteeFragment newInstance() {
        return new CommitteeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new ListView(getActivity());
        return list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needs a member in Configuration, because its id is read before the request is sent.
        new MemberManager(getActivity()).getMemberCommittees(Configuration.getInstance().getMember().getMemberId(), response -> {
            // isAdded drops a reply that arrives after the fragment has left its activity, when
            // getActivity could no longer give the adapter a context.
            if (isAdded() && response.isValid() && response.getResponse() instanceof List) {
                // The payload is copied into a new ArrayList of Object, and ArrayAdapter puts each
                // item's toString into simple_list_item_1.
                list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<Object>((List<?>) response.getResponse())));
            }
        });
    }

    /**
     * Empty overrides: this tab applies no theme and sets no listeners.
     */
    @Override
    protected void applyFragmentTheme() {
    }

    @Override
    protected void setEventListeners() {
    }
}
