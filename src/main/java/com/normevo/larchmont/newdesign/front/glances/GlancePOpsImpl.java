/*
 * Presents the glances screen from a GlanceResponse kept in preferences. manageGlances splits it
 * into up to three top glances, taken in the order of the response's glance list, and the
 * remaining member glances for the bottom list. It then shows the greeting, the name and the
 * picture. The top list is computed first because the bottom list is filtered against it.
 * saveGlances numbers the given glances and sends them through SideMenuItemManager, and a
 * REFRESH_SCREEN event on the default EventBus reloads the member picture.
 */
package com.normevo.larchmont.newdesign.front.glances;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.content.Context;

import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.sidemenuitem.SideMenuItemManager;
import com.normevo.larchmont.fragments.buddy.recentchats.ChatsAbstractOpsImpl;
import com.normevo.larchmont.model.MemberProfileProperties;
import com.normevo.larchmont.model.newdesign.home.AppGlanceType;
import com.normevo.larchmont.model.newdesign.home.Glance;
import com.normevo.larchmont.model.newdesign.home.GlanceResponse;
import com.normevo.larchmont.model.newdesign.home.MemberGlance;
import com.normevo.larchmont.newdesign.front.home.NewHomePOpsImpl;
import com.normevo.larchmont.utils.BasePreferenceHelper;
import com.normevo.larchmont.utils.Utilities;
import com.normevo.websockets.WebSocketEvent;

import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.ThreadMode;

public class GlancePOpsImpl implements GlancePOps {
    private GlanceVOps viewOps;
    private BasePreferenceHelper preferenceHelper;
    private Member member;
    private MemberProfileProperties profileProperties;
    private Context context;
    int memberId;
    /**
     * Last response read from preferences; getTopGlances reads its member glances, so it must be
     * set before that call.
     */
    GlanceResponse glanceResponse;
    SideMenuItemManager menuItemManager;
    /**
     * The top list holds new MemberGlance objects marked type 1; the bottom list is the response's
     * member glance list after filtering.
     */
    ArrayList<MemberGlance> topGlances = new ArrayList<>();
    ArrayList<MemberGlance> bottomGlances = new ArrayList<>();
    private int MAX_SIZE=3;


    public GlancePOpsImpl(Context context, GlanceVOps viewOps, BasePreferenceHelper preferenceHelper,
                          MemberProfileProperties profileProperties) {
        try{
            this.context = context;
            this.viewOps = viewOps;
            this.preferenceHelper = preferenceHelper;
            this.member = Configuration.getInstance().getMember();
            this.memberId = member.getMemberId();
            this.profileProperties = profileProperties;
            this.menuItemManager = new SideMenuItemManager(context);
            registerEventBus();
        } catch (Exception e) {
            Utilities.log(e);
        }

    }

    // drops member glances already shown among the top glances
    private ArrayList<MemberGlance> getBottomGlances(ArrayList<MemberGlance> data) {
        try{
            // With no top glances the list comes back unchanged and its entries keep their type;
            // otherwise every entry is marked type 2, and any entry whose reference id and name
            // match a top glance is removed from the list passed in. Example: top glances for
            // references 5 and 7 remove the member glances with those references and names and
            // keep the rest in order.
            if(!Utilities.isObjectNullOrEmpty(topGlances)){
                for(Iterator<MemberGlance> iterator = data.iterator(); iterator.hasNext();){
                    MemberGlance dataMember = iterator.next();
                    AppGlanceType appGlanceType = dataMember.getAppGlanceType();
                    appGlanceType.setType(2);
                    for(MemberGlance memberGlance : topGlances){
                        if(memberGlance.getAppGlanceType()!=null){
                            if(memberGlance.getAppGlanceType().getReferenceId()==appGlanceType.getReferenceId() &&
                                    memberGlance.getAppGlanceType().getName().equals(appGlanceType.getName())){
                                // Removing through the iterator avoids a
                                // ConcurrentModificationException while the list is being walked.
                                iterator.remove();
                                break;
                            }
                        }
                    }

                }
            }
        }catch (Exception e){
            Utilities.log(e);
        }
        return data;
    }

