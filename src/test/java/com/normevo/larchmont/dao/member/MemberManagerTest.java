/*
 * Runs MemberManager's profile, settings, employer, address, dependant, roster and check-in calls
 * against a club server that setUp starts before each test and tearDown stops. Every call goes
 * through TestClubs.call, which is given a lambda that passes the manager its callback and returns
 * a Response. Its getResponse is cast to the type each screen expects. Tests that change data read
 * it back with a second call rather than trusting the reply to the change alone.
 */
package com.normevo.larchmont.dao.member;

import static com.normevo.larchmont.TestClubs.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.normevo.larchmont.TestClubs;
import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.coredata.MemberDetails;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.dining.model.RequestHeader;
import com.normevo.larchmont.dao.lookup.LookUpManager;
import com.normevo.larchmont.dao.member.model.MemberIntend;
import com.normevo.larchmont.dao.member.model.MemberRosterQuery;
import com.normevo.larchmont.model.Employer;
import com.normevo.larchmont.model.MemberProfileProperties;
import com.normevo.larchmont.model.member.Address;
import com.normevo.larchmont.model.member.AddressType;
import com.normevo.larchmont.model.member.MemberAddress;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.clubserver.ClubServer;

/**
 * The calls through MemberManager, as the profile, address, dependants, roster and
 * membership card screens make them, against the stand-in club (member 101 is Ada Lane,
 * with dependants 111 Milo and 112 June).
 */
@RunWith(RobolectricTestRunner.class)
public class MemberManagerTest {
    private ClubServer server;
    private MemberManager memberManager;

