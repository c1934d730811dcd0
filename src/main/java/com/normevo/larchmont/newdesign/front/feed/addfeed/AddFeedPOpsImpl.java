/*
 * Presents the add-or-edit post screen. The constructor either starts a new FeedRequest owned by
 * the current member or loads an existing one into the view. Later calls fill that same request
 * with title, content, image and post type, and addFeed sends it through FeedManager. addFeed and
 * deleteFeed get their replies through callbacks and, on a true result, show a message, post a
 * REFRESH event on the default EventBus and navigate back. The picker methods share the postTypes
 * list, the selected type and a cached array of type names.
 */
package com.normevo.larchmont.newdesign.front.feed.addfeed;

import org.greenrobot.eventbus.EventBus;

import android.content.Context;

import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.model.MemberProfileProperties;
import com.normevo.larchmont.model.newdesign.feed.FeedManager;
import com.normevo.larchmont.model.newdesign.feed.FeedRequest;
import com.normevo.larchmont.model.newdesign.feed.PostType;
import com.normevo.larchmont.utils.BasePreferenceHelper;
import com.normevo.larchmont.utils.Utilities;
import com.normevo.websockets.WebSocketEvent;
import com.normevo.websockets.utils.Constants.MESSAGE_TYPES;

import java.io.File;
import java.util.ArrayList;

public class AddFeedPOpsImpl implements AddFeedPOps {
    private AddFeedVOps viewOps;
    private BasePreferenceHelper preferenceHelper;
    private Member member;
    private MemberProfileProperties profileProperties;
    /**
     * True when the screen was opened with an existing request; it is set in the constructor and
     * decides the submit button text.
     */
    private boolean edit;
    int memberId;
    /**
     * The single request that every method reads and mutates; a feed id above zero marks an
     * existing post and zero marks a new one.
     */
    FeedRequest feedRequest;
    FeedManager feedManager;
    private Context context;
    /**
     * Encoded image from setImage; it is copied into the request only at submit time, and only if
     * non-empty.
     */
    private String encodeImageData;
    private File file;
    private ArrayList<PostType> postTypes;
    private PostType selectedPostType;
    /**
     * Picker labels built on first use, one per entry of postTypes in the same order, so a picker
     * position maps straight back to postTypes.
     */
    private String[] postTypesArray;

    public AddFeedPOpsImpl(Context context, AddFeedVOps viewOps, BasePreferenceHelper preferenceHelper,
                            MemberProfileProperties profileProperties, FeedRequest feedRequest,
                           ArrayList<PostType> postTypes) {
        try {
            this.context = context;
            this.viewOps = viewOps;
            this.preferenceHelper= preferenceHelper;
            this.member = Configuration.getInstance().getMember();
            this.memberId= member.getMemberId();
            this.profileProperties = profileProperties;
            feedManager=new FeedManager(context);
            this.postTypes = postTypes;
            // A null request means a new post, so a fresh request is owned by the current member;
            // otherwise the screen is in edit mode and the view is filled from the given request.
            // If any step throws, the later steps are skipped and the error is only logged.
            if(feedRequest == null){
                this.feedRequest= new FeedRequest();
                this.feedRequest.setOwnerId(memberId);
                setEdit(false);
            }else{
                this.feedRequest= feedRequest;
                setEdit(true);
                manageEditPost();
            }
            registerEventBus();

        }catch (Exception e){
            Utilities.log(e);
        }
    }


    private void manageSelectedType(FeedRequest feedRequest, ArrayList<PostType> postTypes){
        try{
            // A post type id of 0 counts as no type chosen; otherwise the first post type with the
            // same id is selected and shown, and nothing is selected if none matches.
            if(feedRequest.getPostTypeId()!=0){
                for(PostType postType : postTypes){
                    if(postType.getPostTypeId()==feedRequest.getPostTypeId()){
                        setSelectedPostType(postType);
                        viewOps.showSelectedType(postType);
                        break;
                    }
                }
            }
        }catch (Exception e){
            Utilities.log(e);
        }
    }

    // posts a refresh event on the default event bus
    private void refreshFeedScreen(){
        // EventBus.getDefault() is the shared bus instance; other screens listening for REFRESH reload
        // the feed.
        EventBus.getDefault().post(new WebSocketEvent(MESSAGE_TYPES.REFRESH, "REFRESH"));
    }

    /**
     * Clears the text and image fields after a successful add so a later submit from this
     * presenter does not resend the old values; feed id 0 keeps it in new-post mode.
     */
    private void resetFeed(){
        try{
            feedRequest.setFeedId(0);
            feedRequest.setContent(null);
            feedRequest.setTitle(null);
            feedRequest.setTitle(null);
            feedRequest.setImgString(null);;
        }catch (Exception e){
            Utilities.log(e);
        }
    }


