/*
 * Builds a screen of blank guest entry rows. When the view is created, it reads "key_no_of_people"
 * from the arguments, subtracts one, and inflates that many rows into linAddGuestsRoot. The top
 * bar's add-guest icon appends one more row on each tap. Tapping the reservation-details text pops
 * the back stack down to entry 1. The ButterKnife bind in onCreateView has to run before
 * onViewCreated and the listeners touch the bound views.
 */
package com.normevo.larchmont.fragments.dining;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;

public class AddRemainingGuestsFragment extends BaseFragment implements View.OnClickListener{

    @BindView(R.id.lin_add_guests_root)
    LinearLayout linAddGuestsRoot;

    @BindView(R.id.txt_load_reservation_details)
    AnyTextView txtLoadReservationDetails;

    @BindView(R.id.lin_root)
    LinearLayout linRoot;

    /**
     * Number of rows to build on first load: the party size minus one.
     */
    private int noOfGuests=0;
    View view;


    /**
     * Creates the fragment with no arguments of its own, so the caller has to attach a Bundle
     * holding "key_no_of_people" before onViewCreated reads it.
     */
    public static BaseFragment newInstance() {
        return new AddRemainingGuestsFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        handleBottomMenu(AddRemainingGuestsFragment.class.getSimpleName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it, and the fragment machinery adds it to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_multiple_guests_dinning, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Subtracts one from the party size, so 4 people gives 3 rows. If the key is absent,
        // Bundle.getInt returns 0, giving -1, and the loop adds nothing.
        noOfGuests=getArguments().getInt("key_no_of_people")-1;
        loadGuests();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txt_load_reservation_details) {
            // Unwinds the back stack to entry 1, which closes this screen and any screens pushed
            // after that entry.
            getMainActivity().popBackStackTillEntry(1);
        }
    }

    @Override
    protected void applyFragmentTheme() {

    }

    @Override
    protected void setEventListeners() {
        // Routes taps on the reservation-details text to this fragment's onClick.
        txtLoadReservationDetails.setOnClickListener(this);
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        customTopBar.setTitle("Share with ");
        // Each tap on the right menu icon adds exactly one more empty row, on top of the rows
        // already loaded.
        customTopBar.setRightMenuClickListener(R.drawable.ic_add_guest,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addNewGuestInUi();
            }
        });
    }

    int count=0;
    private void loadGuests() {
        // Runs zero times when noOfGuests is zero or negative.
        for (int i = 0; i < noOfGuests; i++) {
            addNewGuestInUi();
        }
    }

    private void addNewGuestInUi()
    {
        LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent means the item layout's own root layout_ attributes are not
        // applied; the row gets default LinearLayout params when it is added.
        View linearLayoutForButton = inflater.inflate(R.layout.dinner_add_more_view_item, null);
        linAddGuestsRoot.addView(linearLayoutForButton);
        // The child just added is always the last one, so this moves focus to the new row.
        View lin=linAddGuestsRoot.getChildAt(linAddGuestsRoot.getChildCount()-1);
        lin.requestFocus();
    }

}
