package com.normevo.larchmont.fragments.abstracts;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.google.gson.Gson;
import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.activities.DockActivity;
import com.normevo.larchmont.callbacks.OnClickListener;
import com.normevo.larchmont.callbacks.OnImageReceivedCallBack;
import com.normevo.larchmont.callbacks.OnItemClickCallback;
import com.normevo.larchmont.callbacks.OnReceivedCallBack;
import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.dao.sidemenuitem.SideMenuItem;
import com.normevo.larchmont.dao.sidemenuitem.SideMenuItemManager;
import com.normevo.larchmont.dialogs.GenericConfirmationDialog;
import com.normevo.larchmont.fragments.SideMenuFragment;
import com.normevo.larchmont.model.member.SettingsConfiguration;
import com.normevo.larchmont.newdesign.activities.MainActivity;
import com.normevo.larchmont.theme.Theme;
import com.normevo.larchmont.theme.ThemeManager;
import com.normevo.larchmont.utils.AWSUtil;
import com.normevo.larchmont.utils.BasePreferenceHelper;
import com.normevo.larchmont.utils.Utilities;
import com.squareup.picasso.Picasso;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * Base of the app's screens inside MainActivity: the club's theme and settings, the signed-in
 * member, the main screen's top bar, loader and dialogs, and the way to the next screen.
 */
public abstract class BaseFragment extends Fragment {
    /** Taps closer together than this (ms) count as one (clickedAgain). */
    private static final long CLICK_INTERVAL = 1000;

    protected BasePreferenceHelper prefHelper;
    protected ThemeManager themeManager;
    protected Theme theme;
    protected Gson gson;
    protected long mLastClickTime;
    /** The main screen's title (MainActivity.getTitleText) when this screen was opened, given back when it shows again. */
    private String openedTitle;

    /** Colours, fonts and icons of the screen from the club's theme (a screen without its own keeps the layout's). */
    protected void applyFragmentTheme() {
    }

    protected abstract void setEventListeners();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefHelper = new BasePreferenceHelper(requireContext());
        themeManager = BaseApplication.themeManager;
        theme = BaseApplication.theme;
        gson = new Gson();
        picasso = Utilities.picasso(getContext());
        if (getActivity() instanceof MainActivity) {
            openedTitle = getMainActivity().getTitleText();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        applyFragmentTheme();
        setEventListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        // a hidden tab (the home's Feed and Menu) leaves the top bar to the tab on show
        if (!isHidden()) {
            // a screen of the content frame shown again (after Back) reads the title it was opened under
            if (getActivity() instanceof MainActivity && getId() == getMainActivity().getContentFrameId()) {
                getMainActivity().setTitleText(openedTitle);
            }
            setCustomTopBar(getCustomTopBar());
        }
    }

    /**
     * Sets the main screen's top bar up for this screen; the base shows it with no right icons, no
     * count-down and with the main screen's left icon, which a screen setting its own replaces after this.
     */
    public void setCustomTopBar(CustomTopBar customTopBar) {
        if (customTopBar != null) {
            customTopBar.setVisibility(View.VISIBLE);
            customTopBar.setSubTitle(null);
            customTopBar.hideRightIcons();
            customTopBar.getCountDownTimer().setVisibility(View.GONE);
            if (getActivity() instanceof MainActivity) {
                getMainActivity().showSideMenuIcon(customTopBar);
            }
        }
    }

    public CustomTopBar getCustomTopBar() {
        return getActivity() instanceof DockActivity ? ((DockActivity) getActivity()).getCustomTopBar() : null;
    }

