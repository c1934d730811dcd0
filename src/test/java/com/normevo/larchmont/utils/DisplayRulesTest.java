/*
 * Checks, under Robolectric, the static formatting helpers of Utilities and UIHelper and the
 * conversions that a Member read by Gson makes for the tee sheet and for events. Each test calls
 * the helpers directly with fixed strings or dates and compares the results. Only the money test
 * installs a Client on Configuration, and tearDown clears it again. Checks against the device
 * clock use years far in the past or future, so they give the same result whenever they run.
 */
package com.normevo.larchmont.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.normevo.larchmont.coredata.Client;
import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.dao.teetime.TeeTimeProperties;
import com.normevo.larchmont.model.event.Attendee;

import java.util.Calendar;
import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The shared rules the screens show money, dates and members by: the club's currency unit and its
 * amounts, times passed by the device's or the server's clock, a post's age by the server's date,
 * days between dates, and a member as the tee sheet names it and as an event attendee.
 */
@RunWith(RobolectricTestRunner.class)
public class DisplayRulesTest {

    @After
    public void tearDown() {
        // Clears the client that the money test installs, so its pound unit does not carry into
        // tests that run after it.
        Configuration.getInstance().setClient(null);
    }

    @Test
    public void amountsCarryTheClubsUnitAndTwoDecimals() {
        // With no client set, the unit is the dollar sign and thousands are grouped: 1234.5 gives
        // $1,234.50.
        assertEquals("$1,234.50", Utilities.getCurrencyWithAmount(1234.5));
        // The string overload parses the amount, and a negative value puts the minus ahead of the
        // unit.
        assertEquals("-$5.00", Utilities.getCurrencyWithAmount("-5"));
        // For a whole amount this variant drops the decimals (25 gives $25), but it keeps two when
        // there is a fraction (25.5 gives $25.50).
        assertEquals("$25", Utilities.getCurrencyWithAmountInt(25));
        assertEquals("$25.50", Utilities.getCurrencyWithAmountInt(25.5));

        Client client = new Client();
        client.setUnit("£");
        Configuration.getInstance().setClient(client);
        // Once a client with its own unit is installed, that unit replaces the dollar sign.
        assertEquals("£12.00", Utilities.getCurrencyWithAmount("12"));
        // With "00" as the pattern argument, 12.5 comes back as 12.50 with no unit.
        assertEquals("12.50", Utilities.getFormattedDouble(12.5, "00"));
    }

    @Test
    public void timesPassByTheDevicesOrTheServersClock() {
        // By the device clock, a morning in 2020 has passed and one in 2999 has not.
        assertTrue(Utilities.isDateTimePassed("07:00 AM", "01/02/2020"));
        assertFalse(Utilities.isDateTimePassed("07:00 AM", "01/02/2999"));
        // An empty time still counts as passed when the date is past.
        assertTrue(Utilities.isDateTimePassed("", "01/02/2020"));
        // The server's now decides, whatever the device's clock says.
        assertFalse(Utilities.isTimePassedByServerTime("09:00 AM", "12/14/2026", "12/14/2026 08:59 AM"));
        // One minute after the slot by the server's clock counts as passed.
        assertTrue(Utilities.isTimePassedByServerTime("09:00 AM", "12/14/2026", "12/14/2026 09:01 AM"));
        // A slot on the next day has not passed even though the server's hour is later; the
        // single-digit hour 7:00 is accepted.
        assertFalse(Utilities.isTimePassedByServerTime("7:00 AM", "12/15/2026", "12/14/2026 11:00 PM"));
    }

    @Test
    public void aPostsTimeCountsDaysFromTheServersDateWithOrWithoutSeconds() {
        // One day from the server's date reads Yesterday, here with seconds in the post's time.
        assertEquals("Yesterday", Utilities.convertToPostTime("12/15/2026 07:35:00 AM", "Dec 14, 2026"));
        // Three days apart reads as a count, here without seconds.
        assertEquals("3 days ago", Utilities.convertToPostTime("12/17/2026 07:35 AM", "Dec 14, 2026"));
        // Fifteen days apart, the server's date string comes back as given instead of a count.
        assertEquals("Nov 30, 2026", Utilities.convertToPostTime("12/15/2026 07:35:00 AM", "Nov 30, 2026"));
    }

    @Test
    public void daysBetweenDatesCountCalendarDays() {
        Calendar from = Calendar.getInstance();
        from.set(2026, Calendar.DECEMBER, 14, 23, 30);
        Calendar to = Calendar.getInstance();
        to.set(2026, Calendar.DECEMBER, 15, 0, 15);
        // Forty-five minutes across midnight counts as one day, so days are counted by calendar
        // date, not by 24-hour spans.
        assertEquals(1, Utilities.computeDaysBetweenDates(from.getTime(), to.getTime()));
        // Swapping the arguments gives a negative count.
        assertEquals(-1, Utilities.computeDaysBetweenDates(to.getTime(), from.getTime()));
        Date day = Utilities.getDateFromCustomFormat(from.getTime(), "MM/dd/yyyy");
        // Reducing the date to the MM/dd/yyyy pattern leaves midnight of the same day.
        assertEquals("12/14/2026 00:00", Utilities.getFormattedDate(day, "MM/dd/yyyy HH:mm"));
        assertEquals("12/31/2026", Utilities.getFormattedDate(Utilities.getLastDayOfCurrentMonth(from.getTime()), "MM/dd/yyyy"));
        // A date in another pattern than the one asked for is shown as it came.
        assertEquals("2026-12-14", UIHelper.getFormattedDate("2026-12-14", "MM/dd/yyyy", "yyyy"));
    }

    @Test
    public void aMemberOnTheTeeSheetAndAsAnAttendee() {
        Member member = new Gson().fromJson("{\"memberId\":101,\"memberNumber\":\"1001\",\"firstName\":\"Ada\",\"lastName\":\"Lane\","
                + "\"isGuest\":0,\"memberTypeId\":1,\"pictureImage\":{\"imageInfo\":\"pictures/101.png\"}}", Member.class);
        assertEquals("Ada Lane", member.getDisplayName());
        // With default properties, the tee sheet name equals the display name.
        assertEquals("Ada Lane", member.getNameOfTeeSheet(new TeeTimeProperties()));
        TeeTimeProperties properties = new Gson().fromJson("{\"teetimeFormattedMemberName\":\"LastName, FirstName (MemberNumber)\"}", TeeTimeProperties.class);
        // The template's placeholders are filled from the member, giving Lane, Ada (1001).
        assertEquals("Lane, Ada (1001)", member.getNameOfTeeSheet(properties));
        assertEquals(1, member.teetimePlayer().getReferenceType());
        assertEquals("Ada Lane", member.teetimePlayer().getDisplayName());

        Attendee attendee = member.eventAttendeeNew();
        assertEquals(Integer.valueOf(101), attendee.getMemberId());
        assertEquals("Lane", attendee.getLastName());
        assertEquals("pictures/101.png", attendee.getPictureImage().getImageInfo());
        // The attendee takes the member's id, last name and picture, and isGuest 0 reads as false.
        assertFalse(attendee.getIsGuest());
    }
}
