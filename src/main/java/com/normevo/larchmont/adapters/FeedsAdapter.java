/*
 * Binds each Feed to a recycled row_feed row. bind sets every text, visibility, selection and tag
 * on each call, so nothing is left over from the post the row showed before. Its values come from
 * three places: the post types from setPostTypes, the server time given at construction for the
 * relative time, and the Feed's own flags (hidden, see more, liked). Clicks are handled by the
 * screen: eight views carry the Feed as a tag and share one listener.
 */
package com.normevo.larchmont.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.model.newdesign.feed.Feed;
import com.normevo.larchmont.model.newdesign.feed.PostType;
import com.normevo.larchmont.utils.Utilities;

import java.util.ArrayList;
import java.util.List;

/**
 * The feed's posts (FeedFragmentNewDesign): owner, post type and time, title, text (short until
 * "see more"), the post's picture, likes, share (with the buddy list on), hide and the post's call to
 * action; a hidden post shows only its owner line, title and Show. Every tappable view carries its
 * Feed as the tag and reaches the screen's click listener, which tells them apart by id.
 */
public class FeedsAdapter extends RecyclerView.Adapter<FeedsAdapter.FeedHolder> {
    private final ArrayList<Feed> feeds;
    private final Context context;
    private final View.OnClickListener onClickListener;
    private final boolean buddyEnabled;
    /**
     * All post times are relative to this fixed value, so they do not advance while the adapter
     * lives.
     */
    private final String currentDateTime;
    /**
     * This stays null until setPostTypes runs, and until then every label is empty. setPostTypes
     * does not notify, so rows already bound keep their label until they are bound again.
     */
    private List<PostType> postTypes;

    /** The list is kept by reference: the screen changes it and notifies the adapter. */
    public FeedsAdapter(ArrayList<Feed> feeds, Context context, View.OnClickListener onClickListener, boolean buddyEnabled, String currentDateTime) {
        this.feeds = feeds;
        this.context = context;
        this.onClickListener = onClickListener;
        this.buddyEnabled = buddyEnabled;
        this.currentDateTime = currentDateTime;
    }

    /** The club's post types, whose names label the posts. */
    public void setPostTypes(List<PostType> postTypes) {
        this.postTypes = postTypes;
    }

