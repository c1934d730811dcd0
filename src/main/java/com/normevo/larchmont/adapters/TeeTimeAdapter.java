/*
 * Binds a mixed list of reservation rows to a RecyclerView, turning each MultiReservationViewable
 * into either a reservation header (type 1) or a single player slot. The two ViewHolder classes
 * read flags from the row and its PlayerTeeTime or reservation objects to set visibility, colors
 * and text. Most interactive views get the one shared click listener and carry the row object in
 * their tag, so that listener can tell which row was tapped. The adapter's course, set from
 * outside, feeds the player vaccination badge and the header's fallback for hole choice.
 * onReceived rebinds one row, using its int argument as the position.
 */
package com.normevo.larchmont.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.adapters.newteesheet.TeeSheetNewTheme;
import com.normevo.larchmont.callbacks.OnReceivedCallBack;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.SwitchPlus;
import com.normevo.larchmont.dao.teetime.Course;
import com.normevo.larchmont.dao.teetime.LotteryRequestCourse;
import com.normevo.larchmont.dao.teetime.LotteryReservationTime;
import com.normevo.larchmont.dao.teetime.MultiReservationViewable;
import com.normevo.larchmont.dao.teetime.PlayerTeeTime;
import com.normevo.larchmont.dao.teetime.ReservationTeeTimeExtended;
import com.normevo.larchmont.dao.teetime.TeeTimeProperties;
import com.normevo.larchmont.theme.ThemeManager;
import com.normevo.larchmont.utils.Utilities;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * The adapter keeps no per-row state of its own; every visible decision is rebuilt from the row
 * objects on each bind, so callers change the row objects and then notify the adapter.
 */
public class TeeTimeAdapter extends RecyclerView.Adapter implements OnReceivedCallBack {
    /**
     * Returned by getItemViewType only when the row's getType() is exactly 1.
     */
    private static final int VIEW_TYPE_INDIVIDUAL_HEADER = 1;
    /**
     * Used for every row whose getType() is not 1.
     */
    private static final int VIEW_TYPE_PLAYERS = 2;
    private static final String TAG = "TeeTimeAdapter";
    /**
     * Attached only to a player row's caddie switch, and only while that player is editable and
     * the caddie section is shown.
     */
    private final CompoundButton.OnCheckedChangeListener onCheckedChangeListener;
    /**
     * Drawn at the end of the resource label when the player's open-arrow flag is false.
     */
    private final Drawable drawableDownArrow;
    /**
     * Prefix for the earliest time in the single-range lottery text, for example "Earliest: "
     * followed by the start time.
     */
    private final String STR_EARLIEST = "Earliest: ";
    /**
     * Prefix for the latest time in the same text, joined to the earliest part with " and ".
     */
    private final String STR_LATEST = "Latest: ";
    /**
     * Shared by the headers and player rows; tapped views carry their row object in the tag,
     * except the header back text, whose tag is the adapter position as an Integer.
     */
    private final View.OnClickListener listener;
    private final ThemeManager themeManager;
    private final int memberId;
    private final TeeTimeProperties teeTimeProperties;
    private final TeeSheetNewTheme teeSheetNewTheme;
    /**
     * Set as the start drawable of the "try other courses" text when that option is on; only the
     * longer constructor loads it.
     */
    public Drawable drawableChecked;
    /**
     * The unchecked counterpart is also loaded only by the longer constructor; the two shape
     * drawables are stored as passed in.
     */
    public Drawable drawableUnChecked, shapeWhiteUnFilled, shapeWhiteFilled;
    /**
     * Drawn at the end of the resource label when the open-arrow flag is true; only the longer
     * constructor assigns it, so it stays null with the shorter one.
     */
    private Drawable drawableUpArrow;
    /**
     * Held by reference, not copied: item count, view type and binding all read this list, so
     * changes to it must be followed by a notify call.
     */
    private List<MultiReservationViewable> multiReservations;
    private Context mContext;
    /**
     * Read by the player vaccination check and by the header's hole fallback when the available
     * hole value is 0, so it should be set before those rows bind.
     */
    private Course course;

    /**
     * Stores the given references only; the checkbox drawables and the up arrow keep their default
     * null.
     */
    public TeeTimeAdapter(Context context,
                          List<MultiReservationViewable> multiReservations,
                          View.OnClickListener listener,
                          ThemeManager themeManager,
                          CompoundButton.OnCheckedChangeListener onCheckedChangeListener,
                          TextWatcher textWatcher,
                          int memberId,
                          TeeTimeProperties teeTimeProperties,
                          Drawable shapeWhiteUnFilled,
                          Drawable shapeWhiteFilled,
                          TeeSheetNewTheme teeSheetNewTheme,
                          Drawable drawableDownArrow) {
        this.mContext = context;
        this.multiReservations = multiReservations;
        this.listener = listener;
        this.themeManager = themeManager;
        this.onCheckedChangeListener = onCheckedChangeListener;
        this.memberId = memberId;
        this.teeTimeProperties = teeTimeProperties;
        this.shapeWhiteUnFilled = shapeWhiteUnFilled;
        this.shapeWhiteFilled = shapeWhiteFilled;
        this.teeSheetNewTheme = teeSheetNewTheme;
        this.drawableDownArrow = drawableDownArrow;

    }

    /**
     * Same assignments as the shorter constructor, plus the up arrow and the two checkbox
     * drawables loaded from resources for the lottery "try other courses" text.
     */
    public TeeTimeAdapter(Context context,
                          List<MultiReservationViewable> multiReservations,
                          View.OnClickListener listener,
                          ThemeManager themeManager,
                          CompoundButton.OnCheckedChangeListener onCheckedChangeListener,
                          TextWatcher textWatcher,
                          int memberId,
                          TeeTimeProperties teeTimeProperties,
                          Drawable shapeWhiteUnFilled,
                          Drawable shapeWhiteFilled,
                          TeeSheetNewTheme teeSheetNewTheme,
                          Drawable drawableDownArrow,
                          Drawable drawableUpArrow) {
        this.mContext = context;
        this.multiReservations = multiReservations;
        this.listener = listener;
        this.themeManager = themeManager;
        this.onCheckedChangeListener = onCheckedChangeListener;
        this.memberId = memberId;
        this.teeTimeProperties = teeTimeProperties;
        this.shapeWhiteUnFilled = shapeWhiteUnFilled;
        this.shapeWhiteFilled = shapeWhiteFilled;
        this.teeSheetNewTheme = teeSheetNewTheme;
        this.drawableDownArrow = drawableDownArrow;
        this.drawableUpArrow = drawableUpArrow;
        this.drawableChecked = Utilities.getDrawableForViews(context, R.drawable.checkbox_checked);
        // The drawable and the fixed color "#000000" go to themeManager.getColoredDrawable; the
        // returned value is not stored, so only a change made to the passed drawable itself lasts.
        themeManager.getColoredDrawable(this.drawableChecked, "#000000");
        this.drawableUnChecked = Utilities.getDrawableForViews(context, R.drawable.checkbox_unchecked);
        themeManager.getColoredDrawable(this.drawableUnChecked, "#000000");


    }

