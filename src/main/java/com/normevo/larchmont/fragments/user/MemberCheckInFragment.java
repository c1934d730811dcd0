/*
 * Shows a member check-in screen: the member's photo and name, the client name, the current date,
 * and up to three message lines taken from the member's preferences. Those preferences are cached
 * on the main activity and fetched from the server only when that cache is empty. Tapping check-in
 * sends the member id and the stored beacon id through the MemberManager. On a valid reply it
 * shows the response message in a dialog, and closing that dialog removes the check-in
 * notification and goes back. The cross icon removes the notification and goes back directly. The
 * shared top bar is hidden while the screen is set up and shown again when the fragment is
 * destroyed.
 */
package com.normevo.larchmont.fragments.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.siyamed.shapeimageview.RoundedImageView;
import com.google.firebase.crash.FirebaseCrash;
import com.normevo.larchmont.R;
import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.callbacks.OnItemClickCallback;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.member.MemberManager;
import com.normevo.larchmont.dao.member.model.MemberPreferences;
import com.normevo.larchmont.dialogs.ConfirmationDialog;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.utils.Utilities;

public class MemberCheckInFragment extends BaseFragment implements View.OnClickListener {


    /**
     * The profilePicture field is bound to the pictureRound id, not to an id named after the
     * field.
     */
    @BindView(R.id.pictureRound)
    RoundedImageView profilePicture;
    @BindView(R.id.imgEdit)
    ImageView imgEdit;
    @BindView(R.id.txtUserName)
    AnyTextView txtUserName;
    @BindView(R.id.prgImage)
    ProgressBar prgImage;
    @BindView(R.id.txtCLubInfo)
    AnyTextView txtCLubInfo;
    @BindView(R.id.txtInfo)
    AnyTextView txtCheckInInfo;
    @BindView(R.id.txtCheckIn)
    AnyTextView txtCheckIn;
    @BindView(R.id.linContent)
    LinearLayout linContent;
    @BindView(R.id.linTop)
    LinearLayout linTop;
    @BindView(R.id.txtLblWelcome)
    AnyTextView txtLblWelcome;
    @BindView(R.id.imgCross)
    ImageView imgCross;
    @BindView(R.id.txtLine1)
    AnyTextView txtLine1;
    @BindView(R.id.txtLine2)
    AnyTextView txtLine2;
    @BindView(R.id.txtLine3)
    AnyTextView txtLine3;
    @BindView(R.id.txtLine4)
    AnyTextView txtLine4;


    /**
     * Created in onCreate, before any view exists, so both initViews and checkIn can rely on it
     * being set.
     */
    MemberManager memberManager;
    /**
     * Keeps the root view inflated in onCreateView.
     */
    View view;

    /**
     * Takes no arguments, because the screen reads everything it shows from the member,
     * configuration and preferences at view creation.
     */
    public static BaseFragment newInstance(){
        MemberCheckInFragment ft= new MemberCheckInFragment();
        return ft;
    }

    @Override
    protected void applyFragmentTheme() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        handleBottomMenu(MemberCheckInFragment.class.getSimpleName());
    }

    @Override
    public void onClick(View v) {
        // Handles only the two views given this listener in setEventListeners; any other id falls
        // through and does nothing.
        switch (v.getId()) {
            case R.id.txtCheckIn:
                checkIn();
                break;
            case R.id.imgCross:
                // Removes the notification before leaving, which is the same pair of steps the
                // check-in dialog callback runs.
                prefHelper.removeCheckInNotification();
                onBackPressed();
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the activity, so it is created here, after the fragment is attached and before
        // onViewCreated calls initViews.
        memberManager=new MemberManager(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_member_checkin, container, false);
        // Fills the @BindView fields from the inflated layout. This must happen before
        // onViewCreated, because initViews reads those fields.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the GONE set in setCustomTopBar, so the next screen gets a visible top bar.
        if(getCustomTopBar()!=null){
            getCustomTopBar().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @Override
    public void setCustomTopBar(final CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        // Hides the top bar as soon as it is handed to this fragment, so this screen is shown
        // without it.
        customTopBar.setVisibility(View.GONE);
    }

    @Override
    protected void setEventListeners() {
        txtCheckIn.setOnClickListener(this);
        imgCross.setOnClickListener(this);
    }

    private void initViews(){
        // Loads the photo only when the member has a picture image. Otherwise the layout's default
        // image stays in place.
        if(getMember().getPictureImage()!=null ){
            Utilities.displayImage(getActivity(), getMember().getPictureImage().getImageInfo(), profilePicture);
        }
        txtUserName.setText(getMember().getOnlineName());
        txtCLubInfo.setText(Configuration.getInstance().getClient().getClientName());
        txtLine4.setText(Utilities.getCurrentDateInfRequireFormat("EEEE MMMM yyyy"));

        // With no cached preferences, fetches them once from the server, stores them on the main
        // activity for later screens, and then fills the lines. If the reply is invalid, nothing
        // is stored and the three lines keep their layout contents.
        if(getMainActivity().getMemberPreferences()==null){
            getMainActivity().getMemberPreferenceFromServer(memberManager, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    if (response.isValid()) {
                        getMainActivity().setMemberPreferences((MemberPreferences) response.getResponse());
                        loadInfo(getMainActivity().getMemberPreferences());
                    }
                }
            });
        } else {
            loadInfo(getMainActivity().getMemberPreferences());
        }
    }

    private void loadInfo(MemberPreferences memberPreferences) {
        // The server callback can arrive after the fragment has been detached. In that case the
        // bound views are not touched; the event is logged and reported to Firebase Crash as a
        // non-fatal exception.
        if(isAdded()) {
            // Null preferences leave all three lines as they are in the layout.
            if (memberPreferences!=null){
                // Each line is handled on its own: a null or empty value hides its view. For
                // example, if only line two has text, lines one and three are set to GONE and only
                // line two is shown.
                if(memberPreferences.getLineOne()!=null && !memberPreferences.getLineOne().isEmpty()){
                    txtLine1.setText(memberPreferences.getLineOne());
                } else {
                    txtLine1.setVisibility(View.GONE);
                }
                if(memberPreferences.getLineTwo()!=null && !memberPreferences.getLineTwo().isEmpty()){
                    txtLine2.setText(memberPreferences.getLineTwo());
                } else {
                    txtLine2.setVisibility(View.GONE);
                }
                if(memberPreferences.getLineThree()!=null && !memberPreferences.getLineThree().isEmpty()){
                    txtLine3.setText(memberPreferences.getLineThree());
                } else {
                    txtLine3.setVisibility(View.GONE);
                }

            }
        } else {
            Utilities.log(MemberCheckInFragment.class.getSimpleName(), "Views are null handled");
            FirebaseCrash.report(new Exception(MemberCheckInFragment.class.getSimpleName() + " Crash Handled"));
        }
    }

    private void checkIn(){
        // Sends the current member id together with the beacon id stored in the preference helper.
        memberManager.checkInByMemberLocation(getMemberId(), getPrefHelper().getBeaconId(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // An invalid response shows nothing, and the screen stays open.
                if(response.isValid()){
                    showInfoDialog(response.getResponseMessage(), new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object object) {
                            prefHelper.removeCheckInNotification();
                            onBackPressed();
                        }
                    });
                }
            }
        });
    }

    /**
     * Shows a ConfirmationDialog under its class's simple name as the tag, without setting any
     * content on it here.
     */
    public void showDialog() {
        ConfirmationDialog dialog = new ConfirmationDialog();
        dialog.show(getActivity().getSupportFragmentManager(), ConfirmationDialog.class.getSimpleName());
    }
}
