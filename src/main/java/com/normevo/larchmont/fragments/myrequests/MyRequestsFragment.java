/*
 * Shows the signed-in member's concierge requests in a vertical list and lets the user open a
 * screen to create a new one. onCreate builds the request manager, onCreateView inflates the
 * layout and binds the RecyclerView field, and onViewCreated first sets up the list and then
 * starts the fetch. When the fetch answers, the loader is hidden and, if the response is valid,
 * its payload becomes a new adapter. A plus button in the top bar replaces this screen with
 * CreateNewRequestFragment.
 */
package com.normevo.larchmont.fragments.myrequests;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.larchmont.R;
import com.normevo.larchmont.adapters.ConciergeRequestsAdapter;
import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.conciergerequests.ConciergeRequest;
import com.normevo.larchmont.dao.conciergerequests.ConciergeRequestManager;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.utils.VerticalSpaceItemDecoration;

import java.util.ArrayList;

public class MyRequestsFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set by ButterKnife.bind in onCreateView, so it is still null in onCreate.
     */
    @BindView(R.id.listRecyclerRequests)
    RecyclerView listRecyclerRequests;

    View view;
    /**
     * Made in onCreate, which runs before onViewCreated, so getRequests always finds it.
     */
    ConciergeRequestManager conciergeRequestManager;
    /**
     * A fresh adapter is built on every non-empty load instead of refilling the old one.
     */
    private ConciergeRequestsAdapter adapterConciergeRequests;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        conciergeRequestManager = new ConciergeRequestManager(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my_requests, container, false);
        // Binding here, before onViewCreated runs, is what gives initViews a non-null
        // RecyclerView.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    protected void setEventListeners() {

    }

    @Override
    protected void applyFragmentTheme() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Sends a request that carries only the member id, and shows the loader until the callback
     * answers.
     */
    private void getRequests() {
        ConciergeRequest request = new ConciergeRequest();
        request.setMemberId(getMemberId());
        showLoader();

        conciergeRequestManager.getRequests(request, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // The loader is hidden for every response, valid or not, so a failed fetch does
                // not leave it spinning.
                hideLoader();
                if (response.isValid()) {
                    // The payload is cast to a raw ArrayList and passed to loadData, which ignores
                    // a null or empty list.
                    loadData((ArrayList) response.getResponse());
                }
            }
        });
    }

    private void initViews() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listRecyclerRequests.setLayoutManager(mLayoutManager);
        listRecyclerRequests.addItemDecoration(new VerticalSpaceItemDecoration(1));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout manager has to be attached before the fetch can hand the list an adapter.
        initViews();
        getRequests();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        // Tapping the plus icon swaps this fragment for a new request form.
        customTopBar.setRightMenuClickListener(R.drawable.ic_plus, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replaceFragment(CreateNewRequestFragment.newInstance());
            }
        });
        // If the activity has no title text, the top bar keeps the title it already shows.
        if (getMainActivity().getTitleText() != null) {
            customTopBar.setTitle(getMainActivity().getTitleText());
        }
    }

    public static BaseFragment newInstance() {
        return new MyRequestsFragment();
    }

    /**
     * A null or empty list leaves the current adapter, or none, in place, so an empty result never
     * clears rows already on screen.
     */
    private void loadData(ArrayList<ConciergeRequest> list) {
        if (list != null && !list.isEmpty()) {
            // This fragment is passed as the adapter's click listener.
            adapterConciergeRequests = new ConciergeRequestsAdapter(getActivity(), list, this);
            listRecyclerRequests.setAdapter(adapterConciergeRequests);
            adapterConciergeRequests.notifyDataSetChanged();
        }
    }

}
