/*
 * Shows a profile's members in a list and lets the user open, email, dial or delete them, or view
 * their picture. onCreate copies the member, roster flag, bill-to id and profile properties from
 * the parent fragment. Each of those reads casts the parent to ProfileAbstractFragment, so that
 * must be the parent. onViewCreated builds the list adapter and creates DependantsPImpl, which
 * loads either one member or the member's dependants. The presenter answers through
 * DependantsVOperations, and each row's widgets carry their Member as a view tag that onClick
 * reads.
 */
package com.normevo.larchmont.fragments.user.profile.dependants;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.larchmont.R;
import com.normevo.larchmont.adapters.abstracts.ArrayListAdapter;
import com.normevo.larchmont.callbacks.OnItemClickCallback;
import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.customviews.ScrollListenerListView;
import com.normevo.larchmont.dao.member.MemberManager;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.fragments.user.profile.ProfileAbstractFragment;
import com.normevo.larchmont.fragments.user.profile.memberprofile.MemberProfileFragment;
import com.normevo.larchmont.model.ImageInfo;
import com.normevo.larchmont.model.MemberProfileProperties;
import com.normevo.larchmont.utils.Utilities;
import com.normevo.larchmont.viewbinders.MyProfileFamilyBinder;

import java.util.ArrayList;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Serves as the presenter's view, and is handed as `this` to the row binder and to the root view's
 * touch listener.
 */
@Instrumented
public class DependantsFragment extends BaseFragment implements DependantsVOperations, View.OnClickListener, View.OnTouchListener {

