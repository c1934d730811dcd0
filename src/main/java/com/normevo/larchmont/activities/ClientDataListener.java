/*
 * Handles the client fetch result during splash startup. On a valid response carrying a Client, it
 * stores the client in the Configuration singleton and then chains app info and configuration
 * requests through nested callbacks, each starting only when the previous one reports back. The
 * innermost step creates the member manager, saves the client and loads the theme. An invalid
 * response, or a valid one without a client, shows an error dialog instead.
 */
package com.normevo.larchmont.activities;

import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.callbacks.OnItemClickCallback;
import com.normevo.larchmont.coredata.Client;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.api.retrofit.CallbackAdapter;
import com.normevo.larchmont.dao.member.MemberManager;

class ClientDataListener implements OnFetchData{

    private final SplashActivityCC splashActivity;

    ClientDataListener(final SplashActivityCC activity){
        this.splashActivity=activity;
    }

    @Override
    public void receivedData(Response response) {
        // The loader is hidden before any branch, so it is dismissed on success and on both error
        // paths.
        splashActivity.hideLoader();
        if (response.isValid()) {
            Client response1 = (Client) response.getResponse();
            if (response1 !=null) {
                // The client id is copied into the UK field before the client is stored globally,
                // so later readers of Configuration see both set.
                response1.setClientUK(response1.getClientId());
                Configuration.getInstance().setClient(response1);
                splashActivity.getAppInfo(new OnItemClickCallback() {
                    @Override
                    public void onItemClicked(Object item) {
                        splashActivity.getAppConfigurations(new OnItemClickCallback() {
                            @Override
                            public void onItemClicked(Object item) {
                                splashActivity.getAppConfigurations(new OnItemClickCallback() {
                                    @Override
                                    public void onItemClicked(Object item) {
                                        // The member manager is built only after every nested
                                        // callback has fired, when the client is already in
                                        // Configuration.
                                        splashActivity.memberManager = new MemberManager(splashActivity);
                                        // The save result is ignored, and getAppTheme runs without
                                        // waiting for the save to finish.
                                        splashActivity.clientManager.saveClient(response1,new OnFetchData() {
                                            @Override
                                            public void receivedData(Response response) {
                                            }
                                        });
                                        splashActivity.getAppTheme(true);
                                    }
                                });
                            }
                        });
                    }
                });
            } else {
                // A valid response with no Client payload is reported as an invalid club id.
                splashActivity.showDialog(CallbackAdapter.INVALID_CLUB_ID);
            }
        } else {
            splashActivity.showDialog(response.getResponseMessage());
        }
    }
}
