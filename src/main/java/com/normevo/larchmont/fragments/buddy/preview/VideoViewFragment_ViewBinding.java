/*
 * Connects the two VideoViewFragment view fields to their views in an inflated layout, and clears
 * them again on unbind. The constructor throws if either id is missing or has another view type.
 * unbind works only once per binding.
 */
package com.normevo.larchmont.fragments.buddy.preview;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.larchmont.R;

public class VideoViewFragment_ViewBinding implements Unbinder {
  private VideoViewFragment target;

  public VideoViewFragment_ViewBinding(VideoViewFragment target, View source) {
    this.target = target;

    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", VideoView.class);
    target.videoViewPlaceHolder = Utils.findRequiredViewAsType(source, R.id.videoViewPlaceHolder, "field 'videoViewPlaceHolder'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    VideoViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.videoViewPlaceHolder = null;
  }
}