    public static final String KEY_MEMBER = "member";
    @BindView(R.id.lin_root)
    LinearLayout linRoot;
    @BindView(R.id.list_members)
    ScrollListenerListView listMembers;
    /**
     * Created in initPresenters, so it is null until onViewCreated has run.
     */
    DependantsPImpl presenter;
    MemberManager memberManager;
    View view;
    private ArrayListAdapter<Member> adapterDependants;
    private boolean fromRoster;
    private boolean editMode;
    private Member member;
    private ArrayList<Member> members;
    /**
     * The parent's properties as given: they decide picture editing in loadPicture and are sent as
     * JSON to the opened member profile.
     */
    MemberProfileProperties profileProperties;
    /**
     * Read by loadPicture for isShowPicture and given to the row binder.
     */
    MemberProfileProperties profilePropertiesLocal;
    /**
     * Bill-to id of the parent's member, fetched instead of dependants when the parent's selected
     * tab is 6.
     */
    private int billToMember;
    /**
     * On a refresh broadcast, re-applies the top bar, which hides its right icons again.
     */
    private BroadcastReceiver refreshBroadCastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                setCustomTopBar(getCustomTopBar());
            } catch (Exception e) {
                Utilities.log(e);
            }
        }
    };

    public static BaseFragment newInstance() {
        DependantsFragment fragment = new DependantsFragment();
        return fragment;
    }

    /**
     * Registered in onViewCreated and unregistered in onPause; a failure to register is discarded
     * without logging.
     */
    private void registerBroadCastReceiver() {
        try {
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshBroadCastReceiver, new IntentFilter("com.nsplus.refresh"));
        } catch (Exception e) {
        }
    }

    @Override
    protected void applyFragmentTheme() {
    }

    @Override
    public void getArgumentsData() {

    }

    @Override
    public Member getMember() {
        return member;
    }

    public ArrayList<Member> getMembers() {
        return members;
    }

    @Override
    public void hideDependants() {

    }

    @Override
    public void hideLoaders() {

    }

    @Override
    public void initPresenters() {
        try {
            // If the parent is not a ProfileAbstractFragment, the cast throws and the error is
            // logged, so presenter stays null and nothing loads.
            presenter = new DependantsPImpl(getActivity(), this, ((ProfileAbstractFragment) getParentFragment()).memberManager);
            // Tab 6 loads only the bill-to member, which the presenter shows as a one-item list;
            // any other tab loads the member's dependants with the roster flag.
            if (((ProfileAbstractFragment) getParentFragment()).getSelectedTab() == 6) {
                presenter.getMember(billToMember);
            } else {
                presenter.getMemberDependants(member.getMemberId(), isFromRoster());
            }

        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    public boolean isEditMode() {
        return editMode;
    }

    public boolean isFromRoster() {
        return fromRoster;
    }


    /**
     * Opens a picture viewer for the tapped member: the default drawable URL is replaced by the
     * member's picture only when isShowPicture is on and a picture exists.
     */
    public void loadPicture(Member member) {
        try {
            ImageInfo imageInfoProfile = new ImageInfo();
            String imageUrl = "drawable://R.drawable.ic_member_picture";
            if (profilePropertiesLocal.isShowPicture()) {
                if (member.getPictureImage() != null) {
                    imageUrl = member.getPictureImage().getImageInfo();
                }
            }
            imageInfoProfile.setImageUrl(imageUrl);
            imageInfoProfile.setTitle(member.getFullName());
            imageInfoProfile.setImageDescription("");

            // Roster mode always opens the read-only viewer.
            if (fromRoster) {
                getMainActivity().showImageView(imageInfoProfile, false);
            } else {
                // The editable viewer needs isEditProfileImage, and for a dependant also
                // isEditDependents from the parent's properties, not the local copy. Example: with
                // editing on but editDependents off, a member with id 12 and bill-to 10 counts as
                // a dependant and gets the read-only viewer.
                if (profileProperties.isEditProfileImage() && (!isMemberDependent(member) || (isMemberDependent(member) && profileProperties.isEditDependents()))) {
                    getMainActivity().showImageViewEdit(imageInfoProfile, member.getMemberId());
                } else {
                    getMainActivity().showImageView(imageInfoProfile, false);
                }
            }
        } catch (Exception e) {
            Utilities.log(e);
        }

    }

    private boolean isMemberDependent(Member member) {
        // A member who is their own bill-to member is the primary. For example, id 10 with bill-to
        // 10 gives false, and id 12 with bill-to 10 gives true.
        return member.getBillToMemberId() == member.getMemberId() ? false : true;
    }

    @Override
    public void onClick(View view) {
        // Rows set the clicked widget's tag to their Member, except the phone text, whose
        // displayed number is dialled directly.
        switch (view.getId()) {
            case R.id.profilePicture:
                try {
                    // A tag that is not a Member throws here; the error is caught and logged.
                    Member tag = (Member) view.getTag();
                    loadPicture(tag);

                } catch (Exception e) {
                    Utilities.log(e);
                }
                break;

            case R.id.txtFamilyMemberEmail:
                // A missing tag is skipped silently, but this case has no try block.
                Member memberE = (Member) view.getTag();
                if (memberE != null) {
                    openEmailApp(memberE.getEmail());
                }
                break;
            case R.id.txtPhone:
                // Dials the phone the row shows: home, cell or business, as the club's showPhone picks.
                dialPhone(((TextView) view).getText().toString().trim());
                break;
            case R.id.mobilePhone:
                // Dials the tapped row's member.
                Member memberM = (Member) view.getTag();
                if (memberM != null && memberM.getCellPhone() != null && !memberM.getCellPhone().isEmpty()) {
                    dialPhone(memberM.getCellPhone().trim());
                }
                break;
            case R.id.rel_delete:
                // A null tag leads to the "Something went wrong" dialog rather than a delete
                // prompt.
                showWarningForDeletion((Member) view.getTag());
                break;


        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The parent fragment must already be attached, because every field set here is used by
        // onViewCreated and initPresenters.
        memberManager = ((ProfileAbstractFragment) getParentFragment()).memberManager;
        profileProperties = ((ProfileAbstractFragment) getParentFragment()).getProperties();
        // Local copy with dependent editing disabled, passed to the list binder
        profilePropertiesLocal = gson.fromJson(gson.toJson(profileProperties), MemberProfileProperties.class);
        profilePropertiesLocal.setEditDependents(false);
        member = ((ProfileAbstractFragment) getParentFragment()).getMember();
        fromRoster = ((ProfileAbstractFragment) getParentFragment()).isFromRoaster();
        billToMember = ((ProfileAbstractFragment) getParentFragment()).getBillToMemberId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept in `view` for setEventListeners to attach the touch listener.
        view = inflater.inflate(R.layout.fragment_dependants, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onPause() {
        // Stops refresh broadcasts while the fragment is paused.
        super.onPause();
        try {
            unRegisterBroadCastReceiver();
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        try {
            Utilities.hideKeyboard(getActivity());
        } catch (Exception e) {
            Utilities.log(e);
        }
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter starts empty and must exist before initPresenters, because the presenter's
        // callbacks fill or trim it.
        adapterDependants = new ArrayListAdapter<Member>(getActivity(), new ArrayList<Member>(), new MyProfileFamilyBinder(getActivity(), this, true, profilePropertiesLocal));
        listMembers.setAdapter(adapterDependants);
        initPresenters();
        registerBroadCastReceiver();
    }

    @Override
    public void removeMember(Member member) {
        try {
            // Called after a valid delete response. Any error here is discarded.
            adapterDependants.removeItem(member);
            adapterDependants.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        // Runs after the base setup, so the right icons stay hidden whatever the base class shows.
        customTopBar.hideRightIcons();
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    protected void setEventListeners() {
        view.setOnTouchListener(this);
        listMembers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });
        listMembers.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // Ignores a repeat tap inside the base class's click window, then records this
                // tap's time.
                if (clickedAgain()) {
                    return;
                }
                setmLastClickTime(getSystemClockTime());

                // In roster mode, tapping a row does nothing.
                if (!fromRoster) {
                    Member member = adapterDependants.getItem(position);
                    MemberProfileFragment memberProfileFragment = new MemberProfileFragment();
                    Bundle bundle = new Bundle();
                    // The member and the parent's full properties travel as JSON strings under
                    // these literal keys.
                    bundle.putString("KEY_MEMBER", gson.toJson(member));
                    bundle.putBoolean("KEY_FROM_ROASTER", fromRoster);
                    bundle.putString("key_member_profile_propertie", gson.toJson(profileProperties));
                    memberProfileFragment.setArguments(bundle);
                    replaceFragment(memberProfileFragment);
                }

            }
        });

    }

    public void setFromRoster(boolean fromRoster) {
        this.fromRoster = fromRoster;
    }

    public void setMember(Member member) {
        this.member = member;
    }

    public void setMembers(ArrayList<Member> members) {
        this.members = members;
    }

    @Override
    public void showDependants(ArrayList<Member> dependants) {
        try {
            // The members field now holds the presenter's list, and its items are appended to
            // whatever the adapter already holds.
            this.members = dependants;
            adapterDependants.addAll(members);
            adapterDependants.notifyDataSetChanged();
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void showLoaders() {

    }

    @Override
    public void showMessage(String msg) {
        // A null message shows no dialog.
        if (msg != null) {
            showInfoDialog(msg);
        }
    }

    private void showWarningForDeletion(final Member member) {
        try {

            if (member != null) {
                // "Yes" asks the presenter to delete, and the row disappears only after a valid
                // response calls removeMember. "No" does nothing.
                showInfoDialog("Alert!", "Are you sure to delete?", "Yes", "No", new OnItemClickCallback() {
                    @Override
                    public void onItemClicked(Object item) {
                        presenter.deleteDependant(member);
                    }
                }, new OnItemClickCallback() {
                    @Override
                    public void onItemClicked(Object item) {

                    }
                });
            } else {
                showInfoDialog("Something went wrong");
            }

        } catch (Exception e) {
            Utilities.log(e);
            showInfoDialog("Something went wrong");
        }
    }

    private void unRegisterBroadCastReceiver() {
        try {
            // The receiver field is set at construction, so this check always passes; errors such
            // as unregistering twice are logged.
            if (refreshBroadCastReceiver != null) {
                LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshBroadCastReceiver);
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }


}
