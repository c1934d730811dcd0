/*
 * Draws a tee sheet as a RecyclerView list in which each item is one tee time, and each of its
 * tees becomes a cell appended to the row's linRoot container. HeaderHolder.bind picks a cell type
 * per tee from how many player slots are free. manageTeeSlot then inflates either a player grid
 * (4, 6 or 8 cells) or a single-slot cell, and may lay block, lottery, group, event or cross-over
 * styling over that last-added cell. Blocking depends on slot times checked against serverDate and
 * selectedDate, on the sheetFreeze flag and on course booking settings. Reservation form views are
 * cached per TeeSlot in hashMapViews, placed in a container whose id is the adapter position, and
 * torn down by the two release methods, which also refresh the row. The click listener is read
 * while binding, so setRecyclerItemClickListener must run before rows bind, and onViewRecycled
 * empties linRoot because binding only appends.
 */
package com.normevo.larchmont.adapters.newteesheet;

import org.greenrobot.eventbus.EventBus;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.activities.DockActivity;
import com.normevo.larchmont.callbacks.OnReceivedCallBack;
import com.normevo.larchmont.callbacks.RecyclerItemClickListener;
import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.dao.teetime.Course;
import com.normevo.larchmont.dao.teetime.CourseViewTeeTime;
import com.normevo.larchmont.dao.teetime.LotteryReservationTeeTimeExtended;
import com.normevo.larchmont.dao.teetime.PlayerSlot;
import com.normevo.larchmont.dao.teetime.PlayerTeeTime;
import com.normevo.larchmont.dao.teetime.ReservationTeeTime;
import com.normevo.larchmont.dao.teetime.ReservationTeeTimeExtended;
import com.normevo.larchmont.dao.teetime.TeeSheetStatusHolder;
import com.normevo.larchmont.dao.teetime.TeeSlot;
import com.normevo.larchmont.dao.teetime.TeeTimeProperties;
import com.normevo.larchmont.dao.teetime.TimeSlotTeeTime;
import com.normevo.larchmont.fragments.teetime.TeeSheetInfoFragment.TeeSheetCellType;
import com.normevo.larchmont.fragments.teetime.multireservationteetime.RTeeTimeFragmentView;
import com.normevo.larchmont.model.chat.MessageResponse;
import com.normevo.larchmont.utils.Utilities;
import com.normevo.websockets.WebSocketEvent;
import com.normevo.websockets.utils.Constants;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as both the adapter and the TeeSheetVOps helper set: the cell builders here call the show
 * and hide helpers at the end, and onReceived lets a caller refresh one row by its adapter
 * position.
 */
public class TeeSheetListView extends RecyclerView.Adapter implements OnReceivedCallBack, TeeSheetVOps {
    private static final String TAG = "TeeSheetListView";
    private static final String BLOCK = "block";
    private static final String UN_BLOCK = "unblock";
    private final String TIME_PASSED = "";
    /**
     * Passed, together with memberId, into every reservation form view that getView creates.
     */
    private final Member member;
    /**
     * One card shared by all reservation form views; getView removes all its children before
     * building each new form view and hands that same card to it.
     */
    private final CardView cardViewMemberSearch;
    private final TeeSheetNewTheme teeSheetNewTheme;
    LinearLayout linearLayoutChild;
    LinearLayout linRoot;
    ImageView imgView;
    ImageView textViewButton;
    TextView textView;
    LinearLayout relativeLayout;
    private final String MSG_CAN_NOT_BE_RESERVED = "";
    private final String MSG_CAN_BLOCKED_BY_OTHER_GROUP = "(Blocked by other group)";
    private static final String GROUP_TEXT_TEE_SHEET = "(Tap to Reserve now)";
    private static final String EVENT_TEXT_TEE_SHEET = "(Tap to reserve event)";
    private static final int VIEW_TYPE_MESSAGE_SENT = 1;
    private static final int VIEW_TYPE_MESSAGE_RECEIVED = 2;
    private static final int VIEW_TYPE_HEADER = 3;
    private String nsKey = "";
    Gson gson = new Gson();
    /**
     * Click handler attached to cells, overlays, badges and arrows during binding; it stays null
     * until setRecyclerItemClickListener runs, so rows bound before then get no click handling.
     */
    View.OnClickListener listener;
    /**
     * Attached only to single-slot headings, and only when the course allows at least one
     * selectable slot.
     */
    View.OnLongClickListener longClickListener;
    /**
     * When true, empty grid cells show a blank instead of AVAILABLE, single-slot headings are
     * disabled, and lottery status text is not made visible; setSheetFreeze rebinds every row
     * after changing it.
     */
    private boolean sheetFreeze;
    /**
     * Tee-off type codes. getItemViewType returns a row's tee-off type, so these values also serve
     * as view types and pick the header colours in every cell builder.
     */
    public final int SINGLE_TEE = 1;
    public final int DOUBLE_TEE = 9;
    public final int SHOT_GUN = 8;
    /**
     * EVENT SLOT
     */
    public final int TEE_TYPE_EVENT = 10;
    /**
     * Scratch reference reassigned while walking each grid cell's view tree; it only has meaning
     * inside one builder call.
     */
    private LinearLayout linearLayoutParent;
    Context context;
    private Context mContext;
    /**
     * Block overlay of the most recently inflated grid cell. The grid builders set its visibility
     * first and then read it back to choose between AVAILABLE and blank text, so it must not be
     * reassigned between those steps.
     */
    View viewBlock;
    private List<MessageResponse> mMessageList;
    private int itemLayout;
    private ArrayList<TimeSlotTeeTime> listTimeSlotTeeTimes;
    private CourseViewTeeTime courseViewTeeTime;
    /**
     * Server date string passed to Utilities.isTimePassedByServerTime together with slot times to
     * decide which slots are already past.
     */
    private String serverDate;
    /**
     * Date the sheet shows; every server-time check combines it with the slot time being tested.
     */
    private String selectedDate;
    private final TeeTimeProperties teeTimeProperties;
    /**
     * The viewer's member id, compared with player reference ids and reservation member ids to
     * decide which cells the viewer can open.
     */
    private final int memberId;
    private RecyclerItemClickListener recyclerItemClickListener;
    /**
     * Reservation form views keyed by their TeeSlot, kept in insertion order. getView fills the
     * map and releaseLastSlot and releasePreviousSlot empty it; while a TeeSlot stays in the map,
     * every rebind gets the same view back.
     */
    private LinkedHashMap<TeeSlot, RTeeTimeFragmentView> hashMapViews = new LinkedHashMap<>();

