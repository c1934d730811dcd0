/*
 * Decides where the app starts and fills the shared state the other screens read: the
 * Configuration singleton's client and member, and BaseApplication's theme and theme manager. The
 * steps run in a fixed order. onCreate sets the stored client, getClient reloads it,
 * ClientDataListener carries on to getAppTheme, and only when signIn is true does
 * signInStoredMember run, after the theme manager is built. Every path ends on another screen: the
 * connect, sign-in or main screen.
 */
package com.normevo.larchmont.activities;

import android.content.Intent;
import android.os.Bundle;

import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.coredata.Client;
import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.coredata.MemberCD;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.dao.client.ClientManager;
import com.normevo.larchmont.dao.member.MemberManager;
import com.normevo.larchmont.model.member.SettingsConfiguration;
import com.normevo.larchmont.theme.Font;
import com.normevo.larchmont.theme.Theme;
import com.normevo.larchmont.theme.ThemeManager;
import com.normevo.larchmont.utils.BasePreferenceHelper;
import com.normevo.larchmont.utils.Utilities;

import java.util.ArrayList;

/**
 * The launcher. With no stored club it opens the connect screen; with one it looks the club up
 * again (ClientDataListener goes on with app info, settings and the theme) and then signs the
 * stored member in or opens the sign-in screen.
 */
public class SplashActivityCC extends DockActivity {
    ClientManager clientManager;
    MemberManager memberManager;
    private BasePreferenceHelper preferenceHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        BaseApplication.dockActivity = this;
        preferenceHelper = new BasePreferenceHelper(this);
        clientManager = new ClientManager(getApplicationContext());
        Client client = clientManager.getDefaultClient();
        if (client == null) {
            startActivity(new Intent(this, ConnectLoginActivity.class));
            // Finishing means Back from the connect screen does not return to the splash.
            finish();
        } else {
            // This must come before getClient, which reads the site id back from Configuration.
            Configuration.getInstance().setClient(client);
            getClient(client.getUniqueId());
        }
    }

    /** The club looked up again keeps the site stored on this device; the lookup's row names the club's own. */
    @Override
    public void getClient(String clientID) {
        showLoader();
        // The site id is read before the request so it can overwrite the reloaded club's value.
        // For example, a stored site 12 stays 12 even if the lookup's row says 3.
        int siteId = Configuration.getInstance().getClient().getSiteId();
        ClientDataListener listener = new ClientDataListener(this);
        clientManager.loadClient(clientID, getString(R.string.app_type_name), response -> {
            // Only a Client response is patched; any other response reaches the listener
            // unchanged.
            if (response.getResponse() instanceof Client) {
                ((Client) response.getResponse()).setSiteId(siteId);
            }
            listener.receivedData(response);
        });
    }

    /** Loads the club's theme and fonts; with signIn the start goes on to the member. */
    public void getAppTheme(boolean signIn) {
        showLoader();
        clientManager.getAppTheme("2", response -> {
            hideLoader();
            // An invalid or empty response falls back to a new Theme, so BaseApplication.theme is
            // set either way before the fonts load.
            BaseApplication.theme = response.isValid() && response.getResponse() != null ? (Theme) response.getResponse() : new Theme();
            clientManager.getClientFontFamily("1", fonts -> {
                // The fonts are stored only when the theme has typography to hold them; otherwise
                // the theme is used as loaded.
                if (fonts.isValid() && fonts.getResponse() != null && BaseApplication.theme.getTypography() != null) {
                    preferenceHelper.putClientFontFamily((ArrayList<Font>) fonts.getResponse());
                    BaseApplication.theme.getTypography().getFontFamily().setFontList((ArrayList<Font>) fonts.getResponse());
                }
                // The manager is built on both paths, after the font list is set, so it sees the
                // fonts.
                BaseApplication.themeManager = new ThemeManager(BaseApplication.theme, getApplicationContext());
                if (signIn) {
                    signInStoredMember(Configuration.getInstance().getClient());
                }
            });
        });
    }

    /** The stored member of the club is validated again; without one the sign-in screen opens. */
    private void signInStoredMember(Client client) {
        // A missing stored member goes straight to sign-in without a server call.
        MemberCD memberCD = memberManager.getDefaultMember(client.getClientId());
        if (memberCD == null) {
            startLoginActivity(false);
            return;
        }
        SettingsConfiguration settings = preferenceHelper.getSettingsConfiguration();
        // The member is decrypted only when both the settings and their key exist; otherwise the
        // stored values are sent as they are.
        if (settings != null && settings.getNskey() != null) {
            memberCD = Utilities.decryptMember(memberCD, settings.getNskey());
        }
        Member member = new Member();
        member.setMemberNumber(memberCD.getMemberNumber());
        member.setPassword(memberCD.getPassword());
        member.setCompanyId(client.getCompanyId());
        member.setSiteId(client.getSiteId());
        member.setUseNewService(useNewService);
        // The stored credentials are checked again. On success the member goes into Configuration
        // and the main screen opens; any invalid or empty response falls back to the sign-in
        // screen.
        memberManager.validateMember(member, response -> {
            if (response.isValid() && response.getResponse() != null) {
                Configuration.getInstance().setMember((Member) response.getResponse());
                redirectToMainActivity();
            } else {
                startLoginActivity(false);
            }
        });
    }

    @Override
    public int getContentFrameId() {
        // 0 names no view: the splash hosts no fragments.
        return 0;
    }

    @Override
    public void onBackStackChanged() {
    }
}
