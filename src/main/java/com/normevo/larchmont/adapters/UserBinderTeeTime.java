/*
 * Shows a list of MemberBuddy records in a RecyclerView, where each record is either a section
 * header or a member row, chosen from the record's own getMemberType value. Member rows share one
 * click listener, and each clickable view is tagged with its row's MemberBuddy. The mode in `type`
 * decides which action button or delete icon a member row shows. The list is held by reference and
 * can be swapped or shrunk through setMembers and removeItem, neither of which refreshes the view,
 * so callers follow them with notifyChange or another notify call.
 */
package com.normevo.larchmont.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.normevo.larchmont.adapters.newteesheet.TeeSheetNewTheme;
import com.normevo.larchmont.callbacks.OnReceivedCallBack;
import com.normevo.larchmont.coredata.MemberBuddy;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.dao.teetime.TeeTimeProperties;
import com.normevo.larchmont.utils.Utilities;

import java.util.ArrayList;

/**
 * Implements OnReceivedCallBack so other components can ask this adapter to redraw a single row.
 */
public class UserBinderTeeTime extends RecyclerView.Adapter implements OnReceivedCallBack {
    private Context mContext;
    private final View.OnClickListener listener;
    private final TeeSheetNewTheme teeSheetNewTheme;
    private final Drawable drawableChecked;
    private final Drawable drawableUnchecked;
    /**
     * Row mode read in bind: 0 shows the button only for the TBD invite case and hides delete, 3
     * shows delete and hides the button, and any other value shows the button with a
     * reference-type label.
     */
    private int type;
    /**
     * The caller's own list, not a copy: removeItem mutates it and getMembers hands the same
     * instance back.
     */
    private ArrayList<MemberBuddy> members;
    /**
     * Compared against MemberBuddy.getMemberType(), which getItemViewType returns unchanged as the
     * RecyclerView view type.
     */
    private final int HEADER_TYPE = 1;
    private final int MEMBER_TYPE = 2;
    private final TeeTimeProperties teeTimeProperties;
    private final OnReceivedCallBack callBack;
    private static final int VIEW_TYPE_BUDDY = 0;
    private static final int VIEW_TYPE_MEMBER = 1;
    private static final String TAG = "UserBinderTeeTime";

    public UserBinderTeeTime(Context mContext, ArrayList<MemberBuddy> members,
                             View.OnClickListener listener,
                             TeeSheetNewTheme teeSheetNewTheme, int type,
                             Drawable drawableChecked,
                             Drawable drawableUnchecked,
                             TeeTimeProperties teeTimeProperties,
                             OnReceivedCallBack callBack) {
        this.mContext = mContext;
        this.listener = listener;
        this.teeSheetNewTheme = teeSheetNewTheme;
        this.members = members;
        this.drawableChecked = drawableChecked;
        this.drawableUnchecked = drawableUnchecked;
        this.type = type;
        this.teeTimeProperties = teeTimeProperties;
        this.callBack = callBack;
    }


    @Override
    public int getItemCount() {
        // Header records count as items, so the count is headers plus members.
        return this.members.size();
    }

    @Override
    public int getItemViewType(int position) {
        return this.members.get(position).getMemberType();
    }

    private class UserBinder extends RecyclerView.ViewHolder {
        LinearLayout list_item_view;
        LinearLayout linRoot;
        ImageView imgTick;
        ImageView imgMember;
        TextView txtViewName;
        ImageView imgDelete;
        TextView txtButton;

        View viewDivider;

        UserBinder(View itemView) {
            super(itemView);


            list_item_view = itemView.findViewById(R.id.list_item_view);
            linRoot = itemView.findViewById(R.id.linRoot);
            imgTick = itemView.findViewById(R.id.imgTick);
            imgMember = itemView.findViewById(R.id.imgMember);
            txtViewName = itemView.findViewById(R.id.txtViewName);
            txtButton = itemView.findViewById(R.id.txtButton);
            viewDivider = itemView.findViewById(R.id.viewDivider);
            imgDelete = itemView.findViewById(R.id.imgDeleteGuest);
            // Colors the button once at creation. bind colors it again, because recycled holders
            // may have been restyled by an earlier row.
            BaseApplication.themeManager.setShapeBackgroundColor(txtButton.getBackground(), teeSheetNewTheme.getTeeSheetTopBarColor());
            BaseApplication.themeManager.applyCustomFontColor(txtButton, "#ffffff");
            // All four clickable views share one listener, and bind tags each of them with the
            // row's MemberBuddy, so the listener can read the clicked record from the view's tag.
            list_item_view.setOnClickListener(listener);
            linRoot.setOnClickListener(listener);
            imgTick.setOnClickListener(listener);
            txtButton.setOnClickListener(listener);
        }

