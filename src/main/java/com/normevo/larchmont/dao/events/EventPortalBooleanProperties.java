package com.normevo.larchmont.dao.events;

/**
 * Flag container for the event portal UI; the field initializers act as the defaults whenever a
 * flag is not otherwise set.
 */
public class EventPortalBooleanProperties {
    /*
    showMemberIconInMemberField if true, a member icon will be displayed in Member field of add reservation
    showAutocompleteOnMemberField if true, then member field will automatically show autocomplete list, when started typing for add reservation
    concatenateGuestOrChildWithMember if true, guest or child name will be displayed concatenated with associated Member
    showAvailableSeatsCount if true, then availableSeat count is shown in event listing.
    showAlertIfMemberHasAlreadyReservation if true, then message 'a reservation from member is already scheduled' will be shown

    showSaleItemTooltipIcon if true, a i (information) icon will be shown in sale item products
    suggestTagNameInAutocomplete if true, then any tag name which has dependant relation, will be concatenated in autocomplete.

    showCommentFieldMandatory if true, then comment field becomes mandatory

    autoFillFirstMemberOnAddingNewAttendee if true, then if new attendee added automatically first member row get appears
     */
    private boolean showMemberIconInMemberField = true;
    private boolean showAutocompleteOnMemberField=true;
    private boolean concatenateGuestOrChildWithMember=true;
    private boolean showAvailableSeatsCount=true;
    private boolean showAlertIfMemberHasAlreadyReservation=true;
    private boolean showCommentFieldMandatory=false;
    /**
     * autofillFirstMemberOnPartySizeIncrement defaults to true, while the similar
     * autoFillFirstMemberOnAddingNewAttendee defaults to false; the two are independent.
     */
    private boolean autofillFirstMemberOnPartySizeIncrement=true;
    private boolean showSaleItemTooltipIcon=true;
    private boolean suggestTagNameInAutocomplete=false;
    private boolean autoFillFirstMemberOnAddingNewAttendee=false;
    /**
     * Defaults to false, so changing timings on an existing reservation stays off unless this flag
     * is explicitly enabled.
     */
    private boolean allowChangeTimingsInExistingReservation=false;

    public boolean isAllowChangeTimingsInExistingReservation() {
        return allowChangeTimingsInExistingReservation;
    }

    public boolean isAutoFillFirstMemberOnAddingNewAttendee() {
        return autoFillFirstMemberOnAddingNewAttendee;
    }

    public boolean isAutofillFirstMemberOnPartySizeIncrement() {
        return autofillFirstMemberOnPartySizeIncrement;
    }

    public boolean isConcatenateGuestOrChildWithMember() {
        return concatenateGuestOrChildWithMember;
    }

    public boolean isShowAlertIfMemberHasAlreadyReservation() {
        return showAlertIfMemberHasAlreadyReservation;
    }

    public boolean isShowAutocompleteOnMemberField() {
        return showAutocompleteOnMemberField;
    }

    public boolean isShowAvailableSeatsCount() {
        return showAvailableSeatsCount;
    }

    public boolean isShowCommentFieldMandatory() {
        return showCommentFieldMandatory;
    }

    public boolean isShowMemberIconInMemberField() {
        return showMemberIconInMemberField;
    }

    public boolean isShowSaleItemTooltipIcon() {
        return showSaleItemTooltipIcon;
    }

    public boolean isSuggestTagNameInAutocomplete() {
        return suggestTagNameInAutocomplete;
    }

    public void setAllowChangeTimingsInExistingReservation(boolean allowChangeTimingsInExistingReservation) {
        this.allowChangeTimingsInExistingReservation = allowChangeTimingsInExistingReservation;
    }

    public void setAutoFillFirstMemberOnAddingNewAttendee(boolean autoFillFirstMemberOnAddingNewAttendee) {
        this.autoFillFirstMemberOnAddingNewAttendee = autoFillFirstMemberOnAddingNewAttendee;
    }

    public void setAutofillFirstMemberOnPartySizeIncrement(boolean autofillFirstMemberOnPartySizeIncrement) {
        this.autofillFirstMemberOnPartySizeIncrement = autofillFirstMemberOnPartySizeIncrement;
    }

    public void setConcatenateGuestOrChildWithMember(boolean concatenateGuestOrChildWithMember) {
        this.concatenateGuestOrChildWithMember = concatenateGuestOrChildWithMember;
    }

    public void setShowAlertIfMemberHasAlreadyReservation(boolean showAlertIfMemberHasAlreadyReservation) {
        this.showAlertIfMemberHasAlreadyReservation = showAlertIfMemberHasAlreadyReservation;
    }

    public void setShowAutocompleteOnMemberField(boolean showAutocompleteOnMemberField) {
        this.showAutocompleteOnMemberField = showAutocompleteOnMemberField;
    }

    public void setShowAvailableSeatsCount(boolean showAvailableSeatsCount) {
        this.showAvailableSeatsCount = showAvailableSeatsCount;
    }

    public void setShowCommentFieldMandatory(boolean showCommentFieldMandatory) {
        this.showCommentFieldMandatory = showCommentFieldMandatory;
    }

    public void setShowMemberIconInMemberField(boolean showMemberIconInMemberField) {
        this.showMemberIconInMemberField = showMemberIconInMemberField;
    }

    public void setShowSaleItemTooltipIcon(boolean showSaleItemTooltipIcon) {
        this.showSaleItemTooltipIcon = showSaleItemTooltipIcon;
    }

    public void setSuggestTagNameInAutocomplete(boolean suggestTagNameInAutocomplete) {
        this.suggestTagNameInAutocomplete = suggestTagNameInAutocomplete;
    }
}
