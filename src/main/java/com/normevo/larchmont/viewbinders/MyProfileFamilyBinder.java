/*
 * Fills one member row of the item_familymember layout, choosing between two display paths. When
 * the binder is not in family mode and was given roster properties, it shows the roster name, a
 * single phone and the picture according to those properties. Otherwise it uses the member's own
 * profile properties, appends the dependent type to the name and picks home, cell or business
 * phone by the showPhone code. The email, phone and picture views carry the Member as tag and
 * share one click listener, so the listener reads the tag to know which member was tapped.
 */
package com.normevo.larchmont.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.model.MemberProfileProperties;
import com.normevo.larchmont.utils.Utilities;
import com.normevo.larchmont.viewbinders.abstracts.ViewBinder;

public class MyProfileFamilyBinder extends ViewBinder<Member> {

    /**
     * Used only for image loading; a null context skips the displayImage call in the roster path.
     */
    private Context context;

    /**
     * Fixed at construction; true sends every row through the profile-properties path in bindView.
     */
    private final boolean isFamily;

    /**
     * Roster display settings; the profile path can overwrite this with a member's own properties,
     * and the new value then stays for later rows.
     */
    public MemberProfileProperties memberRoasterProperties;

    public boolean isFamily() {
        return isFamily;
    }

    /**
     * Shared by the email, phone and picture views of every row; handlers tell rows apart by the
     * Member set as each view's tag.
     */
    private View.OnClickListener listener;

    /**
     * Caches the row's child views once per inflated layout so rebinding a recycled row skips the
     * findViewById lookups.
     */
    protected static class ViewHolder extends BaseViewHolder {
        ImageView profilePicture;
        ImageView imgDeleteDependant;
        TextView txtFamilyMemberName;
        private final TextView txtFamilyMemberEmail;
        TextView txtPhone;

        static TextView getTxtFamilyMemberEmail(ViewHolder holder) {
            return holder.txtFamilyMemberEmail;
        }

        ViewHolder(View itemView) {
            profilePicture = itemView.findViewById(R.id.profilePicture);
            imgDeleteDependant = itemView.findViewById(R.id.imgDeleteDependant);
            txtFamilyMemberName = itemView.findViewById(R.id.txtFamilyMemberName);
            txtFamilyMemberEmail = itemView.findViewById(R.id.txtFamilyMemberEmail);
            txtPhone = itemView.findViewById(R.id.txtPhone);
        }
    }

    public MyProfileFamilyBinder(Context context, View.OnClickListener listener, boolean isFamily, MemberProfileProperties memberRoasterProperties) {
        super(R.layout.item_familymember);
        this.context = context;
        this.listener = listener;
        this.isFamily = isFamily;
        this.memberRoasterProperties = memberRoasterProperties;
    }

