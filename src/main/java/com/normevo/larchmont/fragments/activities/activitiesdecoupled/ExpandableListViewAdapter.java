/*
 * Feeds an ExpandableListView with activity time slots: each group is a header string, and its
 * children are the ActivitySlot list stored under that string in childActivitySlots. A slot with a
 * reservation uses the slot layout. It is filled with area, first player's name, player count and
 * a resource marker, or shows a plain reserved row when the viewer may not see names. A slot
 * without a reservation uses the unselected layout, with a name looked up by start time and child
 * index. Every child view then passes through handleSlot, which dims and disables passed or
 * blocked slots. Tappable views share one click listener and carry their position as a tag.
 */
package com.normevo.larchmont.fragments.activities.activitiesdecoupled;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;
import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.dao.activities.ActivityArea;
import com.normevo.larchmont.dao.activities.ActivityProperties;
import com.normevo.larchmont.dao.activities.ActivitySheetView;
import com.normevo.larchmont.dao.activities.ActivitySlot;
import com.normevo.larchmont.dao.activities.Player;
import com.normevo.larchmont.dao.activities.PlayerActivity;
import com.normevo.larchmont.theme.ThemeManager;
import com.normevo.larchmont.utils.Utilities;

import java.util.HashMap;
import java.util.List;

public class ExpandableListViewAdapter extends BaseExpandableListAdapter {
    private static final int CHILD_TYPE_DETAILED_SLOT = 1;
    private static final int CHILD_TYPE_SIMPLE_SLOT = 0;
    private Context context;
    private final View.OnClickListener listener;
    private final ActivityProperties activityProperties;
    private final ActivitySheetView activitySheetView;
    public ThemeManager themeManager;
    /**
     * Group order for the list; every entry must be a key in childActivitySlots, otherwise
     * getChildrenCount and getChild throw a NullPointerException on the missing list.
     */
    private List<String> listDataGroup;
    private HashMap<String, List<ActivitySlot>> childActivitySlots;
    /**
     * Keyed by slot start time; each list is read by child position, so the name shown for a free
     * slot depends on where that slot sits inside its group.
     */
    private HashMap<String, List<String>> areaOrTrainerNames;

    public ExpandableListViewAdapter(Context context, View.OnClickListener listener, List<String> listDataGroup, ActivitySheetView activitySheetView, ActivityProperties activityProperties, HashMap<String, List<ActivitySlot>> childActivitySlots, HashMap<String, List<String>> areaOrTrainerNames) {
        this.context = context;
        this.listDataGroup = listDataGroup;
        this.listener = listener;
        // Captured once from the application-wide instance at construction.
        this.themeManager = BaseApplication.themeManager;
        this.activityProperties = activityProperties;
        this.activitySheetView = activitySheetView;
        this.childActivitySlots = childActivitySlots;
        this.areaOrTrainerNames = areaOrTrainerNames;
    }

