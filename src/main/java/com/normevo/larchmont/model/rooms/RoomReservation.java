/*
 * Extends Reservation with a room and a room type, and builds the detail view shown for a
 * statement transaction of this reservation. The transaction sub type chooses the body. With 1 the
 * view comes from the reservation's folios, with 2 deposit sections are built from the deposit,
 * and with any other value the body stays empty. In every case six summary rows for name,
 * confirmation code, room type, room number and the check in and check out dates are then
 * appended.
 */
package com.normevo.larchmont.model.rooms;

import com.normevo.larchmont.dao.statement.StatementTransaction;
import com.normevo.larchmont.fragments.statements.transactiondetails.StatementTransactionDetailView;
import com.normevo.larchmont.fragments.statements.transactiondetails.StatementTransactionSection;
import com.normevo.larchmont.fragments.statements.transactiondetails.StatementTransactionSectionRow;
import com.normevo.larchmont.fragments.statements.transactiondetails.StatementTransactionViewable;
import com.normevo.larchmont.model.Reservation;
import com.normevo.larchmont.model.accounting.Folio;
import com.normevo.larchmont.utils.BasePreferenceHelper;
import com.normevo.larchmont.utils.Utilities;

public class RoomReservation extends Reservation implements StatementTransactionViewable{

	
	private RoomType roomType;
	private Room room;
	/**
	 * @return the room
	 */
	public Room getRoom() {
		return room;
	}
	/**
	 * @return the roomType
	 */
	public RoomType getRoomType() {
		return roomType;
	}
	@Override
	public StatementTransactionDetailView getStatementTransactionDetailView(StatementTransaction statementTransaction,
                                                                     BasePreferenceHelper basePreferenceHelper) {

	    // Starting from an empty view means that other sub types, or a sub type 2 with no deposit,
	    // still return a view that can take the summary rows.
	    StatementTransactionDetailView stv=new StatementTransactionDetailView("");
        switch (statementTransaction.getTransactionSubType()){
            // room charge
            case 1:
                if(getFolios()!=null){
                    // Each pass replaces stv, so with several folios only the last folio's view is
                    // kept; with a null folio list the empty starting view gets the title.
                    for(Folio folio:getFolios()){
                        stv=folio.getStatementTransactionDetailView(basePreferenceHelper);
                    }
                }
                stv.setTitle("Room Charge Detail");
                break;
            // room deposit
            case 2:
                if(getDeposit()!=null){

                    StatementTransactionSection stdep=new StatementTransactionSection();
                    StatementTransactionSection stdep2=new StatementTransactionSection();
                    stv.setTitle("Room Deposit Detail");
                    // A guest card reservation heads the section with a fixed label instead of the
                    // room type name.
                    String header=isGuestCard()?"Guest Card":getRoomType().getRoomType();
                    stdep.setSectionHeading(header);
                    StatementTransactionSectionRow sectionRow1=null;
                    StatementTransactionSectionRow sectionRow2=null;
                    // With no amount paid, both sections are still added but hold no rows.
                    if(getDeposit().getAmountPaid()!=null){
                        // The deposit date is reformatted from MM/dd/yyyy into the back office
                        // date pattern taken from settings. The first section's row carries the
                        // amount with code 4, and the second section holds only a Total row with
                        // code 1.
                        sectionRow1=new StatementTransactionSectionRow(Utilities.getFormattedDate(getDeposit().getDepositDate(),"MM/dd/yyyy",basePreferenceHelper.getSettingsConfiguration().getBackOfficeTrimmedDate()),"Amount",getDeposit().getAmountPaid(), 4);
                        sectionRow2=new StatementTransactionSectionRow("","Total",getDeposit().getAmountPaid(), 1);
                        stdep.getStatementTransactionSectionRows().add(sectionRow1);
                        stdep2.getStatementTransactionSectionRows().add(sectionRow2);
                    }

                    stv.getStatementTransactionSections().add(stdep);
                    stv.getStatementTransactionSections().add(stdep2);

                }

                break;
        }

        // A null result from the formatter becomes an empty string, so a missing or unparsable
        // date shows as blank.
        String checkin=Utilities.getFormattedDate(getCheckInDate(),"MM/dd/yyyy","MMM dd yyyy");
        checkin=checkin!=null?checkin:"";
        String checkout=Utilities.getFormattedDate(getCheckOutDate(),"MM/dd/yyyy","MMM dd yyyy");
        checkout=checkout!=null?checkout:"";
        // Summary rows pass 0.0 and code 1. The room type and the room are read without a null
        // check, so both must be set before this method runs.
        stv.getSummary().add(new StatementTransactionSectionRow("Member Name:",getFullName(),0.0, 1));
        stv.getSummary().add(new StatementTransactionSectionRow("Conf. Code:",getConfirmationCode(),0.0, 1));
        stv.getSummary().add(new StatementTransactionSectionRow("Room Type:",getRoomType().getRoomType(),0.0, 1));
        stv.getSummary().add(new StatementTransactionSectionRow("Room No:",getRoom().getNumber(),0.0, 1));
        stv.getSummary().add(new StatementTransactionSectionRow("Check In Date:",checkin,0.0, 1));
        stv.getSummary().add(new StatementTransactionSectionRow("Check Out Date:",checkout,0.0, 1));

        return stv;
    }
	public void setRoom(Room room) {
		this.room = room;
	}
	public void setRoomType(RoomType roomType) {
		this.roomType = roomType;
	}

	
	
}
