/*
 * Turns a list of activity slots into RecyclerView rows, one row per slot. onCreateViewHolder
 * inflates a row and the holder looks up its views. onBindViewHolder writes the slot's times and
 * tags the row with the slot for the shared click listener, then hands off to
 * handleActivitiesList. That method sets texts, visibility, click handling and theme colors from
 * the slot type, the slot's reservation, whether its start time has passed by the server clock,
 * and the area's booking rules. Several fields are scratch values that each bind overwrites, so
 * they only describe the row bound most recently.
 */
package com.normevo.larchmont.viewbinders.recyclerviews;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.dao.activities.ActivityAreaView;
import com.normevo.larchmont.dao.activities.ActivityProperties;
import com.normevo.larchmont.dao.activities.ActivityReservation;
import com.normevo.larchmont.dao.activities.ActivitySlot;
import com.normevo.larchmont.dao.activities.PlayerActivity;
import com.normevo.larchmont.model.member.SettingsConfiguration;
import com.normevo.larchmont.utils.Utilities;

import java.util.ArrayList;

public class ActivitiesInfoBinderRecycler extends RecyclerView.Adapter<ActivitiesInfoBinderRecycler.ActivitiesViewHolder> {

    private final String MSG_CAN_NOT_BE_RESERVED = "Slot not Available";
    private final String TAG_CAN_NOT_BE_RESERVED = "(cannot be reserved)";
    private final String TAG_EVENT_RESERVATION = "(Tap to Reserve Event)";
    /**
     * Used as a row title and also as a marker: the passed-time check only retitles a row whose
     * title still equals this text.
     */
    private final String AVAILABLE_SLOT = "Available Slot";

    /**
     * Holds the list passed to the constructor, not a copy, so clearList empties the caller's list
     * too.
     */
    private ArrayList<ActivitySlot> activitySlots;
    private final View.OnClickListener onClickListener;
    private final ActivityProperties activityProperties;
    private final String selectedDate;
    private final int noOfPlayers;
    private final ActivityAreaView areaView;
    private final int memberId;
    private final SettingsConfiguration settingsConfiguration;
    /**
     * Scratch field: reassigned on every bind to the slot at that position, so it is not tied to
     * any single row.
     */
    private ActivitySlot activitySlot;
    /**
     * This flag and the two below are set only for type 1 slots that have a reservation; for other
     * rows they keep whatever the last such bind left.
     */
    private boolean canMoveToReservation;
    private boolean displayName;
    private boolean displayLookingForPartner;
    private boolean memberRuleEnabled;

    /**
     * Used to load the players drawable for reserved slots.
     */
    Context context;

    //It retrieves the corresponding data from our dataset and sets the data on content view.
    @Override
    public void onBindViewHolder(ActivitiesViewHolder holder, final int position) {
        // setPosition writes the adapter position into the slot itself, so a listener that reads
        // the tag can find the row.
        activitySlot = activitySlots.get(position);
        activitySlot.setPosition(position);
        holder.txtTimeFrom.setText(activitySlot.getStartTime());
        holder.txtTimeTo.setText(activitySlot.getEndTime());
        // The row carries its slot as a tag, so the one shared listener can tell which slot was
        // tapped; handleActivitiesList may later replace or remove this listener.
        holder.linParentSingleTeeTime.setTag(activitySlot);
        holder.linParentSingleTeeTime.setOnClickListener(onClickListener);
        handleActivitiesList(activitySlot, holder);
    }