    // collects up to MAX_SIZE member glances matching the given glances
    private ArrayList<MemberGlance> getTopGlances(ArrayList<Glance> data) {
        // Returns null for a null or empty glance list, which manageGlances treats as no top
        // glances.
        if(Utilities.isObjectNullOrEmpty(data) == false){
            ArrayList<MemberGlance> temp = new ArrayList<>();
            try{
                for(Glance glance : data){
                    boolean breakLoop=false;
                    // Each glance is matched against every member glance on reference id and on a
                    // name equal to the glance type, so one glance can add more than one entry.
                    for(MemberGlance memberGlance : glanceResponse.getMemberGlances()){
                        if(memberGlance.getAppGlanceType().getReferenceId()==glance.getReferenceId() && memberGlance.getAppGlanceType().getName().equals(glance.getGlanceType())){
                            MemberGlance memberGlanceNew = new MemberGlance(memberGlance);
                            memberGlanceNew.getAppGlanceType().setType(1);
                            temp.add(memberGlanceNew);
                            // Example: with MAX_SIZE 3 and four matches, the first three are kept
                            // and both loops stop.
                            if(temp.size()==MAX_SIZE){
                                breakLoop=true;
                                break;
                            }
                        }
                    }
                    if(breakLoop){
                        break;
                    }
                }
            }catch (Exception e){
                Utilities.log(e);
            }
            return temp;
        }

        return  null;
    }

    /**
     * Reloads the member picture when a REFRESH_SCREEN event arrives; a member without a picture
     * image leaves the view unchanged.
     */
    private void showMemberPicture(){
        try{
            if(member.getPictureImage()!=null){
                String picture =member.getPictureImage().getImageInfo();
                String image= Utilities.getEncryptedImageUrl(picture);
                viewOps.showMemberPicture(image);
            }
        }catch (Exception e){
            Utilities.log(NewHomePOpsImpl.class.getSimpleName(), e.getMessage());
        }
    }

    @Override
    public void manageGlances(){
        try{
            // When preferences hold no response, nothing from it is shown, but the picture step
            // below still runs.
            glanceResponse = preferenceHelper.getGlanceResponse();
            if(glanceResponse!=null){
                // Top glances are built before the bottom list, since the bottom list drops
                // entries that appear in the top list.
                topGlances = getTopGlances(glanceResponse.getGlances());
                if(!Utilities.isObjectNullOrEmpty(topGlances)){
                    viewOps.loadTopGlances(topGlances);
                }
                bottomGlances = getBottomGlances(glanceResponse.getMemberGlances());
                if(!Utilities.isObjectNullOrEmpty(bottomGlances)){
                    viewOps.loadBottomGlances(bottomGlances);
                }
                if(Utilities.notNullOrEmpty(glanceResponse.getGreetingMsg())){
                    viewOps.showGreetingMessage(glanceResponse.getGreetingMsg());
                }

                if(member.getOnlineName()!=null){
                    String onlineName = member.getOnlineName();
                    viewOps.showMemberName(onlineName);
                }

            }

            // The picture is hidden when profile properties are missing or turn pictures off; when
            // pictures are allowed but the member has no image info, the view is left unchanged.
            if(profileProperties!=null && profileProperties.isShowPicture()){
                if(member!=null && member.getPictureImage()!=null && member.getPictureImage().getImageInfo()!=null){
                    // This passes the image info through getEncryptedImageUrl, as
                    // showMemberPicture() does.
                    viewOps.showMemberPicture(Utilities.getEncryptedImageUrl(member.getPictureImage().getImageInfo()));
                }
            }else {
                viewOps.hideMemberPicture();
            }

        }catch (Exception e){
            Utilities.log(e);
        }
    }

    /**
     * Runs on the main thread so the view can be updated directly; only REFRESH_SCREEN messages
     * with non-null text are acted on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebSocketEvent event) {
        try{
            if (event != null && event.getMessage() != null) {
                Utilities.log(ChatsAbstractOpsImpl.class.getSimpleName(), event.getMessage());
            }
            if (event.getMessage() != null) {
                switch (event.getMessageType()) {
                    case REFRESH_SCREEN:
                        showMemberPicture();
                        break;
                }
            }
        } catch (Exception e) {
            Utilities.log(e);
        }

    }

    // registers with the default event bus if not already registered
    public void registerEventBus() {
        try {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }catch (Exception e){
            Utilities.log(e);
        }
    }


    @Override
    public void saveGlances(ArrayList<MemberGlance> glances) {
        try{
            // Order values start at 1 and follow list position: three glances A, B and C get
            // orders 1, 2 and 3.
            int i=1;
            for(MemberGlance memberGlance : glances){
                memberGlance.setGlanceOrder(i);
                i++;
            }
            MemberGlanceCriteria criteria = new MemberGlanceCriteria(memberId);
            criteria.setMemberGlances(glances);
            // The reply arrives through the callback; loaders are hidden on every reply, and a
            // message appears only when a valid reply reports false.
            menuItemManager.saveGlances(criteria, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    viewOps.hideLoaders();
                    if(response.isValid()){
                        boolean result = (boolean) response.getResponse();
                        if(!result){
                            String message = "Glances not saved, Please try again";
                            viewOps.showMessage(message);
                        }
                    }
                }
            });
        }catch (Exception e){
            Utilities.log(e);
        }
    }


    // unregisters from the default event bus if registered
    public void unRegisterBus(){
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }catch (Exception e){
            Utilities.log(e);
        }
    }
}