    @Before
    public void setUp() throws Exception {
        server = TestClubs.startServer();
        memberManager = new MemberManager(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        TestClubs.stopServer(server);
    }

    @Test
    public void profileShowsTheMembersDetails() throws Exception {
        Response response = call(cb -> memberManager.getMember(101, cb));

        MemberDetails details = (MemberDetails) response.getResponse();
        assertEquals(101, (int) details.getMemberId());
        assertEquals("Ada Lane", details.getFullName());
        assertEquals("ada.lane@harborpines.example", details.getEmail());
        assertEquals("555-0101", details.getCellPhone());
    }

    @Test
    public void profileSettingsShowTheTabsAndLockAnotherMembersProfile() throws Exception {
        // The two calls differ in member and in the second argument (1 for the member's own
        // profile, 2 for member 102 opened from the roster). The asserts below expect editing
        // turned off only in the second.
        MemberProfileProperties own = (MemberProfileProperties) call(cb -> memberManager.getMemberSettings(101, 1, cb)).getResponse();
        MemberProfileProperties fromRoster = (MemberProfileProperties) call(cb -> memberManager.getMemberSettings(102, 2, cb)).getResponse();

        assertTrue(own.isShowDependents());
        assertTrue(own.isShowAddress());
        assertEquals("Family", own.getDependentLabel());
        assertTrue(own.isEditProfile());
        assertFalse(fromRoster.isEditProfile());
        assertFalse(fromRoster.isEditAddress());
    }

    @Test
    public void newEmployerIsListedAndADuplicateRefused() throws Exception {
        LookUpManager lookUpManager = new LookUpManager(RuntimeEnvironment.getApplication());

        Response added = call(cb -> memberManager.addNewEmployer(new Employer(0, "Lighthouse Books"), cb));
        // The second name differs only in letter case, so its refusal shows the duplicate check
        // ignores case.
        Response again = call(cb -> memberManager.addNewEmployer(new Employer(0, "lighthouse books"), cb));
        // The employers are read back through a separate LookUpManager, so the test checks that
        // the new employer was stored, not just echoed in the reply.
        ArrayList<Employer> employers = (ArrayList<Employer>) call(cb -> lookUpManager.getEmployers(4711, cb)).getResponse();

        // The new employer gets id 4 and lands at index 3 of a four-item list. So it was appended
        // after three existing ones, and the refused duplicate added nothing.
        assertEquals(4, ((Employer) added.getResponse()).getEmployerId());
        assertFalse(again.isValid());
        assertTrue(again.getResponseMessage().contains("already exists"));
        assertEquals(4, employers.size());
        assertEquals("Lighthouse Books", employers.get(3).getName());
    }

    @Test
    public void addedAddressIsDeleted() throws Exception {
        Address address = new Address();
        address.setAddressLine1("1 Front Street");
        address.setAddressTypeId(3);
        address.setCountryId(3);
        // The Address the server returns, not the local one, is handed to deleteAddress, so the
        // delete carries whatever id the server assigned.
        Address added = (Address) call(cb -> memberManager.saveAddress(new MemberAddress(address, new RequestHeader(101, 2)), cb)).getResponse();
        Response deleted = call(cb -> memberManager.deleteAddress(new MemberAddress(added, new RequestHeader(101, 2)), cb));
        ArrayList<Address> without = (ArrayList<Address>) call(cb -> memberManager.getAddressList(101, 1, cb)).getResponse();

        assertEquals("Address deleted.", deleted.getResponseMessage());
        // Two is the member's starting count, as in addressesListTheMembersOwnWithTheirTypes, so
        // the added address is gone again.
        assertEquals(2, without.size());
    }

    @Test
    public void addressesListTheMembersOwnWithTheirTypes() throws Exception {
        ArrayList<AddressType> types = (ArrayList<AddressType>) call(cb -> memberManager.getAddressTypes(cb)).getResponse();
        ArrayList<Address> addresses = (ArrayList<Address>) call(cb -> memberManager.getAddressList(101, 1, cb)).getResponse();

        assertEquals("Home", types.get(0).getAddressTypeName());
        assertEquals(2, addresses.size());
        assertEquals("12 Harbor Road", addresses.get(0).getAddressLine1());
        assertEquals("Maine", addresses.get(0).getStateName());
        assertEquals("Billing", addresses.get(1).getAddressTypeName());
    }

    @Test
    public void deletedDependantIsNoLongerListed() throws Exception {
        ArrayList<Member> before = (ArrayList<Member>) call(cb -> memberManager.loadDependents(101, 1, cb)).getResponse();
        // findFirst().get() throws if 111 is not listed, which fails the test before any delete is
        // sent.
        Member milo = before.stream().filter(m -> m.getMemberId() == 111).findFirst().get();

        Response deleted = call(cb -> memberManager.deleteDependant(milo, cb));
        ArrayList<Member> after = (ArrayList<Member>) call(cb -> memberManager.loadDependents(101, 1, cb)).getResponse();

        assertEquals(2, before.size());
        // A successful deleteDependant answers with Boolean.TRUE as its payload, not with the
        // removed member.
        assertEquals(Boolean.TRUE, deleted.getResponse());
        assertEquals(1, after.size());
        assertEquals(112, (int) after.get(0).getMemberId());
    }

    @Test
    public void aSecondDeleteOfTheSameDependantGetsTheClubsRefusal() throws Exception {
        ArrayList<Member> before = (ArrayList<Member>) call(cb -> memberManager.loadDependents(101, 1, cb)).getResponse();
        Member milo = before.stream().filter(m -> m.getMemberId() == 111).findFirst().get();
        call(cb -> memberManager.deleteDependant(milo, cb));

        // The same Member object is sent again after its first delete succeeded. The reply is
        // invalid and carries the club's message naming the id.
        Response again = call(cb -> memberManager.deleteDependant(milo, cb));

        assertFalse(again.isValid());
        assertEquals("No member with id 111.", again.getResponseMessage());
    }

    @Test
    public void rosterSearchFindsMembersByNameInOrder() throws Exception {
        MemberRosterQuery query = new MemberRosterQuery();
        query.setQuery("lane");
        query.setPageNumber(1);
        // The query object is reused with only its text changed, so the second search also asks
        // for page 1.
        ArrayList<Member> lanes = (ArrayList<Member>) call(cb -> memberManager.loadMemberRosterItems(query, cb)).getResponse();
        query.setQuery("diaz");
        ArrayList<Member> inactive = (ArrayList<Member>) call(cb -> memberManager.loadMemberRosterItems(query, cb)).getResponse();

        assertEquals(3, lanes.size());
        // The order is not by id: 112 comes before 111.
        assertEquals(101, (int) lanes.get(0).getMemberId());
        assertEquals(112, (int) lanes.get(1).getMemberId());
        assertEquals(111, (int) lanes.get(2).getMemberId());
        // isEmpty would throw on null, so a search with no match must return an empty list rather
        // than nothing.
        assertTrue(inactive.isEmpty());
    }

    @Test
    public void checkInAtAnUnknownPlaceIsRefused() throws Exception {
        Response nowhere = call(cb -> memberManager.checkInByMemberLocation(101, 9, cb));

        assertFalse(nowhere.isValid());
        assertEquals("There is no check-in place 9.", nowhere.getResponseMessage());
    }

    @Test
    public void theBeaconThatSawTheMemberAnswersItsIntends() throws Exception {
        // A valid reply carries a MemberIntend whose intends list has exactly one entry for this
        // member and beacon.
        Response frontDesk = call(cb -> memberManager.updateMemberLocation(101, 1, 11, cb));

        assertTrue(frontDesk.isValid());
        assertEquals(1, ((MemberIntend) frontDesk.getResponse()).getIntends().size());
    }
}