    //Create ViewHolder for each of our cardElements.
    @Override
    public ActivitiesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem_activity_slot, parent, false);
        return new ActivitiesViewHolder(v);
    }

    @Override
    public void onViewRecycled(ActivitiesViewHolder holder) {
        super.onViewRecycled(holder);
    }


    /**
     * Everything passed in is fixed for the adapter's life, except the contents of the slot list.
     */
    public ActivitiesInfoBinderRecycler(Context context, ArrayList<ActivitySlot> activitiesArrayList, ActivityProperties activityProperties, View.OnClickListener onClickListener, String selectedDate, int noOfPlayers, ActivityAreaView areaView, int memberId, SettingsConfiguration settingsConfiguration) {
        this.activitySlots = activitiesArrayList;
        this.onClickListener = onClickListener;
        this.context = context;
        this.activityProperties = activityProperties;
        this.selectedDate = selectedDate;
        this.noOfPlayers = noOfPlayers;
        this.areaView = areaView;
        this.memberId = memberId;
        this.settingsConfiguration = settingsConfiguration;
    }

    public static class ActivitiesViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.lin_green_part)
        LinearLayout linGreenPart;
        @BindView(R.id.rel_parent)
        RelativeLayout relParent;
        @BindView(R.id.lin_parent_single_tee_time)
        LinearLayout linParentSingleTeeTime;
        @BindView(R.id.lin_text_part)
        LinearLayout linTextPart;
        @BindView(R.id.txt_time_from)
        TextView txtTimeFrom;
        @BindView(R.id.txt_title)
        TextView txtTitle;
        @BindView(R.id.txt_description)
        TextView txtDescription;
        @BindView(R.id.btn_reserve_now)
        Button btnReserveNow;
        @BindView(R.id.txt_time_unit)
        TextView txtTimeUnit;
        @BindView(R.id.txt_time_to)
        TextView txtTimeTo;
        @BindView(R.id.viewDisable)
        View viewDisable;
        @BindView(R.id.layout_reservation_status)
        LinearLayout layoutReservationStatus;
        @BindView(R.id.lin_needs_partner)
        LinearLayout linNeedsPartner;
        @BindView(R.id.lin_resource_info)
        LinearLayout linResourceInfo;

        TextView txtResources, txtPlayerInfo;
        View view;

        public ActivitiesViewHolder(View view) {
            super(view);
            this.view = view;
            this.linGreenPart = view.findViewById(R.id.lin_green_part);
            this.relParent = (RelativeLayout) this.view.findViewById(R.id.rel_parent);
            this.linParentSingleTeeTime = (LinearLayout) this.view.findViewById(R.id.lin_parent_single_tee_time);
            this.linTextPart = (LinearLayout) this.view.findViewById(R.id.lin_text_part);
            this.txtTimeFrom = (TextView) this.view.findViewById(R.id.txt_time_from);
            this.txtTitle = (TextView) this.view.findViewById(R.id.txt_title);
            this.txtDescription = (TextView) this.view.findViewById(R.id.txt_description);
            this.btnReserveNow = (Button) this.view.findViewById(R.id.btn_reserve_now);
            this.txtTimeUnit = (TextView) this.view.findViewById(R.id.txt_time_unit);
            this.txtTimeTo = (TextView) this.view.findViewById(R.id.txt_time_to);
            this.viewDisable = this.view.findViewById(R.id.viewDisable);
            this.linNeedsPartner = (LinearLayout) view.findViewById(R.id.lin_needs_partner);
            this.linResourceInfo = (LinearLayout) this.view.findViewById(R.id.lin_resource_info);
            this.txtResources = (TextView) this.view.findViewById(R.id.txt_resources);
            this.txtPlayerInfo = (TextView) this.view.findViewById(R.id.txt_player_info);
        }
    }

    /**
     * True when the reservation has no players or its player count is not exactly noOfPlayers. For
     * example, with noOfPlayers 4, two players gives true and four players gives false.
     */
    private boolean checkMaxPlayers(ActivityReservation reservation) {
        return reservation.getPlayers() == null || reservation.getPlayers().size() <= 0 || reservation.getPlayers().size() != noOfPlayers;
    }

    /**
     * Order matters: the switch sets texts and colors by slot type, then the passed-time and
     * availability checks decide the overlay, and last the two booking rules may hide the button,
     * blank the texts and remove the row's click listener. Any exception stops the remaining steps
     * for this row and is only logged, so the row keeps whatever was set before the failure.
     */
    private void handleActivitiesList(ActivitySlot teeInfo, ActivitiesViewHolder holder) {
        try {
            switch (teeInfo.getSlotType()) {
                case 1:
                    // A type 1 slot with no reservation is shown as open, with the AVAILABLE_SLOT
                    // title that the passed-time check looks for.
                    if (teeInfo.getReservationActivities() == null) {
                        holder.btnReserveNow.setVisibility(View.GONE);
                        holder.linNeedsPartner.setVisibility(View.GONE);
                        holder.txtDescription.setVisibility(View.VISIBLE);
                        holder.txtTitle.setText(AVAILABLE_SLOT);
                        holder.txtDescription.setText("(Tap to Reserve now)");

                    } else {
                        ActivityReservation reservation = teeInfo.getReservationActivities();
                        // Only an editable reservation shows the name, allows opening the
                        // reservation and can offer the partner button; the partner button also
                        // needs checkMaxPlayers to report free places.
                        if (reservation.isEditable()) {
                            displayName = true;
                            canMoveToReservation = true;
                            // For example, with noOfPlayers 4, a looking-for-partner reservation
                            // with three players shows the button, but with four players it does
                            // not.
                            displayLookingForPartner = reservation.isLookingForPartner() && checkMaxPlayers(reservation);
                        } else {
                            displayName = false;
                            displayLookingForPartner = false;
                            canMoveToReservation = false;
                        }


                        // A non-editable reservation shows the first player's name only when the
                        // area allows showing other members or the reservation belongs to
                        // memberId; otherwise it shows "Reserved". Reading player 0 throws if the
                        // list is null or empty, and the catch below then ends this row's bind.
                        if (!displayName) {
                            if (activityProperties.isShowOtherMembersOnReservation() || teeInfo.getReservationActivities().getMemberId() == memberId) {
                                holder.txtTitle.setText(teeInfo.getReservationActivities().getPlayers().get(0).getDisplayName());
                            } else {
                                holder.txtTitle.setText("Reserved");
                            }
                        } else
                            holder.txtTitle.setText(teeInfo.getReservationActivities().getPlayers().get(0).getDisplayName());

                        if (displayLookingForPartner) {
                            holder.btnReserveNow.setVisibility(View.VISIBLE);
                            holder.linNeedsPartner.setVisibility(View.GONE);
                            // The button shares the row's listener and carries the same slot tag,
                            // so the listener must tell the two apart by the view that was
                            // clicked.
                            holder.btnReserveNow.setOnClickListener(onClickListener);
                            holder.btnReserveNow.setTag(teeInfo);
                        } else
                            holder.btnReserveNow.setVisibility(View.GONE);

                        if (canMoveToReservation) {
                            holder.linNeedsPartner.setVisibility(View.VISIBLE);
                            holder.btnReserveNow.setTag(teeInfo);
                            // A reservation that cannot be opened has its row listener removed,
                            // undoing the one set in onBindViewHolder.
                            holder.linParentSingleTeeTime.setOnClickListener(onClickListener);
                        } else {
                            holder.linNeedsPartner.setVisibility(View.GONE);
                            holder.linParentSingleTeeTime.setOnClickListener(null);
                        }

                        // A reservation with at least one player shows the player count and makes
                        // the partner area visible, even when the steps above hid it.
                        if (teeInfo.getReservationActivities().getPlayers() == null || teeInfo.getReservationActivities().getPlayers().isEmpty()) {
                            holder.txtPlayerInfo.setVisibility(View.GONE);
                        } else {
                            holder.linNeedsPartner.setVisibility(View.VISIBLE);
                            holder.txtPlayerInfo.setText(Integer.toString(teeInfo.getReservationActivities().getPlayers().size()));
                            Drawable myDrawable = Utilities.getDrawableForViews(context, R.drawable.ic_players);
                            BaseApplication.themeManager.getColoredDrawable(myDrawable, BaseApplication.theme.getActivitiesSheetTheme().getDefaultSlotColorForeground().getColorCode());
                            BaseApplication.themeManager.applyBoldStyle(holder.txtPlayerInfo);
                            BaseApplication.themeManager.applyH1TextStyle(holder.txtPlayerInfo);
                        }

                        // The resources text becomes visible if any player has a resource.
                        // Otherwise it is INVISIBLE, which keeps its space in the layout, unlike
                        // GONE.
                        if (teeInfo.getReservationActivities().getPlayers() != null) {
                            boolean resourcesUsing = false;
                            for (PlayerActivity p : teeInfo.getReservationActivities().getPlayers()) {
                                if (p.getResource() != null) {
                                    resourcesUsing = true;
                                    holder.txtResources.setVisibility(View.VISIBLE);
                                    BaseApplication.themeManager.applyBoldStyle(holder.txtResources);
                                    BaseApplication.themeManager.applyH1TextStyle(holder.txtResources);

                                }
                            }
                            if (!resourcesUsing) {
                                holder.txtResources.setVisibility(View.INVISIBLE);
                            }
                        }

                        Utilities.log(ActivitiesInfoBinderRecycler.class.getSimpleName(), activityProperties.isShowLookingForPartner() + "");

                        holder.txtDescription.setVisibility(View.GONE);
                    }

                    // Type 1 rows use the default slot colors: foreground for the stripe, title,
                    // description, resources and player count, and background for the row and the
                    // time texts.
                    BaseApplication.themeManager.applyBackgroundCustomColor(holder.linGreenPart, BaseApplication.theme.getActivitiesSheetTheme().getDefaultSlotColorForeground().getColorCode());
                    BaseApplication.themeManager.applyBackgroundCustomColor(holder.linParentSingleTeeTime, BaseApplication.theme.getActivitiesSheetTheme().getDefaultSlotColorBackground().getColorCode());
                    BaseApplication.themeManager.applyCustomFontColor(holder.txtTimeFrom, BaseApplication.theme.getActivitiesSheetTheme().getDefaultSlotColorBackground().getColorCode());
                    BaseApplication.themeManager.applyCustomFontColor(holder.txtTimeTo, BaseApplication.theme.getActivitiesSheetTheme().getDefaultSlotColorBackground().getColorCode());
                    BaseApplication.themeManager.applyCustomFontColor(holder.txtTimeUnit, BaseApplication.theme.getActivitiesSheetTheme().getDefaultSlotColorBackground().getColorCode());
                    BaseApplication.themeManager.applyCustomFontColor(holder.txtResources, BaseApplication.theme.getActivitiesSheetTheme().getDefaultSlotColorForeground().getColorCode());
                    BaseApplication.themeManager.applyCustomFontColor(holder.txtTitle, BaseApplication.theme.getActivitiesSheetTheme().getDefaultSlotColorForeground().getColorCode());
                    BaseApplication.themeManager.applyCustomFontColor(holder.txtDescription, BaseApplication.theme.getActivitiesSheetTheme().getDefaultSlotColorForeground().getColorCode());
                    BaseApplication.themeManager.applyCustomFontColor(holder.txtPlayerInfo, BaseApplication.theme.getActivitiesSheetTheme().getDefaultSlotColorForeground().getColorCode());

                    break;
                // No break ends this case, so a type 5 row also runs all of case 3. Case 3 repeats
                // the empty-slot texts and then sets the stripe and row backgrounds again with the
                // block colors swapped, so case 3's colors are the ones that remain.
                case 5:
                    if (teeInfo.getReservationActivities() == null) {
                        holder.btnReserveNow.setVisibility(View.GONE);
                        holder.linNeedsPartner.setVisibility(View.GONE);
                        holder.txtDescription.setVisibility(View.VISIBLE);
                        holder.txtTitle.setText(teeInfo.getSlotTypeText());
                        holder.txtDescription.setText(TAG_CAN_NOT_BE_RESERVED);
                        holder.linParentSingleTeeTime.setOnClickListener(null);
                    }

                    BaseApplication.themeManager.applyBackgroundCustomColor(holder.linGreenPart, BaseApplication.theme.getActivitiesSheetTheme().getBlockSlotColorBackground().getColorCode());
                    BaseApplication.themeManager.applyBackgroundCustomColor(holder.linParentSingleTeeTime, BaseApplication.theme.getActivitiesSheetTheme().getBlockSlotColorForeground().getColorCode());
                    // no break: continues with the next case
                case 3:
                    // Types 3 and 5 without a reservation show the slot type text, the
                    // cannot-be-reserved tag and no row click; with a reservation, only the colors
                    // below change.
                    if (teeInfo.getReservationActivities() == null) {
                        holder.btnReserveNow.setVisibility(View.GONE);
                        holder.linNeedsPartner.setVisibility(View.GONE);
                        holder.txtDescription.setVisibility(View.VISIBLE);
                        holder.txtTitle.setText(teeInfo.getSlotTypeText());
                        holder.txtDescription.setText(TAG_CAN_NOT_BE_RESERVED);
                        holder.linParentSingleTeeTime.setOnClickListener(null);
                    }

                    BaseApplication.themeManager.applyBackgroundCustomColor(holder.linGreenPart, BaseApplication.theme.getActivitiesSheetTheme().getBlockSlotColorForeground().getColorCode());
                    BaseApplication.themeManager.applyBackgroundCustomColor(holder.linParentSingleTeeTime, BaseApplication.theme.getActivitiesSheetTheme().getBlockSlotColorBackground().getColorCode());
                    BaseApplication.themeManager.applyCustomFontColor(holder.txtTimeFrom, BaseApplication.theme.getActivitiesSheetTheme().getBlockSlotColorBackground().getColorCode());
                    BaseApplication.themeManager.applyCustomFontColor(holder.txtTimeTo, BaseApplication.theme.getActivitiesSheetTheme().getBlockSlotColorBackground().getColorCode());
                    BaseApplication.themeManager.applyCustomFontColor(holder.txtTimeUnit, BaseApplication.theme.getActivitiesSheetTheme().getBlockSlotColorBackground().getColorCode());
                    BaseApplication.themeManager.applyCustomFontColor(holder.txtResources, BaseApplication.theme.getActivitiesSheetTheme().getBlockSlotColorForeground().getColorCode());
                    BaseApplication.themeManager.applyCustomFontColor(holder.txtTitle, BaseApplication.theme.getActivitiesSheetTheme().getBlockSlotColorForeground().getColorCode());
                    BaseApplication.themeManager.applyCustomFontColor(holder.txtDescription, BaseApplication.theme.getActivitiesSheetTheme().getBlockSlotColorForeground().getColorCode());
                    BaseApplication.themeManager.applyCustomFontColor(holder.txtPlayerInfo, BaseApplication.theme.getActivitiesSheetTheme().getBlockSlotColorForeground().getColorCode());

                    break;
                // Type 6 is shown as not reservable whether or not the slot has a reservation.
                case 6:
                    holder.btnReserveNow.setVisibility(View.GONE);
                    holder.linNeedsPartner.setVisibility(View.GONE);
                    holder.txtDescription.setVisibility(View.VISIBLE);
                    holder.txtTitle.setText(teeInfo.getSlotTypeText());
                    holder.txtDescription.setText(TAG_CAN_NOT_BE_RESERVED);
                    holder.linParentSingleTeeTime.setOnClickListener(null);

                    BaseApplication.themeManager.applyBackgroundCustomColor(holder.linGreenPart, BaseApplication.theme.getActivitiesSheetTheme().getBlockSlotColorForeground().getColorCode());
                    BaseApplication.themeManager.applyBackgroundCustomColor(holder.linParentSingleTeeTime, BaseApplication.theme.getActivitiesSheetTheme().getBlockSlotColorBackground().getColorCode());
                    BaseApplication.themeManager.applyCustomFontColor(holder.txtTimeFrom, BaseApplication.theme.getActivitiesSheetTheme().getBlockSlotColorBackground().getColorCode());
                    BaseApplication.themeManager.applyCustomFontColor(holder.txtTimeTo, BaseApplication.theme.getActivitiesSheetTheme().getBlockSlotColorBackground().getColorCode());
                    BaseApplication.themeManager.applyCustomFontColor(holder.txtTimeUnit, BaseApplication.theme.getActivitiesSheetTheme().getBlockSlotColorBackground().getColorCode());
                    BaseApplication.themeManager.applyCustomFontColor(holder.txtResources, BaseApplication.theme.getActivitiesSheetTheme().getBlockSlotColorForeground().getColorCode());
                    BaseApplication.themeManager.applyCustomFontColor(holder.txtTitle, BaseApplication.theme.getActivitiesSheetTheme().getBlockSlotColorForeground().getColorCode());
                    BaseApplication.themeManager.applyCustomFontColor(holder.txtDescription, BaseApplication.theme.getActivitiesSheetTheme().getBlockSlotColorForeground().getColorCode());
                    BaseApplication.themeManager.applyCustomFontColor(holder.txtPlayerInfo, BaseApplication.theme.getActivitiesSheetTheme().getBlockSlotColorForeground().getColorCode());
                    break;
                // Type 7 without a reservation offers event reservation when eventId is positive.
                // The row click listener set in onBindViewHolder is left in place here, unlike
                // types 3, 5 and 6.
                case 7:
                    if (teeInfo.getReservationActivities() == null) {
                        holder.btnReserveNow.setVisibility(View.GONE);
                        holder.linNeedsPartner.setVisibility(View.GONE);
                        holder.txtDescription.setVisibility(View.VISIBLE);
                        holder.txtTitle.setText(teeInfo.getSlotTypeText());
                        if (teeInfo.getEventId() > 0) {
                            holder.txtDescription.setText(TAG_EVENT_RESERVATION);
                        } else {
                            holder.txtDescription.setText(TAG_CAN_NOT_BE_RESERVED);
                        }
                    }

                    BaseApplication.themeManager.applyBackgroundCustomColor(holder.linGreenPart, BaseApplication.theme.getActivitiesSheetTheme().getEventSlotColorForeground().getColorCode());
                    BaseApplication.themeManager.applyBackgroundCustomColor(holder.linParentSingleTeeTime, BaseApplication.theme.getActivitiesSheetTheme().getEventSlotColorBackground().getColorCode());
                    BaseApplication.themeManager.applyCustomFontColor(holder.txtTimeFrom, BaseApplication.theme.getActivitiesSheetTheme().getEventSlotColorBackground().getColorCode());
                    BaseApplication.themeManager.applyCustomFontColor(holder.txtTimeTo, BaseApplication.theme.getActivitiesSheetTheme().getEventSlotColorBackground().getColorCode());
                    BaseApplication.themeManager.applyCustomFontColor(holder.txtTimeUnit, BaseApplication.theme.getActivitiesSheetTheme().getEventSlotColorBackground().getColorCode());
                    BaseApplication.themeManager.applyCustomFontColor(holder.txtResources, BaseApplication.theme.getActivitiesSheetTheme().getEventSlotColorForeground().getColorCode());
                    BaseApplication.themeManager.applyCustomFontColor(holder.txtTitle, BaseApplication.theme.getActivitiesSheetTheme().getEventSlotColorForeground().getColorCode());
                    BaseApplication.themeManager.applyCustomFontColor(holder.txtDescription, BaseApplication.theme.getActivitiesSheetTheme().getEventSlotColorForeground().getColorCode());
                    BaseApplication.themeManager.applyCustomFontColor(holder.txtPlayerInfo, BaseApplication.theme.getActivitiesSheetTheme().getEventSlotColorForeground().getColorCode());
                    break;
            }

            // The start time on the selected date is compared with the server's current time from
            // settings, not with the device clock. Only an open type 1 row is retitled; any passed
            // row gets the disabling overlay.
            if (Utilities.isTimePassedByServerTime(teeInfo.getStartTime(), selectedDate, settingsConfiguration.getCurrentDateTime())) {
                if (holder.txtTitle.getText().equals(AVAILABLE_SLOT)) {
                    holder.txtTitle.setText("Time Passed");
                    holder.txtDescription.setText(MSG_CAN_NOT_BE_RESERVED);
                }
                holder.viewDisable.setVisibility(View.VISIBLE);
            } else {
                holder.viewDisable.setVisibility(View.GONE);
            }

            // The overlay, not the row, gets the click listener for blocked or passed slots, so
            // taps on those rows go to the listener through viewDisable, which has no slot tag set
            // here. Any other availability value, including "dirty", hides the overlay.
            if (teeInfo.getAvailability().equalsIgnoreCase("block") || Utilities.isTimePassedByServerTime(teeInfo.getStartTime(), selectedDate, settingsConfiguration.getCurrentDateTime())) {
                holder.viewDisable.setVisibility(View.VISIBLE);
                holder.viewDisable.setOnClickListener(onClickListener);
            } else {
                if (teeInfo.getAvailability().equalsIgnoreCase("dirty")) {
                    holder.viewDisable.setVisibility(View.GONE);
                } else {
                    holder.viewDisable.setVisibility(View.GONE);
                }
            }

            // When the advance booking rule applies, every row loses the reserve button and the
            // row click. Reserved rows keep their title but hide the description; unreserved rows
            // are left with empty title and description.
            if (areaView.isAdvanceBookingRuleApplicable()) {
                holder.btnReserveNow.setVisibility(View.GONE);
                if (teeInfo.getReservationActivities() != null) {
                    holder.txtDescription.setVisibility(View.GONE);
                } else {
                    holder.txtTitle.setText("");
                    holder.txtDescription.setText("");
                }
                holder.linParentSingleTeeTime.setOnClickListener(null);
            }

            // The restrict-booking-time rule hides and clears the same things as the advance
            // booking rule, so a row is handled the same way whether one or both rules apply.
            if (areaView.isRestrictBookingTimeApplicable()) {
                holder.btnReserveNow.setVisibility(View.GONE);
                if (teeInfo.getReservationActivities() != null) {
                    holder.txtDescription.setVisibility(View.GONE);
                } else {
                    holder.txtTitle.setText("");
                    holder.txtDescription.setText("");
                }
                holder.linParentSingleTeeTime.setOnClickListener(null);
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * A null list is skipped; otherwise the shared list is emptied and the whole RecyclerView is
     * told to rebind, so it shows no rows.
     */
    public void clearList() {
        if (activitySlots == null)
            return;
        activitySlots.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be used before a list exists.
        if (activitySlots == null || activitySlots.isEmpty()) {
            return 0;
        } else {
            return activitySlots.size();
        }
    }


    /**
     * True when any player's reference id equals the given memberId. A null reservation, null
     * players or an empty player list gives false.
     */
    public boolean isMeExist(ActivityReservation activityReservation, int memberId) {
        if (activityReservation == null || activityReservation.getPlayers() == null || activityReservation.getPlayers().isEmpty())
            return false;
        for (PlayerActivity p : activityReservation.getPlayers()) {
            if (p.getReferenceId() == memberId)
                return true;
        }
        return false;
    }

    /**
     * Holds a flag for callers; handleActivitiesList does not read it.
     */
    public boolean isMemberRuleEnabled() {
        return memberRuleEnabled;
    }

    public void setMemberRuleEnabled(boolean memberRuleEnabled) {
        this.memberRuleEnabled = memberRuleEnabled;
    }
}
