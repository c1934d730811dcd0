/*
 * Shows a paged, searchable roster of member buddies, lets the user tick members into a horizontal
 * participant strip, and opens a group-creation screen with them. onCreate builds the handler,
 * query and manager, and onViewCreated reads the arguments, wires the listeners and fetches member
 * settings. Only a valid settings response leads to initViews, which builds the adapters and
 * presenter, and then to the first page load. Search typing is debounced by one second through the
 * handler, and each fetch advances pageNo: page 1 replaces the rows and later pages append. The
 * participants list is shared by the checkbox handling in onClick, MembersAdapter and group
 * creation, and checkSize toggles the strip's visibility to match it.
 */
package com.normevo.larchmont.fragments.user.buddiesroaster;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.larchmont.R;
import com.normevo.larchmont.adapters.abstracts.ArrayListAdapter;
import com.normevo.larchmont.callbacks.OnDetectScrollListener;
import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.coredata.MemberBuddy;
import com.normevo.larchmont.customviews.AnyButtonView;
import com.normevo.larchmont.customviews.AnyEditTextView;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.customviews.ScrollListenerListView;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.buddy.BuddyGroup;
import com.normevo.larchmont.dao.member.MemberManager;
import com.normevo.larchmont.dao.member.model.MemberRosterQuery;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.fragments.buddy.buddygroup.creategroup.CreateBuddyGroupFragment;
import com.normevo.larchmont.model.Alphabets;
import com.normevo.larchmont.model.ImageInfo;
import com.normevo.larchmont.model.MemberProfileProperties;
import com.normevo.larchmont.model.User;
import com.normevo.larchmont.model.chat.BuddyTags;
import com.normevo.larchmont.utils.Utilities;
import com.normevo.larchmont.viewbinders.BuddiesMemberBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as the click listener for its own buttons and for roster row views, whose tag carries
 * the Member or MemberBuddy that the click acts on.
 */
@Instrumented
public class BuddiesRosterFragment  extends BaseFragment implements View.OnClickListener,BuddiesRosterVOps {
	@BindView(R.id.innerLinearRoot)
	LinearLayout innerLinearRoot;

	@BindView(R.id.txtLblContactInformation) AnyTextView txtLblContactInformation;

	@BindView(R.id.btnAddFriends) AnyButtonView btnAddFriends;

	@BindView(R.id.btnCreateGroup) AnyButtonView btnCreateGroup;

	@BindView(R.id.linScrollhorizontal)
	HorizontalScrollView linScrollhorizontal;
	@BindView(R.id.linTags)
	LinearLayout linTags;

    @BindView(R.id.listMembers)
    ScrollListenerListView listMembers;
	@BindView(R.id.listSearch)
	ScrollListenerListView listSearch;

	@BindView(R.id.linHorizontal)
	LinearLayout linHorizontal;
	@BindView(R.id.edtSearch)
	AnyEditTextView edtSearch;
	@BindView(R.id.linSearch)
	LinearLayout linSearch;
	@BindView(R.id.imgSearch)
	ImageView imgSearch;
	/**
	 * handleSearch scans this list and uses each entry's index as a scroll position in
	 * listMembers.
	 */
	private ArrayList<User> listData;
	private ArrayListAdapter<Alphabets> adapter;
	private int module;
	private int typeId;
	View view;
	@BindView(R.id.viewScroll)
	ImageView viewScroll;
	@BindView(R.id.viewScroll2)
	ImageView viewScroll2;
	/**
	 * Created once in onCreate and reused for every fetch; its query and page number are
	 * overwritten before each request.
	 */
	MemberRosterQuery memberRoasterQuery=null;
	/**
	 * Mirrors the rows added to adapterRosterMembers, so manageBuddiesGroups can find a row by
	 * member id.
	 */
	ArrayList<MemberBuddy> members = new ArrayList<>();
	BuddiesRosterPOps presenter;

	/**
	 * Holds the last page requested. getMemberRoasters pre-increments it, so 0 means the next
	 * request is page 1, which makes loadRoasterMembers replace the rows instead of appending.
	 */
	int pageNo=0;
	private static final int SHOW_CHECK_BOX=1;

