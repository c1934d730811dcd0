/*
 * Lists the member's shuttles in a RecyclerView, grouped into sections, and lets a tap reserve or
 * release a shuttle through ShuttleDriverManager. After the view is created, getShuttles fetches
 * the list into listOfShuttles. handleShuttles then rebuilds that same list into header rows plus
 * entries and installs a new ShuttleDriverAdapter over it. A tap on a row or its switch reaches
 * onClick, which passes the tagged Shuttle to handleShuttle; that sends acquire or leave requests.
 * A valid acquire reply refetches the whole list, while a valid leave reply marks the shuttle
 * Available and regroups locally.
 */
package com.normevo.larchmont.fragments.drivershuttle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.larchmont.R;
import com.normevo.larchmont.adapters.ShuttleDriverAdapter;
import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.dining.model.RequestHeader;
import com.normevo.larchmont.dao.notification.NotificationManagerNS;
import com.normevo.larchmont.dao.shuttledriver.Shuttle;
import com.normevo.larchmont.dao.shuttledriver.ShuttleDriverManager;
import com.normevo.larchmont.dao.shuttledriver.ShuttleRequest;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.fragments.settings.SettingsNotificationsTutorialFragment;
import com.normevo.larchmont.utils.VerticalSpaceItemDecoration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DriverShuttleSettingsFragment extends BaseFragment implements View.OnClickListener {

    View view;
    ArrayList<Integer> listIds = new ArrayList();

    @BindView(2131362937)
    RecyclerView listRecyclerSettings;
    private List<Shuttle> listShuttles;
    private NotificationManagerNS notificationManagerNS;
    private ShuttleDriverManager shuttleDriverManager;

    @BindView(2131362341)
    ImageView imgEmpty;

    @BindView(R.id.txtInfo)
    TextView txtInfo;

    @BindView(2131362745)
    LinearLayout linNotificationSettings;
    private ShuttleDriverAdapter adapterShuttles;

    /**
     * Holds the fetched list and, after handleShuttles, the grouped display rows that the adapter
     * reads; each successful fetch replaces the reference.
     */
    ArrayList<Shuttle> listOfShuttles=new ArrayList<>();

    public static BaseFragment newInstance() {
        return new DriverShuttleSettingsFragment();
    }

    /**
     * Hides the right icon and applies the activity's title text only when it is non-null;
     * otherwise the title is left as it was.
     */
    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        customTopBar.hideRightIcon();
        if (getMainActivity().getTitleText() != null) {
            customTopBar.setTitle(getMainActivity().getTitleText());
        }
    }

    @Override
    protected void setEventListeners() {
        txtInfo.setOnClickListener(this);
    }

    @Override
    protected void applyFragmentTheme() {
        themeManager.applyB1TextStyle(txtInfo);
    }

    @Override


    public void onClick(View v) {
        // The info text opens the notifications tutorial; other ids do nothing.
        switch (v.getId()) {
            case R.id.txtInfo:
                replaceFragment(SettingsNotificationsTutorialFragment.newInstance());
                break;
            // The row's switch and the row itself carry the Shuttle for their row.
            case R.id.switchGeneralSettings:
            case R.id.linParentSwitches:
                Shuttle shuttle=(Shuttle)v.getTag();
                handleShuttle(shuttle);
                break;
        }
    }

    /**
     * A shuttle this member has reserved is released. Any other shuttle is acquired, and then each
     * other shuttle still reserved by this member is released, so a new acquire goes together with
     * leaving the member's other reservations. Both acquire branches run the same release loop.
     */
    private void handleShuttle(Shuttle shuttle)
    {

        // One request carries the member header and the tapped shuttle; the release loops
        // overwrite its shuttle before each leave call.
        RequestHeader requestHeader=new RequestHeader(getMemberId());
        ShuttleRequest shuttleRequest=new ShuttleRequest();
        shuttleRequest.setShuttle(shuttle);
        shuttleRequest.setRequestHeader(requestHeader);

        if(shuttle.getStatus().equals("Reserved"))
        {
            if(shuttle.getMemberId().equals(getMemberId()))
            {
                leaveShuttle(shuttleRequest);
            }
            else
            {
                acquireShuttle(shuttleRequest);
                // Matches shuttles whose id differs from the tapped one, whose status is Reserved
                // (any case) and whose member id is this member; each match is put into
                // shuttleRequest before leaveShuttle is called.
                Iterator<Shuttle> iter=listOfShuttles.iterator();
                while(iter.hasNext())
                {
                    Shuttle otherShuttle=iter.next();
                    if(otherShuttle.getShuttleId() != null)
                    {
                        if(!otherShuttle.getShuttleId().equals(shuttle.getShuttleId()))
                        {
                            if(otherShuttle.getStatus() != null && otherShuttle.getStatus().equalsIgnoreCase("Reserved"))
                            {
                                if(otherShuttle.getMemberId().equals(getMemberId()))
                                {
                                    shuttleRequest.setShuttle(otherShuttle);
                                    leaveShuttle(shuttleRequest);
                                }
                            }
                        }
                    }
                }
            }
        }
        else
        {
            // The tapped shuttle is not Reserved, so it is acquired and this member's other
            // reservations are released, as in the branch above.
            acquireShuttle(shuttleRequest);
            Iterator<Shuttle> iter=listOfShuttles.iterator();
            while(iter.hasNext())
            {
                Shuttle otherShuttle=iter.next();
                if(otherShuttle.getShuttleId() != null)
                {
                    if(!otherShuttle.getShuttleId().equals(shuttle.getShuttleId()))
                    {
                        if(otherShuttle.getStatus() != null && otherShuttle.getStatus().equalsIgnoreCase("Reserved"))
                        {
                            if(otherShuttle.getMemberId().equals(getMemberId()))
                            {
                                shuttleRequest.setShuttle(otherShuttle);
                                leaveShuttle(shuttleRequest);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Marks the released shuttle Available locally and regroups the current list, with no new
     * fetch.
     */
    private void handleShuttleUI(Shuttle shuttle) {
        shuttle.setStatus("Available");
        handleShuttles(listOfShuttles);
    }

    /**
     * Rebuilds the list into up to three sections, each led by a header Shuttle made from the
     * section name: Acquired (Reserved by this member, enabled), Available (enabled) and Reserved
     * (held by another member, disabled). A section appears only when the first pass set its flag.
     * Example: one shuttle Available, one Reserved by this member and one Reserved by another give
     * six rows: Acquired header and own shuttle, Available header and the free one, Reserved
     * header and the other's.
     */
    private void handleShuttles(ArrayList<Shuttle> listOfShuttles) {

        ArrayList<Shuttle> listShuttlesTemp=new ArrayList<>();


        boolean hasAcquired=false;
        boolean hasAvailable=false;
        boolean hasReserved=false;

        // First pass only sets flags. A shuttle that is not Available but carries this member's id
        // counts toward Acquired whatever its status. A shuttle that is not Available and has no
        // member id sets no flag.
        Iterator<Shuttle> iterator=listOfShuttles.iterator();
        while (iterator.hasNext()) {
            Shuttle shuttle=iterator.next();
            if(shuttle.getStatus() != null && shuttle.getStatus().equalsIgnoreCase("Available"))
            {
                hasAvailable=true;
            }
            else
            {
                if(shuttle.getMemberId() != null)
                {
                    if(shuttle.getMemberId().equals(getMemberId()))
                    {
                        hasAcquired=true;
                    }
                    else
                    {
                        if(shuttle.getStatus() != null && shuttle.getStatus().equalsIgnoreCase("Reserved")) {
                            if (shuttle.getMemberId() != null && !shuttle.getMemberId().equals(getMemberId())) {
                                hasReserved = true;
                            }
                        }
                    }

                }

            }

        }

        // Each section rescans the full list, so the iterator is recreated before every section.
        iterator=listOfShuttles.iterator();
        if(hasAcquired)
        {
            Shuttle shuttleTop=new Shuttle("Acquired",true);
            listShuttlesTemp.add(shuttleTop);
            while (iterator.hasNext()) {
                Shuttle shuttle=iterator.next();
                if(shuttle.getMemberId() != null && shuttle.getMemberId().equals(getMemberId()) && shuttle.getStatus().equals("Reserved"))
                {
                    shuttle.setEnabled(true);
                    listShuttlesTemp.add(shuttle);
                    // Every shuttle placed in the Acquired section is also written through
                    // prefHelper.putShuttle.
                    prefHelper.putShuttle(shuttle);
                }
            }
        }

        iterator=listOfShuttles.iterator();
        if(hasAvailable) {
            Shuttle shuttleTop = new Shuttle("Available", true);
            listShuttlesTemp.add(shuttleTop);
            while (iterator.hasNext()) {
                Shuttle shuttle = iterator.next();
                if (shuttle.getStatus() != null && shuttle.getStatus().equals("Available")) {
                    shuttle.setEnabled(true);
                    listShuttlesTemp.add(shuttle);
                }
            }
        }

        iterator=listOfShuttles.iterator();
        if(hasReserved) {
            Shuttle shuttleTop = new Shuttle("Reserved", true);
            listShuttlesTemp.add(shuttleTop);
            while (iterator.hasNext()) {
                Shuttle shuttle = iterator.next();
                if (shuttle.getStatus() != null && shuttle.getStatus().equals("Reserved")) {
                    if(!shuttle.getMemberId().equals(getMemberId())) {
                        shuttle.setEnabled(false);
                        listShuttlesTemp.add(shuttle);
                    }
                }
            }
        }


        // The list is cleared and refilled in place, so getListOfShuttles, which feeds the
        // adapter, returns the grouped rows.
        listOfShuttles.clear();
        listOfShuttles.addAll(listShuttlesTemp);

        // A new adapter is built over the regrouped list on every call, with this fragment as its
        // click listener.
        adapterShuttles=new ShuttleDriverAdapter(getActivity(),getListOfShuttles(),this);
        listRecyclerSettings.setAdapter(adapterShuttles);
        adapterShuttles.notifyDataSetChanged();

    }

    /**
     * Shows the loader for the call. A valid response clears the list and refetches it, so the
     * screen follows the server's state; an invalid response only hides the loader.
     */
    private void acquireShuttle(ShuttleRequest shuttleRequest)
    {
        showLoader();
        shuttleDriverManager.acquireShuttle(shuttleRequest, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if(response.isValid() == true) {
                    listOfShuttles.clear();
                    getShuttles();
                }
            }
        });
    }

    /**
     * On a valid response the screen is regrouped locally through handleShuttleUI, and the stored
     * shuttle is cleared by passing null to prefHelper.putShuttle.
     */
    private void leaveShuttle(ShuttleRequest shuttleRequest) {
        showLoader();
        shuttleDriverManager.leaveShuttle(shuttleRequest, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if(response.isValid() == true) {
                    handleShuttleUI(shuttleRequest.getShuttle());
                    prefHelper.putShuttle(null);
                }
            }
        });

    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listShuttles = new ArrayList<Shuttle>();
        // Created here so the manager exists before onViewCreated starts the first fetch.
        shuttleDriverManager=new ShuttleDriverManager(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_driver_shuttle_settings, container, false);

        // Fills the @BindView fields from this layout, so they are usable from onViewCreated
        // onward.
        ButterKnife.bind(this, view);

        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        // The recycler gets its layout manager and spacing before the fetch whose reply sets its
        // adapter.
        super.onViewCreated(view, savedInstanceState);
        initViews();
        getShuttles();

    }

    private void initViews()
    {
        // The notification settings block is hidden on this screen.
        linNotificationSettings.setVisibility(View.GONE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listRecyclerSettings.setLayoutManager(linearLayoutManager);
        listRecyclerSettings.addItemDecoration(new VerticalSpaceItemDecoration(1));

    }

    /**
     * Fetches this member's shuttles and replaces listOfShuttles with the response. A null or
     * empty result skips regrouping, so the recycler keeps its current adapter.
     */
    private void getShuttles()
    {
        showLoader();
        shuttleDriverManager.getShuttles(getMemberId(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if(response.isValid() == true) {
                    listOfShuttles=(ArrayList<Shuttle>) response.getResponse();
                    if(listOfShuttles != null && !listOfShuttles.isEmpty())
                    {
                        handleShuttles(listOfShuttles);
                    }
                }
            }
        });
    }

    /**
     * Returns the live list itself; the adapter is given this same reference.
     */
    public ArrayList<Shuttle> getListOfShuttles() {
        return listOfShuttles;
    }

    public void setListOfShuttles(ArrayList<Shuttle> listOfShuttles) {
        this.listOfShuttles = listOfShuttles;
    }
}