    @NonNull
    @Override
    public FeedHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FeedHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_feed, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FeedHolder holder, int position) {
        Feed feed = feeds.get(position);
        if (feed != null) {
            holder.bind(feed);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return feeds != null ? feeds.size() : 0;
    }

    /**
     * Scans the types in order and returns the first name whose id matches. No list or no match
     * gives "", which bind treats as having no type.
     */
    private String postTypeName(int feedType) {
        if (postTypes != null) {
            for (PostType postType : postTypes) {
                if (postType.getPostTypeId() == feedType) {
                    return postType.getPostTypeName();
                }
            }
        }
        return "";
    }

    class FeedHolder extends RecyclerView.ViewHolder {
        final ImageView imgUserAvatar;
        final ImageView imgContent;
        final TextView txtOwnerName;
        final TextView txtPostInfo;
        final TextView txtTitle;
        final TextView txtContent;
        final TextView txtLikeCount;
        final TextView txtHide;
        final TextView btnFeedCta;
        final LinearLayout linMore;
        final LinearLayout linLike;
        final LinearLayout linLikes;
        final LinearLayout linShare;

        FeedHolder(View itemView) {
            super(itemView);
            imgUserAvatar = itemView.findViewById(R.id.imgUserAvatar);
            imgContent = itemView.findViewById(R.id.imgContent);
            txtOwnerName = itemView.findViewById(R.id.txtOwnerName);
            txtPostInfo = itemView.findViewById(R.id.txtPostInfo);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtContent = itemView.findViewById(R.id.txtContent);
            txtLikeCount = itemView.findViewById(R.id.txtLikeCount);
            txtHide = itemView.findViewById(R.id.txtHideFeed);
            btnFeedCta = itemView.findViewById(R.id.btnFeedCta);
            linMore = itemView.findViewById(R.id.linMore);
            linLike = itemView.findViewById(R.id.linLike);
            linLikes = itemView.findViewById(R.id.linLikes);
            linShare = itemView.findViewById(R.id.linShare);
            // Theme styles are applied once, when the holder is made; a holder made before
            // themeManager exists stays unstyled.
            if (BaseApplication.themeManager != null) {
                BaseApplication.themeManager.applyH2TextStyle(txtTitle);
                BaseApplication.themeManager.applyBoldStyle(txtOwnerName);
            }
        }

        void bind(Feed feed) {
            txtOwnerName.setText(feed.getOwnerName());
            String postType = postTypeName(feed.getFeedType());
            String postTime = Utilities.convertToPostTime(currentDateTime, feed.getModifiedDateStr());
            // With a type named "News" the line reads "News · " followed by the time; without a
            // type it is the time alone.
            txtPostInfo.setText(postType.isEmpty() ? postTime : postType + " · " + postTime);
            txtTitle.setText(feed.getTitle());
            // A post counts as long only when its short description is non-empty and differs from
            // its content. For example, short "Hi" with content "Hi there" is long, while an empty
            // or identical short description always shows the full content.
            boolean longPost = Utilities.notNullOrEmpty(feed.getShortDesc()) && feed.getContent() != null
                    && !feed.getShortDesc().equals(feed.getContent());
            txtContent.setText(longPost && !feed.isSeeMore() ? feed.getShortDesc() : feed.getContent());
            // a hidden post folds to its owner, title and Show: its body and like/share bar go
            txtContent.setVisibility(feed.isHidden() ? View.GONE : View.VISIBLE);
            ((View) linLike.getParent()).setVisibility(txtContent.getVisibility());
            // "See more" shows only while the text is shortened and the post is not hidden. Once
            // isSeeMore is true the full content shows and the link goes.
            linMore.setVisibility(longPost && !feed.isSeeMore() && !feed.isHidden() ? View.VISIBLE : View.GONE);
            txtLikeCount.setText(String.valueOf(feed.getLikeCount()));
            // The selected state gives the like button its liked look.
            linLike.setSelected(feed.isLiked());
            linShare.setVisibility(buddyEnabled ? View.VISIBLE : View.GONE);
            // The same view toggles both ways: on a hidden post it reads as the unhide action.
            txtHide.setText(feed.isHidden() ? R.string.feed_unhide : R.string.feed_hide);
            if (!feed.isHidden() && feed.getFeedCtaAction() != null && Utilities.notNullOrEmpty(feed.getFeedCtaAction().getFeedLabel())) {
                btnFeedCta.setVisibility(View.VISIBLE);
                btnFeedCta.setText(feed.getFeedCtaAction().getFeedLabel());
            } else {
                btnFeedCta.setVisibility(View.GONE);
            }
            if (!feed.isHidden() && Utilities.notNullOrEmpty(feed.getFilePath())) {
                imgContent.setVisibility(View.VISIBLE);
                // Documents and videos get the placeholder instead of a loaded picture; other
                // files load through the encrypted address, with the placeholder shown meanwhile.
                if (Utilities.isDocument(feed.getFilePath()) || Utilities.isVideo(feed.getFilePath())) {
                    imgContent.setImageResource(R.drawable.ic_populate_placeholder);
                } else {
                    Utilities.displayImage(context, Utilities.getEncryptedImageUrl(feed.getFilePath()), imgContent, R.drawable.ic_populate_placeholder);
                }
            } else {
                imgContent.setVisibility(View.GONE);
            }
            // Tags are reset on every bind so a click reports the post shown now, not the one this
            // recycled row held before.
            for (View view : new View[]{imgUserAvatar, imgContent, linMore, linLike, linLikes, linShare, txtHide, btnFeedCta}) {
                view.setTag(feed);
                view.setOnClickListener(onClickListener);
            }
        }
    }
}