	@BindView(R.id.recyclerMembers) RecyclerView recyclerMembers;
	public static final String KEY_MEMBER_PROPERTIES="key_member_properties";
	public static final String KEY_EDIT="key_edit";
	private static final String KEY_MEMBER="member";

	/**
	 * Selected members in the order they were ticked; initViews hands this same list to
	 * MembersAdapter.
	 */
	private ArrayList<MemberBuddy> participants=new ArrayList<>();
	private MembersAdapter membersAdapter;
	private boolean rosterConnection;
	private MemberProfileProperties memberRoasterProperties;
	private ArrayListAdapter<MemberBuddy> adapterRosterMembers;
	private MemberManager memberManager;


	/**
	 * The handler and runnable debounce search typing; a request runs WAIT_TIME_MEMBER_RULE
	 * milliseconds (one second) after the last change.
	 */
	private Handler handlerCountDown;
	private Runnable runnable;
	private static final long WAIT_TIME_MEMBER_RULE=1000;

	/**
	 * Shows the participant strip while at least one member is selected and hides it when none is.
	 * It checks the current visibility first, so repeated calls change nothing.
	 */
	private void checkSize() {
		if(participants.size()>0){
			if(linHorizontal.getVisibility()==View.VISIBLE){
				return;
			}
			linHorizontal.setVisibility(View.VISIBLE);
			return;
		}
		if(linHorizontal.getVisibility()==View.GONE){
			return;
		}
		linHorizontal.setVisibility(View.GONE);
	}

	/**
	 * Passing a null token removes every pending callback, which cancels a debounced search that
	 * has not run yet.
	 */
	private void clearHandler() {
		try {
			if (handlerCountDown != null) {
				handlerCountDown.removeCallbacksAndMessages(null);
			}
		} catch (Exception ex) {
			Utilities.log(ex);
		}
	}

	/**
	 * The loader is hidden whatever the outcome. Views are built and the first page loaded only
	 * for a valid response with non-null properties, so until then the adapters stay null.
	 */
	private void getMemberRoasterProperties(int memberId) {
		showLoader();
		memberManager.getMemberSettings(memberId, 3, new OnFetchData() {
			@Override
			public void receivedData(Response response) {
				hideLoader();
				if(response.isValid()){
					memberRoasterProperties= (MemberProfileProperties) response.getResponse();
					if(memberRoasterProperties!=null){
						initViews();
						getMemberRoasters("");
					}

				}
			}
		});
	}

	/**
	 * A null or empty key becomes "". The page number is pre-incremented, so after resetPageIndex
	 * this requests page 1. It also advances if the request then fails.
	 */
	private void getMemberRoasters(String key) {
		showLoader();
		if(key==null || key.isEmpty()){
			key="";
		}
		memberRoasterQuery.setQuery(key);
		memberRoasterQuery.setPageNumber(++pageNo);
		memberManager.loadMemberRosterItemsBuddies(memberRoasterQuery, new OnFetchData() {
			@Override
			public void receivedData(Response response) {
				hideLoader();
				if (response.isValid()) {
					ArrayList<MemberBuddy> memberRoasters= (ArrayList<MemberBuddy>) response.getResponse();
					loadRoasterMembers(memberRoasters);

				}
			}
		});
	}

