/*
 * Presents an activity reservation screen. It fetches the reservation view for a search criteria
 * through the sports manager and pushes areas, times, durations, resources and trainers to the
 * view. It keeps an in-memory player list whose order matches the guest rows shown by the view.
 * Several pieces of state are shared across calls: the player list, the dependants loaded by the
 * member search, the multiple-override flag set by the last view load, the last good criteria as
 * JSON, and an unblock flag. Picker, dependant and unlock behaviour therefore depends on which
 * loads have already completed.
 */
package com.normevo.larchmont.fragments.activities.activitiesdecoupled;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.larchmont.R;
import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.activities.ActivitiesManager;
import com.normevo.larchmont.dao.activities.ActivitiesReservationRequest;
import com.normevo.larchmont.dao.activities.ActivitiesResourcesWrapper;
import com.normevo.larchmont.dao.activities.Activity;
import com.normevo.larchmont.dao.activities.ActivityArea;
import com.normevo.larchmont.dao.activities.ActivityAreaView;
import com.normevo.larchmont.dao.activities.ActivityProperties;
import com.normevo.larchmont.dao.activities.ActivityReservation;
import com.normevo.larchmont.dao.activities.ActivityReservationMemberSearch;
import com.normevo.larchmont.dao.activities.ActivityReservationType;
import com.normevo.larchmont.dao.activities.ActivityResource;
import com.normevo.larchmont.dao.activities.ActivityResourceType;
import com.normevo.larchmont.dao.activities.PlayerActivity;
import com.normevo.larchmont.dao.activities.ReservationActivitiesMemberSearchRequest;
import com.normevo.larchmont.dao.activities.Trainer;
import com.normevo.larchmont.dao.activities.extend.ActivityReservationView;
import com.normevo.larchmont.dao.activities.extend.ActivityReservationViewSearchCriteria;
import com.normevo.larchmont.dao.activities.extend.AvailableTime;
import com.normevo.larchmont.dao.member.MemberManager;
import com.normevo.larchmont.dao.sports.SportsManager;
import com.normevo.larchmont.dao.teetime.SheetRequestHeader;
import com.normevo.larchmont.utils.Utilities;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Most methods turn model lists into plain String arrays or filtered lists and hand them to the
 * view interface. Many catch every exception and fall back to an empty picker so a bad payload
 * does not crash the screen.
 */
@Instrumented
public class ActivityPresenterOperationsImplExtended implements ActivityPresenterOperations {

    /**
     * All UI output goes through this interface. The presenter never touches widgets directly
     * except for reading the PlayerActivity stored as a TextView tag.
     */
    ActivityViewOperationsExtended activityViewOperations;
    ActivitiesManager activitiesManager;
    SportsManager sportsManager;
    private final MemberManager memberManager;
    private Context context;
    /**
     * Club settings that drive the lock rules. It is only set by the full constructor, so
     * isAllowDependentsWithoutOwner and isShowTrainers are unavailable when the short constructor
     * is used.
     */
    ActivityProperties properties;
    /**
     * Logged-in member id used by enforceAllowDependants for the owner rule, and by the
     * search-criteria methods as the fallback member id of a reservation whose member id is 0.
     */
    private int memberId;
    /**
     * JSON snapshot of the last criteria that produced a valid view, or of the first criteria ever
     * passed in. It is what a "criteria not found" dialog receives so the screen can refer back to
     * a state that loaded.
     */
    private String oldCriteria = null;
    /**
     * Gates unblockActivityReservation. It starts true, is set true after each successful view
     * load and false after each failed one, so no unlock request is sent for a view that never
     * loaded.
     */
    private boolean unblockEnabled = true;

    /**
     * Full constructor; it sets every dependency and setting the lock rules, dialogs and criteria
     * defaulting need.
     */
    public ActivityPresenterOperationsImplExtended(Context context, ActivityViewOperationsExtended activityViewOperations, ActivitiesManager activitiesManager,
                                                   SportsManager sportsManager,
                                                   MemberManager memberManager, ActivityProperties properties, int memberId) {
        this.activityViewOperations = activityViewOperations;
        this.activitiesManager = activitiesManager;
        this.sportsManager = sportsManager;
        this.memberManager = memberManager;
        this.context = context;
        this.properties = properties;
        this.memberId = memberId;
    }

    /**
     * Short constructor that leaves context and properties null and memberId 0. Any method that
     * reads properties or context, such as getPlayersForNewReservation or getActivityView, needs
     * the full constructor.
     */
    public ActivityPresenterOperationsImplExtended(ActivityViewOperationsExtended activityViewOperations,
                                                   ActivitiesManager activitiesManager, SportsManager sportsManager,
                                                   MemberManager memberManager) {
        this.activityViewOperations = activityViewOperations;
        this.activitiesManager = activitiesManager;
        this.sportsManager = sportsManager;
        this.memberManager = memberManager;
    }

