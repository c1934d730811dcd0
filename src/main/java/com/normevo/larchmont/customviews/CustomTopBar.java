/*
 * Inflates its own layout into itself, keeps the child views in fields, and lets a screen set
 * texts, swap icons, wire listeners and show or hide each piece. The bar stores nothing else: each
 * call changes a view at once, so the last call wins. Setting a listener also makes its view
 * visible again after a hide. Hiding uses GONE to free a piece's room and INVISIBLE to keep it.
 */
package com.normevo.larchmont.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;

/**
 * The bar at the top of the main screen: the left (menu or back) icon, the title and subtitle, the
 * right icon or text, the notifications bell with its counter, and a count-down.
 */
public class CustomTopBar extends RelativeLayout {
    private ImageView imgLeft;
    private ImageView imgRight;
    private ImageView imgNotification;
    private ImageView imgEdit;
    private ImageView imgClub;
    private AnyTextView txtTitle;
    private AnyTextView txtSubTitle;
    private AnyTextView txtRight;
    private AnyTextView txtCounter;
    private AnyTextView txtCountDown;

    public CustomTopBar(Context context) {
        super(context);
        init(context);
    }

    public CustomTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Both constructors run this before anything else; inflating with attachToRoot true makes the
     * layout's views children of the bar, which is why findViewById works on the bar itself right
     * after.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.custom_top_bar, this, true);
        imgLeft = findViewById(R.id.imgTopBarLeft);
        imgRight = findViewById(R.id.imgTopBarRight);
        imgNotification = findViewById(R.id.imgTopBarNotification);
        imgEdit = findViewById(R.id.imgTopBarEdit);
        imgClub = findViewById(R.id.imgTopBarClub);
        txtTitle = findViewById(R.id.txtTopBarTitle);
        txtSubTitle = findViewById(R.id.txtTopBarSubTitle);
        txtRight = findViewById(R.id.txtTopBarRight);
        txtCounter = findViewById(R.id.txtTopBarCounter);
        txtCountDown = findViewById(R.id.txtTopBarCountDown);
    }

    /**
     * A bar the code paints (RegistrationActivity: the theme's primary colour) shows its title in the
     * theme's primary font colour, the pair WebViewActivity gives its own title bar.
     */
    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        BaseApplication.themeManager.applyPrimaryFontColor(txtTitle);
    }

    public void setTitle(String title) {
        txtTitle.setText(title);
    }

    public TextView getTitleText() {
        return txtTitle;
    }

    public void setSubTitle(String subTitle) {
        txtSubTitle.setText(subTitle);
        // Null or "" hides the subtitle with GONE, freeing its room, while any other text shows
        // it; e.g. setSubTitle("") after setSubTitle("Hole 3") leaves nothing in its place.
        txtSubTitle.setVisibility(subTitle == null || subTitle.isEmpty() ? GONE : VISIBLE);
    }

    public View getSubTitleView() {
        return txtSubTitle;
    }

    /** The left icon (side menu or back) with its listener. */
    public void leftMenuClickListener(int drawable, OnClickListener listener) {
        imgLeft.setImageResource(drawable);
        // Goes through the listener-only method, so choosing an icon also makes the left icon
        // visible again after a hide.
        leftMenuClickListner(listener);
    }

    public void leftMenuClickListner(OnClickListener listener) {
        imgLeft.setVisibility(VISIBLE);
        imgLeft.setOnClickListener(listener);
    }

    public void showLeftNavigation() {
        imgLeft.setVisibility(VISIBLE);
    }

    public void hideLeftNavigation() {
        // GONE frees the icon's room, unlike hideLeftMenu below, whose INVISIBLE keeps the room so
        // the title and other pieces don't shift.
        imgLeft.setVisibility(GONE);
    }

    public void hideLeftMenu() {
        imgLeft.setVisibility(INVISIBLE);
    }

    /** The right icon with its listener. */
    public void setRightMenuClickListener(int drawable, OnClickListener listener) {
        imgRight.setImageResource(drawable);
        rightMenuClickListner(listener);
    }

    public void rightMenuClickListner(OnClickListener listener) {
        imgRight.setVisibility(VISIBLE);
        imgRight.setOnClickListener(listener);
    }

    public ImageView getRightIcon() {
        return imgRight;
    }

    public void showRightButton() {
        imgRight.setVisibility(VISIBLE);
    }

    public void hideRightIcon() {
        imgRight.setVisibility(GONE);
    }

    /** Hides every icon and text on the right: icon, text button, bell and edit icon. */
    public void hideRightIcons() {
        imgRight.setVisibility(GONE);
        txtRight.setVisibility(GONE);
        imgEdit.setVisibility(GONE);
        // The bell goes through hideNotificationIcon, so its counter is hidden with it.
        hideNotificationIcon();
    }

    public void showRightTextClickListener(String text, OnClickListener listener) {
        txtRight.setText(text);
        txtRight.setVisibility(VISIBLE);
        // A later call replaces both the text and the listener; only hideRightIcons hides the text
        // again.
        txtRight.setOnClickListener(listener);
    }

    public void setNotificationClickListener(int drawable, OnClickListener listener) {
        // Only the bell is shown here; the counter keeps whatever visibility
        // setNotificationsCounter last gave it.
        imgNotification.setImageResource(drawable);
        imgNotification.setVisibility(VISIBLE);
        imgNotification.setOnClickListener(listener);
    }

    public void hideNotificationIcon() {
        imgNotification.setVisibility(GONE);
        // The counter goes with the bell; only setNotificationsCounter with a count above 0 shows
        // it again.
        txtCounter.setVisibility(GONE);
    }

    public void showEditIcon() {
        imgEdit.setVisibility(VISIBLE);
    }

    public ImageView getClubImage() {
        return imgClub;
    }

    public void showCountDownTimer() {
        txtCountDown.setVisibility(VISIBLE);
    }

    public void showCountDownTimer(String time) {
        // The text is set before the view is made visible; nothing in the bar hides the count-down
        // again.
        txtCountDown.setText(time);
        showCountDownTimer();
    }

    public TextView getCountDownTimer() {
        return txtCountDown;
    }

    // homeui
    /** The unread notifications counter over the bell of the screen shown; hidden at 0. */
    public void setNotificationsCounter(int count, BaseFragment fragment) {
        // For 3 the counter reads "3" and shows; 0 or a negative count hides it with GONE.
        txtCounter.setText(String.valueOf(count));
        txtCounter.setVisibility(count > 0 ? VISIBLE : GONE);
    }

    /** The right icon's listener; the icon keeps the picture the screen gave it. */
    public void setRightMenuClickListener(OnClickListener listener) {
        // Unlike the two-argument version, the icon's drawable is left alone; the icon is still
        // made visible.
        rightMenuClickListner(listener);
    }

    /** The old home's counter over the bell (ClubNow 1.0): as setNotificationsCounter. */
    public void setNotificationsCounterForClubNow1_0(int count, BaseFragment fragment) {
        setNotificationsCounter(count, fragment);
    }
}