    /**
     * Called for each newly inflated row; the returned holder is what bindView later reads back
     * from convertView's tag.
     */
    @Override
    public BaseViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void bindView(Member member, int position, int sectionPosition, View convertView, Activity activity) {

        // The cast sits outside the try, so a tag that is not this binder's ViewHolder throws
        // instead of being logged.
        final ViewHolder holder = ((ViewHolder) convertView.getTag());

        // Any exception inside is logged and swallowed, leaving the row partly bound and skipping
        // the theme styles at the end.
        try {
          // Email text, tag and listener are set on both paths; only the email's visibility
          // differs per path below.
          ViewHolder.getTxtFamilyMemberEmail(holder).setText(Utilities.getSpannableString(member.getEmail()));
          ViewHolder.getTxtFamilyMemberEmail(holder).setTag(member);
          ViewHolder.getTxtFamilyMemberEmail(holder).setOnClickListener(listener);
            // The roster path needs both conditions; family mode, or missing roster settings,
            // falls to the profile path in the else branch.
            if (!isFamily() && memberRoasterProperties != null) {
        // The roster full name wins when present; a null falls back to the plain full name.
        if(member.getRosterFullName()!=null)
        {
            holder.txtFamilyMemberName.setText(member.getRosterFullName());
        }else {
            holder.txtFamilyMemberName.setText(member.getFullName());
        }




                // The name is hidden only when notNullOrEmpty is false for both last and first
                // name; one non-empty part keeps it visible.
                if(!Utilities.notNullOrEmpty(member.getLastName()) && !Utilities.notNullOrEmpty(member.getFirstName()))  {
            holder.txtFamilyMemberName.setVisibility(View.GONE);

        } else {
            holder.txtFamilyMemberName.setVisibility(View.VISIBLE);
        }


                if (memberRoasterProperties.isShowPicture()) {
                    holder.profilePicture.setVisibility(View.VISIBLE);
                    // A missing context, picture or image info falls back to loading the default
                    // user drawable into the picture view.
                    if (context != null&&(member.getPicture() != null && member.getPicture().getImageInfo() != null)) {
                        Utilities.displayImage(context,member.getPicture().getImageInfo(), holder.profilePicture,R.drawable.user);
                    } else {
                        Utilities.picasso(context).load(R.drawable.user).placeholder(R.drawable.user).into(holder.profilePicture);
                    }
                    holder.profilePicture.setOnClickListener(listener);
                    holder.profilePicture.setTag(member);
                } else {
                    // The picture is hidden here and set back to VISIBLE when isShowPicture is
                    // true.
                    holder.profilePicture.setVisibility(View.GONE);
                }


                // Any of the three codes shows the single number from getPhone here, unlike the
                // profile path, which picks one number per code; zero or any other value hides the
                // phone.
                if (memberRoasterProperties.getShowPhone() == 3|| memberRoasterProperties.getShowPhone() == 2||memberRoasterProperties.getShowPhone() == 1) {
                    if (Utilities.notNullOrEmpty(member.getPhone())) {
                        holder.txtPhone.setVisibility(View.VISIBLE);
                        holder.txtPhone.setTag(member);
                        holder.txtPhone.setText(member.getPhone());
                        holder.txtPhone.setOnClickListener(listener);
                        holder.txtPhone.setText(Utilities.getSpannableString(member.getPhone()));
                    }
                    else{
                        holder.txtPhone.setVisibility(View.GONE);
                    }
                }else {
                    holder.txtPhone.setVisibility(View.GONE);
                }
                if (Utilities.notNullOrEmpty(member.getEmail()) && memberRoasterProperties.isShowEmail()) {
                    ViewHolder.getTxtFamilyMemberEmail(holder).setVisibility(View.VISIBLE);
                } else {
                            ViewHolder.getTxtFamilyMemberEmail(holder).setVisibility(View.GONE);
                }


            } else {

                // When the member carries no properties of its own, whatever the field last held
                // is used for this row.
                if (member.getMemberProfileProperties() != null) {
                    memberRoasterProperties = member.getMemberProfileProperties();
                }
                // Example: a dependent type of Child with type display on gives the full name
                // followed by (Child); an empty type leaves the plain name.
                if (memberRoasterProperties != null && memberRoasterProperties.isShowType() && Utilities.notNullOrEmpty(member.getDependentTypeString())) {
                    holder.txtFamilyMemberName.setText(member.getFullName() + " (" + member.getDependentTypeString() + ")");
                } else {
                    holder.txtFamilyMemberName.setText(member.getFullName());
                }

                // Only this path hides the delete icon; the roster path leaves its visibility as
                // the layout or a previous binding set it.
                holder.imgDeleteDependant.setVisibility(View.GONE);

                // Here name, email, phone and picture visibility all follow the properties.
                if (memberRoasterProperties != null) {
                    if (memberRoasterProperties.isShowName()) {
                        holder.txtFamilyMemberName.setVisibility(View.VISIBLE);
                    } else {
                        holder.txtFamilyMemberName.setVisibility(View.GONE);
                    }

                    if (Utilities.notNullOrEmpty(member.getEmail()) && memberRoasterProperties.isShowEmail()) {
                        ViewHolder.getTxtFamilyMemberEmail(holder).setVisibility(View.VISIBLE);
                    } else {
                        ViewHolder.getTxtFamilyMemberEmail(holder).setVisibility(View.GONE);
                    }

                    // showPhone: 1 = home, 2 = cell, 3 = business
                    if (Utilities.notNullOrEmpty(member.getHomePhone()) && memberRoasterProperties.getShowPhone() == 1) {
                        holder.txtPhone.setVisibility(View.VISIBLE);
                        holder.txtPhone.setText(member.getHomePhone());
                        holder.txtPhone.setOnClickListener(listener);
                        holder.txtPhone.setTag(member);
                    } else if (Utilities.notNullOrEmpty(member.getCellPhone()) && memberRoasterProperties.getShowPhone() == 2) {
                        holder.txtPhone.setVisibility(View.VISIBLE);
                        holder.txtPhone.setText(member.getCellPhone());

                        holder.txtPhone.setOnClickListener(listener);
                        holder.txtPhone.setTag(member);

                    } else if (Utilities.notNullOrEmpty(member.getBusinessPhone()) && memberRoasterProperties.getShowPhone() == 3) {
                        holder.txtPhone.setVisibility(View.VISIBLE);
                        holder.txtPhone.setText(member.getBusinessPhone());
                        holder.txtPhone.setOnClickListener(listener);
                        holder.txtPhone.setTag(member);
                    } else {
                        // Reached for a showPhone code other than 1 to 3, or when the number
                        // matching the code is empty; no other number is tried.
                        holder.txtPhone.setVisibility(View.GONE);
                    }
                    // Unlike the roster path, the picture is hidden entirely when the member has
                    // no picture image, instead of showing the default drawable.
                    if (memberRoasterProperties.isShowPicture() && member.getPictureImage() != null) {
                        holder.profilePicture.setVisibility(View.VISIBLE);
                        if (Utilities.picasso(context) != null) {
                            // The image is drawn only when the picasso lookup is non-null and
                            // image info exists. Without image info the default user drawable
                            // is loaded.
                            if (member.getPictureImage().getImageInfo() != null && memberRoasterProperties.isShowPicture())
                                Utilities.displayImage(context, member.getPictureImage().getImageInfo(), holder.profilePicture,R.drawable.user);
                            else
                                Utilities.picasso(context).load(R.drawable.user).placeholder(R.drawable.user).into(holder.profilePicture);
                        }
                        // Listener and tag are set even when picasso is null and nothing was
                        // loaded into the view.
                        holder.profilePicture.setOnClickListener(listener);
                        holder.profilePicture.setTag(member);
                    } else {
                        holder.profilePicture.setVisibility(View.GONE);
                    }

                } else {
                   // Without any properties, the email view is shown whether or not it has text,
                   // the phone is hidden, and name, picture and delete icon visibility are left
                   // unchanged.
                   ViewHolder. getTxtFamilyMemberEmail(holder).setVisibility(View.VISIBLE);
                    holder.txtPhone.setVisibility(View.GONE);
                }

            }

            // Styles run on both paths after all text is set.
            BaseApplication.themeManager.applyBoldStyle(holder.txtFamilyMemberName);
            BaseApplication.themeManager.applyB1TextStyle(holder.txtFamilyMemberName);
            BaseApplication.themeManager.applyB1TextStyle(ViewHolder.getTxtFamilyMemberEmail(holder));
        } catch (Exception e) {
            Utilities.log(e);
        }
    }
}