    /**
     * Builds a four-cell player grid for one tee. It inflates item_tee_time_list, marks the cell
     * blocked when needed, attaches any reservation form view, fills one text cell per non-null
     * player slot, and then applies tee-off and group-block colours. position is the tee's index
     * inside linRoot; layoutIndex is the adapter position.
     */
    private void add4CellMemberDS(ViewGroup holder, TimeSlotTeeTime data, int type, int position, HeaderHolder holder2, int layoutIndex) {
        try {
            Utilities.log("4 Cell Rendering: ", "Index: " + position);
            String[] hours = data.getTime().split(" ");
            // The layout is inflated without a parent and then appended, so the XML root's layout_
            // attributes are not applied as layout params.
            LayoutInflater linf = (LayoutInflater) context.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            View inflatedLayout = linf.inflate(R.layout.item_tee_time_list, null);
            holder.addView(inflatedLayout);
            viewBlock = inflatedLayout.findViewById(R.id.view_block);
            // Reads back the cell just appended, by index; this works only while linRoot held
            // exactly position children before the call, which bind and onViewRecycled keep true.
            // A null child ends the method before anything is filled.
            relativeLayout = (LinearLayout) holder.getChildAt(position);
            if (relativeLayout == null) return;
            // The cell and the row's time header are blocked when the tee's availability is
            // "Block" in any letter case, the slot time has passed by server time, or the tee slot
            // type is 3. The overlay takes the click listener so taps on a blocked cell still
            // reach it. The header overlay is row-wide, so a later tee in the same row can change
            // it again.
            if (data.getTees().get(0).getAvailability().equalsIgnoreCase("Block") || Utilities.isTimePassedByServerTime(data.getTime(), selectedDate, serverDate) || data.getTees().get(0).getTeeSlotType() == 3) {
                viewBlock.setVisibility(View.VISIBLE);
                viewBlock.setOnClickListener(listener);
                holder2.viewBlockTime.setVisibility(View.VISIBLE);
            } else {
                viewBlock.setVisibility(View.GONE);
                holder2.viewBlockTime.setVisibility(View.GONE);
            }
            LinearLayout relativeLayoutReservation = (LinearLayout) inflatedLayout.findViewById(R.id.layout_reservation);
            // The reservation container takes the adapter position as its view id, so later steps
            // such as addTeeTimeLottery can find it with findViewById(layoutIndex).
            relativeLayoutReservation.setId(layoutIndex);
            if (data.getTees().get(0).isAddSingleReservation()) {
                // getView returns the cached form view for this TeeSlot or builds a new one; after
                // a logged failure it returns null and nothing is attached.
                View v = getView(data.getTees().get(0), layoutIndex);
                // A view can have only one parent, and addView throws if it already has one, so
                // the cached form view is first detached from wherever an earlier bind placed it.
                if (v != null) {
                    ((ViewGroup) relativeLayoutReservation.getParent()).removeView(v);
                    if (v.getParent() != null)
                        ((ViewGroup) v.getParent()).removeView(v);
                    relativeLayoutReservation.addView(v);
                }
            }
            // The container stays gone unless the tee asks for its form to be shown, even when a
            // form view was attached above.
            if (data.getTees().get(0).isShowFragment()) {
                relativeLayoutReservation.setVisibility(View.VISIBLE);
            } else {
                relativeLayoutReservation.setVisibility(View.GONE);
            }
            // Walks the fixed view tree of the inflated layout: the cell's first child, then that
            // view's first child, which holds two text views. The first gets the tee-off label and
            // the second is hidden further down.
            RelativeLayout layout = (RelativeLayout) relativeLayout.getChildAt(0);
            linearLayoutParent = (LinearLayout) layout.getChildAt(0);
            TextView txt1 = (TextView) linearLayoutParent.getChildAt(0);
            TextView txt2 = (TextView) linearLayoutParent.getChildAt(1);
            LinearLayout linLoading = (LinearLayout) layout.findViewById(R.id.lin_loading);
            ArrayList<PlayerSlot> slots = data.getTees().get(0).getPlayerSlots();
            // Shows the loading row while the tee's loading flag is set; releaseLastSlot and
            // releasePreviousSlot clear that flag.
            if (data.getTees().get(0).isLoading()) {
                linLoading.setVisibility(View.VISIBLE);
            } else {
                linLoading.setVisibility(View.GONE);
            }
            // The player grid sits in the first child of lin_root_details; i selects a row of that
            // grid and j selects a cell within the row.
            linearLayoutParent = (LinearLayout) relativeLayout.findViewById(R.id.lin_root_details);
            linearLayoutParent = (LinearLayout) linearLayoutParent.getChildAt(0);
            LinearLayout tempLayout;
            Drawable drawable = Utilities.getDrawableForViews(context, R.drawable.f_fillled);
            drawable = BaseApplication.themeManager.getColoredDrawable(drawable,
                    BaseApplication.theme.getTeeSheetTheme().getReservedForeground().getColorCode());
            // i and j move in steps of two, skipping the views between cells: slot 0 goes to row 0
            // cell 0, slot 1 to row 0 cell 2, slot 2 to row 2 cell 0, and slot 3 to row 2 cell 2.
            // index counts only slots that hold a player, and becomes the player position stored
            // with each tagged copy.
            int i = 0;
            int j = 0;
            int index = 0;
            for (PlayerSlot slot : slots
            ) {
                // Null slots are skipped without moving the cursor, so the next non-null slot
                // takes the same cell.
                if (slot != null) {
                    tempLayout = (LinearLayout) linearLayoutParent.getChildAt(i);
                    textView = (TextView) tempLayout.getChildAt(j);
                    textView.setVisibility(View.VISIBLE);
                    textView.setOnClickListener(listener);
                    Utilities.setViewDrawablesLTRB(context, textView, null, null, null, null);
                    // A to-be-decided player shows TBD only to a viewer allowed to see it: other
                    // members are visible, the viewer is an invited buddy, the viewer owns the
                    // reservation, or the viewer is that player. Anyone else sees the player's
                    // display name, and the cell is tagged with a status holder instead of the
                    // reservation container.
                    if (slot.getPlayer() != null && slot.getPlayer().isToBeDecided()) {
                        if (teeTimeProperties.isOtherMembersVisible()
                                || slot.getReservationTeeTime().isViewerIsInvitedBuddy()
                                || slot.getReservationTeeTime().getMemberId() == memberId
                                || slot.getPlayer().getReferenceId() == memberId) {
                            // All three branches tag the same way: the container carries a copy of
                            // the time slot with this slot's player position, and the cell carries
                            // the container, so the click listener can reach both. Each tagged
                            // slot overwrites the container's tag, so after the loop it holds the
                            // copy from the last tagged slot.
                            if (slot.getReservationTeeTime().getMemberId() == memberId) {
                                TimeSlotTeeTime reservationTeeTime = new TimeSlotTeeTime(data);
                                reservationTeeTime.setPlayerPosition(index);
                                relativeLayoutReservation.setTag(reservationTeeTime);
                                textView.setTag(relativeLayoutReservation);
                            } else {
                                if (alreadyInReservation(slot.getReservationTeeTime(), memberId)) {
                                    TimeSlotTeeTime reservationTeeTime = new TimeSlotTeeTime(data);
                                    reservationTeeTime.setPlayerPosition(index);
                                    relativeLayoutReservation.setTag(reservationTeeTime);
                                    textView.setTag(relativeLayoutReservation);
                                } else {
                                    TimeSlotTeeTime reservationTeeTime = new TimeSlotTeeTime(data);
                                    reservationTeeTime.setPlayerPosition(index);
                                    relativeLayoutReservation.setTag(reservationTeeTime);
                                    textView.setTag(relativeLayoutReservation);
                                }

                            }
                            textView.setText("TBD");
                        } else {
                            textView.setText(slot.getPlayer().getDisplayName());
                            // The status holder bundles the cell's fourth child, the time slot and
                            // the current player position for the click listener.
                            textView.setTag(new TeeSheetStatusHolder((LinearLayout) relativeLayout.getChildAt(3), data, index));
                            setVaccinationStatus(context, textView, slot.getPlayer());
                        }
                        // Incremented only for slots that hold a player. For slots [player, empty,
                        // player], the first player gets position 0, the empty cell gets 1, the
                        // second player also gets 1, and then index moves to 2.
                        index++;
                        textView.setVisibility(View.VISIBLE);
                    } else if (slot.getPlayer() == null) {
                        TimeSlotTeeTime reservationTeeTime = new TimeSlotTeeTime(data);
                        reservationTeeTime.setPlayerPosition(index);
                        relativeLayoutReservation.setTag(reservationTeeTime);

                        textView.setTag(relativeLayoutReservation);
                        // AVAILABLE appears only when the cell is not blocked and the sheet is not
                        // frozen; otherwise the cell shows no text but keeps its tag.
                        if (viewBlock.getVisibility() == View.GONE && !isSheetFreeze()) {
                            textView.setText("AVAILABLE");

                        } else {
                            textView.setText("");
                        }
                        // Past slots hide the empty cell with INVISIBLE, which keeps its space so
                        // the other cells stay in place.
                        if (Utilities.isTimePassedByServerTime(data.getTime(), selectedDate, serverDate)) {
                            textView.setVisibility(View.INVISIBLE);
                        } else {
                            // While the course carries an advance-booking message, empty cells
                            // stay visible but their click handler is removed.
                            if (getCourseViewTeeTime() != null && getCourseViewTeeTime().getAdvanceBookingMessage() != null) {
                                textView.setOnClickListener(null);
                            } else if (getCourseViewTeeTime() != null && getCourseViewTeeTime().getOnlineBookingStartTime() != null) {
                                // If online booking has a start time that has not yet passed for
                                // the selected date, the click handler is removed only when
                                // validTime finds a non-zero part in that time; a start of
                                // "00:00:00" leaves the cell clickable.
                                if (!Utilities.isTimePassedByServerTime(getCourseViewTeeTime().getOnlineBookingStartTime(), selectedDate, serverDate)) {
                                    boolean isTimeValid = validTime(getCourseViewTeeTime().getOnlineBookingStartTime());
                                    if (isTimeValid) {
                                        textView.setOnClickListener(null);
                                    }
                                }
                            }
                        }
                    } else {
                        // A player with a positive id always has their name shown. The cell is
                        // tagged only for the viewer's own slot or for a reservation the viewer
                        // owns or belongs to, so other members' cells carry no reservation tag.
                        if (slot.getPlayer().getPlayerId() != null && slot.getPlayer().getPlayerId() > 0) {
                            if (slot.getPlayer().getReferenceId() == memberId || (slot.getReservationTeeTime() != null && (slot.getReservationTeeTime().isReservationOwner() || slot.getReservationTeeTime().isViewerReservation()))) {
                                TimeSlotTeeTime reservationTeeTime = new TimeSlotTeeTime(data);
                                reservationTeeTime.setPlayerPosition(index);
                                relativeLayoutReservation.setTag(reservationTeeTime);
                                textView.setTag(relativeLayoutReservation);
                            }
                            textView.setText(slot.getPlayer().getDisplayName());
                            setVaccinationStatus(context, textView, slot.getPlayer());
                        } else if (slot.getReservationTeeTime() != null && slot.getReservationTeeTime().getReservationId() > 0) {
                            TimeSlotTeeTime reservationTeeTime = new TimeSlotTeeTime(data);
                            reservationTeeTime.setPlayerPosition(index);
                            relativeLayoutReservation.setTag(reservationTeeTime);
                            textView.setTag(relativeLayoutReservation);
                            if (viewBlock.getVisibility() == View.GONE && !isSheetFreeze()) {
                                textView.setText(slot.getPlayer().getDisplayName());
                                // No vaccination icon for an empty name or for the literal
                                // "Available" in any letter case.
                                if (!Utilities.notNullOrEmpty(slot.getPlayer().getDisplayName()) || slot.getPlayer().getDisplayName().equalsIgnoreCase("Available")) {
                                } else {
                                    setVaccinationStatus(context, textView, slot.getPlayer());
                                }

                            } else {
                                textView.setText("Slot Occupied");
                            }
                        } else if (slot.getPlayer().getDisplayName() != null) {
                            textView.setText(slot.getPlayer().getDisplayName());
                            setVaccinationStatus(context, textView, slot.getPlayer());
                        }
                        index++;
                        textView.setVisibility(View.VISIBLE);
                    }
                    // Alternates j between 0 and 2; after the second cell of a row, i moves down
                    // two rows.
                    if (j == 0) {
                        j = 2;
                    } else if (j == 2) {
                        i += 2;
                        j = 0;
                    }
                }
            }
            // Colours the row header by tee-off type; any other type, TEE_TYPE_EVENT included,
            // leaves the header colours as they were.
            switch (type) {
                case SINGLE_TEE:
                    BaseApplication.themeManager.setBackgroundColor(holder2.relAllViews, "#ffffff");
                    break;
                case DOUBLE_TEE:
                    BaseApplication.themeManager.applyCustomFontColor(holder2.txtTimeSlotTeeTime, teeSheetNewTheme.getDoubleTeeFontColor());
                    BaseApplication.themeManager.setBackgroundColor(holder2.relAllViews, teeSheetNewTheme.getDoubleTeeBackgroundColor());
                    break;
                case SHOT_GUN:
                    BaseApplication.themeManager.setBackgroundColor(holder2.relAllViews, teeSheetNewTheme.getShotGunHeaderColor());
                    BaseApplication.themeManager.applyCustomFontColor(holder2.txtTimeSlotTeeTime, teeSheetNewTheme.getShotGunHeaderFontColor());
                    break;
            }

            // Rows flagged to hide tees show an empty tee-off label.
            if (!data.isHideTees()) {
                txt1.setText(data.getTees().get(0).getTeeOffLabel());
            } else {
                txt1.setText("");
            }
            txt2.setVisibility(View.GONE);
            // When the viewer's group status and the tee status are both 1, the card and header
            // take the theme's group-block colour, replacing the tee-off colouring above.
            if (data.getTees().get(0).getGroupBlock() != null && data.getTees().get(0).getGroupBlock().getViewerMemberGroupStatus() == 1
                    && data.getTees().get(0).getStatus() == 1) {
                holder2.cardViewParent.setCardBackgroundColor(Color.parseColor(BaseApplication.theme.getTeeSheetTheme().getGroupBlockTime().getColorCode()));
                holder2.relAllViews.setBackgroundColor(Color.parseColor(BaseApplication.theme.getTeeSheetTheme().getGroupBlockTime().getColorCode()));
            }

        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Follows add4CellMemberDS, using item_tee_time_list_left_template, with these differences:
     * slot type 3 does not block the cell, the tee label is set before the loop, at most six slots
     * are drawn, TBD visibility ignores isOtherMembersVisible while named-player tagging honours
     * it, and a reservation-only slot shows "Slot Occupied" based on the overlay alone.
     */
    private void add6CellMember(ViewGroup holder, TimeSlotTeeTime timeSlot, int type, int position, HeaderHolder holder2, int layoutIndex) {
        try {
            String[] hours = timeSlot.getTime().split(" ");
            LayoutInflater linf = (LayoutInflater) context.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            View inflatedLayout = linf.inflate(R.layout.item_tee_time_list_left_template, null);
            holder.addView(inflatedLayout);
            viewBlock = inflatedLayout.findViewById(R.id.view_block);
            relativeLayout = (LinearLayout) holder.getChildAt(position);
            if (relativeLayout == null) return;
            // Only availability "Block" in any letter case or a passed slot time blocks this cell
            // and the row's time header.
            if (timeSlot.getTees().get(0).getAvailability().equalsIgnoreCase("Block") || Utilities.isTimePassedByServerTime(timeSlot.getTime(), selectedDate, serverDate)) {
                viewBlock.setOnClickListener(listener);
                viewBlock.setVisibility(View.VISIBLE);
                holder2.viewBlockTime.setVisibility(View.VISIBLE);
            } else {
                viewBlock.setVisibility(View.GONE);
                holder2.viewBlockTime.setVisibility(View.GONE);
            }

            LinearLayout relativeLayoutReservation = (LinearLayout) inflatedLayout.findViewById(R.id.layout_reservation);
            relativeLayoutReservation.setId(layoutIndex);
            if (timeSlot.getTees().get(0).isAddSingleReservation()) {
                View v = getView(timeSlot.getTees().get(0), layoutIndex);
                if (v != null) {
                    ((ViewGroup) relativeLayoutReservation.getParent()).removeView(v);
                    if (v.getParent() != null)
                        ((ViewGroup) v.getParent()).removeView(v);
                    relativeLayoutReservation.addView(v);
                }
            }
            if (timeSlot.getTees().get(0).isShowFragment()) {
                relativeLayoutReservation.setVisibility(View.VISIBLE);
            } else {
                relativeLayoutReservation.setVisibility(View.GONE);
            }

            RelativeLayout layout = (RelativeLayout) relativeLayout.getChildAt(0);
            linearLayoutParent = (LinearLayout) layout.getChildAt(0);
            LinearLayout linLoading = (LinearLayout) layout.findViewById(R.id.lin_loading);
            TextView txt1 = (TextView) linearLayoutParent.getChildAt(0);
            TextView txt2 = (TextView) linearLayoutParent.getChildAt(1);
            ArrayList<PlayerSlot> slots = timeSlot.getTees().get(0).getPlayerSlots();
            if (timeSlot.getTees().get(0).isLoading()) {
                linLoading.setVisibility(View.VISIBLE);
            } else {
                linLoading.setVisibility(View.GONE);
            }

            linearLayoutParent = (LinearLayout) relativeLayout.findViewById(R.id.lin_root_details);
            linearLayoutParent = (LinearLayout) linearLayoutParent.getChildAt(0);
            LinearLayout tempLayout;

            Drawable drawable = Utilities.getDrawableForViews(context, R.drawable.f_fillled);
            drawable = BaseApplication.themeManager.getColoredDrawable(drawable,
                    BaseApplication.theme.getTeeSheetTheme().getReservedForeground().getColorCode());
            if (!timeSlot.isHideTees()) {
                txt1.setText(timeSlot.getTees().get(0).getTeeOffLabel());
            } else {
                txt1.setText("");
            }
            txt2.setVisibility(View.GONE);
            int i = 0;
            int j = 0;
            int index = 0;
            for (PlayerSlot slot : slots
            ) {
                if (slot != null) {
                    // Rows 0, 2 and 4 hold six cells. A seventh non-null slot would need row 6, so
                    // the method returns there, which also skips the tee-off and group-block
                    // colouring after the loop.
                    if (i > 4) return;
                    tempLayout = (LinearLayout) linearLayoutParent.getChildAt(i);
                    textView = (TextView) tempLayout.getChildAt(j);
                    textView.setOnClickListener(listener);
                    Utilities.setViewDrawablesLTRB(context, textView, null, null, null, null);
                    if (slot.getPlayer() != null && slot.getPlayer().isToBeDecided()) {
                        // Here TBD is shown only to an invited buddy, the reservation's member or
                        // the player's own member, even when other members are visible.
                        if (slot.getReservationTeeTime().isViewerIsInvitedBuddy()
                                || slot.getReservationTeeTime().getMemberId() == memberId
                                || slot.getPlayer().getReferenceId() == memberId) {
                            if (slot.getReservationTeeTime().getMemberId() == memberId) {
                                TimeSlotTeeTime reservationTeeTime = new TimeSlotTeeTime(timeSlot);
                                reservationTeeTime.setPlayerPosition(index);
                                relativeLayoutReservation.setTag(reservationTeeTime);
                                textView.setTag(relativeLayoutReservation);
                            } else {
                                if (alreadyInReservation(slot.getReservationTeeTime(), memberId)) {
                                    TimeSlotTeeTime reservationTeeTime = new TimeSlotTeeTime(timeSlot);
                                    reservationTeeTime.setPlayerPosition(index);
                                    relativeLayoutReservation.setTag(reservationTeeTime);
                                    textView.setTag(relativeLayoutReservation);
                                } else {
                                    // When the viewer neither holds the reservation nor appears
                                    // among its players, the cell is tagged with the time slot
                                    // copy itself rather than the container, so the click listener
                                    // receives a different tag type in this case.
                                    TimeSlotTeeTime reservationTeeTime = new TimeSlotTeeTime(timeSlot);
                                    reservationTeeTime.setPlayerPosition(index);
                                    textView.setTag(reservationTeeTime);
                                }

                            }
                            textView.setText("TBD");
                        } else {
                            textView.setText(slot.getPlayer().getDisplayName());
                            textView.setTag(new TeeSheetStatusHolder((LinearLayout) relativeLayout.getChildAt(3), timeSlot, index));
                            setVaccinationStatus(context, textView, slot.getPlayer());
                        }
                        index++;
                        textView.setVisibility(View.VISIBLE);
                    } else if (slot.getPlayer() == null) {
                        TimeSlotTeeTime reservationTeeTime = new TimeSlotTeeTime(timeSlot);
                        reservationTeeTime.setPlayerPosition(index);
                        relativeLayoutReservation.setTag(reservationTeeTime);

                        textView.setTag(relativeLayoutReservation);
                        if (viewBlock.getVisibility() == View.GONE && !isSheetFreeze()) {
                            textView.setText("AVAILABLE");

                        } else {
                            textView.setText("");
                        }
                        if (Utilities.isTimePassedByServerTime(timeSlot.getTime(), selectedDate, serverDate)) {
                            textView.setVisibility(View.INVISIBLE);
                        } else {
                            if (getCourseViewTeeTime() != null && getCourseViewTeeTime().getAdvanceBookingMessage() != null) {
                                textView.setOnClickListener(null);
                            } else if (getCourseViewTeeTime() != null && getCourseViewTeeTime().getOnlineBookingStartTime() != null) {
                                if (!Utilities.isTimePassedByServerTime(getCourseViewTeeTime().getOnlineBookingStartTime(), selectedDate, serverDate)) {
                                    boolean isTimeValid = validTime(getCourseViewTeeTime().getOnlineBookingStartTime());
                                    if (isTimeValid) {
                                        textView.setOnClickListener(null);
                                    }
                                }
                            }
                        }
                    } else {
                        if (slot.getPlayer().getPlayerId() != null && slot.getPlayer().getPlayerId() > 0) {
                            // Unlike the four-cell grid, cells of other members are also tagged
                            // here when other members are visible.
                            if (teeTimeProperties.isOtherMembersVisible() || slot.getPlayer().getReferenceId() == memberId ||
                                    (slot.getReservationTeeTime() != null && (slot.getReservationTeeTime().isReservationOwner() || slot.getReservationTeeTime().isViewerReservation()))) {
                                TimeSlotTeeTime reservationTeeTime = new TimeSlotTeeTime(timeSlot);
                                reservationTeeTime.setPlayerPosition(index);
                                relativeLayoutReservation.setTag(reservationTeeTime);
                                textView.setTag(relativeLayoutReservation);
                            }
                            textView.setText(slot.getPlayer().getDisplayName());
                            setVaccinationStatus(context, textView, slot.getPlayer());
                        } else if (slot.getReservationTeeTime() != null && slot.getReservationTeeTime().getReservationId() > 0) {
                            TimeSlotTeeTime reservationTeeTime = new TimeSlotTeeTime(timeSlot);
                            reservationTeeTime.setPlayerPosition(index);
                            relativeLayoutReservation.setTag(reservationTeeTime);
                            textView.setTag(relativeLayoutReservation);
                            // Only the block overlay decides between the name and "Slot Occupied"
                            // here; the freeze flag is not consulted.
                            if (viewBlock.getVisibility() != View.GONE) {
                                textView.setText("Slot Occupied");
                            } else {
                                textView.setText(slot.getPlayer().getDisplayName());
                                if (!Utilities.notNullOrEmpty(slot.getPlayer().getDisplayName()) || slot.getPlayer().getDisplayName().equalsIgnoreCase("Available")) {

                                } else {
                                    setVaccinationStatus(context, textView, slot.getPlayer());
                                }

                            }
                        } else if (slot.getPlayer().getDisplayName() != null) {
                            textView.setText(slot.getPlayer().getDisplayName());
                            setVaccinationStatus(context, textView, slot.getPlayer());
                        }
                        index++;
                        textView.setVisibility(View.VISIBLE);
                    }
                    if (j == 2) {
                        i += 2;
                        j = 0;
                    } else if (j == 0) {
                        j = 2;
                    }
                }
            }

            // Reached only when the loop finishes without the six-slot early return.
            switch (type) {
                case SINGLE_TEE:
                    BaseApplication.themeManager.setBackgroundColor(holder2.relAllViews, "#ffffff");
                    break;
                case DOUBLE_TEE:
                    BaseApplication.themeManager.applyCustomFontColor(holder2.txtTimeSlotTeeTime, teeSheetNewTheme.getDoubleTeeFontColor());
                    BaseApplication.themeManager.setBackgroundColor(holder2.relAllViews, teeSheetNewTheme.getDoubleTeeBackgroundColor());
                    break;
                case SHOT_GUN:
                    BaseApplication.themeManager.setBackgroundColor(holder2.relAllViews, teeSheetNewTheme.getShotGunHeaderColor());
                    BaseApplication.themeManager.applyCustomFontColor(holder2.txtTimeSlotTeeTime, teeSheetNewTheme.getShotGunHeaderFontColor());
                    break;
            }
            if (timeSlot.getTees().get(0).getGroupBlock() != null && timeSlot.getTees().get(0).getGroupBlock().getViewerMemberGroupStatus() == 1
                    && timeSlot.getTees().get(0).getStatus() == 1) {
                holder2.cardViewParent.setCardBackgroundColor(Color.parseColor(BaseApplication.theme.getTeeSheetTheme().getGroupBlockTime().getColorCode()));
                holder2.relAllViews.setBackgroundColor(Color.parseColor(BaseApplication.theme.getTeeSheetTheme().getGroupBlockTime().getColorCode()));
            }

        } catch (Exception ex) {
            Utilities.log(ex);
        }

    }

    /**
     * Eight-cell player grid using item_tee_time_list_eight_cell. It follows add6CellMember,
     * except that it first resets the card to white, allows rows 0 to 6, requires a reservation
     * before tagging a named player, and takes the group-block colour from teeSheetNewTheme.
     */
    private void add8CellMember(ViewGroup holder, TimeSlotTeeTime timeSlot, int type, int position, HeaderHolder holder2, int layoutIndex) {
        try {
            String[] hours = timeSlot.getTime().split(" ");
            LayoutInflater linf = (LayoutInflater) context.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            View inflatedLayout = linf.inflate(R.layout.item_tee_time_list_eight_cell, null);
            holder.addView(inflatedLayout);
            viewBlock = inflatedLayout.findViewById(R.id.view_block);

            relativeLayout = (LinearLayout) holder.getChildAt(position);
            if (relativeLayout == null) return;
            // The card is a row-wide view, so an earlier tee in the same row may already have
            // coloured it; it is reset to white before this tee's styling.
            holder2.cardViewParent.setCardBackgroundColor(Color.parseColor("#ffffff"));
            if (timeSlot.getTees().get(0).getAvailability().equalsIgnoreCase("Block") || Utilities.isTimePassedByServerTime(timeSlot.getTime(), selectedDate, serverDate)) {
                viewBlock.setOnClickListener(listener);
                viewBlock.setVisibility(View.VISIBLE);
                holder2.viewBlockTime.setVisibility(View.VISIBLE);
            } else {
                viewBlock.setVisibility(View.GONE);
                holder2.viewBlockTime.setVisibility(View.GONE);
            }
            LinearLayout relativeLayoutReservation = (LinearLayout) inflatedLayout.findViewById(R.id.layout_reservation);
            relativeLayoutReservation.setId(layoutIndex);
            if (timeSlot.getTees().get(0).isAddSingleReservation()) {
                View v = getView(timeSlot.getTees().get(0), layoutIndex);
                if (v != null) {
                    ((ViewGroup) relativeLayoutReservation.getParent()).removeView(v);
                    if (v.getParent() != null)
                        ((ViewGroup) v.getParent()).removeView(v);
                    relativeLayoutReservation.addView(v);
                }
            }
            if (timeSlot.getTees().get(0).isShowFragment()) {
                relativeLayoutReservation.setVisibility(View.VISIBLE);
            } else {
                relativeLayoutReservation.setVisibility(View.GONE);
            }
            RelativeLayout layout = (RelativeLayout) relativeLayout.getChildAt(0);
            linearLayoutParent = (LinearLayout) layout.getChildAt(0);
            LinearLayout linLoading = (LinearLayout) layout.findViewById(R.id.lin_loading);
            TextView txt1 = (TextView) linearLayoutParent.getChildAt(0);
            TextView txt2 = (TextView) linearLayoutParent.getChildAt(1);
            ArrayList<PlayerSlot> slots = timeSlot.getTees().get(0).getPlayerSlots();
            if (timeSlot.getTees().get(0).isLoading()) {
                linLoading.setVisibility(View.VISIBLE);
            } else {
                linLoading.setVisibility(View.GONE);
            }
            linearLayoutParent = (LinearLayout) relativeLayout.findViewById(R.id.lin_root_details);
            linearLayoutParent = (LinearLayout) linearLayoutParent.getChildAt(0);
            LinearLayout tempLayout;
            if (!timeSlot.isHideTees()) {
                txt1.setText(timeSlot.getTees().get(0).getTeeOffLabel());
            } else {
                txt1.setText("");
            }
            txt2.setVisibility(View.GONE);
            Utilities.setViewDrawablesLTRB(context, textView, null, null, null, null);
            int i = 0;
            int j = 0;
            int index = 0;
            for (PlayerSlot slot : slots) {
                if (slot != null) {
                    // Rows 0, 2, 4 and 6 hold eight cells. A ninth non-null slot returns before
                    // reaching row 8, which also skips the colouring after the loop.
                    if (i > 6) return;
                    tempLayout = (LinearLayout) linearLayoutParent.getChildAt(i);
                    textView = (TextView) tempLayout.getChildAt(j);
                    textView.setOnClickListener(listener);
                    if (slot.getPlayer() != null && slot.getPlayer().isToBeDecided()) {
                        if (slot.getReservationTeeTime().isViewerIsInvitedBuddy()
                                || slot.getReservationTeeTime().getMemberId() == memberId
                                || slot.getPlayer().getReferenceId() == memberId) {
                            if (slot.getReservationTeeTime().getMemberId() == memberId) {
                                TimeSlotTeeTime reservationTeeTime = new TimeSlotTeeTime(timeSlot);
                                reservationTeeTime.setPlayerPosition(index);
                                relativeLayoutReservation.setTag(reservationTeeTime);
                                textView.setTag(relativeLayoutReservation);
                            } else {
                                if (alreadyInReservation(slot.getReservationTeeTime(), memberId)) {
                                    TimeSlotTeeTime reservationTeeTime = new TimeSlotTeeTime(timeSlot);
                                    reservationTeeTime.setPlayerPosition(index);
                                    relativeLayoutReservation.setTag(reservationTeeTime);
                                    textView.setTag(relativeLayoutReservation);
                                } else {
                                    TimeSlotTeeTime reservationTeeTime = new TimeSlotTeeTime(timeSlot);
                                    reservationTeeTime.setPlayerPosition(index);
                                    textView.setTag(reservationTeeTime);
                                }

                            }
                            textView.setText("TBD");
                        } else {
                            textView.setText(slot.getPlayer().getDisplayName());
                            textView.setTag(new TeeSheetStatusHolder((LinearLayout) relativeLayout.getChildAt(3), timeSlot, index));
                            setVaccinationStatus(context, textView, slot.getPlayer());
                        }
                        index++;
                        textView.setVisibility(View.VISIBLE);
                    } else if (slot.getPlayer() == null) {
                        TimeSlotTeeTime reservationTeeTime = new TimeSlotTeeTime(timeSlot);
                        reservationTeeTime.setPlayerPosition(index);
                        relativeLayoutReservation.setTag(reservationTeeTime);

                        textView.setTag(relativeLayoutReservation);
                        if (viewBlock.getVisibility() == View.GONE && !isSheetFreeze()) {
                            textView.setText("AVAILABLE");

                        } else {
                            textView.setText("");
                        }
                        if (Utilities.isTimePassedByServerTime(timeSlot.getTime(), selectedDate, serverDate)) {
                            textView.setVisibility(View.INVISIBLE);
                        } else {
                            if (getCourseViewTeeTime() != null && getCourseViewTeeTime().getAdvanceBookingMessage() != null) {
                                textView.setOnClickListener(null);
                            } else if (getCourseViewTeeTime() != null && getCourseViewTeeTime().getOnlineBookingStartTime() != null) {
                                if (!Utilities.isTimePassedByServerTime(getCourseViewTeeTime().getOnlineBookingStartTime(), selectedDate, serverDate)) {
                                    boolean isTimeValid = validTime(getCourseViewTeeTime().getOnlineBookingStartTime());
                                    if (isTimeValid) {
                                        textView.setOnClickListener(null);
                                    }
                                }
                            }
                        }
                    } else {
                        // A player with a positive id is handled here only when a reservation is
                        // attached; with a null reservation the slot falls through to the later
                        // branches.
                        if (slot.getPlayer().getPlayerId() != null && slot.getPlayer().getPlayerId() > 0 && slot.getReservationTeeTime() != null) {
                            if (teeTimeProperties.isOtherMembersVisible() || slot.getPlayer().getReferenceId() == memberId ||
                                    slot.getReservationTeeTime().isReservationOwner() || slot.getReservationTeeTime().isViewerReservation()) {
                                TimeSlotTeeTime reservationTeeTime = new TimeSlotTeeTime(timeSlot);
                                reservationTeeTime.setPlayerPosition(index);
                                relativeLayoutReservation.setTag(reservationTeeTime);
                                textView.setTag(relativeLayoutReservation);
                            }
                            // The name is written only when present, so a null name leaves the
                            // cell's layout text in place.
                            if (slot.getPlayer().getDisplayName() != null) {
                                textView.setText(slot.getPlayer().getDisplayName());
                                setVaccinationStatus(context, textView, slot.getPlayer());
                            }
                        } else if (slot.getReservationTeeTime() != null && slot.getReservationTeeTime().getReservationId() > 0) {
                            TimeSlotTeeTime reservationTeeTime = new TimeSlotTeeTime(timeSlot);
                            reservationTeeTime.setPlayerPosition(index);
                            // This branch tags the cell with the time slot copy directly and
                            // leaves the container's tag unchanged.
                            textView.setTag(reservationTeeTime);
                            if (viewBlock.getVisibility() != View.GONE) {
                                textView.setText("Slot Occupied");
                            } else {
                                textView.setText(slot.getPlayer().getDisplayName());
                                if (!Utilities.notNullOrEmpty(slot.getPlayer().getDisplayName()) || slot.getPlayer().getDisplayName().equalsIgnoreCase("Available")) {

                                } else {
                                    setVaccinationStatus(context, textView, slot.getPlayer());
                                }

                            }
                        } else if (slot.getPlayer().getDisplayName() != null) {
                            textView.setText(slot.getPlayer().getDisplayName());
                            setVaccinationStatus(context, textView, slot.getPlayer());
                        }
                        index++;
                        textView.setVisibility(View.VISIBLE);
                    }
                    if (j == 2) {
                        i += 2;
                        j = 0;
                    } else if (j == 0) {
                        j = 2;
                    }
                }
            }

            switch (type) {
                case SINGLE_TEE:
                    BaseApplication.themeManager.setBackgroundColor(holder2.relAllViews, "#ffffff");
                    break;
                case DOUBLE_TEE:
                    BaseApplication.themeManager.applyCustomFontColor(holder2.txtTimeSlotTeeTime, teeSheetNewTheme.getDoubleTeeFontColor());
                    BaseApplication.themeManager.setBackgroundColor(holder2.relAllViews, teeSheetNewTheme.getDoubleTeeBackgroundColor());
                    break;
                case SHOT_GUN:
                    BaseApplication.themeManager.setBackgroundColor(holder2.relAllViews, teeSheetNewTheme.getShotGunHeaderColor());
                    BaseApplication.themeManager.applyCustomFontColor(holder2.txtTimeSlotTeeTime, teeSheetNewTheme.getShotGunHeaderFontColor());
                    break;
            }

            if (timeSlot.getTees().get(0).getGroupBlock() != null && timeSlot.getTees().get(0).getGroupBlock().getViewerMemberGroupStatus() == 1
                    && timeSlot.getTees().get(0).getStatus() == 1) {
                // The group-block colour comes from teeSheetNewTheme here, while the four- and
                // six-cell grids read it from BaseApplication.theme.
                holder2.cardViewParent.setCardBackgroundColor(Color.parseColor(teeSheetNewTheme.getGroupBlockColor()));
                holder2.relAllViews.setBackgroundColor(Color.parseColor(teeSheetNewTheme.getGroupBlockColor()));
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }

    }

    /**
     * Decorates a cross-over tee after addSingleSlot has appended its cell. It sets the heading
     * text, applies the same slot-type styling that manageTeeSlot chooses, and then paints the
     * header in cross-over colours. It reads the last child of holder, so it must run straight
     * after addSingleSlot for the same tee.
     */
    private void addCrossOverSlot(ViewGroup holder, TimeSlotTeeTime timeSlotTeeTime, int position, int type, HeaderHolder holder2, int layoutIndex) {
        try {
            LinearLayout linearLayout = (LinearLayout) holder.getChildAt(holder.getChildCount() - 1);
            View view = linearLayout.findViewById(R.id.view_cell);
            LinearLayout tempLayout = (LinearLayout) linearLayout.findViewById(R.id.layout_heading);
            TextView txt1 = (TextView) linearLayout.findViewById(R.id.heading);
            TextView txtSubHeading = (TextView) linearLayout.findViewById(R.id.headingSub);

            TextView txt2 = (TextView) linearLayout.findViewById(R.id.headingSub2);
            ImageView imgView = (ImageView) linearLayout.findViewById(R.id.image_arrow_slot);
            // A type text that is null, empty or "Empty" in any letter case counts as missing, and
            // the cross-over slot's own type label is used instead.
            if (timeSlotTeeTime.getTees().get(0).getTeeSlotTypeText() != null && !timeSlotTeeTime.getTees().get(0).getTeeSlotTypeText().isEmpty()
                    && !timeSlotTeeTime.getTees().get(0).getTeeSlotTypeText().equalsIgnoreCase("Empty")) {
                showSlotTopText(txt1, timeSlotTeeTime.getTees().get(0).getTeeSlotTypeText());
            } else {
                // addSingleSlot writes "Slot Occupied" for blocked, dirty or past slots; that text
                // is kept rather than replaced by the cross-over label.
                if (!txt1.getText().toString().equalsIgnoreCase("Slot Occupied")) {
                    showSlotTopText(txt1, timeSlotTeeTime.getTees().get(0).getCrossOverTimeSlot().getTypeOfTimeSlot());
                }
            }
            txtSubHeading.setVisibility(View.VISIBLE);
            // Same slot-type dispatch as in manageTeeSlot, without the extra addSingleSlot call
            // because the cell already exists.
            if (timeSlotTeeTime.getTees().get(0).getTeeSlotType() == 7) {
                addTeeTimeLottery(holder, timeSlotTeeTime, timeSlotTeeTime.getTees().get(0).getTeeSlotType(), timeSlotTeeTime.getTeeOffType(), position, false, holder2, layoutIndex);
            } else if (timeSlotTeeTime.getTees().get(0).getTeeSlotType() == 4) {
                // The group block is read without a null check. If it is null, the exception goes
                // to the catch below, and the cross-over colours are not applied.
                if (timeSlotTeeTime.getTees().get(0).getGroupBlock().getViewerMemberGroupStatus() == 1
                        && timeSlotTeeTime.getTees().get(0).getStatus() == 1) {
                    addFriendBlock(holder, timeSlotTeeTime, position, timeSlotTeeTime.getTeeOffType(), holder2);
                } else {
                    addTeeTimeBlock(holder, timeSlotTeeTime, position, timeSlotTeeTime.getTeeOffType(), holder2);
                }
            } else if (timeSlotTeeTime.getTees().get(0).getTeeSlotType() == 3 || timeSlotTeeTime.getTees().get(0).getTeeSlotType() == 4 ||
                    timeSlotTeeTime.getTees().get(0).getTeeSlotType() == 2 || timeSlotTeeTime.getTees().get(0).getTeeSlotType() == 6 ||
                    timeSlotTeeTime.getTees().get(0).getTeeSlotType() == 5) {
                addTeeTimeBlock(holder, timeSlotTeeTime, position, timeSlotTeeTime.getTeeOffType(), holder2);
            } else if (timeSlotTeeTime.getTees().get(0).getTeeSlotType() == 10) {
                addEventTheme(holder, timeSlotTeeTime, position, timeSlotTeeTime.getTeeOffType(), holder2);
            }
            // Applied after the slot-type styling, so the cross-over colours replace any header
            // background and font colour those methods set.
            holder2.relAllViews.setBackgroundColor(Color.parseColor(teeSheetNewTheme.getCrossOverBackground()));
            BaseApplication.themeManager.applyCustomFontColor(holder2.txtTimeSlotTeeTime, teeSheetNewTheme.getCrossOverForGround());
            BaseApplication.themeManager.applyDividerColor(view);
            BaseApplication.themeManager.applyCustomFontColor(txt2, "#000000");


        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Restyles the last-added single-slot cell as an event. The interval text is hidden, event
     * colours go on the header and cell, the heading comes from the tee, and a bottom line says
     * whether the viewer already holds a reservation.
     */
    private void addEventTheme(ViewGroup holder, TimeSlotTeeTime timeSlotTeeTime, int position, int type, HeaderHolder holder2) {
        try {
            LinearLayout linearLayout = (LinearLayout) holder.getChildAt(holder.getChildCount() - 1);
            View view = linearLayout.findViewById(R.id.view_cell);
            TextView tempLayout = (TextView) linearLayout.findViewById(R.id.headingSub);

            TextView txt1 = (TextView) linearLayout.findViewById(R.id.heading);
            TextView txt2 = (TextView) linearLayout.findViewById(R.id.headingSub2);
            BaseApplication.themeManager.applyDividerColor(view);
            // In single-slot cells, headingSub carries the interval label; events remove it from
            // the layout.
            tempLayout.setVisibility(View.GONE);
            holder2.relAllViews.setBackgroundColor(Color.parseColor(teeSheetNewTheme.getEventBackgroundColor()));
            linearLayout.setBackgroundColor(Color.parseColor(teeSheetNewTheme.getEventBackgroundColor()));
            BaseApplication.themeManager.applyCustomFontColor(holder2.txtTimeSlotTeeTime, teeSheetNewTheme.getEventForeGroundColor());
            // Both the heading and the type text must be present; otherwise the cell keeps the
            // text addSingleSlot set, and the bottom line stays as it was.
            if (timeSlotTeeTime.getTees().get(0).getHeading() != null && timeSlotTeeTime.getTees().get(0).getTeeSlotTypeText() != null) {
                String textToShow = "(Tap to reserve event)";
                // A member reservation count above 0, for example 1, switches the bottom text to
                // "(Reserved)"; a count of 0 or a missing event keeps the tap prompt.
                if (timeSlotTeeTime.getTees().get(0).getEvent() != null &&
                        timeSlotTeeTime.getTees().get(0).getEvent().getMemberResCount() > 0) {
                    textToShow = "(Reserved)";
                }
                showSlotBottomText(txt2, textToShow);
                showSlotTopText(txt1, timeSlotTeeTime.getTees().get(0).getHeading());
                txt2.setVisibility(View.VISIBLE);
            }
            ImageView imgView = (ImageView) linearLayout.findViewById(R.id.image_arrow_slot);
            // INVISIBLE rather than GONE keeps the arrow's space in the layout.
            imgView.setVisibility(View.INVISIBLE);

        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Styles the last-added single-slot cell as a group block the viewer belongs to. Tee-off
     * colours are applied first, then group-block colours on the card, header and cell, then the
     * group name as heading, plus an optional reserve prompt.
     */
    private void addFriendBlock(ViewGroup holder, TimeSlotTeeTime timeSlotTeeTime, int position, int type, HeaderHolder holder2) {
        try {
            LinearLayout linearLayout = (LinearLayout) holder.getChildAt(holder.getChildCount() - 1);
            View view = linearLayout.findViewById(R.id.view_cell);
            TextView tempLayout = (TextView) linearLayout.findViewById(R.id.headingSub);
            TextView txt1 = (TextView) linearLayout.findViewById(R.id.heading);
            TextView txt2 = (TextView) linearLayout.findViewById(R.id.headingSub2);
            ImageView imgView = (ImageView) linearLayout.findViewById(R.id.image_arrow_slot);
            BaseApplication.themeManager.applyDividerColor(view);
            BaseApplication.themeManager.applyCustomFontColor(txt2, teeSheetNewTheme.getGroupBlockFontColor());
            switch (type) {
                case SINGLE_TEE:
                    BaseApplication.themeManager.setBackgroundColor(holder2.relAllViews, "#ffffff");
                    BaseApplication.themeManager.applyCustomFontColor(holder2.txtTimeSlotTeeTime, teeSheetNewTheme.getTeeSheetTopBarColor());
                    break;
                case DOUBLE_TEE:
                    BaseApplication.themeManager.applyCustomFontColor(holder2.txtTimeSlotTeeTime, teeSheetNewTheme.getDoubleTeeFontColor());
                    BaseApplication.themeManager.setBackgroundColor(holder2.relAllViews, teeSheetNewTheme.getDoubleTeeBackgroundColor());
                    break;
                case SHOT_GUN:
                    BaseApplication.themeManager.setBackgroundColor(holder2.relAllViews, teeSheetNewTheme.getShotGunHeaderColor());
                    BaseApplication.themeManager.applyCustomFontColor(holder2.txtTimeSlotTeeTime, teeSheetNewTheme.getShotGunHeaderFontColor());
                    break;
            }
            // Set after the tee-off switch, so the group-block colour replaces the header
            // background chosen there.
            holder2.cardViewParent.setCardBackgroundColor(Color.parseColor(teeSheetNewTheme.getGroupBlockColor()));
            holder2.relAllViews.setBackgroundColor(Color.parseColor(teeSheetNewTheme.getGroupBlockColor()));
            linearLayout.setBackgroundColor(Color.parseColor(teeSheetNewTheme.getGroupBlockColor()));
            // The bottom prompt is filled in but kept hidden; the group-name step below can reveal
            // it with different text.
            if (timeSlotTeeTime.getTees().get(0).getHeading() != null && timeSlotTeeTime.getTees().get(0).getTeeSlotTypeText() != null) {
                showSlotTopText(txt1, timeSlotTeeTime.getTees().get(0).getHeading());
                showSlotBottomText(txt2, GROUP_TEXT_TEE_SHEET);
                txt2.setVisibility(View.GONE);
            }
            // The group name replaces the heading. The reserve prompt appears only while the
            // interval text is still visible; addSingleSlot hides that text for hidden tees, past
            // slots, a frozen sheet, or booking that has not opened.
            if (timeSlotTeeTime.getTees().get(0).getGroupBlock() != null && timeSlotTeeTime.getTees().get(0).getGroupBlock().getGroupName() != null) {
                txt1.setText(timeSlotTeeTime.getTees().get(0).getGroupBlock().getGroupName());
                if (tempLayout.getVisibility() == View.VISIBLE) {
                    txt2.setVisibility(View.VISIBLE);
                    txt2.setText("Available: Reserve Now");
                }
            }
            try {
                // The arrow shows only when consecutive-slot selection is offered, more than one
                // consecutive slot is allowed, and multi-reservation is 1. Failures here are
                // caught and logged separately, so the colours and text above stay applied.
                if (teeTimeProperties.isShowConsecutiveSlotsSelectionOption() && teeTimeProperties.getMaximumNumberOfConsecutiveSlotsAllowed() > 1 && teeTimeProperties.getEnableMultiReservation() == 1) {
                    imgView.setVisibility(View.VISIBLE);
                    textViewButton.setImageResource(R.drawable.edit_dark);
                    textViewButton.setOnClickListener(listener);
                } else {
                    imgView.setVisibility(View.INVISIBLE);
                }
            } catch (Exception ex) {
                Utilities.log(ex);
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Appends one lottery reservation row, with up to eight player names, into the reservation
     * container. reservationCount is this reservation's index among the non-empty ones drawn by
     * addTeeTimeLottery, and it is stored on the tap tag.
     */
    private void addLotteryReservations(ViewGroup holder, TeeSlot teeSlot, TimeSlotTeeTime timeSlotTeeTime, ReservationTeeTimeExtended reservationTeeTimeExtended, int position, int reservationCount) {
        try {
            LayoutInflater linf = (LayoutInflater) context.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            View inflatedLayout = linf.inflate(R.layout.item_tee_lottery_layout, null);
            holder.addView(inflatedLayout);
            int totalPlayers = reservationTeeTimeExtended.getPlayers().size();
            LinearLayout relativeLayoutReservation = (LinearLayout) inflatedLayout.findViewById(R.id.layout_reservation);
            // position is the adapter position passed through from addTeeTimeLottery, and becomes
            // the id of this row's own reservation container.
            relativeLayoutReservation.setId(position);
            if (timeSlotTeeTime.getTees().get(0).isAddSingleReservation()) {
                View v = getView(timeSlotTeeTime.getTees().get(0), position);
                if (v != null) {
                    ((ViewGroup) relativeLayoutReservation.getParent()).removeView(v);
                    if (v.getParent() != null)
                        ((ViewGroup) v.getParent()).removeView(v);
                    relativeLayoutReservation.addView(v);
                }
            }

            if (timeSlotTeeTime.getTees().get(0).isShowFragment()) {
                relativeLayoutReservation.setVisibility(View.VISIBLE);
            } else {
                relativeLayoutReservation.setVisibility(View.GONE);
            }
            // Maps player index to the text view for that player; indices 0 to 7 cover the
            // layout's eight name cells.
            HashMap<Integer, Integer> hashPlayers = new HashMap<>();
            hashPlayers.put(0, R.id.txt_player1);
            hashPlayers.put(1, R.id.txt_player2);
            hashPlayers.put(2, R.id.txt_player3);
            hashPlayers.put(3, R.id.txt_player4);
            hashPlayers.put(4, R.id.txt_player5);
            hashPlayers.put(5, R.id.txt_player6);
            hashPlayers.put(6, R.id.txt_player7);
            hashPlayers.put(7, R.id.txt_player8);
            for (int i = 0; i < hashPlayers.size(); i++) {
                TextView textView = (TextView) inflatedLayout.findViewById(hashPlayers.get(i));
                // Unused name cells are hidden, and an unused even index also hides its parent,
                // treating even indices as the first cell of a pair. With 3 players, index 3 is
                // hidden alone because index 2 is still shown, while indices 4 and 6 hide their
                // parents too.
                if (i >= totalPlayers) {
                    textView.setVisibility(View.GONE);
                    if (textView.getParent() != null) {
                        if (!(i % 2 == 1)) {
                            ((ViewGroup) textView.getParent()).setVisibility(View.GONE);
                        }
                    }
                } else {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(reservationTeeTimeExtended.getPlayers().get(i).getDisplayName());
                    // Only the reservation owner, or a viewer who is one of its players, gets a
                    // tappable name. The tag copy marks the reservation as not new and records
                    // this player index and the reservation's index.
                    if (reservationTeeTimeExtended.isReservationOwner()
                            || reservationTeeTimeExtended.getPlayers().get(i) != null && reservationTeeTimeExtended.getPlayers().get(i).getReferenceId() == memberId) {
                        TimeSlotTeeTime timeSlotTeeTime1 = new TimeSlotTeeTime(timeSlotTeeTime);
                        timeSlotTeeTime1.setNewLotteryReservation(false);
                        timeSlotTeeTime1.setPlayerPosition(i);
                        timeSlotTeeTime1.setPosition(reservationCount);
                        relativeLayoutReservation.setTag(timeSlotTeeTime1);
                        textView.setTag(relativeLayoutReservation);
                        textView.setOnClickListener(listener);
                    }

                }
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Builds the one-line cell used for every non-grid tee. It inflates item_tee_time_list_single,
     * wires the heading for taps and long taps, sets the arrow, heading and interval text, and
     * then decides blocking from elapsed time, the freeze flag and the online booking start. The
     * styling methods that manageTeeSlot calls next restyle this same cell.
     */
    private void addSingleSlot(ViewGroup holder, TimeSlotTeeTime timeSlotTeeTime, int position, int type, HeaderHolder holder2, int layoutIndex) {
        try {
            LayoutInflater linf = (LayoutInflater) context.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            View inflatedLayout = linf.inflate(R.layout.item_tee_time_list_single, null);
            holder.addView(inflatedLayout);
            View view = inflatedLayout.findViewById(R.id.view_cell);

            LinearLayout tempLayout = (LinearLayout) inflatedLayout.findViewById(R.id.layout_heading);
            TextView txt1 = (TextView) inflatedLayout.findViewById(R.id.heading);
            TextView txt2 = (TextView) inflatedLayout.findViewById(R.id.headingSub2);
            TextView txt3 = (TextView) inflatedLayout.findViewById(R.id.headingSub);
            ImageView imgView = (ImageView) inflatedLayout.findViewById(R.id.image_arrow_slot);
            LinearLayout relativeLayoutReservation = (LinearLayout) inflatedLayout.findViewById(R.id.layout_reservation);
            TextView txtSingle = (TextView) inflatedLayout.findViewById(R.id.img_reservation);
            View view_block = inflatedLayout.findViewById(R.id.view_block_slot);
            LinearLayout linLoading = (LinearLayout) inflatedLayout.findViewById(R.id.lin_loading);
            // The reservation count view starts hidden; addTeeTimeLottery shows it.
            txtSingle.setVisibility(View.GONE);
            if (timeSlotTeeTime.getTees().get(0).isLoading()) {
                linLoading.setVisibility(View.VISIBLE);
            } else {
                linLoading.setVisibility(View.GONE);
            }
            relativeLayoutReservation.setId(layoutIndex);
            if (timeSlotTeeTime.getTees().get(0).isAddSingleReservation()) {
                View v = getView(timeSlotTeeTime.getTees().get(0), layoutIndex);
                if (v != null) {
                    ((ViewGroup) relativeLayoutReservation.getParent()).removeView(v);
                    if (v.getParent() != null)
                        ((ViewGroup) v.getParent()).removeView(v);
                    relativeLayoutReservation.addView(v);
                }
            }
            if (timeSlotTeeTime.getTees().get(0).isShowFragment()) {
                relativeLayoutReservation.setVisibility(View.VISIBLE);
            } else {
                relativeLayoutReservation.setVisibility(View.GONE);
            }


            inflatedLayout.setBackgroundColor(Color.parseColor("#ffffff"));
            BaseApplication.themeManager.applyDividerColor(view);
            BaseApplication.themeManager.applyCustomFontColor(txt2, "#000000");
            // Slots whose availability is "Block" get no heading tag or click handler. Others tag
            // the container with this same time slot object, so flags set on it later, such as the
            // lottery flag, reach the click listener.
            if (!timeSlotTeeTime.getTees().get(0).getAvailability().equalsIgnoreCase("Block")) {
                relativeLayoutReservation.setTag(timeSlotTeeTime);
                tempLayout.setTag(relativeLayoutReservation);
                tempLayout.setOnClickListener(listener);
                // Long taps need both a listener from the constructor and at least one selectable
                // slot.
                if (longClickListener != null) {
                    if (teeTimeProperties.getNoOfSelectableSlots() > 0) {
                        tempLayout.setOnLongClickListener(longClickListener);
                    }
                }
            }
            holder2.cardViewParent.setCardBackgroundColor(Color.parseColor("#ffffff"));
            txt2.setVisibility(View.GONE);
            // Rows offering consecutive-slot multi-reservation get the edit icon and the rest a
            // down arrow; either way showArrowForMultiReservation tags the arrow with the
            // container and attaches the click listener.
            if (teeTimeProperties.isShowConsecutiveSlotsSelectionOption()
                    && teeTimeProperties.getEnableMultiReservation() == 1) {
                imgView.setImageResource(R.drawable.edit_dark);
            } else {
                imgView.setImageResource(R.drawable.down_arrow);
            }
            showArrowForMultiReservation(imgView, relativeLayoutReservation, timeSlotTeeTime);
            // With only one consecutive slot allowed, the arrow is hidden but keeps its handler.
            if (teeTimeProperties.getMaximumNumberOfConsecutiveSlotsAllowed() == 1) {
                hideArrow(imgView);
            }

            if (timeSlotTeeTime.getTees().get(0).getTeeSlotTypeText() != null && !timeSlotTeeTime.getTees().get(0).getTeeSlotTypeText().isEmpty()
                    && !timeSlotTeeTime.getTees().get(0).getTeeSlotTypeText().equalsIgnoreCase("Empty")) {
                showSlotTopText(txt1, timeSlotTeeTime.getTees().get(0).getTeeSlotTypeText());
            }
            if (!timeSlotTeeTime.isHideTees()) {
                showInterval(txt3, timeSlotTeeTime.getTees().get(0).getTeeOffLabel());
            } else {
                hideInterval(txt3);
            }

            // Past slots: the heading is set to TIME_PASSED and hidden along with the bottom text,
            // the row's time overlay is shown, the heading is disabled, and the interval and arrow
            // are hidden.
            if (Utilities.isTimePassedByServerTime(timeSlotTeeTime.getTime(), selectedDate, serverDate)) {
                showSlotTopText(txt1, TIME_PASSED);
                showSlotBottomText(txt2, "");
                hideTopText(txt1);
                hideTopText(txt2);
                showBlock(holder2.viewBlockTime);
                if (tempLayout != null) {
                    tempLayout.setEnabled(false);
                }
                hideInterval(txt3);
                hideArrow(imgView);
            } else {
                // For current slots on an unfrozen sheet, the online booking start time decides
                // whether taps are allowed yet.
                if (!isSheetFreeze()) {
                    if (getCourseViewTeeTime() != null && getCourseViewTeeTime().getOnlineBookingStartTime() != null) {
                        // The booking start is checked against the device's current date in
                        // MM/dd/yyyy form, not against selectedDate as in the grid cells.
                        if (!Utilities.isTimePassedByServerTime(getCourseViewTeeTime().getOnlineBookingStartTime(),
                                Utilities.getCurrentDateInfRequireFormat("MM/dd/yyyy"), serverDate)) {
                            // A start that has not passed and has a non-zero part according to
                            // validTime means booking is not open yet: the texts are blanked and
                            // hidden, the heading is disabled, and the interval and arrow are
                            // hidden.
                            boolean isTimeValid = validTime(getCourseViewTeeTime().getOnlineBookingStartTime());
                            if (isTimeValid) {
                                showSlotTopText(txt1, "");
                                showSlotBottomText(txt2, "");
                                hideTopText(txt1);
                                if (tempLayout != null) {
                                    tempLayout.setEnabled(false);
                                }
                                hideInterval(txt3);
                                hideArrow(imgView);
                            } else {
                                // Long-tap rows show the slot overlays and leave the heading's
                                // enabled state alone. Other rows hide every overlay, including
                                // the row's time overlay, and enable the heading. The same choice
                                // repeats in the two branches below.
                                if (timeSlotTeeTime.isLongTapEnabled()) {
                                    showTopText(txt1);
                                    showBlock(view_block);
                                    showBlock(holder2.viewBlockSlot);
                                } else {
                                    showTopText(txt1);
                                    hideblock(view_block);
                                    hideblock(holder2.viewBlockTime);
                                    hideblock(holder2.viewBlockSlot);
                                    if (tempLayout != null) {
                                        tempLayout.setEnabled(true);
                                    }
                                }
                            }
                        } else {
                            if (timeSlotTeeTime.isLongTapEnabled()) {
                                showTopText(txt1);
                                showBlock(view_block);
                                showBlock(holder2.viewBlockSlot);
                            } else {
                                showTopText(txt1);
                                hideblock(view_block);
                                hideblock(holder2.viewBlockTime);
                                hideblock(holder2.viewBlockSlot);
                                if (tempLayout != null) {
                                    tempLayout.setEnabled(true);
                                }
                            }
                        }
                    } else {
                        if (timeSlotTeeTime.isLongTapEnabled()) {
                            showTopText(txt1);
                            showBlock(view_block);
                            showBlock(holder2.viewBlockSlot);
                        } else {
                            showTopText(txt1);
                            hideblock(view_block);
                            hideblock(holder2.viewBlockTime);
                            hideblock(holder2.viewBlockSlot);

                            if (tempLayout != null) {
                                tempLayout.setEnabled(true);
                            }
                        }
                    }
                } else {
                    // A frozen sheet disables the heading and hides the interval and arrow, but
                    // leaves the heading text visible.
                    if (tempLayout != null) {
                        tempLayout.setEnabled(false);
                    }
                    hideInterval(txt3);
                    hideArrow(imgView);
                }
            }
            // Unlike the grid builders, SINGLE_TEE here also colours the header time with the
            // top-bar colour.
            switch (type) {
                case SINGLE_TEE:
                    BaseApplication.themeManager.setBackgroundColor(holder2.relAllViews, "#ffffff");
                    BaseApplication.themeManager.applyCustomFontColor(holder2.txtTimeSlotTeeTime, teeSheetNewTheme.getTeeSheetTopBarColor());
                    break;
                case DOUBLE_TEE:
                    BaseApplication.themeManager.applyCustomFontColor(holder2.txtTimeSlotTeeTime, teeSheetNewTheme.getDoubleTeeFontColor());
                    BaseApplication.themeManager.setBackgroundColor(holder2.relAllViews, teeSheetNewTheme.getDoubleTeeBackgroundColor());
                    break;
                case SHOT_GUN:
                    BaseApplication.themeManager.setBackgroundColor(holder2.relAllViews, teeSheetNewTheme.getShotGunHeaderColor());
                    BaseApplication.themeManager.applyCustomFontColor(holder2.txtTimeSlotTeeTime, teeSheetNewTheme.getShotGunHeaderFontColor());
                    break;
            }
            // Final overlay decision, made after everything above. "Block", "dirty" or a passed
            // time writes "Slot Occupied", hides the arrow and shows the slot overlay; otherwise
            // the overlay follows the tee's long-tap flag. addCrossOverSlot later checks for that
            // exact text.
            if (timeSlotTeeTime.getTees().get(0).getAvailability().equalsIgnoreCase("Block") || timeSlotTeeTime.getTees().get(0).getAvailability().equalsIgnoreCase("dirty")
                    || Utilities.isTimePassedByServerTime(timeSlotTeeTime.getTime(), selectedDate, serverDate)) {
                showSlotTopText(txt1, "Slot Occupied");
                hideArrow(imgView);
                showBlock(view_block);
            } else {
                if (!timeSlotTeeTime.getTees().get(0).isLongTapEnabled()) {
                    hideblock(view_block);
                } else {
                    showBlock(view_block);
                }
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Styles the last-added single-slot cell for tee slot types 2 to 6: block colour on the card,
     * overlays shown and tappable, heading click removed, and heading and bottom text chosen per
     * type. Any other type leaves the cell as addSingleSlot drew it, apart from the divider and
     * bottom-text colour.
     */
    private void addTeeTimeBlock(ViewGroup holder, TimeSlotTeeTime timeSlotTeeTime, int position, int type, HeaderHolder holder2) {
        try {
            LinearLayout linearLayout = (LinearLayout) holder.getChildAt(holder.getChildCount() - 1);
            View view = linearLayout.findViewById(R.id.view_cell);
            LinearLayout tempLayout = (LinearLayout) linearLayout.findViewById(R.id.layout_heading);
            TextView txt1 = (TextView) linearLayout.findViewById(R.id.headingSub);
            TextView txt2 = (TextView) linearLayout.findViewById(R.id.heading);
            TextView txt3 = (TextView) linearLayout.findViewById(R.id.headingSub2);
            ImageView imgView = (ImageView) linearLayout.findViewById(R.id.image_arrow_slot);
            View view_block = linearLayout.findViewById(R.id.view_block_slot);
            BaseApplication.themeManager.applyDividerColor(view);
            BaseApplication.themeManager.applyCustomFontColor(txt3, teeSheetNewTheme.getBlockFontColor());
            int TeeSlotType = timeSlotTeeTime.getTees().get(0).getTeeSlotType();
            if (TeeSlotType == 2 || TeeSlotType == 3 || TeeSlotType == 4 || TeeSlotType == 5 || TeeSlotType == 6) {
                holder2.cardViewParent.setCardBackgroundColor(Color.parseColor(teeSheetNewTheme.getBlockColor()));
                view_block.setVisibility(View.VISIBLE);
                holder2.viewBlockTime.setVisibility(View.VISIBLE);
                view_block.setOnClickListener(listener);

                // The heading no longer takes taps; the overlay just above carries the click
                // listener.
                tempLayout.setOnClickListener(null);
                showTopText(txt2);
                // Type 3 shows the heading if it is non-empty, otherwise the type text, with "(Can
                // not be reserved)" below.
                if (TeeSlotType == 3) {
                    if (timeSlotTeeTime.getTees().get(0).getHeading() != null && !timeSlotTeeTime.getTees().get(0).getHeading().isEmpty()) {
                        showSlotTopText(txt2, timeSlotTeeTime.getTees().get(0).getHeading());
                    } else {
                        if (timeSlotTeeTime.getTees().get(0).getTeeSlotTypeText() != null) {
                            showSlotTopText(txt2, timeSlotTeeTime.getTees().get(0).getTeeSlotTypeText());
                        }
                    }
                    showSlotBottomText(txt3, "(Can not be reserved)");
                } else if (TeeSlotType == 4) {
                    showSlotBottomText(txt3, MSG_CAN_BLOCKED_BY_OTHER_GROUP);
                    if (timeSlotTeeTime.getTees().get(0).getGroupBlock() != null && timeSlotTeeTime.getTees().get(0).getGroupBlock().getGroupName() != null) {
                        showSlotTopText(txt2, timeSlotTeeTime.getTees().get(0).getGroupBlock().getGroupName());
                    } else if (timeSlotTeeTime.getTees().get(0).getGroupBlock() != null && timeSlotTeeTime.getTees().get(0).getHeading() != null) {
                        showSlotTopText(txt2, timeSlotTeeTime.getTees().get(0).getHeading());
                    } else if (timeSlotTeeTime.getTees().get(0).getGroupBlock() != null && timeSlotTeeTime.getTees().get(0).getTeeSlotTypeText() != null) {
                        showSlotTopText(txt2, timeSlotTeeTime.getTees().get(0).getTeeSlotTypeText());
                    } else {
                        txt2.setVisibility(View.GONE);
                    }
                } else {
                    // For types 2, 5 and 6, the heading shows only for type 6 when other members
                    // are visible and the heading is non-empty. Everything else shows the type
                    // text, and the bottom text is set to an empty string.
                    showSlotTopText(txt2, TeeSlotType == 6 && teeTimeProperties.isOtherMembersVisible() && timeSlotTeeTime.getTees().get(0).getHeading() != null && !timeSlotTeeTime.getTees().get(0).getHeading().isEmpty() ?
                            timeSlotTeeTime.getTees().get(0).getHeading() : timeSlotTeeTime.getTees().get(0).getTeeSlotTypeText());
                    showSlotBottomText(txt3, "");
                }
                txt3.setVisibility(View.VISIBLE);
                // For type 4, the arrow shows only when the viewer's group status and the tee
                // status are both 1. Type 3 removes the arrow from the layout with GONE, and the
                // other types keep its space with INVISIBLE.
                if (TeeSlotType == 4) {
                    if (timeSlotTeeTime.getTees().get(0).getGroupBlock() != null && timeSlotTeeTime.getTees().get(0).getGroupBlock().getViewerMemberGroupStatus() == 1
                            && timeSlotTeeTime.getTees().get(0).getStatus() == 1) {
                        imgView.setVisibility(View.VISIBLE);
                    } else {
                        imgView.setVisibility(View.INVISIBLE);
                    }
                } else if (TeeSlotType == 3) {
                    imgView.setVisibility(View.GONE);
                } else {
                    imgView.setVisibility(View.INVISIBLE);
                }
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Decorates the last-added single-slot cell as a lottery: type text and bracketed lottery
     * status, lottery colours, and a count badge that opens or closes the list of lottery
     * reservations under the cell. layoutIndex must match the id addSingleSlot gave the
     * reservation container.
     */
    private void addTeeTimeLottery(ViewGroup holder, TimeSlotTeeTime timeSlotTeeTime, int timeSlotType, int type, int position, boolean isLongPressEnable, HeaderHolder holder2, int layoutIndex) {
        try {
            TeeSlot teeSlot = timeSlotTeeTime.getTees().get(0);
            LinearLayout linearLayout = (LinearLayout) holder.getChildAt(holder.getChildCount() - 1);
            View view = linearLayout.findViewById(R.id.view_cell);
            TextView txt1 = (TextView) linearLayout.findViewById(R.id.headingSub);
            TextView txt2 = (TextView) linearLayout.findViewById(R.id.heading);
            TextView txt3 = (TextView) linearLayout.findViewById(R.id.headingSub2);
            TextView img_reservation = (TextView) linearLayout.findViewById(R.id.img_reservation);

            // Found by the adapter position that addSingleSlot set as the container's id;
            // searching within linearLayout keeps the lookup inside this tee's cell.
            LinearLayout relativeLayoutReservation = (LinearLayout) linearLayout.findViewById(layoutIndex);
            LinearLayout linReservation = (LinearLayout) linearLayout.findViewById(R.id.lin_reservation);
            View view_block = linearLayout.findViewById(R.id.view_block_slot);
            BaseApplication.themeManager.applyDividerColor(view);
            showSlotTopText(txt2, timeSlotTeeTime.getTees().get(0).getTeeSlotTypeText());
            // The lottery status is wrapped in brackets, so a status text s is shown as (s).
            showSlotBottomText(txt3, "(" + timeSlotTeeTime.getTees().get(0).getLottery().getStatus() + ")");
            if (!isSheetFreeze()) {
                txt3.setVisibility(View.VISIBLE);
            }
            // Sets the flag on the same object that addSingleSlot put on the container's tag, so a
            // heading tap hands the listener a slot marked as a new lottery reservation.
            timeSlotTeeTime.setNewLotteryReservation(true);
            holder2.relAllViews.setBackgroundColor(Color.parseColor(teeSheetNewTheme.getLotteryHeaderColor()));
            linearLayout.setBackgroundColor(Color.parseColor("#ffffff"));
            BaseApplication.themeManager.applyCustomFontColor(holder2.txtTimeSlotTeeTime, teeSheetNewTheme.getLotteryHeaderFontColor());
            // With no tee slot or no lottery reservations, the badge stays hidden and the
            // container is left as it is.
            if (teeSlot == null || teeSlot.getLotteryReservations() == null || teeSlot.getLotteryReservations().isEmpty()) {

            } else {
                img_reservation.setVisibility(View.VISIBLE);
                // The tee slot is given the adapter position and becomes the badge's tag, so the
                // listener receives the tee slot together with its row position.
                teeSlot.setPosition(layoutIndex);
                img_reservation.setTag(teeSlot);
                img_reservation.setText(Integer.toString(teeSlot.getLotteryReservations().size()));
                img_reservation.setOnClickListener(listener);
                if (teeSlot.isShowReservations()) {
                    Utilities.setViewDrawablesLTRB(context, img_reservation, Utilities.getDrawableForViews(context, R.drawable.arrow_small_square_up), null, null, null);
                    relativeLayoutReservation.setVisibility(View.VISIBLE);
                    int reservationChange = 0;
                    // reservationChange counts only the reservations actually drawn: for [A with 2
                    // players, null, B with no players, C with 1 player], A gets index 0 and C
                    // gets index 1.
                    for (LotteryReservationTeeTimeExtended teeTimeExtended : teeSlot.getLotteryReservations()) {
                        if (teeTimeExtended != null && teeTimeExtended.getPlayers() != null && !teeTimeExtended.getPlayers().isEmpty()) {
                            addLotteryReservations(relativeLayoutReservation, teeSlot, timeSlotTeeTime, teeTimeExtended, layoutIndex, reservationChange);
                            reservationChange++;
                        }
                    }
                } else {
                    Utilities.setViewDrawablesLTRB(context, img_reservation, Utilities.getDrawableForViews(context, R.drawable.arrow_small_square_down), null, null, null);
                    // A closed list is cleared only when no form is shown or pending for this tee,
                    // so a container holding this tee's reservation form is left alone.
                    if (!teeSlot.isShowFragment() && !teeSlot.isAddSingleReservation()) {
                        relativeLayoutReservation.removeAllViews();
                        relativeLayoutReservation.setVisibility(View.GONE);
                    }
                }
            }
            // SINGLE_TEE and any type not listed fall to the default branch and get a white card.
            switch (type) {
                case DOUBLE_TEE:
                    BaseApplication.themeManager.applyCustomFontColor(holder2.txtTimeSlotTeeTime, teeSheetNewTheme.getDoubleTeeFontColor());
                    BaseApplication.themeManager.setBackgroundColor(holder2.relAllViews, teeSheetNewTheme.getDoubleTeeBackgroundColor());
                    holder2.cardViewParent.setCardBackgroundColor(Color.parseColor(teeSheetNewTheme.getLotteryHeaderColor()));
                    break;
                case SHOT_GUN:
                    BaseApplication.themeManager.setBackgroundColor(holder2.relAllViews, teeSheetNewTheme.getShotGunHeaderColor());
                    BaseApplication.themeManager.applyCustomFontColor(holder2.txtTimeSlotTeeTime, teeSheetNewTheme.getShotGunHeaderFontColor());
                    holder2.cardViewParent.setCardBackgroundColor(Color.parseColor(teeSheetNewTheme.getLotteryHeaderColor()));
                    break;
                default:
                    holder2.cardViewParent.setCardBackgroundColor(Color.parseColor("#ffffff"));
                    break;
            }
            if (view_block == null || view_block.getVisibility() != View.VISIBLE) {
                holder2.viewBlockSlot.getVisibility();
            }
        } catch (Exception exception) {
            Utilities.log(exception);
        }
    }

    /**
     * Scans the reservation's players and returns true at the first one whose reference id equals
     * memberID. A null or empty player list gives false; an exception, such as a null reservation
     * or player entry, is logged and also gives false.
     */
    private boolean alreadyInReservation(ReservationTeeTime teeTimePlayerReservation, int memberID) {
        try {
            if (teeTimePlayerReservation.getPlayers() != null && !teeTimePlayerReservation.getPlayers().isEmpty()) {
                for (PlayerTeeTime player : teeTimePlayerReservation.getPlayers()
                ) {
                    if (player.getReferenceId() == memberID) {
                        return true;
                    }
                }
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
        return false;
    }

    /**
     * Returns the cached form view for this tee slot, or builds one, caches it and returns it.
     * reservationCount, which is the adapter position at every call site, is passed into the new
     * view's constructor; on failure it logs and returns null.
     */
    private View getView(TeeSlot teeSlot, int reservationCount) {
        try {
            if (hashMapViews.containsKey(teeSlot)) {
                return hashMapViews.get(teeSlot);
            }
            // Empties the shared member search card only when a new view is built; a cache hit
            // leaves the card untouched.
            cardViewMemberSearch.removeAllViews();
            hashMapViews.put(teeSlot, new RTeeTimeFragmentView(context, (DockActivity) context, memberId, member, cardViewMemberSearch, reservationCount));
            return hashMapViews.get(teeSlot);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
        return null;
    }

    /**
     * INVISIBLE keeps the text's space, unlike hideInterval, which uses GONE.
     */
    private void hideTopText(TextView textView) {
        textView.setVisibility(View.INVISIBLE);
    }

    /**
     * this method check time has passed for selected date  and return
     *
     * @param time
     * @param selectedDate
     * @return true if time passed otherwise false
     */
    private boolean isDateTimePassed(String time, String selectedDate) {
        // Joins the date and time with a space and parses the result as MM/dd/yyyy hh:mm a, so
        // time must use a 12-hour form such as "07:30 AM". The check is made against the device
        // clock, not serverDate, and any exception is logged and gives false.
        try {
            // Null or empty inputs, and the exact time "00:00:00", count as not passed.
            if (time != null && !time.isEmpty() && selectedDate != null && !selectedDate.isEmpty() && !time.equalsIgnoreCase("00:00:00")) {
                String dateTime = selectedDate + " " + time;
                Date currentTime = new Date();
                Date modifiedTime = Utilities.getDateFromCustomFormat(dateTime, "MM/dd/yyyy hh:mm a");
                // A current time equal to the slot time counts as passed.
                if (currentTime.compareTo(modifiedTime) >= 0) {
                    return true;
                }

            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
        return false;
    }

    /**
     * Chooses the builders for one tee from its cell type and slot type. Grid cell types go
     * straight to their grid builder. Every other matched tee first gets a single-slot cell from
     * addSingleSlot, then a slot-type styling that restyles that same cell. Checks run top to
     * bottom, so the grid types win over a cross-over, and a cross-over wins over the slot type.
     */
    private void manageTeeSlot(ViewGroup holder, TimeSlotTeeTime data, int position, HeaderHolder holder2, int layoutIndex) {
        try {
            if (data.getCellType() == TeeSheetCellType.CELL4MEMBER) {
                add4CellMemberDS(holder, data, data.getTeeOffType(), position, holder2, layoutIndex);
            } else if (data.getCellType() == TeeSheetCellType.CELL6MEMBER) {
                add6CellMember(holder, data, data.getTeeOffType(), position, holder2, layoutIndex);
            } else if (data.getCellType() == TeeSheetCellType.CELL8MEMBER) {
                add8CellMember(holder, data, data.getTeeOffType(), position, holder2, layoutIndex);
            } else if (data.getTees().get(0).getCrossOverTimeSlot() != null && data.getCellType() == TeeSheetCellType.CELLTEENORMAL) {
                addSingleSlot(holder, data, position, data.getTeeOffType(), holder2, layoutIndex);
                addCrossOverSlot(holder, data, position, data.getTeeOffType(), holder2, layoutIndex);
            } else if (data.getTees().get(0).getTeeSlotType() == 7) {
                addSingleSlot(holder, data, position, data.getTeeOffType(), holder2, layoutIndex);
                addTeeTimeLottery(holder, data, data.getTees().get(0).getTeeSlotType(), data.getTeeOffType(), position, false, holder2, layoutIndex);
            } else if (data.getTees().get(0).getTeeSlotType() == 4) {
                if (data.getTees().get(0).getGroupBlock().getViewerMemberGroupStatus() == 1
                        && data.getTees().get(0).getStatus() == 1) {
                    addSingleSlot(holder, data, position, data.getTeeOffType(), holder2, layoutIndex);
                    addFriendBlock(holder, data, position, data.getTeeOffType(), holder2);
                } else {
                    addSingleSlot(holder, data, position, data.getTeeOffType(), holder2, layoutIndex);
                    addTeeTimeBlock(holder, data, position, data.getTeeOffType(), holder2);
                }

            } else if (data.getTees().get(0).getTeeSlotType() == 3 || data.getTees().get(0).getTeeSlotType() == 4 ||
                    data.getTees().get(0).getTeeSlotType() == 2 || data.getTees().get(0).getTeeSlotType() == 6 ||
                    data.getTees().get(0).getTeeSlotType() == 5) {
                // The remaining blocked slot types get the plain cell plus the addTeeTimeBlock
                // styling.
                addSingleSlot(holder, data, position, data.getTeeOffType(), holder2, layoutIndex);
                addTeeTimeBlock(holder, data, position, data.getTeeOffType(), holder2);
            } else if (data.getTees().get(0).getTeeSlotType() == 10) {
                addSingleSlot(holder, data, position, data.getTeeOffType(), holder2, layoutIndex);
                addEventTheme(holder, data, position, data.getTeeOffType(), holder2);
            } else if (data.getCellType() == TeeSheetCellType.CELLTEENORMAL) {
                addSingleSlot(holder, data, position, data.getTeeOffType(), holder2, layoutIndex);
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Sets drawable icon for Vaccination
     *
     * @param context
     * @param textView
     * @param player
     */
    private void setVaccinationStatus(Context context, TextView textView, PlayerTeeTime player) {
        try {
            // Acts only when the course's vaccination flag is 1. Codes 1, 2 and 3 each pick their
            // own left icon, and any other code gets the remaining icon. A null course changes
            // nothing; a null course view or player throws into the catch, which only logs.
            Course course = getCourseViewTeeTime().getCourse();
            if (course != null) {
                if (course.getVaccinationRequired() == 1) {
                    switch (player.getVaccinationStatus()) {
                        case 1: {
                            Utilities.setViewDrawablesLTRB(context, textView, Utilities.getDrawableForViews(context, R.drawable.icon_vaccination_orange), null, null, null);
                            break;
                        }
                        case 2: {
                            Utilities.setViewDrawablesLTRB(context, textView, Utilities.getDrawableForViews(context, R.drawable.vaccination_icon), null, null, null);

                            break;
                        }
                        case 3: {
                            Utilities.setViewDrawablesLTRB(context, textView, Utilities.getDrawableForViews(context, R.drawable.vaccinated1), null, null, null);
                            break;
                        }
                        default: {
                            Utilities.setViewDrawablesLTRB(context, textView, Utilities.getDrawableForViews(context, R.drawable.unvaccinated1), null, null, null);
                            break;
                        }
                    }
                } else {
                    // When vaccination is not required, the left icon is cleared.
                    Utilities.setViewDrawablesLTRB(context, textView, null, null, null, null);
                }
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    private void showTopText(TextView textView) {
        textView.setVisibility(View.VISIBLE);
    }

    /**
     * this method check time is valid or not
     *
     * @param onlineBookingStartTime
     * @return true if time is valid otherwise false
     */

    private boolean validTime(String onlineBookingStartTime) {
        // Splits on ':' and returns true at the first part whose integer value is above 0. "07:30
        // AM" returns true at "07" without parsing the rest, and "00:00:00" returns false. "00:30
        // AM" fails to parse "30 AM", so the error is logged and the result is false.
        try {
            String[] splitTime = onlineBookingStartTime.split(":");
            for (int i = 0; i < splitTime.length; i++) {
                int valueTime = Integer.parseInt(splitTime[i]);
                if (valueTime > 0) {
                    return true;
                }
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
        return false;
    }

    /**
     * this class is used to handle holder of views
     */
    public class HeaderHolder extends RecyclerView.ViewHolder {
        /**
         * Container that bind fills with one child cell per tee; the builders find cells by child
         * index, and onViewRecycled empties it.
         */
        @BindView(R.id.linRoot)
        LinearLayout linRoot;
        @BindView(R.id.linContent)
        LinearLayout linHeader;
        @BindView(R.id.txtUnavailable)
        RelativeLayout relRoot;
        @BindView(R.id.txtTimeSlotTeeTime)
        TextView txtTimeSlotTeeTime;
        /**
         * Overlay on the row's time header; grid and block builders show it, and single-slot cells
         * may hide it again.
         */
        @BindView(R.id.viewBlockTime)
        View viewBlockTime;
        /**
         * Row-level slot overlay shown for long-tap rows; onViewRecycled resets it to GONE.
         */
        @BindView(R.id.viewBlockSlot)
        View viewBlockSlot;
        /**
         * Header background that tee-off, lottery, event, group and cross-over styling each
         * repaint in turn.
         */
        @BindView(R.id.relAllViews)
        RelativeLayout relAllViews;
        /**
         * Card behind the whole row; several builders set its colour, so a later tee in the same
         * row can overwrite an earlier tee's choice.
         */
        @BindView(R.id.cardViewParent)
        CardView cardViewParent;
        View view;

        HeaderHolder(View itemView) {
            super(itemView);
            // Binds the annotated fields from the item view; they stay null until this call runs.
            ButterKnife.bind(this, itemView);
            linRoot = linRoot;
        }


        /**
         * Renders one tee-time row. It writes the time into the header and tags linRoot with the
         * row data. For each tee, it builds a one-tee copy of the row with a cell type chosen from
         * that tee's player slots, then passes it to manageTeeSlot with the tee's index and the
         * adapter position.
         */
        void bind(TimeSlotTeeTime data, int position, HeaderHolder holderView) {
            try {
                showHeader(txtTimeSlotTeeTime, data.getTime());
                linRoot.setTag(data);
                int i = 0;
                for (TeeSlot teeSlot : data.getTees()
                ) {
                    TimeSlotTeeTime tempData = new TimeSlotTeeTime(data);
                    // The long-tap flag is copied from the tee onto the row copy so addSingleSlot
                    // can read it there.
                    tempData.setLongTapEnabled(teeSlot.isLongTapEnabled());

                    // When every slot is free, the tee gets a plain single-slot cell. Otherwise
                    // more than 6 slots gives the eight-cell grid, 5 or 6 the six-cell grid, and
                    // up to 4 the four-cell grid. For example, 5 slots with 2 free gives
                    // CELL6MEMBER, and 4 free out of 4 gives CELLTEENORMAL.
                    if (teeSlot.getPlayerSlots().size() == teeSlot.getNoOfFreePlayerSlots()) {
                        tempData.setCellType(TeeSheetCellType.CELLTEENORMAL);
                    } else {
                        if (teeSlot.getPlayerSlots().size() > 6) {
                            tempData.setCellType(teeSlot.getPlayerSlots().size() > 6 ? TeeSheetCellType.CELL8MEMBER : TeeSheetCellType.CELL6MEMBER);
                        } else {
                            tempData.setCellType(teeSlot.getPlayerSlots().size() > 4 ? TeeSheetCellType.CELL6MEMBER : TeeSheetCellType.CELL4MEMBER);
                        }
                    }

                    // The copy's tee list is narrowed to this tee alone, so every builder reads it
                    // as getTees().get(0).
                    tempData.getTees().clear();
                    tempData.getTees().add(0, teeSlot);

                    // i is the tee's index in linRoot, which the grid builders use to find the
                    // cell they just appended; position becomes the reservation container's id.
                    manageTeeSlot(linRoot, tempData, i, holderView, position);
                    i++;
                }
            } catch (
                    Exception ex) {
                Utilities.log(ex);
            }
        }

    }

    /**
     * Stores the data, settings, shared views and theme. The click listener is not passed here;
     * setRecyclerItemClickListener supplies it and has to run before the first bind.
     */
    public TeeSheetListView(Context context, ArrayList<TimeSlotTeeTime> listTimeSlotTeeTimes, int itemLayout, String selectedDate, CourseViewTeeTime courseViewTeeTime, TeeTimeProperties teeTimeProperties, int memberId,
                            View.OnLongClickListener longClickListener, Member member, CardView cardViewMemberSearch, TeeSheetNewTheme teeSheetNewTheme, String serverDate) {
        this.listTimeSlotTeeTimes = listTimeSlotTeeTimes;
        this.itemLayout = itemLayout;
        this.context = context;
        this.selectedDate = selectedDate;
        this.courseViewTeeTime = courseViewTeeTime;
        this.teeTimeProperties = teeTimeProperties;
        this.memberId = memberId;
        this.longClickListener = longClickListener;
        this.member = member;
        this.cardViewMemberSearch = cardViewMemberSearch;
        this.teeSheetNewTheme = teeSheetNewTheme;
        this.serverDate = serverDate;
    }


    public CourseViewTeeTime getCourseViewTeeTime() {
        return courseViewTeeTime;
    }

    @Override
    public int getItemCount() {
        return listTimeSlotTeeTimes.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Each row's tee-off type is its view type; an empty list falls back to
        // VIEW_TYPE_MESSAGE_SENT, whose value 1 equals SINGLE_TEE.
        if (listTimeSlotTeeTimes != null && !listTimeSlotTeeTimes.isEmpty()) {
            return listTimeSlotTeeTimes.get(position).getTeeOffType();
        }
        return VIEW_TYPE_MESSAGE_SENT;
    }

    @Override
    public void hideArrow(ImageView view) {
        try {
            view.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void hideHeader(LinearLayout linearLayout) {
        if (linearLayout == null) {
            return;
        }
        try {
            linearLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void hideInterval(TextView txt3) {
        try {
            txt3.setVisibility(View.GONE);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * GONE removes the overlay from the layout so it no longer covers the cell; showBlock makes it
     * VISIBLE again.
     */
    @Override
    public void hideblock(View view) {
        try {
            view.setVisibility(View.GONE);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    public boolean isSheetFreeze() {
        return sheetFreeze;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TimeSlotTeeTime data = listTimeSlotTeeTimes.get(position);
        // Records the adapter position on the row object before binding.
        data.setPosition(position);
        // Only the four tee-off types are bound; any other view type is left unbound.
        switch (holder.getItemViewType()) {
            case SINGLE_TEE:
            case DOUBLE_TEE:
            case SHOT_GUN:
            case TEE_TYPE_EVENT:
                ((HeaderHolder) holder).bind(data, position, ((HeaderHolder) holder));
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Every supported tee-off type shares the listview_tee_time layout and HeaderHolder; any
        // other view type returns null.
        switch (viewType) {
            case SINGLE_TEE:
            case DOUBLE_TEE:
            case SHOT_GUN:
            case TEE_TYPE_EVENT:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_tee_time, parent, false);
                return new HeaderHolder(view);
        }
        return null;
    }

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        Utilities.log(TeeSheetListView.class.getCanonicalName(), "Failed to load");
        return super.onFailedToRecycleView(holder);
    }

    @Override
    public void onReceived(Object userInfo, int requestCode) {
        try {
            // requestCode is treated as an adapter position, so the row at that position rebinds.
            notifyItemChanged(requestCode);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        try {
            // bind only appends to linRoot and finds cells by child index, so a recycled holder
            // must start empty; the long-tap overlay is reset as well.
            if (holder instanceof HeaderHolder) {
                ((HeaderHolder) holder).linRoot.removeAllViews();
                ((HeaderHolder) holder).viewBlockSlot.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Tears down the first cached form view in insertion order whose value is not null. It pauses,
     * destroys and empties that view, clears the tee's show-fragment, add-single-reservation and
     * loading flags, refreshes the row the view's position names, and drops the entry from the
     * cache.
     */
    public void releaseLastSlot() {
        try {
            for (Map.Entry<TeeSlot, RTeeTimeFragmentView> element : hashMapViews.entrySet()) {
                Utilities.logSystem(element.getKey() + " = " + element.getValue());
                RTeeTimeFragmentView value = hashMapViews.get(element.getKey());
                if (value != null) {
                    int requestCode = value.getPosition();
                    value.onPause();
                    value.onDestroyView();
                    value.removeAllViews();
                    element.getKey().setShowFragment(false);
                    element.getKey().setAddSingleReservation(false);
                    element.getKey().setLoading(false);
                    notifyItemChanged(requestCode);
                    // The entry is removed during iteration and the loop breaks at once, so the
                    // iterator is never advanced after the map changes; advancing would throw
                    // ConcurrentModificationException.
                    hashMapViews.remove(element.getKey());
                    break;
                }
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Tears down every cached form view, clearing each tee's show-fragment, add-single-reservation
     * and loading flags. When sendRequest is true, it also posts a REFRESH_INDEX web socket event
     * carrying each view's position as text.
     */
    public void releasePreviousSlot(boolean sendRequest) {

        try {
            for (Map.Entry<TeeSlot, RTeeTimeFragmentView> element : hashMapViews.entrySet()) {
                Utilities.logSystem(element.getKey() + " = " + element.getValue());
                RTeeTimeFragmentView value = hashMapViews.get(element.getKey());
                if (value != null) {
                    int requestCode = value.getPosition();
                    // Here the row is notified before the view is torn down, the reverse of
                    // releaseLastSlot; RecyclerView rebinds on a later layout pass, so the cleared
                    // flags are already set by then.
                    notifyItemChanged(requestCode);
                    value.onPause();
                    value.onDestroyView();
                    value.removeAllViews();
                    element.getKey().setShowFragment(false);
                    element.getKey().setAddSingleReservation(false);
                    element.getKey().setLoading(false);
                    if (sendRequest) {
                        EventBus.getDefault().post(new WebSocketEvent(Constants.MESSAGE_TYPES.REFRESH_INDEX, Integer.toString(requestCode)));
                    }
                }
            }
            // The map is cleared only after the loop, because removing entries while iterating its
            // entry set would throw ConcurrentModificationException.
            hashMapViews.clear();
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }


    /**
     * Builders read course settings through getCourseViewTeeTime during binding, so a new value
     * takes effect only when rows rebind.
     */
    public void setCourseViewTeeTime(CourseViewTeeTime courseViewTeeTime) {
        this.courseViewTeeTime = courseViewTeeTime;
    }

    @Override
    public void setHeaderColor(TextView header, String colorCode) {
    }

    /**
     * The click listener is attached to views while binding, so rows already bound keep whichever
     * listener they received.
     */
    public void setRecyclerItemClickListener(RecyclerItemClickListener itemClickListener, View.OnClickListener listener) {
        this.recyclerItemClickListener = itemClickListener;
        this.listener = listener;
    }

    /**
     * Every row rebinds after any change, because the frozen state affects cell text, heading
     * enablement and overlays.
     */
    public void setSheetFreeze(boolean sheetFreeze) {
        try {
            this.sheetFreeze = sheetFreeze;
            notifyDataSetChanged();
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Tags the arrow with the reservation container, so the click listener can reach the container
     * and, through the container's tag, the time slot.
     */
    @Override
    public void showArrowForMultiReservation(ImageView imageView, LinearLayout relativeLayout, TimeSlotTeeTime data) {
        try {
            imageView.setTag(relativeLayout);
            imageView.setOnClickListener(listener);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void showBlock(View view_block) {
        try {
            view_block.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void showHeader(TextView header, String label) {
        try {
            header.setText(label);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void showInterval(TextView text, String interval) {
        // A null interval returns early and leaves the view as it was; otherwise the text gets the
        // H2 style in black.
        if (interval == null) {
            return;
        }
        try {
            BaseApplication.themeManager.applyH2TextStyle(text);
            BaseApplication.themeManager.applyCustomFontColor(text, "#000000");
            text.setText(interval);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * A null text or view is ignored and the previous text stays; this method never changes
     * visibility.
     */
    @Override
    public void showSlotBottomText(TextView txt3, String teeSlotTypeText) {
        try {
            if (teeSlotTypeText != null && txt3 != null) {
                txt3.setText(teeSlotTypeText);
            }

        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Same rule as showSlotBottomText: nothing happens for a null text or view, and visibility is
     * left to the caller.
     */
    @Override
    public void showSlotTopText(TextView txt2, String teeSlotTypeText) {
        try {
            if (teeSlotTypeText != null && txt2 != null) {
                txt2.setText(teeSlotTypeText);
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }


}
