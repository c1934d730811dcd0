package com.normevo.larchmont.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.Gson;
import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.coredata.Client;
import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.client.ClientManager;
import com.normevo.larchmont.dao.parking.Parking;
import com.normevo.larchmont.dao.parking.ParkingManager;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.fragments.parking.ParkingLotDetailsFragment;
import com.normevo.larchmont.newdesign.activities.MainActivity;
import com.normevo.larchmont.newdesign.retrofit.RetrofitBaseInstance;
import com.normevo.larchmont.signin.AppDriver;
import com.normevo.larchmont.theme.Theme;
import com.normevo.larchmont.theme.ThemeManager;

import java.util.List;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.clubserver.ClubServer;

/**
 * A parking lot's details in the signed-in main screen: the parking and lot the club lists
 * (ParkingManager), handed to ParkingLotDetailsFragment as its JSON arguments, show the lot's name
 * and how much of it is free.
 */
@RunWith(RobolectricTestRunner.class)
public class ParkingLotDetailsScreenTest {
    private ClubServer server;

    @Before
    public void setUp() throws Exception {
        server = ClubServer.start(0);
        RetrofitBaseInstance.clearWebServiceInstance();
        Configuration.getInstance().setClient(new Gson().fromJson(server.state().clubs().get(0).client(), Client.class));
        Member member = new Member();
        member.setMemberId(101);
        Configuration.getInstance().setMember(member);
        BaseApplication.theme = (Theme) call(cb -> new ClientManager(RuntimeEnvironment.getApplication()).getAppTheme("2", cb)).getResponse();
        BaseApplication.themeManager = new ThemeManager(BaseApplication.theme, RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws InterruptedException {
        // the main screen's home answered before its member goes
        AppDriver.idle();
        Configuration.getInstance().setMember(null);
        Configuration.getInstance().setClient(null);
        server.stop();
    }

    private static Response call(Consumer<OnFetchData> call) throws InterruptedException {
        Response[] answer = new Response[1];
        call.accept(response -> answer[0] = response);
        long end = System.currentTimeMillis() + 60_000;
        while (answer[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertNotNull("no answer", answer[0]);
        return answer[0];
    }

    @Test
    @SuppressWarnings("unchecked")
    public void showsTheLotsNameAndHowMuchIsFree() throws Exception {
        List<Parking> parkings = (List<Parking>) call(cb -> new ParkingManager(RuntimeEnvironment.getApplication()).getParkingsForFencing(101, cb)).getResponse();
        Parking clubhouse = parkings.get(0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BaseFragment details = ParkingLotDetailsFragment.newInstance();
        Bundle arguments = new Bundle();
        arguments.putString("key_parking", new Gson().toJson(clubhouse));
        arguments.putString("key_parking_lot", new Gson().toJson(clubhouse.getParkingLots().get(0)));
        details.setArguments(arguments);
        main.replaceFragment(details);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Clubhouse", ((TextView) main.findViewById(R.id.txtReservationDetails)).getText().toString());
        assertEquals("North Lot", ((TextView) main.findViewById(R.id.txtLocationValue)).getText().toString());
        assertEquals("25%", ((TextView) main.findViewById(R.id.txtDate)).getText().toString());
    }
}
