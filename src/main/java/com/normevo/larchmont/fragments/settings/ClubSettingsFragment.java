/*
 * Shows the stored clubs and, under the default club, the sites the current member may use, and
 * lets the user delete a club or switch to another club or site. onCreate creates the managers and
 * the list. onViewCreated then fills that list through getClients and loadClients before initViews
 * hands the same list to SettingsBinder, so later in-place edits show through adapter
 * notifications. Row clicks carry their Client in the view tag and go to deleteClient or
 * handleClient. A switch ends by starting SplashActivityCC and finishing the host activity.
 */
package com.normevo.larchmont.fragments.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amazonaws.Protocol;
import com.normevo.larchmont.R;
import com.normevo.larchmont.activities.ConnectLoginActivity;
import com.normevo.larchmont.activities.DockActivity;
import com.normevo.larchmont.activities.SplashActivityCC;
import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.coredata.Client;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.client.ClientManager;
import com.normevo.larchmont.dao.member.MemberManager;
import com.normevo.larchmont.dao.member.model.MemberSite;
import com.normevo.larchmont.dialogs.ConfirmationDialog;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.newdesign.retrofit.RetrofitBaseInstance;
import com.normevo.larchmont.utils.Utilities;
import com.normevo.larchmont.utils.VerticalSpaceItemDecoration;
import com.normevo.larchmont.viewbinders.recyclerviews.SettingsBinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ClubSettingsFragment extends BaseFragment implements View.OnClickListener {
    ClientManager clientManager;
    MemberManager memberManager;
    View view;
    @BindView(R.id.listRecyclerSettings)
    RecyclerView listRecyclerSettings;
    @BindView(R.id.imgEmpty)
    ImageView imgEmpty;
    /**
     * Backing list shared with the SettingsBinder adapter; it holds clubs and the site rows built
     * for them, and is only changed in place (clear, add, remove) so the adapter keeps seeing it.
     */
    private ArrayList<Client> listClients;
    private SettingsBinder adapterSettings;

    /**
     * Deletes the club from storage together with its default member, then removes its row from
     * the list and animates just that row away.
     */
    private void deleteClient(Client client) {
        clientManager.deleteClient(client);
        memberManager.deleteMemberExtended(memberManager.getDefaultMember(client.getClientId()));
        // The index must be read before remove, since notifyItemRemoved needs the row's old
        // position.
        int index = listClients.indexOf(client);
        listClients.remove(client);
        adapterSettings.notifyItemRemoved(index);
    }

    private void getClients() {
        try {
            ArrayList<Client> listAllClients = clientManager.listClient();
            for (Client client : listAllClients) {
                // Clients whose protocol string does not contain the text of Protocol.HTTP are
                // decrypted in place with DockActivity.NSkey before display.
                if (!client.getProtocol().contains(Protocol.HTTP.toString()))
                    Utilities.decryptClient(client, DockActivity.NSkey);
            }
            loadClients(listAllClients);
        } catch (Exception ex) {
            // On any failure the list keeps its previous contents.
            Utilities.log(ex);
        }
    }

    /**
     * A row with a positive client id is a stored club; any other row is taken as a site entry
     * built in loadClients.
     */
    private void handleClient(Client client) {
        try {
            if (client.getClientId() > 0) {
                // Switching only happens when a club is configured and the tapped club has a
                // different unique id (compared case-insensitively); tapping the current club does
                // nothing. The member is cleared so the splash screen starts fresh for the new
                // club.
                if (Configuration.getInstance().getClient() != null && !Configuration.getInstance().getClient().getUniqueId().equalsIgnoreCase(client.getUniqueId())) {
                    clientManager.setAsDefault(client);
                    Configuration.getInstance().setClient(client);
                    Configuration.getInstance().setMember(null);
                    this.startActivity(new Intent(this.getMainActivity(), SplashActivityCC.class));
                    this.getMainActivity().finish();
                }
            } else {
                if (Configuration.getInstance().getClient() != null) {
                    // Picking a site keeps the current club but changes its site id, resets the
                    // Retrofit instance and persists the club before restarting.
                    RetrofitBaseInstance.clearWebServiceInstance();
                    Configuration.getInstance().getClient().setSiteId(client.getSiteId());
                    clientManager.setAsDefault(Configuration.getInstance().getClient());
                    clientManager.updateClient(Configuration.getInstance().getClient(), new OnFetchData() {
                        @Override
                        public void receivedData(Response response) {
                            // The restart runs whatever the update response says.
                            ClubSettingsFragment.this.startActivity(new Intent(ClubSettingsFragment.this.getMainActivity(), SplashActivityCC.class));
                            ClubSettingsFragment.this.getMainActivity().finish();
                        }
                    });
                }
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }


    private void initViews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // 1 is LinearLayoutManager.VERTICAL.
        linearLayoutManager.setOrientation(1);
        listRecyclerSettings.setLayoutManager(linearLayoutManager);
        listRecyclerSettings.addItemDecoration(new VerticalSpaceItemDecoration(1));
        adapterSettings = new SettingsBinder(listClients, this);
        listRecyclerSettings.setAdapter(adapterSettings);
    }

    /**
     * Rebuilds listClients as each club followed by its site rows; null or empty input leaves the
     * list untouched. Example: clubs A (default, site 3) and B, with member sites 3 and 5, give A,
     * site 3 (isDefault 1), site 5, then B.
     */
    private void loadClients(ArrayList<Client> listAllClients) {
        if (listAllClients != null && !listAllClients.isEmpty()) {
            Map<Client, ArrayList<Client>> listAll = new HashMap<>();
            Client client;
            for (Client client1 : listAllClients) {
                listAll.put(client1, new ArrayList<>());
            }
            if (listAllClients.size() > 0) {
                for (Client c : listAllClients) {
                    // Site rows are added only under the default club, and only when a member with
                    // allowed sites is known.
                    if (getMember() != null && getMember().getAllowedSites() != null && c.getIsDefault() == 1) {
                        for (MemberSite site : getMember().getAllowedSites()) {
                            client = new Client();
                            client.setSiteId(site.getSiteId());
                            client.setClientName(site.getSiteName());
                            if (site.getSiteId() == c.getSiteId()) {
                                client.setIsDefault(1);
                            }
                            listAll.get(c).add(client);
                        }
                    }
                }
                // The HashMap decides block order, so clubs may not appear in stored order; each
                // club's sites still follow it directly.
                listClients.clear();
                for (Map.Entry<Client, ArrayList<Client>> entry : listAll.entrySet()) {
                    listClients.add(entry.getKey());
                    for (Client site : entry.getValue()) {
                        listClients.add(site);
                    }
                }
            }
        }
    }

    public static BaseFragment newInstance() {
        ClubSettingsFragment fragment = new ClubSettingsFragment();
        return fragment;
    }

    @Override
    protected void applyFragmentTheme() {
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        handleBottomMenu(ClubSettingsFragment.class.getSimpleName());
    }


    @Override
    public void onClick(View view) {
        // Ignores a click that clickedAgain reports as too soon after the last one, then stamps
        // the time for the next check.
        if (clickedAgain())
            return;

        setmLastClickTime(getSystemClockTime());
        // The row view's tag carries the Client it shows.
        switch (view.getId()) {
            case R.id.lnr_parent_delete:
                deleteClient((Client) view.getTag());
                break;
            case R.id.lnr_parent:
                handleClient((Client) view.getTag());
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        listClients = new ArrayList<>();
        clientManager = new ClientManager(getActivity());
        memberManager = new MemberManager(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        view = layoutInflater.inflate(R.layout.fragment_club_settings, viewGroup, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // getClients must run before initViews so the list is filled before the adapter is built
        // from it.
        setEventListeners();
        getClients();
        initViews();
    }


    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        try {
            customTopBar.hideRightIcons();
            // The add button leaves this screen for ConnectLoginActivity and finishes the host.
            customTopBar.setRightMenuClickListener(R.id.lnrAddDelete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClubSettingsFragment.this.startActivity(new Intent(ClubSettingsFragment.this.getMainActivity(), ConnectLoginActivity.class));
                    ClubSettingsFragment.this.getMainActivity().finish();
                }
            });

            customTopBar.setTitle("Clubs");
            customTopBar.hideRightIcons();
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    protected void setEventListeners() {

    }


    public void showDialog() {

        ConfirmationDialog confirmationDialog = new ConfirmationDialog();
        confirmationDialog.show(this.getActivity().getSupportFragmentManager(), ConfirmationDialog.class.getSimpleName());

    }
}
