/*
 * Plays one video whose path is handed to the fragment when it is created. newInstance stores the
 * path in the arguments, onCreate copies it into videoPath, onCreateView inflates the layout and
 * binds the two views, and onViewCreated then starts playback through initVideoControlls. That
 * order matters, because playback setup uses the bound views. A playback error shows a dialog and
 * then leaves the screen, and a click on txtOpenOtherApp opens a ConfirmationDialog.
 */
package com.normevo.larchmont.fragments.buddy.preview;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.larchmont.R;
import com.normevo.larchmont.callbacks.OnItemClickCallback;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.dialogs.ConfirmationDialog;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.utils.Utilities;

/**
 * This fragment is used for previewing a video
 *
 */
public class VideoViewFragment extends BaseFragment implements View.OnClickListener {
    /**
     * The empty default counts as "no video": onViewCreated skips playback for it, just as it does
     * for null.
     */
    private String videoPath = "";
    View view;
    /**
     * Made fresh on each initVideoControlls call and anchored to videoView, so its controls appear
     * over the video.
     */
    private MediaController mediacontroller;
    @BindView(R.id.videoView)
    VideoView videoView;
    /**
     * Set INVISIBLE when setup starts and made visible again only once the player reports it is
     * prepared.
     */
    @BindView(R.id.videoViewPlaceHolder)
    RelativeLayout videoViewPlaceHolder;

    /**
     * Needs videoView and videoViewPlaceHolder to be bound already. Any exception thrown while the
     * player is being wired up is logged through Utilities.log and swallowed, which can leave the
     * placeholder invisible.
     */
    private void initVideoControlls(String url) {
        try {
            videoViewPlaceHolder.setVisibility(View.INVISIBLE);
            mediacontroller = new MediaController(getMainActivity());
            mediacontroller.setAnchorView(videoView);
            // Stops any earlier playback on this view before the new source is set, so a repeated
            // call replaces the stream instead of overlapping it.
            videoView.stopPlayback();
            videoView.setMediaController(mediacontroller);
            videoView.setVideoURI(Uri.parse(url));
            videoView.requestFocus();

            // Playback really begins here, once the source is prepared. The start() call at the
            // end of setup only asks for playback before the source is ready.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    videoViewPlaceHolder.setVisibility(View.VISIBLE);
                    mp.start();
                }
            });
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // On any playback error, an info dialog is shown, and pressing its button
                    // leaves the screen through onBackPressed.
                    showInfoDialog(getString(R.string.unable_to_open_file), new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object pressedButtonType) {
                            onBackPressed();
                        }
                    });
                    // Returning false marks the error as unhandled, so VideoView goes on to call
                    // the completion listener, which does nothing here.
                    return false;
                }
            });
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                }
            });

            videoView.start();
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * The path is stored under "receiver_file_path", and onCreate reads it back with that same
     * key, so both places must change together.
     */
    public static BaseFragment newInstance(String filePath) {
        BaseFragment fragment = new VideoViewFragment();
        Bundle args = new Bundle();
        args.putString("receiver_file_path", filePath);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void applyFragmentTheme() {

    }

    public String getVideoPath() {
        return videoPath;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only clicks on txtOpenOtherApp do anything; any other view id is ignored.
            case R.id.txtOpenOtherApp:

                showDialog();
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the fragment is built without newInstance there are no arguments, and videoPath
        // keeps its "" default.
        if (getArguments() != null) {
            setVideoPath(getArguments().getString("receiver_file_path"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_video, container, false);
        // Fills videoView and videoViewPlaceHolder from this layout; the binding throws if either
        // id is missing or has another view type.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Playback starts only for a non-null, non-empty path; otherwise the layout stays as it
        // was inflated.
        if (getVideoPath() != null && !getVideoPath().isEmpty()) {
            initVideoControlls(getVideoPath());
        }
    }

    @Override
    public void setCustomTopBar(CustomTopBar topBar) {
        super.setCustomTopBar(topBar);
        // Hides the bar's right-hand icons and sets a fixed title that is not taken from a string
        // resource.
        topBar.hideRightIcons();
        topBar.setTitle("Video Preview");
    }

    @Override
    protected void setEventListeners() {
    }


    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void showDialog() {
        ConfirmationDialog confirmationDialog = new ConfirmationDialog();
        // The dialog is shown through the activity's support fragment manager, tagged with the
        // ConfirmationDialog class's simple name.
        confirmationDialog.show(getActivity().getSupportFragmentManager(), ConfirmationDialog.class.getSimpleName());
    }

}
