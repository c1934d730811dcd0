/*
 * A single class serves both row kinds: header constructors take a reservation and a reservation
 * index, and player constructors take a row type and a PlayerTeeTime. The lottery overloads run
 * the plain ones through this(...) after a cast, then mark the row as a lottery one and keep the
 * typed reference, so for such rows getReservationTeeTime and getLotteryReservationTeeTimeExtended
 * return the same object. Most display flags start false and are switched by setters as the screen
 * changes, while editable starts true on every row. type, playerTeeTime, reservationTeeTime and
 * reservationIndex are fixed after construction.
 */
package com.normevo.larchmont.dao.teetime;

/**
 * One row of the booking screen's list: type 1 is a reservation's header, type 2 one of its
 * players. Player rows point back at their header through parentIndex.
 */
public class MultiReservationViewable {

    /**
     * The header constructors set 1; the player constructors store whatever value they are passed,
     * without checking it.
     */
    private int type;
    /**
     * Null on header rows, whose constructors never set it.
     */
    private PlayerTeeTime playerTeeTime;
    /**
     * Set on every row, header or player, so a player row reaches its reservation directly as well
     * as through parentIndex.
     */
    private ReservationTeeTimeExtended reservationTeeTime;
    /**
     * Non-null only when a lottery constructor or setLotteryReservationTeeTimeExtended gave it.
     */
    private LotteryReservationTeeTimeExtended lotteryReservationTeeTimeExtended;
    private boolean lotteryReservation;
    private int maxPlayer;
    /**
     * Stays 0 until setMinPlayer, since no constructor takes it.
     */
    private int minPlayer;
    private int freeSlots;
    private int selectedIndex;
    private int reservationIndex;
    /**
     * Stays 0 unless setParentIndex is called, and 0 is also the first row's index, so a row never
     * given a parent reads as pointing at row 0.
     */
    private int parentIndex;
    private boolean editable;
    /**
     * True from the start for header rows and false for player rows.
     */
    private boolean hidden;
    /**
     * True from the start only for header rows.
     */
    private boolean imgCross;
    private boolean showBackButton;
    private boolean showCrossOverTime;
    private boolean showIndividualHeader;
    private boolean showLastReservations;
    private boolean showLotteryPanel;
    /**
     * True from the start only for player rows; header rows read false.
     */
    private boolean tbdClickable;

    /**
     * A reservation's header row; it starts collapsed, with the cross and the golfers strip shown.
     */
    public MultiReservationViewable(ReservationTeeTimeExtended reservationTeeTime, int maxPlayer, int selectedIndex, int reservationIndex) {
        // Fixes this row as a header; minPlayer stays 0 and lotteryReservation false unless set
        // later.
        this.type = 1;
        this.reservationTeeTime = reservationTeeTime;
        this.maxPlayer = maxPlayer;
        this.selectedIndex = selectedIndex;
        this.reservationIndex = reservationIndex;
        this.editable = true;
        this.hidden = true;
        this.imgCross = true;
        this.showIndividualHeader = true;
    }

    public MultiReservationViewable(LotteryReservationTeeTimeExtended reservationTeeTime, int maxPlayer, int selectedIndex, int reservationIndex) {
        // The cast makes this call resolve to the plain header constructor; without it the call
        // would select this constructor again, which Java rejects as a recursive constructor
        // invocation.
        this((ReservationTeeTimeExtended) reservationTeeTime, maxPlayer, selectedIndex, reservationIndex);
        // Set after this(...) because Java requires the delegating call to come first; a lottery
        // object passed to the plain constructor under its base type gets neither field, so
        // lotteryReservation stays false.
        this.lotteryReservation = true;
        this.lotteryReservationTeeTimeExtended = reservationTeeTime;
    }

