/*
 * Shows one member's details: name, member type, phone, email, picture, a row of family-member
 * images and a list of club-activity reservations. onCreate builds the member and concierge
 * managers and parses the "member_location" argument JSON into memberLocation, which onViewCreated
 * and getDependants read afterwards. The ButterKnife binding in onCreateView fills the view
 * fields, so nothing may touch them before that point. onViewCreated starts two fetches whose
 * callbacks fill the screen: dependants become image views appended to linParent, and a non-empty
 * reservation list becomes the adapter of listReservations.
 */
package com.normevo.larchmont.fragments.clubactivity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.siyamed.shapeimageview.RoundedImageView;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.larchmont.R;
import com.normevo.larchmont.adapters.abstracts.ArrayListAdapter;
import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.customviews.ScrollListenerListView;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.concierge.ConciergeManager;
import com.normevo.larchmont.dao.member.MemberManager;
import com.normevo.larchmont.dao.member.model.MemberLocation;
import com.normevo.larchmont.dialogs.ConfirmationDialog;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.model.concierge.ConciergeReservation;
import com.normevo.larchmont.utils.Utilities;
import com.normevo.larchmont.viewbinders.ClubActivityDetailBinder;

import java.util.ArrayList;

/**
 * The fragment itself is passed as the second argument to ClubActivityDetailBinder, and onClick
 * acts only on views with id txtSchedule.
 */
