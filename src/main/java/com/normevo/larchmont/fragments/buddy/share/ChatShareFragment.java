/*
 * Shows the user's buddies and groups in one selectable list and shares an event with the ones
 * they pick. The event arrives as JSON in the arguments. onViewCreated parses it, builds the
 * RecyclerView and adapter, and then creates SharePOpsImpl, which loads both lists. The presenter
 * reports back through the ShareVOps methods: showGroupsList fills the rows and update redraws one
 * toggled row. The send button in the top bar passes the event and message type to the presenter.
 * The dialog closes the screen after sharing.
 */
package com.normevo.larchmont.fragments.buddy.share;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.larchmont.R;
import com.normevo.larchmont.adapters.ShareChatAdapter;
import com.normevo.larchmont.callbacks.OnItemClickCallback;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.model.chat.BuddyResponse;
import com.normevo.larchmont.model.chat.GroupResponse;
import com.normevo.larchmont.model.chat.SocketResponseObj;
import com.normevo.larchmont.model.event.EventChat;
import com.normevo.larchmont.utils.Utilities;

import java.util.ArrayList;

@Instrumented
public class ChatShareFragment extends BaseFragment implements View.OnClickListener, ShareVOps {

    @BindView(R.id.img_empty)
    ImageView imgEmpty;
    @BindView(R.id.lin_container_section)
    LinearLayout linContainerSection;
    @BindView(R.id.lin_root)
    LinearLayout linRoot;
    @BindView(R.id.listRecyclerSettings)
    RecyclerView listRecyclerSettings;
    View view;

    /**
     * Argument keys shared by newInstance, which writes them, and getArgumentsData, which reads
     * them back.
     */
    private static final String KEY_RESERVATION = "KEY_RESERVATION";
    private static final String KEY_TYPE = "KEY_TYPE";

    SharePOpsImpl presenter;
    private ShareChatAdapter adapterMembers;


    private EventChat reservation;
    private int messageType;
    /**
     * The adapter gets this list in initViews and uses it directly. Rows added to it later appear
     * after a notify call, without making a new adapter.
     */
    private ArrayList<SocketResponseObj> friendsGroupsList=new ArrayList<>();


    @Override
    protected void applyFragmentTheme() {

    }

    @Override
    public void getArgumentsData() {
        try {
            reservation=GsonInstrumentation.fromJson(gson, getArguments().getString(KEY_RESERVATION),EventChat.class);
            setMessageType(getArguments().getInt(KEY_TYPE));
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void hideLoaders() {
        hideLoader();
    }

    @Override
    public void initPresenters() {
        try {
            presenter=new SharePOpsImpl(getMainActivity(),this);
            presenter.getGroupsFriends();
            setCustomTopBar(super.getCustomTopBar());
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Calls getColoredDrawable on the two card drawables, with the primary colour and the disabled
     * colour, and then gives both to the adapter with this fragment as its click listener.
     */
    private void initViews() {
        Drawable mastercard = getDrawable(R.drawable.bankcard_master);
        themeManager.getColoredDrawable(mastercard, theme.getPrimaryColor());
        Drawable visacard = getDrawable(R.drawable.bankcard_visa);
        themeManager.getColoredDrawable(visacard, theme.getFontDisabledColor());
        linContainerSection.setVisibility(View.GONE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listRecyclerSettings.setLayoutManager(linearLayoutManager);
        listRecyclerSettings.addItemDecoration(new DividerItemDecoration(getMainActivity(),
                LinearLayoutManager.VERTICAL));
        this.adapterMembers = new ShareChatAdapter(getActivity(),
                friendsGroupsList, this,getMainActivity().getChatConfigurations(),
                transferUtility, mastercard, visacard);
        listRecyclerSettings.setAdapter(adapterMembers);
    }

    /**
     * Serialises the event with a new Gson so that the whole object fits in the Bundle as one
     * string.
     */
    public static BaseFragment newInstance(EventChat reservation, int messageType) {
        BaseFragment fragment=new ChatShareFragment();
        Bundle bundle=new Bundle();
        bundle.putString(KEY_RESERVATION,GsonInstrumentation.toJson(new Gson(), reservation));
        bundle.putInt(KEY_TYPE,messageType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated( Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick( View v) {
        switch (v.getId()) {
            case R.id.linRoot:
            case R.id.imgArrowRight:
                try {
                    SocketResponseObj socketResponseObj= (SocketResponseObj) v.getTag();
                    presenter.manageItem(socketResponseObj);
                } catch (Exception e) {
                    Utilities.log(e);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_buddy_share, container, false);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getArgumentsData();
        initViews();
        initPresenters();
    }

    @Override
    public void setCustomTopBar( CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        customTopBar.hideRightIcon();
        customTopBar.setRightMenuClickListener(R.drawable.ic_send, new View.OnClickListener() {
            @Override
            public void onClick( View v) {
                try {
                    presenter.share(reservation,getMessageType());
                } catch (Exception e) {
                    Utilities.log(e);
                }
            }
        });
        customTopBar.setTitle("Buddies/Groups");
    }

    @Override
    protected void setEventListeners() {
    }



    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    @Override
    public void showGroupsList(ArrayList<SocketResponseObj> list) {
        try {
            friendsGroupsList.addAll(list);
            adapterMembers.notifyDataSetChanged();
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void showLoaders() {
        showLoader();
    }

    @Override
    public void showMessage(String message) {
        showInfoDialog(message, new OnItemClickCallback() {
            @Override
            public void onItemClicked(Object object) {
                onBackPressed();
            }
        });
    }

    @Override
    public void showMessageWithBackPressed(String message) {
        showInfoDialog(message, new OnItemClickCallback() {
            @Override
            public void onItemClicked(Object object) {
                onBackPressed();
                onBackPressed();
                onBackPressed();
            }
        });
    }

    @Override
    public void update(SocketResponseObj NorthstarObject) {
        try {

            if (NorthstarObject!=null){
                setCustomTopBar(super.getCustomTopBar());
                boolean is_group=false;
                GroupResponse resGroupObject=null;
                BuddyResponse resBudObjt=null;
                if (NorthstarObject instanceof GroupResponse){
                    is_group=true;
                    resGroupObject=(GroupResponse) NorthstarObject;
                }else{
                    resBudObjt=(BuddyResponse)NorthstarObject;
                }
                // Returns at the first match, so when ids repeat, only the first matching row is
                // redrawn.
                for (int i=0;i<friendsGroupsList.size();i++){
                    if (is_group){
                        if (friendsGroupsList.get(i) instanceof GroupResponse){
                            GroupResponse groupsObject= (GroupResponse) friendsGroupsList.get(i);
                            if (groupsObject.getGroupId()==resGroupObject.getGroupId()) {
                                adapterMembers.notifyItemChanged(i);
                                return;
                            }
                        }
                    }else{
                        if (friendsGroupsList.get(i) instanceof BuddyResponse){
                            BuddyResponse buddiesObject= (BuddyResponse) friendsGroupsList.get(i);
                            if (buddiesObject.getMemberId() ==resBudObjt.getMemberId()) {
                                adapterMembers.notifyItemChanged(i);
                                return;
                            }
                        }
                    }

                }

            }

        } catch (Exception e) {
            Utilities.log(e);
        }
    }
}