    /**
     * Shows 18 as the chosen pill: it is raised above the 9 pill, gets the top bar color as its
     * shape fill and white text, while the 9 pill gets a white fill and top bar colored text.
     */
    private void mark18Holes(TextView txtHole9, TextView txtHole18) {
        try {
            txtHole18.bringToFront();
            themeManager.applyCustomFontColor(txtHole18, "#ffffff");
            themeManager.applyCustomFontColor(txtHole9, teeSheetNewTheme.getTeeSheetTopBarColor());
            themeManager.setShapeBackgroundColor(txtHole9.getBackground(), "#ffffff");
            themeManager.setShapeBackgroundColor(txtHole18.getBackground(), teeSheetNewTheme.getTeeSheetTopBarColor());
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    private void applyDisabledPlayersTheme(TextView txtPlayer) {

    }

    /**
     * Mirror of mark18Holes: the 9 pill is raised and filled with the top bar color with white
     * text, the 18 pill is white with top bar colored text.
     */
    private void mark9Holes(TextView txtHole9, TextView txtHole18) {
        try {
            txtHole9.bringToFront();
            themeManager.applyCustomFontColor(txtHole18, teeSheetNewTheme.getTeeSheetTopBarColor());
            themeManager.applyCustomFontColor(txtHole9, "#ffffff");
            themeManager.setShapeBackgroundColor(txtHole18.getBackground(), "#ffffff");
            themeManager.setShapeBackgroundColor(txtHole9.getBackground(), teeSheetNewTheme.getTeeSheetTopBarColor());
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Same coloring as the two-view mark18Holes, applied to the header's own pills; only the order
     * of the four color calls differs.
     */
    private void mark18Holes(IndividualHeader header) {
        try {
            header.txtHole18.bringToFront();
            themeManager.setShapeBackgroundColor(header.txtHole9.getBackground(), "#ffffff");
            themeManager.setShapeBackgroundColor(header.txtHole18.getBackground(), teeSheetNewTheme.getTeeSheetTopBarColor());
            themeManager.applyCustomFontColor(header.txtHole18, "#ffffff");
            themeManager.applyCustomFontColor(header.txtHole9, teeSheetNewTheme.getTeeSheetTopBarColor());
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Header version of mark9Holes; the 9 pill is raised and filled, the 18 pill is outlined in
     * the top bar color.
     */
    private void mark9Holes(IndividualHeader header) {
        try {
            header.txtHole9.bringToFront();
            themeManager.applyCustomFontColor(header.txtHole9, "#ffffff");
            themeManager.applyCustomFontColor(header.txtHole18, teeSheetNewTheme.getTeeSheetTopBarColor());
            themeManager.setShapeBackgroundColor(header.txtHole9.getBackground(), teeSheetNewTheme.getTeeSheetTopBarColor());
            themeManager.setShapeBackgroundColor(header.txtHole18.getBackground(), "#ffffff");
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Returns whatever setCourse last stored, or null if it was never called.
     */
    public Course getCourse() {
        return course;
    }

    /**
     * Not followed by a notify call, so rows already on screen show the new course only after they
     * are bound again.
     */
    public void setCourse(Course course) {
        this.course = course;
    }

    /**
     * One adapter position per list entry; headers and players share the same index space.
     */
    @Override
    public int getItemCount() {
        return multiReservations.size();
    }

    /**
     * Only getType() decides the layout; for example types 0, 2 and 5 all become player rows.
     */
    @Override
    public int getItemViewType(int position) {
        if (multiReservations.get(position).getType() == 1) {
            return VIEW_TYPE_INDIVIDUAL_HEADER;
        } else {
            return VIEW_TYPE_PLAYERS;
        }
    }


    /**
     * Switches on the holder's view type rather than recomputing it from the row, so the cast
     * always matches the holder that onCreateViewHolder built.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MultiReservationViewable multiReservationViewable = multiReservations.get(position);
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_INDIVIDUAL_HEADER:
                IndividualHeader individualHeader = (IndividualHeader) holder;
                individualHeader.bind(multiReservationViewable, position);
                break;
            case VIEW_TYPE_PLAYERS:
                TeeTimePlayerHolder teeTimePlayerHolder = (TeeTimePlayerHolder) holder;
                // The last case has no break, which is harmless because no case follows it.
                teeTimePlayerHolder.bind(multiReservationViewable, position);
        }
    }


    /**
     * Inflates with attachToRoot set to false because the RecyclerView attaches the row itself;
     * each view type has its own layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_INDIVIDUAL_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_tee_time_individual_header, parent, false);
            IndividualHeader individualHeader = new IndividualHeader(view);
            return individualHeader;
        } else if (viewType == VIEW_TYPE_PLAYERS) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_tee_time_player, parent, false);
            TeeTimePlayerHolder teeTimePlayerHolder = new TeeTimePlayerHolder(view);
            return teeTimePlayerHolder;
        }
        return null;
    }

    /**
     * The int named context is treated as an adapter position: onReceived(result, 3) rebinds row 3
     * through onBindViewHolder; the result object is ignored.
     */
    @Override
    public void onReceived(Object result, int context) {
        try {
            notifyItemChanged(context);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Holds the views for one player slot; bind may run many times on the same holder as rows
     * scroll, so each branch sets state for both outcomes where it can.
     */
    private class TeeTimePlayerHolder extends RecyclerView.ViewHolder {
        TextView txtLblAddResources;
        TextView txtLblCaddieRequired;
        TextView txtPlayerName;
        View viewDivider;
        View viewPlayerBlock;
        LinearLayout relUnderLine;
        LinearLayout linSecondRow;
        LinearLayout linDeleteView;
        RelativeLayout linAddPlayer;
        LinearLayout linCaddie;
        LinearLayout linLblCaddie;
        LinearLayout linLblHoles;
        LinearLayout linSelectHoles;
        TextView txtLableSelectHoles;
        SwitchPlus switchHoles;
        SwitchPlus switchGeneralSettings;
        ImageView imgDeletePlayer;
        ImageView imgPermanentDelete;
        AnyTextView btnTbd;
        EditText txtCaddyComments;
        /**
         * The watcher currently attached to the comment field, kept so the next bind can remove it
         * before adding a fresh one.
         */
        TextWatcher commentWatcher;
        LinearLayout linResourcesParent;
        View viewholes;
        LinearLayout linH2SelectHoles;
        TextView txtHole9;
        TextView txtHole18;
        ImageView imgVaccinationStatus;
        TextView txtVaccinationStatus;

        /**
         * Looks up every child view once and applies the fixed tints that do not depend on the
         * row.
         */
        TeeTimePlayerHolder(View itemView) {
            super(itemView);
            linAddPlayer = itemView.findViewById(R.id.linAddPlayer);
            imgPermanentDelete = itemView.findViewById(R.id.imgPermanentDelete);
            linDeleteView = itemView.findViewById(R.id.linDeleteView);
            btnTbd = itemView.findViewById(R.id.btnTbd);
            linSecondRow = itemView.findViewById(R.id.linSecondRow);
            linResourcesParent = itemView.findViewById(R.id.linResourcesParent);
            linSelectHoles = itemView.findViewById(R.id.linSelectHoles);
            linLblHoles = itemView.findViewById(R.id.linLblHoles);
            linCaddie = itemView.findViewById(R.id.linCaddie);
            linLblCaddie = itemView.findViewById(R.id.linLblCaddie);
            relUnderLine = itemView.findViewById(R.id.relUnderLine);
            viewholes = itemView.findViewById(R.id.viewholes);
            txtPlayerName = itemView.findViewById(R.id.txtPlayerName);
            txtLblAddResources = itemView.findViewById(R.id.txtLblAddResources);
            txtLblCaddieRequired = itemView.findViewById(R.id.txtLblCaddieRequired);
            txtLableSelectHoles = itemView.findViewById(R.id.txtLableSelectHoles);
            imgDeletePlayer = itemView.findViewById(R.id.imgDeletePlayer);
            txtCaddyComments = itemView.findViewById(R.id.txtCaddyComments);
            switchHoles = itemView.findViewById(R.id.switchHoles);
            switchGeneralSettings = itemView.findViewById(R.id.switchGeneralSettings);
            viewDivider = itemView.findViewById(R.id.viewDivider);
            linH2SelectHoles = itemView.findViewById(R.id.linH2SelectHoles);
            txtHole9 = itemView.findViewById(R.id.tgHole9);
            txtHole18 = itemView.findViewById(R.id.tgHole18);
            viewPlayerBlock = itemView.findViewById(R.id.viewPlayerBlock);
            imgVaccinationStatus = itemView.findViewById(R.id.imgVaccinationStatus);
            txtVaccinationStatus = itemView.findViewById(R.id.txtVaccinationStatus);

            Utilities.getDrawableForViews(mContext, R.drawable.edittext_back);
            // The delete icon tint and hole text colors are set here once; later binds recolor the
            // hole pills through mark9Holes and mark18Holes.
            themeManager.applyIconsColorFilter(imgDeletePlayer, "#000000");
            themeManager.applyPrimaryFontColor(txtHole9);
            themeManager.applyPrimaryFontColor(txtHole18);
        }

        /**
         * Sets the whole player row from the PlayerTeeTime: blocking overlay, delete controls,
         * comment field, TBD button, resource label, caddie switch, hole pills, divider,
         * underline, arrow and vaccination badge; any error is logged and the rest of the bind is
         * skipped.
         */
        public void bind(MultiReservationViewable multiReservationViewable, int position) {
            try {
                // A row without a player leaves every view as the previous bind left it.
                if (multiReservationViewable != null && multiReservationViewable.getPlayerTeeTime() != null) {
                    PlayerTeeTime playerTeeTime = multiReservationViewable.getPlayerTeeTime();
                    // A non-editable player shows the overlay view and routes its taps to the
                    // shared listener; an editable player hides the overlay and clears its
                    // listener.
                    if ((!playerTeeTime.isEditable())) {
                        viewPlayerBlock.setOnClickListener(listener);
                        viewPlayerBlock.setVisibility(View.VISIBLE);
                    } else {
                        viewPlayerBlock.setOnClickListener(null);
                        viewPlayerBlock.setVisibility(View.GONE);
                    }

                    // The whole delete area needs all three flags; when any is false, both the
                    // area and the icon become INVISIBLE, which keeps their space in the layout.
                    if (playerTeeTime.isDeletable() && playerTeeTime.isEditable() && playerTeeTime.isAllowWholeDeletePlayer()) {
                        linDeleteView.setVisibility(View.VISIBLE);
                        linDeleteView.setOnClickListener(listener);
                        linDeleteView.setTag(multiReservationViewable);
                    } else {
                        imgDeletePlayer.setVisibility(View.INVISIBLE);
                        linDeleteView.setVisibility(View.INVISIBLE);
                    }
                    // Runs after the whole-delete check, so it decides the icon's final
                    // visibility; for example a deletable, editable player named "Ann" without
                    // whole-delete gets the icon set INVISIBLE by the first check and VISIBLE
                    // here, wired to the listener. Without a name, the icon shows only if the
                    // cross flag is set, and this step adds no listener to it.
                    if (playerTeeTime.isDeletable() && playerTeeTime.isEditable() && playerTeeTime.getDisplayName() != null && !playerTeeTime.getDisplayName().isEmpty()) {
                        imgDeletePlayer.setVisibility(View.VISIBLE);
                        imgDeletePlayer.setOnClickListener(listener);
                        imgDeletePlayer.setTag(multiReservationViewable);
                    } else {
                        if (playerTeeTime.isShowPlayerCross())
                            imgDeletePlayer.setVisibility(View.VISIBLE);
                        else
                            imgDeletePlayer.setVisibility(View.GONE);
                    }
                    // The name view gets the listener and row tag only for an editable player with
                    // player click enabled; this method attaches it nowhere else.
                    if (playerTeeTime.isEditable() && playerTeeTime.isEnablePlayerClick()) {
                        txtPlayerName.setOnClickListener(listener);
                        txtPlayerName.setTag(multiReservationViewable);
                    }

                    // Cleared before any setChecked call below, so setting the switch from the
                    // row's data does not fire the caller's checked-change listener; it is
                    // attached again only in the caddie step.
                    switchGeneralSettings.setOnCheckedChangeListener(null);
                    if (playerTeeTime.isCommentEditable()) {
                        txtCaddyComments.setVisibility(View.VISIBLE);
                        // The tag is set before setText, so the previous watcher, still attached
                        // during setText, writes the loaded text back into this row instead of the
                        // row this view showed before.
                        txtCaddyComments.setTag(multiReservationViewable);
                        // A null comment shows as an empty field.
                        txtCaddyComments.setText(playerTeeTime.getCaddieComment() != null ? playerTeeTime.getCaddieComment() : "");
                        // Each bind replaces the previous watcher on the same EditText. The watcher reads
                        // the row from the view's tag at change time, rather than capturing it, so
                        // the edit goes to whatever row is bound now.
                        if (commentWatcher != null) {
                            txtCaddyComments.removeTextChangedListener(commentWatcher);
                        }
                        txtCaddyComments.addTextChangedListener(
                                commentWatcher = new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                                    }

                                    // Runs after each edit: it reads the row from the field's tag
                                    // and stores the full text as the player's caddie comment; a
                                    // tag with no player is skipped and errors are logged.
                                    @Override
                                    public void afterTextChanged(Editable editable) {
                                        try {
                                            MultiReservationViewable multiReservationViewable = (MultiReservationViewable) txtCaddyComments.getTag();
                                            if (multiReservationViewable.getPlayerTeeTime() != null) {
                                                multiReservationViewable.getPlayerTeeTime().setCaddieComment(editable.toString());
                                            }
                                        } catch (Exception ex) {
                                            Utilities.log(ex);
                                        }
                                    }
                                }
                        );
                        // The caddie switch is checked whenever the comment field is shown and
                        // unchecked when it is hidden, so the switch state follows comment
                        // visibility.
                        switchGeneralSettings.setChecked(true);
                        // The comment stays visible but cannot be edited for a non-editable
                        // player.
                        if (!playerTeeTime.isEditable()) {
                            txtCaddyComments.setEnabled(false);
                        } else {
                            txtCaddyComments.setEnabled(true);
                        }
                    } else {
                        txtCaddyComments.setVisibility(View.GONE);
                        switchGeneralSettings.setChecked(false);
                    }

                    // With TBD shown, a to-be-decided player reads "TBD" and gets a filled button;
                    // otherwise the button is outlined and the name text comes from getFieldName,
                    // or is empty when the display name is empty.
                    if (playerTeeTime.isShowTbd()) {
                        if (playerTeeTime.isToBeDecided()) {
                            txtPlayerName.setText("TBD");
                            themeManager.setShapeBackgroundColor(btnTbd.getBackground(), teeSheetNewTheme.getTeeSheetTopBarColor());
                            themeManager.applyCustomFontColor(btnTbd, "#ffffff");
                        } else {
                            themeManager.setShapeBackgroundColor(btnTbd.getBackground(), "#ffffff");
                            themeManager.applyCustomFontColor(btnTbd, teeSheetNewTheme.getTeeSheetTopBarColor());
                            if (playerTeeTime.getDisplayName() != null && !playerTeeTime.getDisplayName().isEmpty()) {
                                txtPlayerName.setText(playerTeeTime.getFieldName());
                            } else {
                                txtPlayerName.setText("");
                            }
                        }
                        // Only a TBD-clickable row gets the tag and listener; the other branch
                        // clears the listener so a recycled button does not act for the wrong row.
                        if (multiReservationViewable.isTbdClickable()) {
                            btnTbd.setTag(multiReservationViewable);
                            btnTbd.setOnClickListener(listener);
                        } else {
                            btnTbd.setOnClickListener(null);
                        }
                        btnTbd.setVisibility(View.VISIBLE);
                    } else {
                        // Without TBD the button is gone and the name follows the same rule as
                        // above: field name when a display name exists, otherwise empty text.
                        btnTbd.setVisibility(View.GONE);
                        if (playerTeeTime.getDisplayName() != null && !playerTeeTime.getDisplayName().isEmpty()) {
                            txtPlayerName.setText(playerTeeTime.getFieldName());
                        } else {
                            txtPlayerName.setText("");
                        }
                    }

                    // Label text is chosen in order: the player's own resource name if not empty,
                    // then the course default resource, then a "Select" prompt.
                    if (playerTeeTime.getResource() != null && !playerTeeTime.getResource().getResourceName().isEmpty()) {
                        txtLblAddResources.setText(playerTeeTime.getResource().getResourceName());
                    } else if (!(multiReservationViewable.getReservationTeeTime() == null || multiReservationViewable.getReservationTeeTime().getCourse() == null)) {
                        // When the reservation has a course but its default resource is null or
                        // empty, the label text is left unchanged.
                        if (multiReservationViewable.getReservationTeeTime().getCourse().getDefaultResource() == null || multiReservationViewable.getReservationTeeTime().getCourse().getDefaultResource().isEmpty()) {
                        } else {
                            txtLblAddResources.setText(multiReservationViewable.getReservationTeeTime().getCourse().getDefaultResource());
                        }
                    } else {
                        // Reached only when the reservation or its course is missing; a resource
                        // label of "Cart" gives "Select Cart", and a null label gives "Select
                        // Player Resources".
                        txtLblAddResources.setText(teeTimeProperties.getResourceLabel() != null ? "Select " + teeTimeProperties.getResourceLabel() : "Select Player Resources");
                    }
                    // Tagged in every case, so the listener can find the row even when the label
                    // was left unchanged above.
                    txtLblAddResources.setTag(multiReservationViewable);

                    // Only an editable player with an editable resource can open the resource
                    // choice.
                    if (playerTeeTime.isEditable() && playerTeeTime.isResourceEditable()) {
                        txtLblAddResources.setOnClickListener(listener);
                    } else {
                        txtLblAddResources.setOnClickListener(null);
                    }

                    // The caddie label and row appear together; for a non-editable player the
                    // switch is shown but disabled and keeps no listener from the earlier clearing
                    // step.
                    if (playerTeeTime.isShowCaddy()) {
                        linCaddie.setVisibility(View.VISIBLE);
                        linLblCaddie.setVisibility(View.VISIBLE);
                        if (playerTeeTime.isEditable()) {
                            switchGeneralSettings.setOnCheckedChangeListener(onCheckedChangeListener);
                            switchGeneralSettings.setEnabled(true);
                        } else {
                            switchGeneralSettings.setEnabled(false);
                        }
                        switchGeneralSettings.setTag(multiReservationViewable);
                    } else {
                        linLblCaddie.setVisibility(View.GONE);
                        linCaddie.setVisibility(View.GONE);
                    }

                    // The pill pair appears only when both hole flags are set; the older holes row
                    // is hidden in both branches.
                    if (playerTeeTime.isShowIndividualHoles() && playerTeeTime.isHolesEditable()) {
                        linSelectHoles.setVisibility(View.GONE);
                        linH2SelectHoles.setVisibility(View.VISIBLE);
                        // Pills of a non-editable player are disabled and get no new listener or
                        // tag.
                        if (playerTeeTime.isEditable()) {
                            txtHole9.setEnabled(true);
                            txtHole18.setEnabled(true);
                            txtHole9.setTag(multiReservationViewable);
                            txtHole9.setOnClickListener(listener);
                            txtHole18.setTag(multiReservationViewable);
                            txtHole18.setOnClickListener(listener);
                        } else {
                            txtHole9.setEnabled(false);
                            txtHole18.setEnabled(false);
                        }

                        // Exactly 9 selects the 9 pill; every other value, including 0 or 18,
                        // selects the 18 pill.
                        if (multiReservationViewable.getPlayerTeeTime().getHoles() == 9) {
                            mark9Holes(txtHole9, txtHole18);
                        } else {
                            mark18Holes(txtHole9, txtHole18);
                        }
                    } else {
                        linSelectHoles.setVisibility(View.GONE);
                        linH2SelectHoles.setVisibility(View.GONE);
                    }

                    // A hidden player collapses the second row, the divider, the delete area and
                    // the TBD button.
                    if (playerTeeTime.isHidden()) {
                        linDeleteView.setVisibility(View.GONE);
                        btnTbd.setVisibility(View.GONE);
                        linSecondRow.setVisibility(View.GONE);
                        viewDivider.setVisibility(View.GONE);
                    } else {
                        linSecondRow.setVisibility(View.VISIBLE);
                        viewDivider.setVisibility(View.VISIBLE);
                    }

                    // The resources block follows only the player's own flag, independent of the
                    // hidden check above.
                    if (playerTeeTime.isShowResource()) {
                        linResourcesParent.setVisibility(View.VISIBLE);
                    } else {
                        linResourcesParent.setVisibility(View.GONE);
                    }


                    // The selected underline needs both editable and selected; a selected but
                    // locked player shows the default underline.
                    if (playerTeeTime.isEditable() && playerTeeTime.isSelected()) {
                        relUnderLine.setBackgroundResource(R.drawable.player_underline_selected);
                    } else {
                        relUnderLine.setBackgroundResource(R.drawable.player_underline_default);
                    }
                    // Picks the up or down arrow for the end of the resource label; start, top and
                    // bottom drawables are passed as null.
                    if (multiReservationViewable.getPlayerTeeTime().isShowOpenArrow()) {
                        Utilities.setViewDrawablesLTRB(mContext, txtLblAddResources, null, null, drawableUpArrow, null);
                    } else {
                        Utilities.setViewDrawablesLTRB(mContext, txtLblAddResources, null, null, drawableDownArrow, null);
                    }

                    // With no course set, the vaccination views keep whatever the previous bind
                    // left on them.
                    if (course == null) {
                    } else {
                        // The badge shows only when the course requires vaccination (value 1), the
                        // player has a non-empty display name, the row is not a lottery
                        // reservation and the player is not TBD.
                        if (course.getVaccinationRequired() == 1 && Utilities.notNullOrEmpty(playerTeeTime.getDisplayName()) && !multiReservationViewable.isLotteryReservation() && !multiReservationViewable.getPlayerTeeTime().isToBeDecided()) {
                            imgVaccinationStatus.setVisibility(View.VISIBLE);
                            txtVaccinationStatus.setVisibility(View.GONE);
                            // Status 1, 2 and 3 each pick their own icon with the text hidden; any
                            // other value, such as 0, shows the fallback icon together with the
                            // status text.
                            switch (playerTeeTime.getVaccinationStatus()) {
                                case 2:
                                    imgVaccinationStatus.setImageResource(R.drawable.ic_vaccination_status_2);
                                    break;
                                case 3:
                                    imgVaccinationStatus.setImageResource(R.drawable.ic_vaccination_status_3);
                                    break;
                                case 1:
                                    imgVaccinationStatus.setImageResource(R.drawable.ic_vaccination_status_1);
                                    break;
                                default:
                                    txtVaccinationStatus.setVisibility(View.VISIBLE);
                                    imgVaccinationStatus.setImageResource(R.drawable.ic_vaccination_status_other);
                                    break;
                            }
                        } else {
                            imgVaccinationStatus.setVisibility(View.GONE);
                            txtVaccinationStatus.setVisibility(View.GONE);
                        }
                    }
                }
            } catch (Exception ex) {
                Utilities.log(ex);
            }
        }
    }

    /**
     * Holds the reservation header: time line, player count selector, remove or back control, hole
     * pills and the lottery panel.
     */
    private class IndividualHeader extends RecyclerView.ViewHolder {
        LinearLayout linGolfers;
        LinearLayout relIndividualHeader;
        ImageView imageTick;
        ImageView imgCross;
        TextView txtPlayer1;
        TextView txtPlayer2;
        TextView txtPlayer3;
        TextView txtPlayer4;
        TextView txtPlayer5;
        TextView txtPlayer6;
        TextView txtPlayer7;
        TextView txtPlayer8;
        TextView txtLottery;
        TextView txtCourses;
        TextView txtBack;
        TextView txtHole9;
        TextView txtHole18;
        TextView txtLableSelectHoles;
        TextView txtLabel;
        TextView lblRecent;
        TextView txtIndividualTime;
        Button btnIndividualLastPlay;
        ImageView imgAddGuests;
        LinearLayout linH2SelectHoles;
        LinearLayout linLottery;
        LinearLayout linCrossOverTime;
        TextView txtTimeOverCourse;
        TextView txtCourseOverTime;
        TextView txtTryOtherCourse;
        RelativeLayout relTryAnOther;
        ProgressBar progressReceiver;
        /**
         * Maps index 0 to 7 onto the eight player count views, so the bind loops can address them
         * by number.
         */
        LinkedHashMap<Integer, TextView> players = new LinkedHashMap<>();

        /**
         * Looks up all header views and applies the fixed theme colors; an error is logged and
         * leaves the header partly styled instead of failing row creation.
         */
        IndividualHeader(View itemView) {
            super(itemView);
            try {
                Utilities.getDrawableForViews(itemView.getContext(), R.drawable.hole_pill_background);
                relIndividualHeader = itemView.findViewById(R.id.relIndividualHeader);
                linGolfers = itemView.findViewById(R.id.linGolfers);
                linH2SelectHoles = itemView.findViewById(R.id.linH2SelectHoles);
                linLottery = itemView.findViewById(R.id.linLottery);
                txtLabel = itemView.findViewById(R.id.txtLabel);
                lblRecent = itemView.findViewById(R.id.lblRecent);
                imageTick = itemView.findViewById(R.id.imageTick);
                imgCross = itemView.findViewById(R.id.imgCross);
                imgAddGuests = itemView.findViewById(R.id.imgAddGuests);
                txtPlayer1 = itemView.findViewById(R.id.txtPlayer1);
                txtPlayer2 = itemView.findViewById(R.id.txtPlayer2);
                txtPlayer3 = itemView.findViewById(R.id.txtPlayer3);
                txtPlayer4 = itemView.findViewById(R.id.txtPlayer4);
                txtPlayer5 = itemView.findViewById(R.id.txtPlayer5);
                txtPlayer6 = itemView.findViewById(R.id.txtPlayer6);
                txtPlayer7 = itemView.findViewById(R.id.txtPlayer7);
                txtPlayer8 = itemView.findViewById(R.id.txtPlayer8);
                txtLottery = itemView.findViewById(R.id.txtLottery);
                txtCourses = itemView.findViewById(R.id.txtCourses);
                txtBack = itemView.findViewById(R.id.txtBack);
                txtHole9 = itemView.findViewById(R.id.txtHole9);
                txtHole18 = itemView.findViewById(R.id.txtHole18);
                txtLableSelectHoles = itemView.findViewById(R.id.txtLableSelectHoles);
                txtIndividualTime = itemView.findViewById(R.id.txtIndividualTime);
                btnIndividualLastPlay = itemView.findViewById(R.id.btnIndividualLastPlay);
                progressReceiver = itemView.findViewById(R.id.progressReceiver);
                linCrossOverTime = itemView.findViewById(R.id.linCrossOverTime);
                txtTimeOverCourse = itemView.findViewById(R.id.txtTimeOverCourse);
                txtCourseOverTime = itemView.findViewById(R.id.txtCourseOverTime);
                txtTryOtherCourse = itemView.findViewById(R.id.txtTryOtherCourse);
                relTryAnOther = itemView.findViewById(R.id.relTryAnOther);

                players.put(0, txtPlayer1);
                players.put(1, txtPlayer2);
                players.put(2, txtPlayer3);
                players.put(3, txtPlayer4);
                players.put(4, txtPlayer5);
                players.put(5, txtPlayer6);
                players.put(6, txtPlayer7);
                players.put(7, txtPlayer8);

                // The "#00000000" color is passed so the holes row and the header take no
                // background color of their own.
                themeManager.applyBackgroundCustomColor(linH2SelectHoles, "#00000000");
                themeManager.applyBackgroundCustomColor(relIndividualHeader, "#00000000");

                themeManager.applyPrimaryFontColor(txtLabel);

                // The add guests icon takes the primary font color from the application-wide theme
                // rather than from the tee sheet theme.
                themeManager.applyIconsColorFilter(imgAddGuests, BaseApplication.theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());

                themeManager.applyPrimaryFontColor(txtHole9);
                themeManager.applyPrimaryFontColor(txtHole18);
                themeManager.applyPrimaryFontColor(txtLableSelectHoles);

                // The button gets the top bar color for its first two color arguments and the
                // theme's disabled font color for the third, with white text.
                themeManager.setButtonBackground(btnIndividualLastPlay, teeSheetNewTheme.getTeeSheetTopBarColor(), teeSheetNewTheme.getTeeSheetTopBarColor(), BaseApplication.theme.getFontDisabledColor());
                themeManager.applyCustomFontColor(btnIndividualLastPlay, "#ffffff");
                themeManager.applyCustomFontColor(txtCourseOverTime, "#ffffff");
                themeManager.applyCustomFontColor(txtTimeOverCourse, "#ffffff");
                themeManager.applyCustomFontColor(txtCourses, "#ffffff");
                themeManager.applyCustomFontColor(txtTryOtherCourse, "#000000");

                // The remove icon is tinted with the tee sheet's delete color.
                themeManager.applyIconsColorFilter(imgCross, teeSheetNewTheme.getDeleteColor());

            } catch (Exception e) {
                Utilities.log(e);
            }
        }

        /**
         * Rebuilds the header from the row: time text, remove control, player count selector,
         * lottery panel, hole pills and back button; a null row changes nothing and errors are
         * logged.
         */
        void bind(MultiReservationViewable multiReservationViewable, int position) {
            if (multiReservationViewable != null) {
                try {
                    // The golfers strip is hidden or shown again on every bind, so a recycled
                    // view follows the new row.
                    if (!multiReservationViewable.isShowIndividualHeader()) {
                        linGolfers.setVisibility(View.GONE);
                    } else {
                        linGolfers.setVisibility(View.VISIBLE);
                    }

                    // INVISIBLE keeps the button's space, so the header layout does not shift when
                    // it is hidden.
                    if (!multiReservationViewable.isShowLastReservations()) {
                        btnIndividualLastPlay.setVisibility(View.INVISIBLE);
                    } else {
                        btnIndividualLastPlay.setVisibility(View.VISIBLE);
                    }


                    // The text is the time, " Tee off ", the tee off label and the date
                    // reformatted from MM/dd/yyyy to a short weekday form; getDate is preferred
                    // over getReservationDate.
                    if ((multiReservationViewable.getReservationTeeTime().getDate() != null)) {
                        txtIndividualTime.setText(multiReservationViewable.getReservationTeeTime().getTime() + " Tee off " + multiReservationViewable.getReservationTeeTime().getTeeOffLabel() +
                                " " +
                                Utilities.getFormattedDate(multiReservationViewable.getReservationTeeTime().getDate(), "MM/dd/yyyy", "EEE, MMM dd")
                        );

                    } else if (multiReservationViewable.getReservationTeeTime().getReservationDate() != null) {
                        txtIndividualTime.setText(multiReservationViewable.getReservationTeeTime().getTime() + " Tee off " + multiReservationViewable.getReservationTeeTime().getTeeOffLabel()
                                +
                                " " + Utilities.getFormattedDate(multiReservationViewable.getReservationTeeTime().getReservationDate(), "MM/dd/yyyy", "EEE, MMM dd")
                        );
                    } else {
                        // With neither date set, only the time and label remain; time "7:30" and
                        // label "Front" give "7:30 Tee off Front".
                        txtIndividualTime.setText(multiReservationViewable.getReservationTeeTime().getTime() + " Tee off " + multiReservationViewable.getReservationTeeTime().getTeeOffLabel());
                    }


                    // A saved reservation (id above 0) shows the remove icon only for an invited
                    // buddy or an editable reservation; an unsaved one (id 0 or below) always
                    // shows it.
                    if (multiReservationViewable.getReservationTeeTime().getReservationId() > 0) {
                        if (multiReservationViewable.getReservationTeeTime().isViewerIsInvitedBuddy() || multiReservationViewable.getReservationTeeTime().isEditable()) {
                            // The row records whether the icon is shown, and the icon responds to
                            // taps only when the row itself is editable.
                            multiReservationViewable.setImgCross(true);
                            imgCross.setVisibility(View.VISIBLE);
                            imgCross.setTag(multiReservationViewable);
                            if (multiReservationViewable.isEditable()) {
                                imgCross.setOnClickListener(listener);
                            } else {
                                imgCross.setOnClickListener(null);
                            }
                        } else {
                            multiReservationViewable.setImgCross(false);
                            imgCross.setVisibility(View.INVISIBLE);
                            imgCross.setTag(null);
                            imgCross.setOnClickListener(null);
                        }
                    } else {
                        multiReservationViewable.setImgCross(true);
                        imgCross.setVisibility(View.VISIBLE);
                        imgCross.setTag(multiReservationViewable);
                        if (multiReservationViewable.isEditable()) {
                            imgCross.setOnClickListener(listener);
                        } else {
                            imgCross.setOnClickListener(null);
                        }
                    }
                    // All eight count views are made visible first, so hiding below starts from a
                    // clean state on a recycled header.
                    for (int index = 0; index < 8; index++) {
                        if (players.get(index) != null) {
                            players.get(index).setVisibility(View.VISIBLE);
                        }
                    }

                    // Hides indexes from the maximum up to 7; a maximum of 4 hides indexes 4 to 7.
                    for (int index = multiReservationViewable.getMaxPlayer(); index < 8; index++) {
                        if (players.get(index) != null) {
                            players.get(index).setVisibility(View.GONE);
                        }
                    }

                    // Then hides indexes below minimum minus one; with minimum 2 and maximum 4
                    // only index 0 is hidden, leaving indexes 1 to 3 shown.
                    if (multiReservationViewable.getMinPlayer() > 0) {
                        for (int index = 0; index < multiReservationViewable.getMinPlayer() - 1; index++) {
                            if (players.get(index) != null) {
                                players.get(index).setVisibility(View.GONE);
                            }
                        }
                    }
                    // Styles each allowed index: the one equal to the selected index gets white
                    // text and the selected background, the rest get top bar colored text and the
                    // default background; for example selected index 2 highlights the third view.
                    for (int index = 0; index < multiReservationViewable.getMaxPlayer(); index++) {
                        // The null check matters when the maximum exceeds 8, because the map has
                        // no views for index 8 and above.
                        if (players.get(index) != null) {
                            TextView txtPlayer = players.get(index);
                            if (index == multiReservationViewable.getSelectedIndex()) {
                                themeManager.applyCustomFontColor(players.get(index), "#ffffff");
                                players.get(index).setBackgroundResource(R.drawable.player_count_selected);
                            } else {
                                themeManager.applyCustomFontColor(players.get(index), teeSheetNewTheme.getTeeSheetTopBarColor());
                                players.get(index).setBackgroundResource(R.drawable.player_count_default);
                            }
                            txtPlayer.setTag(multiReservationViewable);
                            if (multiReservationViewable.isEditable()) {
                                txtPlayer.setOnClickListener(listener);
                            } else {
                                txtPlayer.setOnClickListener(null);
                            }
                        }
                    }
                    // The last-play button gets its tag and listener only for an editable row.
                    if (multiReservationViewable.isEditable()) {
                        btnIndividualLastPlay.setTag(multiReservationViewable);
                        btnIndividualLastPlay.setOnClickListener(listener);
                    }

                    // The add guests icon is wired for every row, editable or not.
                    imgAddGuests.setOnClickListener(listener);
                    imgAddGuests.setTag(multiReservationViewable);

                    // A hidden header collapses by setting its height to 0 rather than changing
                    // visibility, and gets WRAP_CONTENT back otherwise.
                    if (multiReservationViewable.isHidden()) {
                        relIndividualHeader.getLayoutParams().height = 0;
                    } else {
                        relIndividualHeader.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    }
                    // The lottery panel stays hidden unless the row has lottery data with a times
                    // list.
                    if (multiReservationViewable.getLotteryReservationTeeTimeExtended() == null || multiReservationViewable.getLotteryReservationTeeTimeExtended().getTimes() == null) {
                        linLottery.setVisibility(View.GONE);
                    } else {
                        themeManager.applyCustomFontColor(txtLottery, "#ffffff");

                        try {
                            // Lists every requested start time when multiple times are allowed or
                            // earliest and latest times are not; otherwise only the first entry's
                            // range is shown.
                            if (teeTimeProperties.isAllowMultipleTimesInALotteryRequest() || !teeTimeProperties.isAllowEarliestAndLatestTimeInRequest()) {
                                try {
                                    StringBuilder stringBuilder = new StringBuilder();
                                    for (LotteryReservationTime lotteryReservationTime : multiReservationViewable.getLotteryReservationTeeTimeExtended().getTimes()) {
                                        stringBuilder.append(lotteryReservationTime.getRequestStartTime() + ", ");
                                    }

                                    // Trimming removes the final space, so "8:00, 8:10, " becomes
                                    // "8:00, 8:10," and the last character is cut below, giving
                                    // "8:00, 8:10".
                                    String strRequestedTimes = stringBuilder.toString().trim();
                                    // A trimmed text over 50 characters keeps its first 50 and
                                    // gets " ...." appended; the final cut then drops one dot, so
                                    // it ends in " ...".
                                    if (strRequestedTimes.length() > 50) {
                                        strRequestedTimes = strRequestedTimes.substring(0, 50) + " ....";
                                    }

                                    // An empty times list trims to an empty text, this substring
                                    // throws, and the error is logged with the lottery text left
                                    // unchanged.
                                    txtLottery.setText(strRequestedTimes.substring(0, strRequestedTimes.length() - 1));
                                } catch (Exception ex) {
                                    Utilities.log(ex);
                                }
                            } else {
                                // Uses only the first time entry; if either end is null, the text
                                // is left as it was.
                                String earliestTime = multiReservationViewable.getLotteryReservationTeeTimeExtended().getTimes().get(0).getRequestStartTime();
                                String latestTime = multiReservationViewable.getLotteryReservationTeeTimeExtended().getTimes().get(0).getRequestEndTime();
                                if (earliestTime != null && latestTime != null) {
                                    txtLottery.setText(STR_EARLIEST + earliestTime + " and " + STR_LATEST + latestTime);
                                }

                            }


                            // Course names use the same join, limit and cut as the times; an empty
                            // result leaves the courses text unchanged.
                            StringBuilder stringBuilderCourses = new StringBuilder();
                            for (LotteryRequestCourse lotteryReservationTime : multiReservationViewable.getLotteryReservationTeeTimeExtended().getLotteryCourses()) {
                                stringBuilderCourses.append(lotteryReservationTime.getCourseName() + ", ");
                            }
                            String strCourses = stringBuilderCourses.toString().trim();
                            if (strCourses.length() > 50) {
                                strCourses = strCourses.substring(0, 50) + " ....";
                            }
                            if (!strCourses.isEmpty()) {
                                txtCourses.setText(strCourses.substring(0, strCourses.length() - 1));
                            }
                            txtLottery.setTag(multiReservationViewable);
                            // The lottery text is tagged in every case but gets the listener only
                            // for an editable row.
                            if (multiReservationViewable.isEditable()) {
                                txtLottery.setOnClickListener(listener);
                            }


                            // Lottery data alone does not show the panel; the row's panel flag
                            // must also be set, otherwise the panel is hidden.
                            if (multiReservationViewable.isShowLotteryPanel()) {
                                linLottery.setVisibility(View.VISIBLE);
                                if (multiReservationViewable.isShowCrossOverTime()) {

                                    linCrossOverTime.setVisibility(View.VISIBLE);
                                    txtTimeOverCourse.setTag(multiReservationViewable);
                                    txtTimeOverCourse.setOnClickListener(listener);
                                    txtCourseOverTime.setTag(multiReservationViewable);
                                    txtCourseOverTime.setOnClickListener(listener);
                                    ReservationTeeTimeExtended reservationTeeTimeExtended = multiReservationViewable.getLotteryReservationTeeTimeExtended();
                                    // Execution preference 1 shows the time-over-course control
                                    // and hides the course list and the try-other option.
                                    if (reservationTeeTimeExtended.getExecutionPreference() == 1) {
                                        txtCourses.setVisibility(View.GONE);
                                        txtTryOtherCourse.setVisibility(View.GONE);
                                        txtTimeOverCourse.setVisibility(View.VISIBLE);
                                        txtCourseOverTime.setVisibility(View.INVISIBLE);

                                    } else if (reservationTeeTimeExtended.getExecutionPreference() == 2) {
                                        // Preference 2 shows the course list, the course-over-time
                                        // control and the try-other option, each wired to the
                                        // listener.
                                        txtCourses.setVisibility(View.VISIBLE);
                                        txtCourses.setTag(multiReservationViewable);
                                        txtCourses.setOnClickListener(listener);
                                        txtTryOtherCourse.setVisibility(View.VISIBLE);
                                        txtTimeOverCourse.setVisibility(View.INVISIBLE);
                                        txtCourseOverTime.setVisibility(View.VISIBLE);
                                        txtTryOtherCourse.setTag(multiReservationViewable);
                                        txtTryOtherCourse.setOnClickListener(listener);
                                        // The try-other option shows the checked or unchecked
                                        // drawable at its start, following the lottery request's
                                        // flag.
                                        if (reservationTeeTimeExtended.isTryOtherCourses()) {
                                            Utilities.setViewDrawablesLTRB(mContext, txtTryOtherCourse, drawableChecked, null, null, null);
                                        } else {
                                            Utilities.setViewDrawablesLTRB(mContext, txtTryOtherCourse, drawableUnChecked, null, null, null);
                                        }

                                    } else {
                                        // Any other preference hides only the course list; the
                                        // remaining controls keep their previous visibility.
                                        txtCourses.setVisibility(View.GONE);
                                    }

                                } else {
                                    linCrossOverTime.setVisibility(View.GONE);
                                }
                            } else {
                                linLottery.setVisibility(View.GONE);
                            }
                        } catch (Exception ex) {
                            Utilities.log(ex);
                        }
                    }

                    // First selects a pill from the reservation's hole count; the available-hole
                    // checks below may select again.
                    if (multiReservationViewable.getReservationTeeTime().getHoles() == 9) {
                        mark9Holes(this);
                    } else {
                        mark18Holes(this);
                    }
                    // Both pills are made visible before one may be hidden, so a recycled header
                    // does not keep a pill hidden from an earlier row.
                    txtHole9.setVisibility(View.VISIBLE);
                    txtHole18.setVisibility(View.VISIBLE);
                    // An available hole value of 9 allows only the 9 pill: it is selected and the
                    // 18 pill is hidden.
                    if (multiReservationViewable.getReservationTeeTime().getAvailableHole() == 9) {
                        mark9Holes(this);
                        txtHole18.setVisibility(View.GONE);
                    } else if (multiReservationViewable.getReservationTeeTime().getAvailableHole() == 18) {
                        // A value of 18 allows only the 18 pill, hiding the 9 pill.
                        txtHole9.setVisibility(View.GONE);
                        mark18Holes(this);
                    } else if (multiReservationViewable.getReservationTeeTime().getAvailableHole() == 0 && getCourse().getHoles() == 9) {
                        // A value of 0 defers to the adapter's course, so setCourse must have been
                        // called; if the course has 9 holes, only the 9 pill is shown.
                        mark9Holes(this);
                        txtHole18.setVisibility(View.GONE);
                    } else {
                        // Every other case leaves both pills shown with the choice from the
                        // reservation's holes, and makes them tappable only for an editable row.
                        if (multiReservationViewable.isEditable()) {
                            txtHole9.setTag(multiReservationViewable);
                            txtHole9.setOnClickListener(listener);
                            txtHole18.setTag(multiReservationViewable);
                            txtHole18.setOnClickListener(listener);
                        }
                    }
                    // The back control replaces the remove icon and is tagged with the adapter
                    // position rather than the row object.
                    if (multiReservationViewable.isShowBackButton()) {
                        imgCross.setVisibility(View.GONE);
                        txtBack.setVisibility(View.VISIBLE);
                        txtBack.setTag(position);
                        txtBack.setOnClickListener(listener);
                    } else {
                        txtBack.setVisibility(View.GONE);
                    }

                } catch (Exception ex) {
                    Utilities.log(ex);
                }
            }
        }
    }
}