    /**
     * Locks the first player against deletion when it is the logged-in member or one of the loaded
     * dependants and the club allows dependants without an owner. A locked first player is then
     * re-shown through showGuestUpdate.
     */
    public void enforceAllowDependants() {
        try {
            // Needs both the dependants from getSearchingCriteriaInsider and at least one player;
            // before the dependant search has returned, nothing happens.
            if (dependants != null && !dependants.isEmpty()
                    && activityPlayers != null && !activityPlayers.isEmpty()) {
                PlayerActivity player = activityPlayers.get(0);
                // Both clauses require isAllowDependentsWithoutOwner, so with that setting off the
                // player keeps whatever deletable flag it already had.
                if ((player.getReferenceId() == memberId && properties.isAllowDependentsWithoutOwner()) ||
                        (validDependant(player.getReferenceId(), dependants) && properties.isAllowDependentsWithoutOwner())) {
                    player.setDeletable(false);
                }
                // This is checked separately from the block above, so a first player that was
                // already non-deletable is also pushed to showGuestUpdate even when neither rule
                // matched.
                if (!player.isDeletable()) {
                    activityViewOperations.showGuestUpdate(player, null);
                }
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Last resource-type list handed to getResources; it is kept here when the picker is opened.
     */
    private ArrayList<ActivityResourceType> resources;

    /**
     * Flattens resource types into one picker list. Each type becomes a header wrapper (name set,
     * resource null, flag true), followed by one wrapper per resource (flag false) carrying the
     * type id. For example, type A with r1 and r2 and type B with no resources yields None, A, r1,
     * r2, B after the insert below.
     */
    private ArrayList<ActivitiesResourcesWrapper> getResourcesWrapper(List<ActivityResourceType> resources) {
        ArrayList<ActivitiesResourcesWrapper> resourcesWrappers = new ArrayList<>();
        for (ActivityResourceType type : resources) {
            ActivitiesResourcesWrapper wrapper = new ActivitiesResourcesWrapper(type.getResourceTypeId(), type.getResourceTypeName(),
                    null, true);
            resourcesWrappers.add(wrapper);
            if (type.getResources() != null && !type.getResources().isEmpty()) {
                for (ActivityResource resource : type.getResources()) {
                    ActivitiesResourcesWrapper wrapper1 = new ActivitiesResourcesWrapper(type.getResourceTypeId(), null, resource,
                            false);
                    resourcesWrappers.add(wrapper1);
                }
            }
        }
        // "None" option always comes first in the picker
        ActivityResource none = new ActivityResource();
        none.setResourceName("None");
        // Type id 0 marks the None row. manageResourcesCount treats a resource id of 0 as clearing
        // the player's resource.
        ActivitiesResourcesWrapper wrapperNone = new ActivitiesResourcesWrapper(0, null, none, false);
        resourcesWrappers.add(0, wrapperNone);
        return resourcesWrappers;
    }


    /**
     * Copied from the last loaded ActivityReservationView. When true, getAreas, getAreasDurations
     * and a non-empty getAreasAvailableTimes skip their pickers.
     */
    private boolean multipleOverrideTimes;

    /**
     * Unpacks a successful view response section by section. Each section either loads data into
     * the view or resets that part when its list is null or empty. If an exception occurs, such as
     * a payload that is not an ActivityReservationView, it is logged and the sections after the
     * failure point are not updated.
     */
    private void handleActivityView(Object o, ActivityReservationViewSearchCriteria criteria) {
        try {
            ActivityReservationView activityReservationView = (ActivityReservationView) o;
            // Stored before anything else so the area picker methods see the flag for this
            // response even if a later section throws.
            multipleOverrideTimes = activityReservationView.isMultipleOverrideTimes();
            if (activityReservationView.getActivityAreas() != null && !activityReservationView.getActivityAreas().isEmpty()) {
                if (properties.isShowTrainers()) {
                    // empty entry at the top of the area list
                    ActivityArea em = new ActivityArea();
                    // This inserts into the response's own list, so the area indexes the view gets
                    // are shifted by one compared with the server data.
                    activityReservationView.getActivityAreas().add(0, em);
                }
                activityViewOperations.loadAreas(activityReservationView.getActivityAreas());
            } else {
                activityViewOperations.resetActivityAreas();
            }
            if (activityReservationView.getAvailableTimes() != null && !activityReservationView.getAvailableTimes().isEmpty()) {
                // Area times are the entries with a non-null start time; the same source list is
                // filtered again below by trainer start time. One AvailableTime can therefore feed
                // both pickers, one of them, or neither.
                ArrayList<AvailableTime> newTimes = new ArrayList<>();
                for (AvailableTime time : activityReservationView.getAvailableTimes()) {
                    if (time.getStartTime() != null) {
                        newTimes.add(time);
                    }
                }
                // If every entry lacks a start time, the area times are reset instead of being
                // loaded as an empty list.
                if (!newTimes.isEmpty()) {
                    activityViewOperations.loadAreaAvailableTimes(newTimes);
                } else {
                    activityViewOperations.resetAreaAvailableTimes();
                }
            } else {
                activityViewOperations.resetAreaAvailableTimes();
            }
            if (activityReservationView.getDurationList() != null && !activityReservationView.getDurationList().isEmpty()) {
                activityViewOperations.loadAreaDurationList(activityReservationView.getDurationList());
            } else {
                activityViewOperations.resetAreaDurationList();
            }
            if (activityReservationView.getResourceTypes() != null && !activityReservationView.getResourceTypes().isEmpty()) {
                activityViewOperations.loadActivityResourceType(activityReservationView.getResourceTypes());
            } else {
                // No resource types hides the resource section entirely instead of resetting it.
                activityViewOperations.hideResources();
            }
            // Unlike the other sections, there is no reset branch here. When the response has no
            // trainers, the previously loaded trainer list stays as it was.
            if (activityReservationView.getTrainers() != null && !activityReservationView.getTrainers().isEmpty()) {
                // empty entry at the top of the trainer list
                Trainer trainer = new Trainer();
                // Puts an empty trainer in slot 0 of the response list before it is loaded,
                // mirroring the empty area entry.
                activityReservationView.getTrainers().add(0, trainer);
                activityViewOperations.loadTrainers(activityReservationView.getTrainers());
            }
            if (activityReservationView.getAvailableTimes() != null && !activityReservationView.getAvailableTimes().isEmpty()) {
                ArrayList<AvailableTime> newTimes = new ArrayList<>();
                for (AvailableTime time : activityReservationView.getAvailableTimes()) {
                    if (time.getTrainerStartTime() != null) {
                        newTimes.add(time);
                    }
                }
                if (!newTimes.isEmpty()) {
                    activityViewOperations.loadTrainerAvailableTimes(newTimes);
                } else {
                    activityViewOperations.resetTrainersAvailableTimes();
                }
            } else {
                activityViewOperations.resetTrainersAvailableTimes();
            }
            if (activityReservationView.getTrainerDurationList() != null && !activityReservationView.getTrainerDurationList().isEmpty()) {
                activityViewOperations.loadTrainersDurations(activityReservationView.getTrainerDurationList());
            } else {
                activityViewOperations.resetTrainerDurations();
            }
            // Default durations are pushed only when the criteria came from the sheet. Other loads
            // keep the durations the user already picked.
            if (criteria.isFromSheet()) {
                activityViewOperations.setReservationDefaultDuration(activityReservationView.getDefaultReservationDuration(),
                        activityReservationView.getDefaultTrainerDuration());
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Returns true when any non-null dependant has a non-null member id equal to the given id. It
     * returns false for a null list or when no entry matches.
     */
    private boolean validDependant(int memberId, ArrayList<Member> dependants) {
        if (dependants != null) {
            try {
                for (Member member : dependants) {
                    // getMemberId is checked for null before the comparison because the comparison
                    // unboxes it; a null id would otherwise throw.
                    if (member != null && member.getMemberId() != null && member.getMemberId() == memberId) {
                        return true;
                    }
                }
            } catch (Exception ex) {
                Utilities.log(ex);
            }
        }
        return false;
    }

    /**
     * Dependants of the logged-in member. It stays null until a getSearchingCriteriaInsider
     * request returns a list, so dependant-based lock rules elsewhere have no effect before then.
     */
    private ArrayList<Member> dependants;

    /**
     * Copies the duration strings into an array in the same order. A null or empty list resets the
     * trainer durations instead.
     */
    @Override
    public void getTrainerDurations(ArrayList<String> einternalDurations) {
        if (einternalDurations != null && !einternalDurations.isEmpty()) {
            String[] trainerDurationsArrays = new String[einternalDurations.size()];
            for (int i = 0; i < einternalDurations.size(); i++) {
                String dur = einternalDurations.get(i);
                trainerDurationsArrays[i] = dur;
            }
            activityViewOperations.showTrainersDurations(trainerDurationsArrays);
        } else {
            activityViewOperations.resetTrainerDurations();
        }
    }

    @Override
    public void calculateTrainerTimeAndDuration(ArrayList<String> trainersAvailableTimes, ArrayList<String> trainerDurationsArray, ActivityReservation reservation, String resTime, int trainerId) {

    }

    /**
     * Also driven by getActivityView; a caller can override it to allow or block the next unlock.
     */
    public void setUnblockEnabled(boolean unblockEnabled) {
        this.unblockEnabled = unblockEnabled;
    }

    public boolean isUnblockEnabled() {
        return unblockEnabled;
    }

    /**
     * Replaces the player list with the given players as fully read-only rows: not deletable, name
     * not clickable, resource not editable. A null or empty list leaves both the list and the view
     * untouched.
     */
    @Override
    public void getPlayersForViewReservation(ArrayList<PlayerActivity> members) {
        if (members != null && !members.isEmpty()) {
            // The presenter list and the view's rows are cleared together so deletePlayer's
            // positions stay aligned.
            activityPlayers.clear();
            activityViewOperations.clearAllMembers();
            for (PlayerActivity member : members) {
                member.setDeletable(false);
                member.setNameClickAble(false);
                member.setEditableResource(false);
                activityPlayers.add(member);
                activityViewOperations.showGuest(member);
            }

        }
    }

    /**
     * Players currently on the reservation, in the same order as the guest rows added through
     * showGuest. deletePlayer passes a list index to removeGuest, so every method that changes
     * this list must update the view in the same order.
     */
    public ArrayList<PlayerActivity> activityPlayers = new ArrayList<>();

    @Override
    public void getPlayersForEditReservation(Member primary, ArrayList<PlayerActivity> members) {
        if (members != null && !members.isEmpty()) {
            activityPlayers.clear();
            activityViewOperations.clearAllMembers();
            for (PlayerActivity member : members) {
                if (member.getReferenceId() == primary.getMemberId()) {
                    member.setDeletable(true);
                } else {
                    member.setDeletable(false);
                }
                member.setNameClickAble(false);
                if (member.getReferenceId() == primary.getMemberId()) {
                    member.setEditableResource(true);
                } else {
                    member.setEditableResource(false);
                }
                activityPlayers.add(member);
                activityViewOperations.showGuest(member);
            }

        }

    }

    @Override
    public void getPlayersForEditSecondaryMember(Member primary, ArrayList<PlayerActivity> members) {
        if (members != null && !members.isEmpty()) {
            activityPlayers.clear();
            activityViewOperations.clearAllMembers();
            members.add(primary.activityPlayer());
            for (PlayerActivity member : members) {
                member.setDeletable(false);
                member.setNameClickAble(false);
                if (member.getReferenceId() != primary.getMemberId()) {
                    member.setEditableResource(false);
                }
                activityPlayers.add(member);
                activityViewOperations.showGuest(member);
            }
        }
    }

    /**
     * Builds players from members for a new booking. The first member is always locked, and so is
     * the logged-in member when dependants may book without an owner. Example: members A, B
     * (logged in), C with the setting on gives A and B locked and C left as activityPlayer created
     * it.
     */
    @Override
    public void getPlayersForNewReservation(int loggedInId, ArrayList<Member> members) {

        if (members != null && !members.isEmpty()) {
            activityPlayers.clear();
            activityViewOperations.clearAllMembers();
            int counter = 0;
            for (Member member : members) {
                PlayerActivity player = member.activityPlayer();
                if ((member.getMemberId() == loggedInId && properties.isAllowDependentsWithoutOwner()) ||
                        counter == 0) {
                    player.setDeletable(false);
                }
                activityPlayers.add(player);
                activityViewOperations.showGuest(player);
                counter++;
            }

        }
    }

    @Override
    public void getPlayersForSelfEdit(int loggedInId, ArrayList<PlayerActivity> members) {
        if (members != null && !members.isEmpty()) {
            activityPlayers.clear();
            activityViewOperations.clearAllMembers();
            int counter = 0;
            for (PlayerActivity member : members) {
                // Each clause requires counter == 0, and the last clause is that test on its own.
                // So only the first player is made non-deletable, whatever the dependant and
                // settings checks return.
                if ((member.getReferenceId() == loggedInId && properties.isAllowDependentsWithoutOwner() && counter == 0) ||
                        (validDependant(member.getReferenceId(), dependants) && properties.isAllowDependentsWithoutOwner() && counter == 0)
                        || counter == 0) {
                    member.setDeletable(false);
                }
                activityPlayers.add(member);
                activityViewOperations.showGuest(member);
                counter++;
            }

        }

    }

    /**
     * Moves a player's resource to a new selection while keeping the availability counts in step.
     * The player is read from the TextView tag. Example: a player holding r5 (count 2) picks r7
     * (count 1), so r5 becomes 3, r7 becomes 0 and the player holds r7.
     */
    @Override
    public void manageResourcesCount(TextView tvResources, ActivityResource resource, ArrayList<ActivityResourceType> resources) {
        PlayerActivity playerActivity = (PlayerActivity) tvResources.getTag();
        // The old resource is given back only when the new pick is None (id 0) or still has
        // availability. A pick of a sold-out resource therefore leaves the old count untouched.
        if (playerActivity != null && playerActivity.getResource() != null && resources != null && !resources.isEmpty()
                && resource != null && (resource.getResourceId() == 0 || resource.getAvailableCount() > 0)) {
            for (ActivityResourceType activityResourceType : resources) {
                if (activityResourceType.getResources() != null && !activityResourceType.getResources().isEmpty()) {
                    for (ActivityResource updatingResource : activityResourceType.getResources()) {
                        // Every resource across all types whose id matches the player's current
                        // one gets +1. Id-0 entries are excluded so the None row is never counted.
                        if (updatingResource.getResourceId() != 0) {
                            if (updatingResource.getResourceId() == playerActivity.getResource().getResourceId()) {
                                updatingResource.setAvailableCount(updatingResource.getAvailableCount() + 1);
                            }
                        }
                    }
                }
            }
        }
        // A real resource is taken only when its count is above zero. None clears the player's
        // resource without touching any count.
        if (resource != null && resource.getResourceId() != 0 && resource.getAvailableCount() > 0) {
            resource.setAvailableCount(resource.getAvailableCount() - 1);
            PlayerActivity playerTag = (PlayerActivity) tvResources.getTag();
            playerTag.setResource(resource);
        } else if (resource != null && resource.getResourceId() == 0) {
            PlayerActivity playerTag = (PlayerActivity) tvResources.getTag();
            playerTag.setResource(null);
        }
        activityViewOperations.showResourcesText(tvResources, resource.getResourceName());
        activityViewOperations.hideResourcesPicker(tvResources);
    }

    /**
     * Does nothing for a null or empty list, so the picker is only shown when there is at least
     * one resource type.
     */
    @Override
    public void getResources(TextView tvResources, ArrayList<ActivityResourceType> resources) {
        if (resources != null && !resources.isEmpty()) {
            this.resources = resources;
            activityViewOperations.showResources(tvResources, getResourcesWrapper(resources));
        }
    }

    @Override
    @Deprecated
    public void validateTrainer(Trainer trainer, int position, int areaId) {

    }

    /**
     * Formats each duration as minutes text, e.g. 30 becomes "30 Mins". An empty list or an
     * exception, such as a null argument, shows an empty picker instead.
     */
    @Override
    public void getTrainersDurations(ArrayList<Integer> trainersDurations) {
        try {
            String[] durations = new String[trainersDurations.size()];
            int i = 0;
            for (int duration : trainersDurations) {
                durations[i] = duration + " Mins";
                i++;
            }
            if (durations.length > 0) {
                activityViewOperations.showTrainersDurations(durations);
            } else {
                activityViewOperations.showTrainersDurations(new String[0]);
            }
        } catch (Exception ex) {
            Utilities.log(ex);
            activityViewOperations.showTrainersDurations(new String[0]);
        }
    }

    @Override
    @Deprecated
    public void getAvailableTrainers(ActivityAreaView areas, ActivityReservation activityReservation) {

    }

    /**
     * Shows only the trainer start times that are present, in their original order. If none exist,
     * or the list is null, an empty array is shown rather than a reset.
     */
    @Override
    public void getTrainersAvailableTimes(ArrayList<AvailableTime> trainersTimes) {
        try {
            ArrayList<String> trainerTimes = new ArrayList<String>();
            for (AvailableTime time : trainersTimes) {
                if (time.getTrainerStartTime() != null) {
                    trainerTimes.add(time.getTrainerStartTime());
                }
            }
            if (!trainerTimes.isEmpty()) {
                String[] availableTimes = new String[trainerTimes.size()];
                for (int i = 0; i < trainerTimes.size(); i++) {
                    String time = trainerTimes.get(i);
                    availableTimes[i] = time;
                }
                activityViewOperations.showTrainersAvailableTimes(availableTimes);
            } else {
                activityViewOperations.showTrainersAvailableTimes(new String[0]);
            }
        } catch (Exception ex) {
            Utilities.log(ex);
            activityViewOperations.showTrainersAvailableTimes(new String[0]);
        }

    }

    /**
     * Passes trainer names through in list order, so index i in the picker is trainerNames.get(i).
     * Null or empty input resets the trainer picker.
     */
    @Override
    public void getTrainerNames(ArrayList<Trainer> trainerNames) {
        if (trainerNames != null && !trainerNames.isEmpty()) {
            String[] trainers = new String[trainerNames.size()];
            for (int i = 0; i < trainerNames.size(); i++) {
                String trainer = trainerNames.get(i).getTrainerName();
                trainers[i] = trainer;
            }
            activityViewOperations.showTrainers(trainers);
        } else {
            activityViewOperations.resetTrainers();
        }
    }

    /**
     * Shows the given strings as trainer times. Null or empty input resets the trainer times
     * instead of showing an empty array.
     */
    @Override
    public void getTrainerFromValues(ArrayList<String> trainerFromValue) {
        if (trainerFromValue != null && !trainerFromValue.isEmpty()) {
            String[] available = new String[trainerFromValue.size()];
            for (int i = 0; i < trainerFromValue.size(); i++) {
                String avl = trainerFromValue.get(i);
                available[i] = avl;
            }
            activityViewOperations.showTrainersAvailableTimes(available);
        } else {
            activityViewOperations.resetTrainersAvailableTimes();
        }
    }

    /**
     * Requests the reservation view for the criteria and shows loaders until the callback arrives.
     * On success it unpacks the view, records the new good criteria and enables unblock. On
     * failure it shows a dialog and disables unblock.
     */
    @Override
    public void getActivityView(final ActivityReservationViewSearchCriteria criteria, final int selectedOption) {
        try {
            // The first non-null criteria is saved immediately, so a failed first load still has a
            // snapshot to pass to the not-found dialog.
            if (criteria != null && oldCriteria == null) {
                Gson gson = new Gson();
                oldCriteria = GsonInstrumentation.toJson(gson, criteria);
            }
            activityViewOperations.showLoaders();
            sportsManager.getActivityReservationView(criteria, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    activityViewOperations.hideLoaders();
                    // Both a valid flag and a payload are required. A valid response with no
                    // payload goes to the not-found branch together with the server message.
                    if (response.isValid() && response.getResponse() != null) {
                        handleActivityView(response.getResponse(), criteria);
                        // The view is unpacked before the previous time is set and the snapshot is
                        // replaced. That way the snapshot only moves forward after the view has
                        // taken the new data.
                        activityViewOperations.setPreviousTime(criteria.getStartTime());
                        Gson gson = new Gson();
                        // The snapshot is overwritten only here, on success, so a later failure
                        // shows the last criteria that loaded.
                        oldCriteria = GsonInstrumentation.toJson(gson, criteria);
                        Log.e(getClass().getSimpleName(), "Criteria Found");
                        if (properties.isAllowDependentsWithoutOwner()) {
                            activityViewOperations.loadDependants();
                        }
                        setUnblockEnabled(true);
                    } else {
                        if (response.getResponse() == null) {
                            Log.e(getClass().getSimpleName(), "Criteria Not Found");
                            // A null payload passes the previous good criteria JSON and the server
                            // message. Any other failure, meaning a payload with an invalid
                            // response, shows only the generic load-failure text.
                            activityViewOperations.showMessageDialogWithNavigation(oldCriteria, response.getResponseMessage());
                        } else {
                            activityViewOperations.showMessageDialogWithNavigation(context.getString(R.string.activities_failed_load_view));
                        }
                        setUnblockEnabled(false);
                    }
                }
            });
        } catch (Exception ex) {
            // Covers exceptions raised while serialising the criteria or making the request call,
            // not errors the view reports later through the callback.
            Utilities.log(ex);
            activityViewOperations.showMessageDialogWithNavigation(context.getString(R.string.activities_failed_load_view));
        }
    }

    /**
     * Builds type names and preselects the default type. When several types are flagged default
     * the last one wins because the loop does not stop; with no types list, a null array and
     * position 0 are sent.
     */
    @Override
    public void getActivityTypes(Activity activity) {
        String[] activityTypes = null;
        int pos = 0;
        if (activity.getTypes() != null) {
            activityTypes = new String[activity.getTypes().size()];
            for (int i = 0; i < activity.getTypes().size(); i++) {
                String actvityName = activity.getTypes().get(i).getReservationTypeName();
                activityTypes[i] = actvityName;
                if (activity.getTypes().get(i).isDefault()) {
                    pos = i;
                }
            }
        }

        activityViewOperations.showActivityTypes(activityTypes, pos);
    }

    /**
     * Returns the index of the first non-null default type, or 0 when none is flagged. With
     * defaults at 1 and 2 this returns 1, while getActivityTypes preselects 2.
     */
    @Override
    public int getDefaultActivityType(Activity activity) {
        int pos = 0;
        for (ActivityReservationType type : activity.getTypes()) {
            if (type != null && type.isDefault()) {
                return pos;
            }
            pos++;
        }
        return 0;
    }

    @Override
    public void getSlotDurationsArray(ArrayList<Integer> slotsDurations) {

    }

    @Override
    @Deprecated
    public void getNoOfIntervals(ActivityReservation activityReservation, ActivityArea activityArea, Object object) {

    }

    /**
     * Formats area durations as minutes text, e.g. 45 becomes "45 Mins". They are shown only when
     * the current view does not use multiple override times; on an exception an empty picker is
     * shown regardless of that flag.
     */
    @Override
    public void getAreasDurations(ArrayList<Integer> slotsDurations) {
        try {
            String[] durations = new String[slotsDurations.size()];
            int i = 0;
            for (int durration : slotsDurations) {
                durations[i] = durration + " Mins";
                i++;
            }
            if (!multipleOverrideTimes) {
                activityViewOperations.showAreaDurations(durations);
            }
        } catch (Exception ex) {
            Utilities.log(ex);
            activityViewOperations.showAreaDurations(new String[0]);
        }
    }

    /**
     * Area names in list order; an entry inserted by handleActivityView with no name becomes
     * whatever getAreaName returns for it. Showing is skipped under multiple override times, but
     * the error path always shows an empty picker.
     */
    @Override
    public void getAreas(ArrayList<ActivityArea> areas) {
        try {
            String[] groundsArray = new String[areas.size()];
            int i = 0;
            // The index advances in the for-update, so each name lands at the position of its area
            // in the list.
            for (Iterator<ActivityArea> groundName = areas.iterator(); groundName.hasNext(); i++) {
                ActivityArea groundNam = groundName.next();
                groundsArray[i] = groundNam.getAreaName();
            }

            if (!multipleOverrideTimes) {
                activityViewOperations.showAreasPicker(groundsArray);
            }
        } catch (Exception ex) {
            Utilities.log(ex);
            activityViewOperations.showAreasPicker(new String[0]);
        }
    }

    /**
     * Keeps the area start times that are present. A non-empty result respects the override flag,
     * while an empty result or an exception always shows an empty picker.
     */
    @Override
    public void getAreasAvailableTimes(ArrayList<AvailableTime> times) {
        try {
            ArrayList<String> availableTimes = new ArrayList<String>();
            for (Iterator<AvailableTime> areaAvailableTime = times.iterator(); areaAvailableTime.hasNext(); ) {
                AvailableTime time = areaAvailableTime.next();
                if (time.getStartTime() != null)
                    availableTimes.add(time.getStartTime());
            }
            if (!availableTimes.isEmpty()) {
                String[] availableTimesArray = new String[availableTimes.size()];
                for (int i = 0; i < availableTimes.size(); i++) {
                    String time = availableTimes.get(i);
                    availableTimesArray[i] = time;
                }
                if (!multipleOverrideTimes) {
                    activityViewOperations.showAreaAvailableTimesPicker(availableTimesArray);
                }
            } else {
                activityViewOperations.showAreaAvailableTimesPicker(new String[0]);
            }
        } catch (Exception ex) {
            Utilities.log(ex);
            activityViewOperations.showAreaAvailableTimesPicker(new String[0]);
        }
    }

    /**
     * True when any player on the reservation has the logged-in member's id as reference id. A
     * null reservation or player list gives false.
     */
    @Override
    public boolean isMeExist(ActivityReservation reservation, int loggedInMemberId) {
        if (reservation != null && reservation.getPlayers() != null) {
            for (PlayerActivity player : reservation.getPlayers()) {
                if (player.getReferenceId() == loggedInMemberId) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Collects the current players' members and a search object built from the reservation, then
     * hands them to the view. It only runs when loggedInMemberId is greater than 1.
     */
    @Override
    public void getSearchingCriteria(int loggedInMemberId, ActivityReservation segmentedTimes, ActivityArea areas) {
        if (loggedInMemberId > 1 && activityPlayers != null) {
            ArrayList<Member> members = new ArrayList<>();
            for (PlayerActivity player : activityPlayers) {
                members.add(player.getMember());
            }

            // A member id of 0 on the reservation is replaced by this presenter's memberId. This
            // changes the caller's reservation object, while a null id is left as it is.
            if (segmentedTimes.getMemberId() != null && segmentedTimes.getMemberId() == 0) {
                segmentedTimes.setMemberId(getMemberId());
            }
            ActivityReservationMemberSearch resSearch = new ActivityReservationMemberSearch(segmentedTimes);
            if (areas != null) {
                resSearch.setAreaId(areas.getAreaId());
            }
            activityViewOperations.loadSearchedMembers(loggedInMemberId, members, resSearch);
        }

    }

    /**
     * Removes the first player whose reference id matches and removes the row at the same position
     * in the view. No match, a null player or an empty list does nothing.
     */
    @Override
    public void deletePlayer(PlayerActivity playerActivity) {
        if (activityPlayers.isEmpty() || playerActivity == null) return;
        int pos = 0;
        // pos is advanced in the for-update, so it always holds the index of pl when the match is
        // found.
        for (Iterator<PlayerActivity> webmember = activityPlayers.iterator(); webmember.hasNext(); pos++) {
            PlayerActivity pl = webmember.next();
            if (pl.getReferenceId() == playerActivity.getReferenceId()) {
                webmember.remove();
                activityViewOperations.removeGuest(pos);
                return;
            }
        }
    }

    /**
     * Always replaces slot 0, whichever player guestChanged refers to. On an empty list the
     * IndexOutOfBoundsException is logged and nothing changes.
     */
    @Override
    public void updatePlayer(PlayerActivity guestChanged) {
        try {
            activityPlayers.set(0, guestChanged);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Rebuilds the players from a member search result while carrying over resources already
     * picked. The old list is copied before clearing so it can still be read. Example: old A with
     * r1 and B, new A and C, gives A keeping r1 and C without a carried resource.
     */
    @Override
    public void getMemberSearched(int memberId, ArrayList<Member> members) {
        if (members != null && !members.isEmpty()) {
            ArrayList<PlayerActivity> oldPlayers = new ArrayList<>(activityPlayers);
            activityPlayers.clear();
            activityViewOperations.clearPlayersArray();
            int counter = 0;
            for (Member reservationMember : members) {
                PlayerActivity player = reservationMember.activityPlayer();
                // The member matching memberId is locked only when dependants may book without an
                // owner; the first member is locked in every case below.
                if (reservationMember.getMemberId() == memberId && properties.isAllowDependentsWithoutOwner()) {
                    player.setDeletable(false);
                }
                if (dependants != null && validDependant(reservationMember.getMemberId(), dependants) && properties.isAllowDependentsWithoutOwner() && counter == 0) {
                    player.setDeletable(false);
                }
                if (counter == 0) {
                    player.setDeletable(false);
                }
                // keep resources already chosen for players that stay in the list
                for (PlayerActivity oldPlayer : oldPlayers) {
                    // If several old players share the id, the last one's resource wins.
                    if (reservationMember.getMemberId() == oldPlayer.getReferenceId()) {
                        player.setResource(oldPlayer.getResource());
                    }
                }
                activityPlayers.add(player);
                activityViewOperations.showGuest(player);
                counter++;
            }
        }

    }

    /**
     * Searches members for the reservation through the member manager and, when a list comes back,
     * stores it as the dependants used by the lock rules and persists it through the view. Unlike
     * getSearchingCriteria, there is no check on loggedInMemberId here.
     */
    @Override
    public void getSearchingCriteriaInsider(int loggedInMemberId, ActivityReservation segmentedTimes, ActivityArea areas) {
        if (activityPlayers != null) {
            ArrayList<Member> members = new ArrayList<>();
            for (PlayerActivity player : activityPlayers) {
                members.add(player.getMember());
            }

            // Same defaulting as getSearchingCriteria: a member id of 0 on the caller's
            // reservation becomes this presenter's memberId.
            if (segmentedTimes.getMemberId() != null && segmentedTimes.getMemberId() == 0) {
                segmentedTimes.setMemberId(getMemberId());
            }

            ActivityReservationMemberSearch resSearch = new ActivityReservationMemberSearch(segmentedTimes);
            if (areas != null) {
                resSearch.setAreaId(areas.getAreaId());
            }

            resSearch.setReferenceId(23);
            ReservationActivitiesMemberSearchRequest request = new ReservationActivitiesMemberSearchRequest();
            request.setResActivitiesMemberSearch(resSearch);
            activityViewOperations.showLoaders();
            memberManager.loadMembersForActivityReservation(request, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    activityViewOperations.hideLoaders();
                    // Only a valid response whose payload is a List replaces dependants. Any other
                    // response leaves the previous dependants, or null, in place.
                    if (response.isValid() && response.getResponse() != null) {
                        if (response.getResponse() instanceof List) {
                            ArrayList<Member> dependantList = (ArrayList<Member>) response.getResponse();
                            if (dependantList != null) {
                                dependants = dependantList;
                                if (dependants != null) {
                                    //persist dependants here
                                    activityViewOperations.persistDependants(dependants);
                                }
                            }
                        }
                    }
                }
            });
        }

    }


    @Override
    @Deprecated
    public void lockAvailabilityCheck(int memberId, ActivityReservation activityReservation, ActivityAreaView activityAreaView) {

    }

    @Override
    @Deprecated
    public void checkAvailabilityReservationLock(ActivityReservation activityReservation, String rdoTag, ActivityAreaView activityAreaView) {

    }

    @Override
    public void createReservation(ActivityReservation reservation) {

    }

    /**
     * Asks the server to unlock the reservation, but only while the last view load succeeded. The
     * sheet header is attached only when one is given.
     */
    @Override
    public void unblockActivityReservation(ActivityReservation reservation, SheetRequestHeader requestHeader) {
        if (isUnblockEnabled()) {
            ActivitiesReservationRequest reservationRequest = new ActivitiesReservationRequest();
            reservationRequest.setReservationActivities(reservation);
            if (requestHeader != null) {
                reservationRequest.setSheetRequestHeader(requestHeader);
            }
            sportsManager.unlockForReservation(reservationRequest, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    response.isValid();
                }
            });
        }
    }

    /**
     * Member id used for the owner lock rule and as the fallback reservation member id.
     */
    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }
}
