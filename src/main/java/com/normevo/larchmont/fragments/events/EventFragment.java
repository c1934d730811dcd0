/*
 * Shows the club events screen. Its side-menu text opens a confirmation dialog, and its top bar
 * opens the side menu from the left button and shows a "Will be available soon" toast from the
 * right. The bottom menu is handled with this class's simple name once the activity is created.
 * The text's click listener is attached in onViewCreated, after onCreateView has bound it.
 */
package com.normevo.larchmont.fragments.events;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.dialogs.ConfirmationDialog;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;

public class EventFragment extends BaseFragment implements View.OnClickListener {

    View view;
    @BindView(R.id.txtShowSideMenu)
    TextView txtShowSideMenu;

    public static BaseFragment newInstance() {
        return new EventFragment();
    }

    @Override
    protected void applyFragmentTheme() {

    }

    @Override
    protected void setEventListeners() {

    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Passes this class's simple name to handleBottomMenu, once the activity has been created.
        handleBottomMenu(EventFragment.class.getSimpleName());
    }

    @Override
    public void onClick(View v) {
        // Only the side-menu text is handled; any other id falls through.
        switch (v.getId()) {
            case R.id.txtShowSideMenu:
                showDialog();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_event, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The listener is attached here, because setEventListeners is left empty and the bound
        // view exists at this point.
        txtShowSideMenu.setOnClickListener(this);
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        customTopBar.leftMenuClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSideMenu();
            }
        });
        customTopBar.rightMenuClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToast("Will be available soon");
            }
        });
        // The title is fixed text rather than taken from the activity.
        customTopBar.setTitle("Club events");
    }


    /**
     * Shows a new ConfirmationDialog through the activity's support FragmentManager, tagged with
     * the dialog class's simple name. It needs the fragment to be attached, because getActivity is
     * dereferenced.
     */
    public void showDialog() {
        ConfirmationDialog cd = new ConfirmationDialog();
        cd.show(getActivity().getSupportFragmentManager(), ConfirmationDialog.class.getSimpleName());

    }
}