    @Override
    public int getGroupCount() {
        return listDataGroup.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return childActivitySlots.get(listDataGroup.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return listDataGroup.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        return childActivitySlots.get(listDataGroup.get(groupPosition)).get(childPosititon);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat in every group (the first child of each group is 0), which is
        // acceptable only because hasStableIds reports false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ActivitySlot slot = (ActivitySlot) getChild(groupPosition, childPosition);
        // Tagged onto each clickable view so the shared listener can tell which row was tapped,
        // e.g. {2, 0} for the first slot of the third group.
        int[] position = new int[]{groupPosition, childPosition};
        if (slot.getReservationActivities() != null) {

            // Falls back to an empty Player when the reservation has no players list, so the itsMe
            // check below still has an object to call.
            Player member = new Player();
            if (slot.getReservationActivities().getPlayers() != null) {
                member = slot.getReservationActivities().getPlayers().get(0);
            }
            ActivityArea selectedArea = new ActivityArea();
            int noOfPlayers = 0;
            // Finds the reserved area by id to get its name and default capacity; with no match
            // the area stays empty and capacity stays 0.
            if (activitySheetView.getActivity().getActivityAreas() != null) {
                for (ActivityArea activityArea : activitySheetView.getActivity().getActivityAreas()) {
                    if (activityArea.getAreaId() == slot.getReservationActivities().getAreaId()) {
                        noOfPlayers = activityArea.getDefaultNoOfPlayers();
                        selectedArea = activityArea;
                        break;
                    }
                }
            }
            // Any trainer list on the activity forces the capacity to 4, overriding the area's
            // default.
            if (activitySheetView.getActivity().getTrainers() != null) {
                noOfPlayers = 4;
            }
            // The detailed row is shown for the viewer's own booking, when names may be shown, or
            // when partners are sought and seats remain; e.g. capacity 4 with 2 players looking
            // for a partner passes, while capacity 0 never passes the seat test.
            if (member.itsMe() || showNameOnSlot(slot) || ((slot.getReservationActivities().isLookingForPartner() && slot.getReservationActivities().getPlayers().size() < noOfPlayers))) {
                //Setup detailed child with two mandatory parameters
                LayoutInflater infalInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // A fresh view is inflated on every call rather than reusing convertView, and the
                // null root means the layout's own root layout params are not applied.
                convertView = infalInflater.inflate(R.layout.sports_listitem_slot, null);

                TextView areaName;

                areaName = convertView.findViewById(R.id.area_name);

                areaName.setText(selectedArea.getAreaName());

                areaName.setTextColor(Color.parseColor(BaseApplication.theme.getPalette().getPrimaryColor().getColorCode()));
                areaName.setOnClickListener(listener);
                areaName.setTag(position);


                TextView text = convertView.findViewById(R.id.player_name);
                if (slot.getReservationActivities() != null) {
                    if (slot.getReservationActivities().getPlayers() != null) {
                        // Only the first player's display name is shown, even when several players
                        // are booked.
                        text.setText(slot.getReservationActivities().getPlayers().get(0).getDisplayName());
                    }
                }

                text.setTextColor(Color.parseColor(BaseApplication.theme.getPalette().getPrimaryColor().getColorCode()));
                text.setOnClickListener(listener);
                text.setTag(position);

                TextView numberOnSlot = convertView.findViewById(R.id.number_on_the_slot);
                if (slot.getReservationActivities() != null) {
                    if (slot.getReservationActivities().getPlayers() != null) {
                        // Shows the head count, e.g. three players in the list gives "3".
                        numberOnSlot.setText(Integer.toString(slot.getReservationActivities().getPlayers().size()));
                    }
                }
                numberOnSlot.setTextColor(Color.parseColor(BaseApplication.theme.getActivitiesSheetTheme().getDefaultSlotColorForeground().getColorCode()));
                BaseApplication.themeManager.applyBoldStyle(numberOnSlot);
                numberOnSlot.setOnClickListener(listener);
                numberOnSlot.setTag(position);
                // Tracks whether at least one player carries a resource so the marker is hidden
                // only when none do.
                boolean anyPlayerWithResource = false;
                TextView resource = convertView.findViewById(R.id.resource_name);
                if (slot.getReservationActivities().getPlayers() != null) {
                    for (PlayerActivity curPlayer : slot.getReservationActivities().getPlayers()) {
                        if (curPlayer.getResource() != null) {
                            resource.setVisibility(View.VISIBLE);
                            BaseApplication.themeManager.applyBoldStyle(resource);
                            resource.setTextColor(Color.parseColor(BaseApplication.theme.getActivitiesSheetTheme().getDefaultSlotColorForeground().getColorCode()));
                            anyPlayerWithResource = true;
                        }
                    }
                    if (!anyPlayerWithResource) {
                        // INVISIBLE rather than GONE keeps the marker's space, so rows with and
                        // without resources line up.
                        resource.setVisibility(View.INVISIBLE);
                    }
                }

            } else {
                // Another member's reservation with names hidden shows its area as reserved.
                convertView = LayoutInflater.from(context).inflate(R.layout.sports_listitem_slot, null);
                ((TextView) convertView.findViewById(R.id.area_name)).setText(selectedArea.getAreaName());
                ((TextView) convertView.findViewById(R.id.player_name)).setText("Reserved");
            }

        } else {
            //Setup simple child string parameters
            LayoutInflater infalInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.unselected_slot_listitem, null);

            TextView text = convertView.findViewById(R.id.trainer_name);

            // Free slots take their name from the list under their start time at the child's
            // index, e.g. start "09:00" with ["A","B"] gives child 1 the name "B"; with child 2
            // the text stays blank.
            if (areaOrTrainerNames.containsKey(slot.getStartTime())) {
                if (childPosition < areaOrTrainerNames.get(slot.getStartTime()).size()) {
                    text.setText(areaOrTrainerNames.get(slot.getStartTime()).get(childPosition));
                }
            }

            text.setTextColor(Color.parseColor(BaseApplication.theme.getPalette().getPrimaryColor().getColorCode()));
            text.setTag(position);
            text.setOnClickListener(listener);
        }
        // Both child layouts must contain a MaterialCardView with id layout, since the stroke
        // colour and the shared click listener are applied to it here.
        MaterialCardView view = convertView.findViewById(R.id.layout);
        view.setStrokeColor(Color.parseColor(BaseApplication.theme.getPalette().getPrimaryColor().getColorCode()));
        view.setOnClickListener(listener);
        // Runs last so the dimming and enabled state it sets override the default appearance of
        // whichever layout was inflated.
        handleSlot(slot, convertView);
        return convertView;
    }

