/*
 * Shows a notification tutorial screen whose button opens this app's page in the system settings
 * through Utilities.openAppSettings. onCreateView inflates the layout and binds the views, then
 * onViewCreated registers the button's click listener. applyFragmentTheme styles the texts and the
 * button through themeManager.
 */
package com.normevo.larchmont.fragments.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.larchmont.R;
import com.normevo.larchmont.coredata.Client;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.dialogs.ConfirmationDialog;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.utils.Utilities;

public class SettingsNotificationsTutorialFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.imgEmpty)
    ImageView imgEmpty;

    @BindView(R.id.txtInfo1)
    AnyTextView txtInfo1;

    @BindView(R.id.txtInfo2)
    AnyTextView txtInfo2;

    @BindView(R.id.txtStep1)
    AnyTextView txtStep1;

    @BindView(R.id.imgStep2)
    ImageView imgStep2;

    @BindView(R.id.txtStep1Info)
    AnyTextView txtStep1Info;

    @BindView(R.id.txtStep2)
    AnyTextView txtStep2;

    @BindView(R.id.txtStep2Info)
    AnyTextView txtStep2Info;

    @BindView(R.id.txtGoToDetails)
    AnyTextView txtGoToDetails;
    View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void applyFragmentTheme() {
        themeManager.applyAccentColor(txtInfo1);
        themeManager.applyPrimaryFontColor(txtInfo1);
        themeManager.applySecondaryColor(txtInfo2);
        themeManager.setShapeBackgroundColor(txtGoToDetails.getBackground());
        themeManager.applyB1TextStyle(txtStep2);
        themeManager.applyB1TextStyle(txtStep2Info);
        themeManager.applyAccentFontColor(txtInfo2);
        themeManager.applyPrimaryFontColor(txtGoToDetails);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_settings_notification_tutorial, container, false);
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
        // Registers the button listener here, once the bound views exist.
        setEventListeners();
        getClients();
        initViews();
    }

    private void initViews() {
    }

    public void showDialog() {
        ConfirmationDialog dialogConfirmation = new ConfirmationDialog();
        // Uses getActivity(), so the fragment must be attached when this is called; the dialog's
        // tag is its simple class name.
        dialogConfirmation.show(getActivity().getSupportFragmentManager(), ConfirmationDialog.class.getSimpleName());
    }


    private void getClients() {

    }

    private void deleteClient(Client client) {

    }

    public static BaseFragment newInstance() {
        return new SettingsNotificationsTutorialFragment();
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        // Hides the notification icon and sets a fixed title on the shared top bar.
        customTopBar.hideNotificationIcon();
        customTopBar.setTitle("Notification Settings");
    }

    @Override
    protected void setEventListeners() {
        txtGoToDetails.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtDelete: {
                // Expects the clicked view to carry a Client as its tag.
                deleteClient((Client) v.getTag());
            }
            break;
            case R.id.txtGoToDetails: {
                // Sends the user to the system settings for this app.
                Utilities.openAppSettings(getActivity());
            }
            break;
            default:
                break;
        }
    }
}