    /**
     * A player row of the given type under its reservation; its TBD button takes taps until the
     * club's fixed-TBD mode turns it off.
     */
    public MultiReservationViewable(int type, PlayerTeeTime playerTeeTime, ReservationTeeTimeExtended reservationTeeTime, int maxPlayer, int selectedIndex) {
        // type is stored unchecked; header-only defaults such as hidden, imgCross and
        // showIndividualHeader stay false here.
        this.type = type;
        this.playerTeeTime = playerTeeTime;
        this.reservationTeeTime = reservationTeeTime;
        this.maxPlayer = maxPlayer;
        this.selectedIndex = selectedIndex;
        this.editable = true;
        this.tbdClickable = true;
    }

    public MultiReservationViewable(int type, PlayerTeeTime playerTeeTime, LotteryReservationTeeTimeExtended reservationTeeTime, int maxPlayer, int selectedIndex) {
        // The cast selects the plain player constructor, for the same reason as in the lottery
        // header constructor.
        this(type, playerTeeTime, (ReservationTeeTimeExtended) reservationTeeTime, maxPlayer, selectedIndex);
        this.lotteryReservation = true;
        this.lotteryReservationTeeTimeExtended = reservationTeeTime;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setFreeSlots(int freeSlots) {
        this.freeSlots = freeSlots;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setImgCross(boolean imgCross) {
        this.imgCross = imgCross;
    }

    public boolean isLotteryReservation() {
        return lotteryReservation;
    }

    /**
     * This flag and setLotteryReservationTeeTimeExtended change separately, so keeping the flag
     * and the typed reference in step is up to the caller.
     */
    public void setLotteryReservation(boolean lotteryReservation) {
        this.lotteryReservation = lotteryReservation;
    }

    public LotteryReservationTeeTimeExtended getLotteryReservationTeeTimeExtended() {
        return lotteryReservationTeeTimeExtended;
    }

    public void setLotteryReservationTeeTimeExtended(LotteryReservationTeeTimeExtended lotteryReservationTeeTimeExtended) {
        this.lotteryReservationTeeTimeExtended = lotteryReservationTeeTimeExtended;
    }

    public int getMaxPlayer() {
        return maxPlayer;
    }

    public void setMaxPlayer(int maxPlayer) {
        this.maxPlayer = maxPlayer;
    }

    public int getMinPlayer() {
        return minPlayer;
    }

    public void setMinPlayer(int minPlayer) {
        this.minPlayer = minPlayer;
    }

    public int getParentIndex() {
        return parentIndex;
    }

    /**
     * Expected to be the list index of this row's header row.
     */
    public void setParentIndex(int parentIndex) {
        this.parentIndex = parentIndex;
    }

    public PlayerTeeTime getPlayerTeeTime() {
        return playerTeeTime;
    }

    public int getReservationIndex() {
        return reservationIndex;
    }

    public ReservationTeeTimeExtended getReservationTeeTime() {
        return reservationTeeTime;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public boolean isShowBackButton() {
        return showBackButton;
    }

    public void setShowBackButton(boolean showBackButton) {
        this.showBackButton = showBackButton;
    }

    public boolean isShowCrossOverTime() {
        return showCrossOverTime;
    }

    public void setShowCrossOverTime(boolean showCrossOverTime) {
        this.showCrossOverTime = showCrossOverTime;
    }

    public boolean isShowIndividualHeader() {
        return showIndividualHeader;
    }

    public void setShowIndividualHeader(boolean showIndividualHeader) {
        this.showIndividualHeader = showIndividualHeader;
    }

    public boolean isShowLastReservations() {
        return showLastReservations;
    }

    public void setShowLastReservations(boolean showLastReservations) {
        this.showLastReservations = showLastReservations;
    }

    public boolean isShowLotteryPanel() {
        return showLotteryPanel;
    }

    public void setShowLotteryPanel(boolean showLotteryPanel) {
        this.showLotteryPanel = showLotteryPanel;
    }

    public boolean isTbdClickable() {
        return tbdClickable;
    }

    public void setTbdClickable(boolean tbdClickable) {
        this.tbdClickable = tbdClickable;
    }

    public int getType() {
        return type;
    }
}