    /**
     * Returns true for an editable reservation; otherwise it follows the activity's
     * show-other-members setting, and it returns false when no properties were supplied.
     */
    private boolean showNameOnSlot(ActivitySlot slot) {
        boolean showName = false;
        if (slot.getReservationActivities().isEditable()) {
            showName = true;
        } else if (activityProperties != null) {
            showName = activityProperties.isShowOtherMembersOnReservation();
        }
        return showName;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String headerTitle = (String) getGroup(groupPosition);
        // Group headers, unlike children, reuse the recycled view and only inflate when none is
        // given.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.activities_listgroup_slot, null);
        }

        MaterialCardView layout = convertView.findViewById(R.id.layout);
        layout.setCardBackgroundColor(Color.parseColor(BaseApplication.theme.getPalette().getPrimaryColor().getColorCode()));
        layout.setStrokeColor(Color.parseColor(BaseApplication.theme.getPalette().getPrimaryColor().getColorCode()));
        TextView title = convertView.findViewById(R.id.title);
        title.setTextColor(Color.parseColor(BaseApplication.theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode()));
        ImageView arrowImage = convertView.findViewById(R.id.arrow_image);
        // The arrow points up while the group is open and down while it is collapsed.
        if (isExpanded) {
            arrowImage.setImageResource(R.drawable.ic_arrow_upward_gray_24dp);
        } else {
            arrowImage.setImageResource(R.drawable.ic_arrow_downward_gray_24dp);
        }
        title.setTypeface(null, Typeface.BOLD);
        title.setText(headerTitle);
        return convertView;
    }

    /**
     * Sets a child row's look from its time and availability: passed or blocked slots get
     * elevation 0, alpha 0.5 and are disabled, while all others get elevation 10, alpha 1 and stay
     * enabled. Any exception, such as one from a null availability string, is logged, and the row
     * keeps whatever styling was applied before the failure.
     */
    private void handleSlot(ActivitySlot slot, View view) {
        try {
            String type = String.valueOf(slot.getSlotType());
            // Compares the slot's start time against the sheet's date; a passed slot has its area
            // or trainer text replaced with "Time Passed".
            if (Utilities.isDateTimePassed(slot.getStartTime(), activitySheetView.getDate())) {
                AnyTextView textView = view.findViewById(R.id.area_name);
                // When anyTextView does not exist it would pass to TextView
                AnyTextView tv = view.findViewById(R.id.trainer_name);
                if (textView != null) {
                    textView.setText("Time Passed");
                } else {
                    tv.setText("Time Passed");
                }
                view.findViewById(R.id.layout).setElevation(0f);
                view.findViewById(R.id.layout).setAlpha(0.5f);
                view.setEnabled(false);
            } else {
                view.findViewById(R.id.layout).setElevation(10f);
                view.findViewById(R.id.layout).setAlpha(1f);
                view.setEnabled(true);
            }
            // Repeats the passed-time test alongside the "block" check, so this branch decides the
            // final state; "dirty" ends up styled the same as any other open slot.
            if (slot.getAvailability().equalsIgnoreCase("block") || Utilities.isDateTimePassed(slot.getStartTime(), activitySheetView.getDate())) {
                view.findViewById(R.id.layout).setElevation(0f);
                view.findViewById(R.id.layout).setAlpha(0.5f);
                view.setEnabled(false);
            } else if (slot.getAvailability().equalsIgnoreCase("dirty")) {
                view.findViewById(R.id.layout).setElevation(10f);
                view.findViewById(R.id.layout).setAlpha(1f);
                view.setEnabled(true);
            } else {
                view.findViewById(R.id.layout).setElevation(10f);
                view.findViewById(R.id.layout).setAlpha(1f);
                view.setEnabled(true);
            }
            if (slot.getReservationActivities() != null) {
                Player primaryPlayer = new Player();
                if (slot.getReservationActivities().getPlayers() != null) {
                    primaryPlayer = slot.getReservationActivities().getPlayers().get(0);
                }

                int noOfPlayers = 0;
                ActivityArea selectedArea = new ActivityArea();
                if (activitySheetView.getActivity().getActivityAreas() != null) {
                    for (ActivityArea activityArea : activitySheetView.getActivity().getActivityAreas()) {
                        if (activityArea.getAreaId() == slot.getReservationActivities().getAreaId()) {
                            noOfPlayers = activityArea.getDefaultNoOfPlayers();

                            break;
                        }
                    }
                }
                noOfPlayers = (activitySheetView.getActivity().getTrainers() != null ? 4 : noOfPlayers);

                boolean looking = primaryPlayer.itsMe() || showNameOnSlot(slot) || (slot.getReservationActivities().isLookingForPartner() && slot.getReservationActivities().getPlayers().size() < noOfPlayers);
            }

        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }
}
