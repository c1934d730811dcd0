/*
 * Presenter for the member profile screen. It takes requests from the view, calls the member,
 * lookup and tee-time managers asynchronously, and sends results back through the
 * ProfileVOperations callbacks. Lookup lists (genders, prefixes, suffixes, marital statuses,
 * occupations, employers) are kept in fields after the first response, so later requests reuse
 * them without a network call. The loaded member is kept in a field that updateMemberProfile later
 * reads to reload it. The constructor registers the object on the default EventBus, so onDestroy
 * must be called to unregister it; REFRESH web-socket events ask the view to reload member info.
 */
package com.normevo.larchmont.fragments.user.profile.memberprofile;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.content.Context;

import com.normevo.larchmont.R;
import com.normevo.larchmont.activities.DockActivity;
import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.coredata.MemberDetails;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.dao.Constants;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.dining.model.RequestHeader;
import com.normevo.larchmont.dao.lookup.LookUpManager;
import com.normevo.larchmont.dao.lookup.MaritalStatus;
import com.normevo.larchmont.dao.member.MemberManager;
import com.normevo.larchmont.dao.member.model.MemberRequest;
import com.normevo.larchmont.dao.teetime.TeeTimeManager;
import com.normevo.larchmont.dao.teetime.TeeTimeResources;
import com.normevo.larchmont.fragments.buddy.recentchats.ChatsAbstractOpsImpl;
import com.normevo.larchmont.model.Employer;
import com.normevo.larchmont.model.MemberPart;
import com.normevo.larchmont.model.MemberProfileProperties;
import com.normevo.larchmont.model.Occupation;
import com.normevo.larchmont.utils.BasePreferenceHelper;
import com.normevo.larchmont.utils.Utilities;
import com.normevo.websockets.WebSocketEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

public class ProfilePImpl implements ProfilePOperations {

    private final Context context;
    /**
     * Receives every result, message and loader toggle. Callbacks reach it from the manager
     * response handlers rather than as return values.
     */
    private final ProfileVOperations vOperations;
    private final MemberManager memberManager;
    private final LookUpManager lookUpManager;
    /**
     * The show-flags read here decide which lookups getSupportedResources starts and whether the
     * constructor fetches tee-time resources.
     */
    private final MemberProfileProperties profileProperties;
    /**
     * Set only through setMember after a valid fetch. The second getMemberInfo overload and
     * updateMemberProfile read it, and it stays null until a fetch succeeds.
     */
    private MemberDetails member;
    /**
     * Each lookup list below uses null to mean "not fetched yet". The matching get method sends a
     * request only while its field is null.
     */
    private ArrayList<Employer> employersList;
    private ArrayList<Occupation> occupationsList;
    private ArrayList<MemberPart> prefixesList;
    private ArrayList<MemberPart> suffixesList;
    private ArrayList<MemberPart> gendersList;
    private ArrayList<MaritalStatus> maritalStatuses;
    /**
     * getTeeTimeResources sends a request only while this is null.
     */
    private TeeTimeResources teeTimeResources;
    private BasePreferenceHelper prefHelper;
    /**
     * The same object as context, cast so that its useNewService flag can be passed to
     * Utilities.decryptMember.
     */
    private DockActivity mainActivity;


