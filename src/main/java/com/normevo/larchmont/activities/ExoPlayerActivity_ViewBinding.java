/*
 * Connects the video player screen's views to the activity and wires the exit image to
 * onViewClicked. The constructor binds the player view, the loading spinner and the exit image.
 * unbind clears those fields and removes the click listener, and it may be called only once.
 */
package com.normevo.larchmont.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;
import com.normevo.larchmont.R;

public class ExoPlayerActivity_ViewBinding implements Unbinder {
  private ExoPlayerActivity target;

  /**
   * Held so that unbind can detach the listener after the target is cleared.
   */
  private View imageViewExitView;

  public ExoPlayerActivity_ViewBinding(ExoPlayerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExoPlayerActivity_ViewBinding(final ExoPlayerActivity target, View source) {
    this.target = target;

    View view;
    target.videoFullScreenPlayer = Utils.findRequiredViewAsType(source, R.id.videoFullScreenPlayer, "field 'videoFullScreenPlayer'", PlayerView.class);
    target.spinnerVideoDetails = Utils.findRequiredViewAsType(source, R.id.spinnerVideoDetails, "field 'spinnerVideoDetails'", ProgressBar.class);
    // Fetched as a plain view first, so it can be both cast into the field and given the click
    // listener.
    view = Utils.findRequiredView(source, R.id.imageViewExit, "field 'imageViewExit' and method 'onViewClicked'");
    target.imageViewExit = Utils.castView(view, R.id.imageViewExit, "field 'imageViewExit'", ImageView.class);
    imageViewExitView = view;
    // The debouncing listener drops repeat taps that arrive before the previous one is handled, so
    // they never reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ExoPlayerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoFullScreenPlayer = null;
    target.spinnerVideoDetails = null;
    target.imageViewExit = null;

    imageViewExitView.setOnClickListener(null);
    imageViewExitView = null;
  }
}