    @Override
    public void validate(String title, String content){

    }

    @Override
    public void addFeed(String title, String content) {
        try{
            viewOps.showLoaders();
            feedRequest.setTitle(title);
            feedRequest.setContent(content);
            // With no new image the request keeps whatever image string it already had, such as
            // the stored path of a post being edited.
            if(encodeImageData!=null && !encodeImageData.isEmpty()){
                feedRequest.setImgString(encodeImageData);
            }

            feedManager.addFeed(feedRequest, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    // Loaders are hidden for every reply; an invalid reply or a false result
                    // leaves the screen as it is, with no message.
                    viewOps.hideLoaders();
                    if(response.isValid()){
                        boolean isSuccess = ((boolean) (response.getResponse()));
                        if(isSuccess){
                            viewOps.resetFields();
                            StringBuilder successMessage  = new StringBuilder("Post ");
                            // Example: editing post 42 gives "Post updated successfully", while a
                            // new post with feed id 0 gives "Post added successfully" and the
                            // request is then cleared.
                            if(feedRequest.getFeedId()>0){
                                successMessage.append("updated ");
                            }else{
                                successMessage.append("added ");
                                resetFeed();
                            }
                            successMessage.append( "successfully");
                            viewOps.showMessage(successMessage.toString());
                            refreshFeedScreen();
                            viewOps.navigateBack();
                        }
                    }

                }
            });

        }catch (Exception e){
            Utilities.log(e);
        }
    }


    @Override
    public void deleteFeed() {
        // Deletes by the request's current feed id; no loaders are shown, and a message, refresh
        // event and navigation follow only a valid true reply.
        feedManager.deleteFeed(feedRequest.getFeedId(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if(response.isValid()){
                    boolean isSuccess = ((boolean) (response.getResponse()));
                    if(isSuccess){
                        viewOps.showMessage("Post deleted");
                        refreshFeedScreen();
                        viewOps.navigateBack();
                    }
                }

            }
        });

    }

    public boolean isEdit() {
        return edit;
    }

    public void manageEditPost(){
        try{
            viewOps.showTitle(feedRequest.getTitle());
            viewOps.showDescription(feedRequest.getContent());
            // The stored image string is appended to the application root to form the URL, and no
            // image is shown unless both parts are non-empty.
            if(Utilities.notNullOrEmpty(feedRequest.getImgString()) && Utilities.notNullOrEmpty(Utilities.getApplicationRoot())){
                String url = Utilities.getApplicationRoot()+feedRequest.getImgString();
                viewOps.showImage(url);
            }
            // The type section is shown only when post types exist, and only then is the request's
            // current type preselected.
            if(!Utilities.isObjectNullOrEmpty(postTypes)){
                viewOps.showPostTypes();
                manageSelectedType(feedRequest, postTypes);
            }else{
                viewOps.hidePostTypes();
            }

            if(isEdit()){
                viewOps.showSubmitButtonText("Update Post");
            }
        }catch (Exception e){
            Utilities.log(e);
        }

    }

    public void manageNewPost(){
    }

    @Override
    public void manageTypePicker(int pos, String val) {
        try{
            // pos is an index into postTypes, in the same order as postTypesArray, and the choice
            // is written into the request at once; an out-of-range position is caught and logged.
            this.selectedPostType = postTypes.get(pos);
            this.feedRequest.setPostTypeId(selectedPostType.getPostTypeId());
            viewOps.showSelectedType(selectedPostType);
        }catch (Exception e){
            Utilities.log(e);
        }
    }

    @Override
    public void manageTypes() {
        try{
            if(postTypes!=null && !postTypes.isEmpty()){
                // The picker opens on the selected type's index, or on the first entry when
                // nothing is selected yet.
                int currentPostTypeIndex=0;
                if(selectedPostType!=null){
                    currentPostTypeIndex=postTypes.indexOf(selectedPostType);
                }
                // postTypes is assigned only in the constructor, so the names array is built once
                // and reused each time the picker opens.
                if(postTypesArray==null){
                    postTypesArray= new String[postTypes.size()];
                    int i=0;
                    for(PostType postType : postTypes){
                        postTypesArray[i] = postType.getPostTypeName();
                        i++;
                    }
                }
                viewOps.showPicker(postTypesArray, currentPostTypeIndex);
            }
        }catch (Exception e){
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

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    @Override
    public void setImage(File file, String encodeImageData) {
        this.file = file;
        this.encodeImageData = encodeImageData;
        // Only marks the request; the encoded data reaches the request when addFeed runs.
        feedRequest.setImageChanged(true);
    }

    public void setSelectedPostType(PostType selectedPostType) {
        this.selectedPostType = selectedPostType;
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