        void bind(MemberBuddy memberBuddy, int position) {
            try {
                // Tags are set before the null check, so a null record clears the previous
                // record's tag from a recycled holder.
                list_item_view.setTag(memberBuddy);
                linRoot.setTag(memberBuddy);
                imgTick.setTag(memberBuddy);
                txtButton.setTag(memberBuddy);
                if (memberBuddy != null) {
                    // Overwrites participantId with the adapter position, counting header rows.
                    // After removeItem the stored index matches the list again only once the row
                    // is rebound.
                    memberBuddy.setParticipantId(position);
                    // Picture precedence: getPictureImage first, then getPicture, and otherwise
                    // the tinted user_boy placeholder.
                    if (memberBuddy.getPictureImage() != null && memberBuddy.getPictureImage().getImageInfo() != null) {

                        // When Utilities.picasso returns null, no image is set and the recycled
                        // ImageView keeps what it showed before.
                        if (Utilities.picasso(mContext) != null)
                            Utilities.displayImage(mContext, memberBuddy.getPictureImage().getImageInfo(), imgMember, R.drawable.user_boy);

                    } else if (memberBuddy.getPicture() != null && memberBuddy.getPicture().getImageInfo() != null) {

                        if (Utilities.picasso(mContext) != null)
                            Utilities.displayImage(mContext, memberBuddy.getPicture().getImageInfo(), imgMember, R.drawable.user_boy);
                    } else {

                        // No picture available: show the tinted placeholder
                        Drawable drawable = Utilities.getDrawableForViews(mContext, R.drawable.user_boy);
                        BaseApplication.themeManager.getColoredDrawable(drawable, BaseApplication.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

                        imgMember.setImageDrawable(drawable);
                    }

                    // A null or empty display name leaves the text view holding whatever it showed
                    // last.
                    if (memberBuddy.getDisplayName() != null && !memberBuddy.getDisplayName().isEmpty()) {
                        txtViewName.setText(memberBuddy.getDisplayName());
                    }
                    if (memberBuddy.isSelected()) {
                        this.imgTick.setImageDrawable(drawableChecked);
                    } else {
                        this.imgTick.setImageDrawable(drawableUnchecked);
                    }
                    // Invite button codes: 1 shows a filled and enabled button, 0 hides it, and 3
                    // shows an outlined button (white fill, top-bar text color). Any other code
                    // leaves visibility unchanged. The mode block below can override the
                    // visibility chosen here.
                    if (memberBuddy.isSelected()) {
                        this.txtButton.setVisibility(View.GONE);
                    } else {
                        if (memberBuddy.getShowInviteButton() == 1) {
                            BaseApplication.themeManager.setShapeBackgroundColor(this.txtButton.getBackground(), teeSheetNewTheme.getTeeSheetTopBarColor());
                            BaseApplication.themeManager.applyCustomFontColor(this.txtButton, "#ffffff");
                            this.txtButton.setVisibility(View.VISIBLE);
                            this.txtButton.setEnabled(true);
                        } else if (memberBuddy.getShowInviteButton() == 0) {
                            this.txtButton.setVisibility(View.GONE);
                        } else if (memberBuddy.getShowInviteButton() == 3) {
                            this.txtButton.setVisibility(View.VISIBLE);
                            BaseApplication.themeManager.setShapeBackgroundColor(this.txtButton.getBackground(), "#ffffff");
                            BaseApplication.themeManager.applyCustomFontColor(this.txtButton, teeSheetNewTheme.getTeeSheetTopBarColor());

                        }
                    }

                    // Tints the delete icon red on every bind, whether or not the icon ends up
                    // visible.
                    BaseApplication.themeManager.applyIconsColorFilter(imgDelete, "#E74C3C");
                    // Mode 0 replaces the invite-code visibility. For example, an unselected buddy
                    // with code 1 is still hidden when isShowTBDInviteBuddy() is false.
                    if (type == 0) {
                        if (teeTimeProperties.isShowTBDInviteBuddy() && !memberBuddy.isSelected()) {
                            this.txtButton.setVisibility(View.VISIBLE);

                        } else {
                            this.txtButton.setVisibility(View.GONE);
                        }
                        this.imgDelete.setVisibility(View.GONE);

                    } else {
                        // Mode 3 hides the button, but the reference-type switch below still sets
                        // its label and colors.
                        if (type == 3) {
                            this.imgDelete.setTag(memberBuddy);
                            this.imgDelete.setOnClickListener(listener);
                            this.imgDelete.setVisibility(View.VISIBLE);

                            this.txtButton.setVisibility(View.GONE);

                        } else {
                            this.txtButton.setVisibility(View.VISIBLE);
                            this.imgDelete.setVisibility(View.GONE);
                            // Clears the listener so a holder reused from a mode 3 row does not
                            // keep delete clicks active.
                            this.imgDelete.setOnClickListener(null);
                        }
                        // Reference type picks the button label and style: 0 gives a filled "+
                        // Buddy", and 1 to 4 give outlined Remove, Unblock, Cancel and Accept. Any
                        // other value keeps the previous label.
                        switch (memberBuddy.getReferenceType()) {
                            case 0: {
                                this.txtButton.setText("+ Buddy");
                                BaseApplication.themeManager.setShapeBackgroundColor(this.txtButton.getBackground(), teeSheetNewTheme.getTeeSheetTopBarColor());
                                BaseApplication.themeManager.applyCustomFontColor(this.txtButton, "#ffffff");

                            }
                            break;
                            case 1: {
                                this.txtButton.setText("Remove");
                                BaseApplication.themeManager.setShapeBackgroundColor(this.txtButton.getBackground(), "#ffffff");
                                BaseApplication.themeManager.applyCustomFontColor(this.txtButton, teeSheetNewTheme.getTeeSheetTopBarColor());

                            }
                            break;
                            case 2: {
                                this.txtButton.setText("Unblock");
                                BaseApplication.themeManager.setShapeBackgroundColor(this.txtButton.getBackground(), "#ffffff");
                                BaseApplication.themeManager.applyCustomFontColor(this.txtButton, teeSheetNewTheme.getTeeSheetTopBarColor());

                            }
                            break;
                            case 3: {
                                this.txtButton.setText("Cancel");
                                BaseApplication.themeManager.setShapeBackgroundColor(this.txtButton.getBackground(), "#ffffff");
                                BaseApplication.themeManager.applyCustomFontColor(this.txtButton, teeSheetNewTheme.getTeeSheetTopBarColor());

                            }
                            break;
                            case 4: {
                                this.txtButton.setText("Accept");
                                BaseApplication.themeManager.setShapeBackgroundColor(this.txtButton.getBackground(), "#ffffff");
                                BaseApplication.themeManager.applyCustomFontColor(this.txtButton, teeSheetNewTheme.getTeeSheetTopBarColor());

                            }
                            break;
                        }
                    }
                    // Runs last, so for the logged-in member's own row it overrides all earlier
                    // visibility choices. INVISIBLE rather than GONE keeps the row's layout
                    // spacing.
                    if (memberBuddy.getMemberId() != null) {
                        if (memberBuddy.getMemberId().equals(Configuration.getInstance().getMember().getMemberId())) {
                            this.imgDelete.setVisibility(View.INVISIBLE);
                            this.txtButton.setVisibility(View.INVISIBLE);
                        }
                    }

                }
            } catch (Exception ex) {
                // Any exception ends binding early and is only logged, so the row may show a mix
                // of new and recycled state.
                Utilities.log(ex);
            }
        }

    }