	/**
	 * Scrolls to the first user whose name starts with the tapped letter, compared
	 * case-insensitively. For example, label "b" with names Anna, Ben gives position 1. An empty
	 * name throws inside the loop and is logged.
	 */
	private void handleSearch(String text) {
		try {

			int postion = 0;
			for (User p : getListData()) {
				if (p.getName().substring(0, 1).equalsIgnoreCase(text)) {
					listMembers.smoothScrollToPosition(postion);
					return;
				}
				postion++;
			}
		} catch (Exception ex) {
			Utilities.log(ex);
		}
	}
	/**
	 * Must run only after memberRoasterProperties is set, because the row binder receives it and
	 * this fragment as its click listener. The presenter is created last, once the views it
	 * reports to have adapters.
	 */
	private void initViews() {
		listSearch.setAdapter(adapter);
		adapterRosterMembers=new ArrayListAdapter<MemberBuddy>(getActivity(),new ArrayList<MemberBuddy>(),new BuddiesMemberBinder(getActivity(),this,memberRoasterProperties));
		listMembers.setAdapter(adapterRosterMembers);
		LinearLayoutManager horizontalLayoutManager=new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false);
		recyclerMembers.setLayoutManager(horizontalLayoutManager);
		membersAdapter=new MembersAdapter(getParticipants());
		recyclerMembers.setAdapter(membersAdapter);
		recyclerMembers.setHasFixedSize(true);
		initPresenters();
	}

	/**
	 * A null or empty page is ignored and the existing rows stay. On page 1 both the mirror and
	 * the adapter are cleared before adding. For example, a new search resets to page 1 and
	 * replaces the rows, and scrolling to the bottom then appends page 2.
	 */
	private void loadRoasterMembers(ArrayList<MemberBuddy> memberRoasters) {

		if(memberRoasters!=null && !memberRoasters.isEmpty()){
			if(pageNo==1){
				members.clear();
				if(adapterRosterMembers!=null){
					adapterRosterMembers.clearList();
					adapterRosterMembers.notifyDataSetChanged();
				}

			}
			members.addAll(memberRoasters);
			if(adapterRosterMembers!=null){
				adapterRosterMembers.addAll(memberRoasters);
			}

		}



	}

	/**
	 * Finds the roster row by member id rather than by object identity, unticks it and refreshes
	 * the list; it stops at the first match.
	 */
	private void manageBuddiesGroups(MemberBuddy memberBuddy) {
		for (MemberBuddy member : members){
			if(member.getMemberId().equals(memberBuddy.getMemberId())){
				member.setChecked(false);
				adapterRosterMembers.notifyDataSetChanged();
				break;
			}
		}
	}

	/**
	 * getArgumentsData reads both keys back.
	 */
	public static BaseFragment newInstance(int moduleId,
			int moduleType) {
		BuddiesRosterFragment buddiesFragment = new BuddiesRosterFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("key_moduleId", moduleId);
		bundle.putInt("key_moduleType", moduleType);
		buddiesFragment.setArguments(bundle);
		return buddiesFragment;
	}

	private void resetPageIndex() {
		pageNo=0;
	}

	/**
	 * Enter or Done only hides the keyboard. Both paths return false, so the editor's default
	 * handling still runs; searching itself is left to the text watcher.
	 */
	private void setEditDoneListener(){
		edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
						|| actionId == EditorInfo.IME_ACTION_DONE) {

					hideKeyboard();
					return false;
				}
				return false;
			}
		});
	}
	private boolean validateSearch() {
				return true;
	}

	private void setList(ArrayList<User> spinnerValues) {
		listData = spinnerValues;
	}

	/**
	 * Tints the search box background and the search icon with the theme's font background color.
	 */
	@Override
	protected void applyFragmentTheme() {
		Drawable headerDrawable = getDrawable(R.drawable.back_white_round);
		linSearch.setBackground(themeManager.getColoredDrawable(headerDrawable, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode()));
		themeManager.applyIconsColorFilter(imgSearch, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
	}

	/**
	 * If there are no arguments, getArguments returns null and the exception is logged. module and
	 * typeId then stay 0, which makes initPresenters request buddy tags.
	 */
	@Override
	public void getArgumentsData() {
		try {
			Bundle bundle = getArguments();
			module = bundle.getInt("key_moduleId");
			typeId = bundle.getInt("key_moduleType");
		} catch (Exception ex) {
			Utilities.log(ex);
		}
	}

	public ArrayList<User> getListData() {
		return listData;
	}

	public int getModule() {
		return module;
	}

	public ArrayList<MemberBuddy> getParticipants() {
		return participants;
	}

	@Override
	public void hideLoaders() {
		hideLoader();

	}
	@Override
	public void hideTags() {
		try {
			linTags.setVisibility(View.GONE);
			linScrollhorizontal.setVisibility(View.GONE);
		} catch (Exception ex) {
			Utilities.log(ex);
		}
	}

	/**
	 * A module of 0 asks the presenter for buddy tags; any other module hides the tag strip.
	 */
	@Override
	public void initPresenters() {
		try {
			presenter = new BuddiesRosterPOpsImpl(getMainActivity(), this);
			if (getModule() == 0)
			{
				presenter.getBuddyTags();
			} else {
				hideTags();
			}

		} catch (Exception ex) {
			Utilities.log(ex);
		}
	}

	public boolean isRosterConnection() {
		return rosterConnection;
	}

	/**
	 * When the settings do not allow pictures, a placeholder drawable URI is shown instead of the
	 * member's picture. memberRoasterProperties is set before any row exists, because rows are
	 * bound only after initViews.
	 */
	public void loadRosterPicture(Member member){
		ImageInfo imageInfo=new ImageInfo();
		imageInfo.setImageUrl(memberRoasterProperties.isShowPicture()?member.getPictureImage().getImageInfo():"drawable://"+R.drawable.member_placeholder);
		imageInfo.setTitle(member.getOnlineName());
		imageInfo.setImageDescription("");
		getMainActivity().showImageView(imageInfo,false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	/**
	 * Row-level cases take their member from the clicked view's tag.
	 */
	@Override
	public void onClick(View view) {
		int id = view.getId();

		switch (id) {
			case R.id.imgSearch:
				if (validateSearch()) {
					// Resets paging so the explicit search starts again at page 1.
					resetPageIndex();
					getMemberRoasters(edtSearch.getText().toString().trim());
				}
				break;
			case R.id.imgContact:
				Member memberBuddies=(Member)view.getTag();
				// Dashes are stripped before dialing, so "12-34-56" dials "123456".
				String phone=memberBuddies.getPhone().replaceAll("-", "").trim();
				dialPhone(phone);
				break;
			case R.id.imgEmail:
				Member memberBuddies2=(Member)view.getTag();
				openEmailApp(memberBuddies2.getEmail());
				break;
			case R.id.profilePicture:
				Member memberBuddies3=(Member)view.getTag();
				loadRosterPicture(memberBuddies3);
				break;
			case R.id.btnAdd:
				try {
					MemberBuddy selectedUser = (MemberBuddy) view.getTag();
					presenter.manageBuddy(selectedUser,module,typeId);
				} catch (Exception ex) {
					Utilities.log(ex);
				}
				break;
			case R.id.checkBoxCreateBuddyGroup:
				// When ticked, the member is marked, appended to participants and inserted at the
				// strip's last index, and the strip scrolls to it. The roster is then refreshed so
				// its checkbox state matches.
				CheckBox checkBoxBuddy=(CheckBox)view;
				if(checkBoxBuddy.isChecked()){
					MemberBuddy member=(MemberBuddy) checkBoxBuddy.getTag();
					member.setChecked(true);
					participants.add(member);
					membersAdapter.notifyItemInserted(participants.size()-1);
					recyclerMembers.smoothScrollToPosition(participants.size()-1);
					adapterRosterMembers.notifyDataSetChanged();

				}else{
					MemberBuddy member=(MemberBuddy) checkBoxBuddy.getTag();
					member.setChecked(false);
					// The index is read before removal so notifyItemRemoved receives the position
					// the item had.
					int index=participants.indexOf(checkBoxBuddy.getTag());
					participants.remove(checkBoxBuddy.getTag());
					membersAdapter.notifyItemRemoved(index);

				}
				// Runs after either branch so the strip hides once the last member is unticked.
				checkSize();
				break;
			case R.id.btnCreateGroup:
				// Each participant's member id is copied into participantId, and the group is sent
				// as JSON under "buddy_group". Because setArguments replaces the bundle from
				// newInstance(null), the next fragment sees only this one.
				if(participants!=null && !participants.isEmpty()){
					for (MemberBuddy member: participants){
						member.setParticipantId(member.getMemberId());
					}
					Bundle b=new Bundle();
					BuddyGroup buddyGroup=new BuddyGroup();
					buddyGroup.setParticipants(participants);
					b.putString("buddy_group",gson.toJson(buddyGroup));
					BaseFragment bd= CreateBuddyGroupFragment.newInstance(null);
					bd.setArguments(b);
					replaceFragment(bd);
				}else{
					showInfoDialog("Please select Members");
				}
				break;

			default:break;
		}
	}

	/**
	 * Creating these before the view exists means the handler and query are ready before any
	 * listener can fire.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handlerCountDown=new Handler();
		memberRoasterQuery=new MemberRosterQuery();
		memberManager=new MemberManager(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.f_buddies_roster, container, false);
		ButterKnife.bind(this,view);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Cancels a pending debounced search so it cannot run against a destroyed view.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		clearHandler();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Arguments are read first so module is known when initPresenters runs later, inside the
	 * settings callback.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		getArgumentsData();
		setEventListeners();
		getMemberRoasterProperties(getMemberId());

	}

	/**
	 * Searches requested through the view interface go through the same one-second debounce as
	 * typing.
	 */
	@Override
	public void search() {
		try {
			startWaitTime();
		} catch (Exception ex) {
			Utilities.log(ex);
		}
	}

	/**
	 * Active tags get the accent fill and the primary font color. Inactive tags get the white
	 * field drawable, a transparent fill and the background font color.
	 */
	public void setButtonSelection(AnyTextView v, BuddyTags data) {
		try {
			if (data.isActive()) {

				themeManager.setShapeBackgroundColor(v.getBackground(), theme.getPalette().getAccentColor().getColorCode());
				themeManager.setShapeBackgroundColorEditText(v.getBackground(), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
				themeManager.applyPrimaryFontColor(v);

			} else {

				Drawable myDrawable = getDrawable(R.drawable.back_field_white);
				setBackgroundDrawable(v, myDrawable, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
				themeManager.setShapeBackgroundColor(v.getBackground(), "#00000000");
				themeManager.setShapeBackgroundColorEditText(v.getBackground(), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
				themeManager.applyBackgroundFontColor(v);
			}
		} catch (Exception ex) {
			Utilities.log(ex);
		}
	}

	@Override
	public void setCustomTopBar(CustomTopBar customTopBar) {
		super.setCustomTopBar(customTopBar);
		customTopBar.hideRightIcon();
		customTopBar. setTitle("Member Roster");
		customTopBar.hideRightIcons();
	}

	@Override
	protected void setEventListeners() {
		listSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
				Alphabets ass = adapter.getItem(position);
				handleSearch(ass.getLabel());
			}
		});
		listMembers.setOnDetectScrollListener(new OnDetectScrollListener() {
			@Override
			public void onUpScrolling() {
				viewScroll.setVisibility(View.INVISIBLE);
			}
			@Override
			public void onDownScrolling() {
				viewScroll.setVisibility(View.VISIBLE);
			}

			// Requests the next page for the current text without resetting pageNo, so its results
			// are appended.
			@Override
			public void onBottomScrollReached() {
				getMemberRoasters(edtSearch.getText().toString().trim());
			}
		});
		imgSearch.setOnClickListener(this);
		edtSearch.setImeOptions(EditorInfo.IME_ACTION_DONE);
		setEditDoneListener();
		edtSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			// Clearing the text cancels any pending search, resets paging, empties the mirror and
			// loads page 1 at once. Any other text is debounced: typing "a" then "ab" within a
			// second sends one request, for "ab".
			@Override
			public void afterTextChanged(Editable editable) {
				try{
					if(editable.toString()!=null && editable.toString().equalsIgnoreCase("")){
						clearHandler();
						pageNo=0;
						if(members!=null && !members.isEmpty()){
							members.clear();
						}
						getMemberRoasters("");
					}else{
						startWaitTime();
					}
				}catch (Exception ex){
					Utilities.log(ex);
				}
			}
		});
		btnAddFriends.setOnClickListener(this);
		btnCreateGroup.setOnClickListener(this);
	}

	public void setListData(ArrayList<User> listData) {

		this.listData = listData;
	}

	public void setModule(int module) {
		this.module = module;
	}
	 public void setParticipants(ArrayList<MemberBuddy> participants) {
		this.participants = participants;
	}
	public void setRosterConnection(boolean rosterConnection) {
		this.rosterConnection = rosterConnection;
	}

	@Override
	public void showLoaders() {
		showLoader();
	}

	@Override
	public void showMessage(String msg) {
	}

	@Override
	public void showTags(ArrayList<BuddyTags> buddyTags) {
		try {
			if (buddyTags != null) {
				if (buddyTags.size() != 0 && !buddyTags.isEmpty()) {
					for (BuddyTags cat : buddyTags) {
						LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						View child = vi.inflate(R.layout.t_tag_buddy, null);
						innerLinearRoot.addView(child);
						AnyTextView tagName=(AnyTextView)child.findViewById(R.id.btnBuddyTag);
						tagName.setTag(cat);
						tagName.setText(cat.getName());
						setButtonSelection(tagName, cat);
						tagName.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								try{
									BuddyTags myData = (BuddyTags) v.getTag();
									myData.setActive(!myData.isActive());
									setButtonSelection((AnyTextView) v, myData);
								}catch (Exception ex){
									Utilities.log(ex);
								}
							}
						});
					}

				}
			}
		} catch (Exception ex) {
			Utilities.log(ex);
		}
	}

	/**
	 * Each call removes earlier posts before posting, so only the last change within one second
	 * triggers a fetch. The runnable reads the text when it runs, not when it was posted, and
	 * resets paging so results start at page 1.
	 */
	public void startWaitTime() {
		try {

			runnable = new Runnable() {
				public void run() {
					try {
						resetPageIndex();
						String query=getText(edtSearch);
						getMemberRoasters(query);
					} catch (Exception ex) {
						Utilities.log(ex);
					}
				}
			};
			handlerCountDown.removeCallbacksAndMessages(null);
			handlerCountDown.postDelayed(runnable, WAIT_TIME_MEMBER_RULE);

		} catch (Exception ex) {
			try {
				Utilities.log(ex);
			} catch (Exception ex2) {
				Utilities.log(ex2);
			}
		}
	}
	/**
	 * Refreshes every roster row so a changed buddy state is redrawn.
	 */
	@Override
	public void updateBuddy(MemberBuddy buddy) {
		try {

			int index=getParticipants().indexOf(participants);
			adapterRosterMembers.notifyDataSetChanged();

		} catch (Exception ex) {
			Utilities.log(ex);
		}
	}

	/**
	 * Drives the horizontal strip of selected participants. Its list is the fragment's
	 * participants list itself, so changes from either side show here after a notify call.
	 */
	public class MembersAdapter extends RecyclerView.Adapter<MembersAdapter.MyViewHolder> {


		private List<MemberBuddy> participants;

		public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView txtName;
			public ImageView imgDelete;
			public ImageView imgViewBuddies;

            public MyViewHolder(final View view) {
                super(view);
                txtName=(TextView)view.findViewById(R.id.txtName);
				imgDelete=(ImageView)view.findViewById(R.id.imgDelete);
				imgViewBuddies=(ImageView)view.findViewById(R.id.imgViewBuddies);

            }



        }

        public MembersAdapter(List<MemberBuddy> participants) {
            this.participants = participants;
        }

        @Override
        public MembersAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_participant, parent, false);

            return new MembersAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MembersAdapter.MyViewHolder holder, int position) {
            // Binds from the fragment's participants list, the same list passed to the
            // constructor.
            final MemberBuddy member=getParticipants().get(position);
            holder.txtName.setText(member.getFullName());
            // The picture loads only when image info exists; otherwise a recycled holder keeps
            // whatever image it showed before.
            if(member.getPictureImage()!=null && member.getPictureImage().getImageInfo()!=null){
                Utilities.displayImage(getActivity(), member.getPictureImage().getImageInfo(), holder.imgViewBuddies);
            }
			holder.imgDelete.setTag(member);
			// Removing a participant also unticks its roster row, redraws the strip and lets
			// checkSize hide the strip when it becomes empty.
			holder.imgDelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					MemberBuddy memberBuddy=(MemberBuddy)view.getTag();
					manageBuddiesGroups(memberBuddy);
					participants.remove(view.getTag());
					notifyDataSetChanged();
					checkSize();
				}
			});
        }

        @Override
        public int getItemCount() {
            return participants.size();
        }
    }
}