    public MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }

    public BasePreferenceHelper getPrefHelper() {
        return prefHelper;
    }

    public Member getMember() {
        return Configuration.getInstance().getMember();
    }

    /** The signed-in member's id (a screen's getMember() may be another member it shows). */
    public int getMemberId() {
        Member member = Configuration.getInstance().getMember();
        return member != null && member.getMemberId() != null ? member.getMemberId() : 0;
    }

    public void showLoader() {
        if (getActivity() instanceof DockActivity) {
            ((DockActivity) getActivity()).showLoader();
        }
    }

    public void hideLoader() {
        if (getActivity() instanceof DockActivity) {
            ((DockActivity) getActivity()).hideLoader();
        }
    }

    /** Shows the fragment in the main screen's content frame, on the back stack. */
    public void replaceFragment(BaseFragment fragment) {
        ((DockActivity) getActivity()).replaceFragment(fragment);
    }

    /** Shows the fragment in one of this screen's own frames. */
    public void replaceFragment(BaseFragment fragment, int frameId, boolean addToBackStack) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction().replace(frameId, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(fragment.getClass().getSimpleName());
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Adds the fragment to one of this screen's own frames, over those already there, under its class
     * name (the home's bottom bar shows one of its tabs by that name and hides the others).
     */
    public void replaceFragmentWithTag(BaseFragment fragment, int frameId, boolean addToBackStack) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction()
                .add(frameId, fragment, fragment.getClass().getSimpleName());
        if (addToBackStack) {
            transaction.addToBackStack(fragment.getClass().getSimpleName());
        }
        transaction.commitAllowingStateLoss();
    }

    public void showInfoDialog(String message) {
        showInfoDialog("", message, "Ok", "", null, null);
    }

    public void showInfoDialog(String message, OnItemClickCallback callback) {
        showInfoDialog("", message, "Ok", "", callback, null);
    }

    public void showInfoDialog(String title, String message, String positive, String negative,
                               OnItemClickCallback positiveCallback, OnItemClickCallback negativeCallback) {
        showInfoDialog(title, message, positive, negative, positiveCallback, negativeCallback, null);
    }

    public void showInfoDialog(String title, String message, String positive, String negative, OnItemClickCallback positiveCallback,
                               OnItemClickCallback negativeCallback, OnItemClickCallback commonCallback) {
        if (getActivity() instanceof DockActivity) {
            ((DockActivity) getActivity()).showDialog(title, message, positive, negative, positiveCallback, negativeCallback, commonCallback);
        }
    }

    /** A dialog with three buttons: positive, negative and a third (the dialog's share button). */
    public void showInfoDialogThreeButtons(String title, String message, String positive, String negative, String third,
                                           OnItemClickCallback positiveCallback, OnItemClickCallback negativeCallback,
                                           OnItemClickCallback thirdCallback) {
        if (message == null || getActivity() == null) {
            return;
        }
        GenericConfirmationDialog dialog = new GenericConfirmationDialog();
        Bundle bundle = new Bundle();
        bundle.putString(GenericConfirmationDialog.KEY_TITLE, title);
        bundle.putString(GenericConfirmationDialog.KEY_INFO, message);
        bundle.putString(GenericConfirmationDialog.KEY_BTN_OKAY_TEXT, positive);
        bundle.putString(GenericConfirmationDialog.KEY_BTN_CANCEL_TEXT, negative);
        bundle.putString(GenericConfirmationDialog.KEY__SHARE_CONTENT, third);
        dialog.setArguments(bundle);
        dialog.setCallBack(new OnClickListener() {
            @Override
            public void onCrossClicked() {
                if (thirdCallback != null) thirdCallback.onItemClicked(third);
            }

            @Override
            public void onOkayPressed() {
                if (positiveCallback != null) positiveCallback.onItemClicked(positive);
            }

            @Override
            public void onCancelledPressed() {
                if (negativeCallback != null) negativeCallback.onItemClicked(negative);
            }
        });
        dialog.show(getParentFragmentManager(), GenericConfirmationDialog.class.getSimpleName());
    }

    public void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    public String getText(TextView textView) {
        return textView.getText().toString().trim();
    }

    public Drawable getDrawable(int drawableId) {
        return ContextCompat.getDrawable(requireContext(), drawableId);
    }

    public void setViewDrawablesLTRB(TextView view, Drawable left, Drawable top, Drawable right, Drawable bottom) {
        view.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    public void hideKeyboard() {
        if (getActivity() != null) {
            Utilities.hideKeyboard(getActivity());
        }
    }

    public static void expand(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void collapse(View view) {
        view.setVisibility(View.GONE);
    }

    /** Whether this tap follows the last one too closely to count (a double tap). */
    public boolean clickedAgain() {
        if (getSystemClockTime() - mLastClickTime < CLICK_INTERVAL) {
            return true;
        }
        setmLastClickTime(getSystemClockTime());
        return false;
    }

    public long getSystemClockTime() {
        return SystemClock.elapsedRealtime();
    }

    public void setmLastClickTime(long mLastClickTime) {
        this.mLastClickTime = mLastClickTime;
    }

    public boolean checkInternet() {
        boolean available = Utilities.isNetworkAvailable(requireContext());
        if (!available) {
            showInfoDialog("Please check your internet connection.");
        }
        return available;
    }

    public void dialPhone(String phone) {
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    public void openEmailApp(String email) {
        startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email)));
    }

    /** Opens the menu item's web page. */
    public void handleWebView(SideMenuItem sideMenuItem) {
        ((DockActivity) getActivity()).handleWebView(sideMenuItem);
    }

    /** Empties the main screen's back stack. */
    public void clearStack() {
        getParentFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    // what the screens share through their base
    protected Picasso picasso;

    /**
     * Back, as the device's back key: the main screen closes its menu or goes to the previous screen.
     * A screen already gone (a second back in a row) backs through the app's current activity, down to
     * its first screen and not past it (a shared booking's confirmation backs three screens).
     */
    public void onBackPressed() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        } else if (BaseApplication.dockActivity != null && BaseApplication.dockActivity.getSupportFragmentManager().getBackStackEntryCount() > 1) {
            BaseApplication.dockActivity.onBackPressed();
        }
    }

    /** Marks the screen on top of the main screen (SideMenuFragment.currentTopFragment) by its class name. */
    public void handleBottomMenu(String tag) {
        SideMenuFragment.currentTopFragment = tag;
    }

    /** A closed picker's arrow at the end of its field. */
    protected void showDownArrow(TextView textView) {
        setViewDrawablesLTRB(textView, null, null, getDrawable(R.drawable.picker_down), null);
    }

    /** An open picker's arrow at the end of its field. */
    protected void showUpArrow(TextView textView) {
        setViewDrawablesLTRB(textView, null, null, getDrawable(R.drawable.picker_up), null);
    }

    /** Registers the screen for the app's EventBus events, once. */
    public void registerEventBus() {
        try {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    public void unRegisterBus() {
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    public SettingsConfiguration getSettingsConfigurations() {
        return prefHelper.getSettingsConfiguration();
    }

    public void setImageResource(ImageView imageView, int drawableId) {
        imageView.setImageResource(drawableId);
    }

    /** The keyboard's Done (or Enter) on the field hands the field's text to the callback. */
    public void setEditDoneListener(EditText editText, OnItemClickCallback callback) {
        editText.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                callback.onItemClicked(getText(editText));
                return true;
            }
            return false;
        });
    }

    /** Opens the view to the given height over the given time (ms); the callback hears the view when it stands open. */
    public static void expandView(View view, int duration, int targetHeight, OnReceivedCallBack callBack) {
        view.setVisibility(View.VISIBLE);
        animateHeight(view, duration, targetHeight, callBack);
    }

    /** Closes the view to the given height over the given time (ms); the callback hears the view when it stands closed. */
    public static void collapseView(View view, int duration, int targetHeight, OnReceivedCallBack callBack) {
        animateHeight(view, duration, targetHeight, callBack);
    }

    @SuppressWarnings("unchecked")
    private static void animateHeight(View view, int duration, int targetHeight, OnReceivedCallBack callBack) {
        ValueAnimator animator = ValueAnimator.ofInt(view.getHeight(), targetHeight);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> {
            view.getLayoutParams().height = (int) animation.getAnimatedValue();
            view.requestLayout();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (callBack != null) {
                    callBack.onReceived(view, targetHeight);
                }
            }
        });
        animator.start();
    }

    // statementsui
    /** The months' short names, January first: Jan ... Dec. */
    public ArrayList<String> getMonthsList() {
        String[] names = new DateFormatSymbols(Locale.US).getShortMonths();
        return new ArrayList<>(Arrays.asList(names).subList(0, 12));
    }

    // homeui
    /** The permission (by its name, e.g. Camera) is off: a dialog offers the app's system settings to allow it. */
    public void getPermissionSettings(String permissionName) {
        showInfoDialog("", "Allow " + permissionName + " access for this app in its settings.", "Settings", "Cancel",
                object -> Utilities.openAppSettings(getActivity()), null);
    }

    // the chat's file storage, the chat screens' slide-up option sheets, the camera capture and the club's id
    /** Uploads and fetches the chat's files; null where the storage cannot be reached from this device. */
    public TransferUtility transferUtility;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (transferUtility == null) {
            transferUtility = new AWSUtil().getTransferUtility(context);
        }
    }

    /** Slides an option sheet in. */
    public void showPicker(View picker, Animation animation) {
        picker.setVisibility(View.VISIBLE);
        if (animation != null) {
            picker.startAnimation(animation);
        }
    }

    /** Slides an option sheet out. */
    public void hidePicker(View picker, Animation animation) {
        if (animation != null) {
            picker.startAnimation(animation);
        }
        picker.setVisibility(View.GONE);
    }

    /** Opens the camera to take a picture into a file of the cache (request 4222); the picture's address. */
    public Uri dispatchTakePictureCamIntent() {
        File dir = new File(requireContext().getCacheDir(), "camera");
        dir.mkdirs();
        Uri uri = FileProvider.getUriForFile(requireContext(), "com.normevo.larchmont.fileprovider", new File(dir, "capture_" + System.currentTimeMillis() + ".jpg"));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, 4222);
        return uri;
    }

    public int getClientId() {
        return Configuration.getInstance().getClient().getClientId();
    }

    /** A tag or button drawn with the drawable and its text in the colour (a colour code). */
    public void setBackgroundDrawable(TextView textView, Drawable drawable, String color) {
        if (textView != null) {
            textView.setBackground(drawable);
            textView.setTextColor(Color.parseColor(color));
        }
    }

    // events
    /** Opens the main screen's side menu. */
    public void showSideMenu() {
        DrawerLayout drawerLayout = getActivity() == null ? null : getActivity().findViewById(R.id.drawer_layout);
        if (drawerLayout != null) {
            drawerLayout.openDrawer(Gravity.LEFT);
        }
    }

    /** An NS Connect event (module 27): the club's description of it, under its name. */
    public void handleNSConnectEvent(int eventId, String title) {
        showLoader();
        new SideMenuItemManager(getActivity()).getNSConnectEventDescription(eventId, response -> {
            hideLoader();
            if (response.isValid() && response.getResponse() != null) {
                showInfoDialog(title, (String) response.getResponse(), "Ok", "", null, null);
            } else {
                showInfoDialog(response.getResponseMessage());
            }
        });
    }

    // rest
    /**
     * Registers the photo picker (call in onCreate). A picked image comes back as a base64 data URI
     * (type 2) or as the path of its copy in the app's cache (other types); a picked video comes back
     * as its copy, named with its type's extension, with no picture; nothing picked comes back as an
     * empty text.
     */
    public ActivityResultLauncher<PickVisualMediaRequest> loadImagePicker(
            int type, ActivityResultLauncher<PickVisualMediaRequest> launcher,
            OnImageReceivedCallBack callback) {
        return registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
            if (uri == null) {
                callback.onReceived(null, "", null, type);
                return;
            }
            try (InputStream in = requireContext().getContentResolver().openInputStream(uri)) {
                byte[] content = IOUtils.toByteArray(in);
                Bitmap bitmap = BitmapFactory.decodeByteArray(content, 0, content.length);
                if (bitmap == null) {
                    String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(requireContext().getContentResolver().getType(uri));
                    File video = new File(requireContext().getCacheDir(), "picked_" + System.currentTimeMillis() + (extension != null ? "." + extension : ""));
                    FileUtils.writeByteArrayToFile(video, content);
                    callback.onReceived(null, video.getAbsolutePath(), video, type);
                    return;
                }
                ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
                File file = new File(requireContext().getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(jpeg.toByteArray());
                }
                String encoded = type == 2
                        ? "data:image/jpeg;base64," + Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP)
                        : file.getAbsolutePath();
                callback.onReceived(bitmap, encoded, file, type);
            } catch (Exception e) {
                Utilities.log(e);
                callback.onReceived(null, "", null, type);
            }
        });
    }

    /** The picker's selection divider in the colour (a colour resource). */
    public void setNumberPickerDividerColor(NumberPicker picker, int colorRes) {
        try {
            Field divider = NumberPicker.class.getDeclaredField("mSelectionDivider");
            divider.setAccessible(true);
            divider.set(picker, new ColorDrawable(ContextCompat.getColor(requireContext(), colorRes)));
            picker.invalidate();
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    // activities
    /** The top bar's left (back) navigation: leaves this screen. */
    public void handleLeftNevigation() {
        onBackPressed();
    }

    /** Whether the fragment of the tag is still in the main screen. */
    public boolean isFragmentAlive(String tag) {
        Fragment fragment = getActivity() == null ? null : getActivity().getSupportFragmentManager().findFragmentByTag(tag);
        return fragment != null && fragment.isAdded();
    }

    /** Told when the screen shows again over the one that covered it; nothing by default. */
    public void onFragmentVisible() {
    }

    /** Values a screen is opened with besides its arguments (e.g. the parking map's "parkingId"); null when none. */
    private HashMap<String, String> runTimeParameters;

    public HashMap<String, String> getRunTimeParameters() {
        return runTimeParameters;
    }

    public void setRunTimeParameters(HashMap<String, String> runTimeParameters) {
        this.runTimeParameters = runTimeParameters;
    }

    // member
    /** The months' short names for a picker, January first: Jan ... Dec. */
    public String[] getMonthsAsArray() {
        return getMonthsList().toArray(new String[0]);
    }

    /** The days of a month for a picker: 01 ... 31. */
    public String[] getMonthsDaysAsArray() {
        String[] days = new String[31];
        for (int day = 1; day <= 31; day++) {
            days[day - 1] = String.format(Locale.US, "%02d", day);
        }
        return days;
    }

    /** Opens a page by its address in the web view screen, under the title. */
    public void handleWebViewWithUrl(String title, String url) {
        getMainActivity().handleWebViewWithURL(title, url);
    }

    /** The screen's member: the signed-in member of the configuration (a screen may keep its own). */
    public void setMember(Member member) {
        Configuration.getInstance().setMember(member);
    }

    /** Closes the main screen's side menu. */
    public void closeLeftMenu() {
        DrawerLayout drawerLayout = getActivity() == null ? null : getActivity().findViewById(R.id.drawer_layout);
        if (drawerLayout != null) {
            drawerLayout.closeDrawers();
        }
    }
}