@Instrumented
public class ClubActivityDetailFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.linParent)
    LinearLayout linParent;
    @BindView(R.id.profilePicture)
    RoundedImageView profilePicture;
    @BindView(R.id.lblFamilyMembers)
    AnyTextView lblFamilyMembers;
    @BindView(R.id.listReservations)
    ScrollListenerListView listReservations;
    @BindView(R.id.txtEmail)
    TextView txtEmail;
    @BindView(R.id.txtMemberType)
    TextView txtMemberType;
    @BindView(R.id.txtPhone)
    TextView txtPhone;
    @BindView(R.id.txtUserName)
    TextView txtUserName;
    /**
     * Root of the inflated club_activity_detail_layout, kept from onCreateView.
     */
    View view;
    /**
     * Replaced each time a valid reservation response carries a non-empty list; otherwise the
     * previous adapter stays on listReservations.
     */
    private ArrayListAdapter<ConciergeReservation> adapterConciergeReservations;
    private ConciergeManager conciergeManager;
    /**
     * Set once from the arguments in onCreate; every member detail shown on screen comes from its
     * getMember().
     */
    private MemberLocation memberLocation;
    private MemberManager memberManager;

    /**
     * Inflates one family_memers_layout per member and appends it to linParent in list order, so
     * calling this twice adds the rows twice. Each ImageView carries its Member as a tag, and an
     * image is loaded only when the member has a picture.
     */
    private void addFamilyMembers(ArrayList<Member> members) {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService("layout_inflater");
        for (Member member : members) {
            View inflate = layoutInflater.inflate(R.layout.family_memers_layout, null);
            ImageView imageView = (ImageView) inflate.findViewById(R.id.imgFamilyMember);
            if (!(member.getPictureImage() == null || member.getPictureImage() == null)) {
                Utilities.displayImage(getActivity(), member.getPictureImage().getImageInfo(), imageView, R.drawable.no_image);
            }
            imageView.setTag(member);
            this.linParent.addView(inflate);
        }
    }

    /**
     * The loader is hidden whenever the callback runs, whether the response is valid or not, so an
     * invalid response leaves the screen without its spinner and without any dependants.
     */
    private void getDependants() {
        showLoader();
        this.memberManager.loadDependents(this.memberLocation.getMember().getMemberId(), 0, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                ClubActivityDetailFragment.this.hideLoader();
                if (response.isValid()) {
                    ClubActivityDetailFragment.this.loadDependants((ArrayList) response.getResponse());
                }
            }
        });
    }

    /**
     * A null or empty list returns early and leaves linParent as it was.
     */
    private void loadDependants(ArrayList<Member> memberList) {
        if (memberList == null || memberList.size() <= 0) {
            return;
        }
        addFamilyMembers(memberList);
    }

    private void loadReservations() {
        // Uses getMemberId() from the base fragment rather than memberLocation's member, unlike
        // getDependants. No loader is shown for this fetch.
        this.conciergeManager.getClubActivityReservations(getMemberId(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (response.isValid()) {
                    ArrayList<ConciergeReservation> reservations = (ArrayList) response.getResponse();
                    if (reservations != null && !reservations.isEmpty()) {
                        ClubActivityDetailFragment.this.adapterConciergeReservations = new ArrayListAdapter<>(ClubActivityDetailFragment.this.getActivity(), reservations, new ClubActivityDetailBinder(ClubActivityDetailFragment.this.getActivity(), ClubActivityDetailFragment.this));
                        ClubActivityDetailFragment.this.listReservations.setAdapter(ClubActivityDetailFragment.this.adapterConciergeReservations);
                    }
                }
            }
        });
    }

    /**
     * onCreate reads "member_location" from getArguments(), so a Bundle holding that JSON string
     * must be set on the returned fragment before it is created.
     */
    public static BaseFragment newInstance() {
        return new ClubActivityDetailFragment();
    }

    @Override
    protected void applyFragmentTheme() {
        // txtUserName receives two theme calls, a heading text style and then the background font
        // colour, in that order.
        this.themeManager.applyH2TextStyle(this.txtUserName);
        this.themeManager.applyListDividerColor(this.listReservations);
        this.themeManager.applyPrimaryFontColor(this.lblFamilyMembers);
        this.themeManager.applyBackgroundFontColor(this.txtUserName);
    }

    public MemberLocation getMemberLocation() {
        return this.memberLocation;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // Only the id is checked, so any clicked view with id txtSchedule opens the confirmation
        // dialog.
        if (v.getId() == R.id.txtSchedule) {
            showDialog();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.memberManager = new MemberManager(getActivity());
        this.conciergeManager = new ConciergeManager(getActivity());
        // getString returns null when the key is missing, and memberLocation then depends on how
        // Gson handles a null input. onViewCreated dereferences memberLocation without a check.
        String data = getArguments().getString("member_location");
        Gson gson = this.gson;
        setMemberLocation(!(gson instanceof Gson) ? gson.fromJson(data, MemberLocation.class) : GsonInstrumentation.fromJson(gson, data, MemberLocation.class));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.view = inflater.inflate(R.layout.club_activity_detail_layout, container, false);
        // Must run before onViewCreated, which writes to txtUserName and the other bound views.
        ButterKnife.bind(this, this.view);
        return this.view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both fetches start before the text fields are filled. Their callbacks write to
        // listReservations and linParent, so they need the bound views.
        loadReservations();
        getDependants();
        this.txtUserName.setText(this.memberLocation.getMember().getFullName());
        TextView memberTypeView = this.txtMemberType;
        StringBuilder sb = new StringBuilder();
        // The label and value are joined directly, so a member type of Gold reads "Member Type:
        // Gold". A null value is appended as the text null, and the same holds for phone and email
        // below.
        sb.append("Member Type: ");
        sb.append(this.memberLocation.getMember().getMemberTypeName());
        memberTypeView.setText(sb.toString());
        TextView phoneView = this.txtPhone;
        StringBuilder sb2 = new StringBuilder();
        sb2.append("Phone: ");
        sb2.append(this.memberLocation.getMember().getPhone());
        phoneView.setText(sb2.toString());
        TextView emailView = this.txtEmail;
        StringBuilder sb3 = new StringBuilder();
        sb3.append("Email: ");
        sb3.append(this.memberLocation.getMember().getEmail());
        emailView.setText(sb3.toString());
        Utilities.applyMarquee(this.txtEmail);
        // When the member has no picture, an empty image string is passed together with
        // R.drawable.no_image. addFamilyMembers instead skips the displayImage call in that case.
        Utilities.displayImage(getActivity(), this.memberLocation.getMember().getPictureImage() != null ? this.memberLocation.getMember().getPictureImage().getImageInfo() : "", this.profilePicture, R.drawable.no_image);
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        customTopBar.hideRightIcon();
        customTopBar.setTitle("Member Activity");
    }

    @Override
    protected void setEventListeners() {
    }

    public void setMemberLocation(MemberLocation memberLocation) {
        this.memberLocation = memberLocation;
    }

    public void showDialog() {
        // Needs an attached activity, and it uses the dialog's simple class name as the fragment
        // tag.
        new ConfirmationDialog().show(getActivity().getSupportFragmentManager(), ConfirmationDialog.class.getSimpleName());
    }
}