    private class HeaderBinder extends RecyclerView.ViewHolder {
        TextView txtTitle;


        HeaderBinder(View itemView) {
            super(itemView);
            txtTitle = itemView.findViewById(R.id.txtTitle);

        }

        void bind(MemberBuddy memberBuddy, int position) {
            try {
                // Headers use getName, not the display name used by member rows. A null name
                // leaves the previous title.
                if (memberBuddy != null && memberBuddy.getName() != null) {
                    txtTitle.setText(memberBuddy.getName());
                }

            } catch (Exception ex) {
                Utilities.log(ex);
            }

        }
    }

    /**
     * Returns the live list, so changes made through it affect the adapter directly.
     */
    public ArrayList<MemberBuddy> getMembers() {
        try {
            return members;
        } catch (Exception ex) {
            Utilities.log(ex);
        }
        return null;
    }

    /**
     * Redraws everything, then tells the callback whether the list holds more than ten items,
     * along with the current mode. For example, 11 items gives true and 10 gives false. Header
     * records are included in that count.
     */
    public void notifyChange() {
        try{
            notifyDataSetChanged();
            if(members!=null && callBack!=null) {
                callBack.onReceived(members.size()>10, type);
            }
        }catch(Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Binding dispatches on the holder's view type, which onCreateViewHolder fixed when the
        // holder was inflated.
        if (holder.getItemViewType() == HEADER_TYPE) {

            MemberBuddy memberBuddy = members.get(position);
            ((UserBinderTeeTime.HeaderBinder) holder).bind(memberBuddy, position);

        } else {

            MemberBuddy memberBuddy = members.get(position);
            ((UserBinderTeeTime.UserBinder) holder).bind(memberBuddy, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Only view type 2 gets the member layout. Every other value, not just 1, inflates the
        // header layout.
        if (viewType == MEMBER_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_view, parent, false);
            return new UserBinder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_header, parent, false);

        return new HeaderBinder(view);

    }

    @Override
    public void onReceived(Object item, int position) {
        try{
            // Only the position is used. The item argument is ignored and the row is rebound from
            // the current list.
            notifyItemChanged(position);
        }catch(Exception ex) {
            Utilities.log(ex);
        }
    }


    /**
     * Removes the record without notifying the RecyclerView. An out-of-range position is logged,
     * and the list is left unchanged.
     */
    public void removeItem(int position) {
        try{
            members.remove(position);
        }catch(Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Replaces the list and mode without notifying. The new type is read on the next bind and on
     * the next notifyChange callback.
     */
    public void setMembers(ArrayList<MemberBuddy> members, int type) {
        this.members = members;
        this.type = type;
    }
}