    /**
     * Fetches a member by numeric id. On a valid response the result is decrypted with
     * Constants.NSKEY, stored through setMember, and shown from the stored field. An invalid
     * response, or an exception thrown while sending, shows an error and hides all views.
     */
    public void getMemberInfo(int memberId) {
        try {
            vOperations.showLoaders();
            memberManager.getMember(memberId, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    // Runs before the validity check, so the loader clears on success and on
                    // failure.
                    vOperations.hideLoaders();
                    if (response.isValid()) {
                        MemberDetails member = (MemberDetails) response.getResponse();
                        // The local variable shadows the field, so the value passed to setMember
                        // is the one returned by decryptMember.
                        member = Utilities.decryptMember(member, Constants.NSKEY,mainActivity.useNewService);
                        setMember(member,getProfileProperties());
                        vOperations.showMember(getMember(), getProfileProperties());
                    } else {
                        vOperations.showMessage("Unable to get member info");
                        vOperations.hideAllViews();
                    }
                }
            });
        } catch (Exception e) {
            Utilities.log(e);
            vOperations.showMessage(context.getString(R.string.service_error));
            vOperations.hideAllViews();
        }
    }

    /**
     * Shows the stored member at once when both it and the stored properties are non-null.
     * Otherwise it fetches again by the encrypted id of memberDetail, which must then be non-null.
     */
    public void getMemberInfo(MemberDetails memberDetail, MemberProfileProperties profileProperties) {
        if (getMember() != null && getProfileProperties() != null) {
            vOperations.showMember(getMember(), getProfileProperties());
        } else {
            getMemberInfo(memberDetail.getEncryptedMemberId());
        }
    }

    /**
     * Same flow as the numeric overload, but keyed by encrypted id. The response object is stored
     * through setMember and also passed directly to showMember.
     */
    public void getMemberInfo(String encryptedMemberId) {
        try {
            vOperations.showLoaders();
            memberManager.getMember(encryptedMemberId, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    vOperations.hideLoaders();
                    if (response.isValid()) {
                        setMember((MemberDetails) response.getResponse(), getProfileProperties());
                        vOperations.showMember((MemberDetails) response.getResponse(), getProfileProperties());
                    } else {
                        vOperations.showMessage("Unable to get member info");
                        vOperations.hideAllViews();
                    }
                }
            });
        } catch (Exception e) {
            Utilities.log(e);
            vOperations.showMessage(context.getString(R.string.service_error));
            vOperations.hideAllViews();
        }

    }

    /**
     * The context must be a DockActivity, or the cast throws ClassCastException. Registration
     * happens here, so the presenter receives web-socket events from construction until onDestroy.
     * Tee-time resources are requested eagerly only when the profile flag enables them.
     */
    public ProfilePImpl(Context context, ProfileVOperations operations, MemberManager memberManager, LookUpManager lookUpManager, MemberProfileProperties profileProperties) {
        this.context = context;
        this.vOperations = operations;
        this.memberManager = memberManager;
        this.lookUpManager = lookUpManager;
        this.profileProperties = profileProperties;
        prefHelper = new BasePreferenceHelper(context);
        this.mainActivity = (DockActivity)context;
        registerEventBus();
        if(profileProperties.isShowTeeTimeResource()){
            getTeeTimeResources();
        }
    }

    public void addNewEmployer(Employer employer) {
        try {
            vOperations.showLoaders();
            // A valid, non-null employer is inserted at index 0 of the stored list so it shows
            // first. If the employer list has not been loaded yet, the new employer is not shown.
            memberManager.addNewEmployer(employer, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    vOperations.hideLoaders();
                    if (response.isValid()) {
                        Employer employer = (Employer) response.getResponse();
                        if (employer != null&&getEmployersList()!=null) {
                            getEmployersList().add(0, employer);
                            vOperations.showNewEmployerAdded(getEmployersList());
                        }
                    } else if (response.getResponseCode().equals("00") && response.getResponseMessage() != null && !response.getResponseMessage().isEmpty()) {
                        if(response.getResponseMessage().toLowerCase().contains("already exists")){
                            vOperations.showMessage("Member Company with same name already exists,try a different name or ask the club to make it Active.");
                        }
                    }
                }
            });
        }catch (Exception e) {
            Utilities.log(e);
        }

    }

    public void addNewOccupation(Occupation occupation) {
        try {
            vOperations.showLoaders();
            // Mirrors addNewEmployer: a valid occupation goes to the front of the stored list. An
            // invalid response shows no message.
            memberManager.addNewOccupation(occupation, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    vOperations.hideLoaders();
                    if (response.isValid()) {
                        Occupation occupation = (Occupation) response.getResponse();
                        if (occupation != null&&getOccupationsList()!=null&&getOccupationsList()!=null) {
                            getOccupationsList().add(0, occupation);
                            vOperations.showNewOccupationAdded(getOccupationsList());
                        }
                    }
                }
            });
        } catch (Exception e) {
            Utilities.log(e);
        }

    }

    public void getEditProfile(MemberDetails memberDetails, MemberProfileProperties profileProperties) {
        vOperations.showEditProfile(memberDetails, profileProperties);

    }

    /**
     * Unlike the other lookups, this one uses no loader. Instead it disables editing until a valid
     * response arrives, then enables it even if the list is empty. On an invalid response the
     * message is shown and editing stays disabled. club is used only on the first fetch; after
     * that the stored list is returned.
     */
    public void getEmployers(int club) {
        try {
            if (getEmployersList() == null) {
                vOperations.disableEditProfile();
                lookUpManager.getEmployers(club, new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        if (response.isValid()) {
                            employersList = (ArrayList<Employer>) response.getResponse();
                            if (employersList != null && !employersList.isEmpty()) {
                                vOperations.loadEmployers(employersList);

                            }
                            vOperations.enableEditProfile();
                        } else {
                            vOperations.showMessage(response.getResponseMessage());
                        }
                    }
                });
            } else {
                vOperations.loadEmployers(employersList);
            }
        }catch (Exception e) {
            Utilities.log(e);
        }
    }

    public ArrayList<Employer> getEmployersList() {
        return employersList;
    }

    /**
     * The pattern shared with the prefix, suffix, marital-status and occupation lookups: fetch
     * only while the field is null, store whatever the response holds, and load the view only when
     * it is non-null. A null result leaves the field null, so the next call fetches again.
     */
    public void getGenders() {
        try {
            if (getGendersList() == null) {
                vOperations.showLoaders();
                lookUpManager.getGenders(new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        vOperations.hideLoaders();
                        if (response.isValid()) {
                            setGendersList((ArrayList<MemberPart>) response.getResponse());
                            if (getGendersList() != null) {
                                vOperations.loadGenders(getGendersList());
                            }
                        } else {
                            vOperations.showMessage(response.getResponseMessage());
                        }
                    }
                });
            } else {
                vOperations.loadGenders(getGendersList());
            }
        }catch (Exception e) {
            Utilities.log(e);
        }
    }

    public ArrayList<MemberPart> getGendersList() {
        return gendersList;
    }

    public LookUpManager getLookUpManager() {
        return lookUpManager;
    }

    public void getMaritalStatus() {
        try {
            if (getMaritalStatuses() == null) {
                vOperations.showLoaders();
                // Same pattern as getGenders.
                lookUpManager.getMarialStatuses(new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        vOperations.hideLoaders();
                        if (response.isValid()) {
                            setMaritalStatuses((ArrayList<MaritalStatus>) response.getResponse());
                            if (getMaritalStatuses() != null) {
                                vOperations.loadMaritalStatus(getMaritalStatuses());
                            }
                        } else {
                            vOperations.showMessage(response.getResponseMessage());

                        }
                    }
                });
            } else {
                vOperations.loadMaritalStatus(getMaritalStatuses());
            }
        }catch (Exception e) {
            Utilities.log(e);
        }
    }

    public ArrayList<MaritalStatus> getMaritalStatuses() {
        return maritalStatuses;
    }

    public MemberDetails getMember() {
        return member;
    }

    public MemberManager getMemberManager() {
        return memberManager;
    }

    /**
     * Same pattern as getGenders.
     */
    public void getOccupations() {
        try {
            if (getOccupationsList() == null) {
                vOperations.showLoaders();
                lookUpManager.getOccupations(new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        vOperations.hideLoaders();
                        if (response.isValid()) {
                            setOccupationsList((ArrayList<Occupation>) response.getResponse());
                            if (getOccupationsList() != null) {
                                vOperations.loadOccupations(getOccupationsList());
                            }
                        } else {
                            vOperations.showMessage(response.getResponseMessage());
                        }
                    }
                });
            } else {
                vOperations.loadOccupations(getOccupationsList());
            }
        }catch (Exception e) {
            Utilities.log(e);
        }

    }

    public ArrayList<Occupation> getOccupationsList() {
        return occupationsList;
    }

    /**
     * Same pattern as getGenders.
     */
    public void getPrefixes() {
        try {
            if (getPrefixesList() == null) {
                vOperations.showLoaders();
                lookUpManager.getPrefixes(new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        vOperations.hideLoaders();
                        if (response.isValid()) {
                            setPrefixesList((ArrayList<MemberPart>) response.getResponse());
                            if (getPrefixesList() != null) {
                                vOperations.loadPrefixes(getPrefixesList());
                            }
                        } else {
                            vOperations.showMessage(response.getResponseMessage());
                        }
                    }
                });
            } else {
                vOperations.loadPrefixes(getPrefixesList());
            }
        }catch (Exception e) {
            Utilities.log(e);
        }

    }

    public ArrayList<MemberPart> getPrefixesList() {
        return prefixesList;
    }

    public MemberProfileProperties getProfileProperties() {
        return profileProperties;
    }

    /**
     * Same pattern as getGenders.
     */
    public void getSuffixes() {
        try {
            if (getSuffixesList() == null) {
                vOperations.showLoaders();
                lookUpManager.getSuffixes(new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        vOperations.hideLoaders();
                        if (response.isValid()) {
                            setSuffixesList((ArrayList<MemberPart>) response.getResponse());
                            if (getSuffixesList() != null) {
                                vOperations.loadSuffixes(getSuffixesList());
                            }
                        } else {
                            vOperations.showMessage(response.getResponseMessage());
                        }
                    }
                });
            } else {
                vOperations.loadSuffixes(getSuffixesList());

            }
        }catch (Exception e) {
            Utilities.log(e);
        }
    }

    public ArrayList<MemberPart> getSuffixesList() {
        return suffixesList;
    }



    /**
     * Starts one lookup for each enabled flag. The requests run concurrently, each with its own
     * loader calls. Editing is re-enabled by the employer response when employers are shown.
     * Otherwise it happens right away, even while other lookups are pending. For example, with
     * gender on and employer off, enableEditProfile runs just after the gender request is sent.
     */
    public void getSupportedResources(int club) {
        try {
            if (profileProperties.isShowGender()) {
                getGenders();
            }
            if (profileProperties.isShowPrefix()) {
                getPrefixes();
            }
            if (profileProperties.isShowSuffix()) {
                getSuffixes();
            }
            if (profileProperties.isShowMaritalStatus()) {
                getMaritalStatus();
            }
            if (profileProperties.isShowOccupation()) {
                getOccupations();
            }
            if (profileProperties.isShowEmployer()) {
                getEmployers(club);
            } else {
                vOperations.enableEditProfile();
            }
        }catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void getTeeTimeResources() {
       try {
           if (teeTimeResources == null) {
               vOperations.showLoaders();
               new TeeTimeManager(context).getTeeTimeResources(new OnFetchData() {
                   @Override
                   public void receivedData(Response response) {
                       vOperations.hideLoaders();
                       if (response.isValid()) {
                           vOperations.onResourcesLoaded((TeeTimeResources) response.getResponse());
                       }
                   }
               });
           }
       }catch (Exception e) {
           Utilities.log(e);
       }
    }

    /**
     * Must be called when the screen goes away. Otherwise the default EventBus keeps a reference
     * to this presenter and keeps delivering events to it.
     */
    public void onDestroy() {
        unRegisterBus();
    }

    /**
     * ThreadMode.MAIN makes EventBus deliver on the Android main thread, so the view can be
     * touched directly. Null events or messages are ignored, and only the REFRESH type triggers a
     * reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebSocketEvent event) {
        try {
            if (event == null || event.getMessage() == null) {
                return;
            }
            Utilities.log(ChatsAbstractOpsImpl.class.getSimpleName(), event.getMessage());
            if (event.getMessage() != null) {
                switch (event.getMessageType()) {
                    case REFRESH:
                        vOperations.loadMemberInfo();
                        break;
                }
            }
        }catch (Exception e) {
            Utilities.log(e);
        }
    }

    public void registerEventBus() {
        try {
            // EventBus throws if the same subscriber registers twice, so this check makes repeated
            // calls harmless.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }catch (Exception e) {
            Utilities.log(e);
        }
    }

    public void setEmployersList(ArrayList<Employer> employersList) {
        this.employersList = employersList;
    }

    public void setGendersList(ArrayList<MemberPart> gendersList) {
        this.gendersList = gendersList;
    }

    public void setMaritalStatuses(ArrayList<MaritalStatus> maritalStatuses) {
        this.maritalStatuses = maritalStatuses;
    }

    /**
     * Stores the passed object itself. The value returned by Utilities.decryptMember is not used
     * here, and the profileProperties argument is not read.
     */
    public void setMember(MemberDetails member,MemberProfileProperties profileProperties) {
        Utilities.decryptMember(member, Constants.NSKEY,mainActivity.useNewService);
        this.member = member;
    }

    public void setOccupationsList(ArrayList<Occupation> occupationsList) {
        this.occupationsList = occupationsList;
    }

    public void setPrefixesList(ArrayList<MemberPart> prefixesList) {
        this.prefixesList = prefixesList;
    }

    public void setSuffixesList(ArrayList<MemberPart> suffixesList) {
        this.suffixesList = suffixesList;
    }

    public void unRegisterBus() {
        try {
            // The check lets this run twice, or before any registration, without EventBus
            // throwing.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Saves the edited member. On a valid response with a non-empty message, it shows that
     * message, copies any default tee-time resource into the logged-in member in Configuration,
     * and reloads the profile. A valid response with a null or empty message does nothing more.
     * The callback reads getMember(), so a member must already be loaded.
     */
    public void updateMemberProfile(Member member) {
        try {
            // The header carries the logged-in member's id from Configuration, not the id of the
            // member being saved.
            RequestHeader header = new RequestHeader(Configuration.getInstance().getMember().getMemberId(), 2);
            vOperations.showLoaders();
            memberManager.saveMember(new MemberRequest(member, header), new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    vOperations.hideLoaders();
                    if (response.isValid()) {
                        if (response.getResponseMessage() != null && !response.getResponseMessage().isEmpty()) {
                            vOperations.showMessage(response.getResponseMessage());
                            Member savedMember = (Member) response.getResponse();
                            if(savedMember!=null&&savedMember.getDefaultTeeTimeResource()!=null){
                                Configuration.getInstance().getMember().setDefaultTeeTimeResource(savedMember.getDefaultTeeTimeResource());
                            }
                            // The encrypted id is preferred for the reload; the numeric id is used
                            // only when no encrypted id is present.
                            if (getMember().getEncryptedMemberId() != null) {
                                getMemberInfo(getMember().getEncryptedMemberId());
                            } else {
                                getMemberInfo(getMember().getMemberId().intValue());
                            }
                        }
                    } else {
                        // Falls back to a fixed text when the server sends no message.
                        vOperations.showMessage(response.getResponseMessage() != null ? response.getResponseMessage() : "Unable to update Member.");
                    }
                }
            });
        } catch (Exception e) {
            Utilities.log(e);
            // This covers only exceptions thrown while the request is built or sent.
            vOperations.showMessage("Please try again");
        }
    }


}
