/*
 * Binds the camera playback layout, whose root is a ConstraintLayout, to typed references for its
 * video view, fullscreen and play/pause images, progress bar, two name labels and controller
 * layout. Both inflate overloads end in bind, which looks up every child by id in a fixed order
 * and builds the binding only when all seven are found; otherwise it throws, naming the first
 * missing id. The single-argument inflate passes no parent, so the view comes back detached and
 * without layout params from a container.
 */
package melvelio.automation.atouch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import melvelio.automation.atouch.R;

public final class ViewCameraMainBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as the layout's root so callers need no
   * cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final VideoView cameraVideoView;

  @NonNull
  public final AppCompatImageView imageFullscreen;

  @NonNull
  public final AppCompatImageView imagePlayPause;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final AppCompatTextView textMainCameraName;

  @NonNull
  public final AppCompatTextView textMainCameraRoomName;

  @NonNull
  public final ConstraintLayout videoController;

  private ViewCameraMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull VideoView cameraVideoView, @NonNull AppCompatImageView imageFullscreen,
      @NonNull AppCompatImageView imagePlayPause, @NonNull ProgressBar progress,
      @NonNull AppCompatTextView textMainCameraName,
      @NonNull AppCompatTextView textMainCameraRoomName,
      @NonNull ConstraintLayout videoController) {
    this.rootView = rootView;
    this.cameraVideoView = cameraVideoView;
    this.imageFullscreen = imageFullscreen;
    this.imagePlayPause = imagePlayPause;
    this.progress = progress;
    this.textMainCameraName = textMainCameraName;
    this.textMainCameraRoomName = textMainCameraRoomName;
    this.videoController = videoController;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCameraMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCameraMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for it; attaching stays
    // false here and is done by hand below, so attachToParent set true with a null parent throws
    // from addView.
    View root = inflater.inflate(R.layout.view_camera_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCameraMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = com.pt.atouchinter.atouch.R.id.camera_video_view;
      // findChildViewById searches beneath the root rather than the root itself; a view found with
      // another class fails the generic assignment with ClassCastException instead of breaking
      // out.
      VideoView cameraVideoView = ViewBindings.findChildViewById(rootView, id);
      if (cameraVideoView == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.image_fullscreen;
      AppCompatImageView imageFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (imageFullscreen == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.image_play_pause;
      AppCompatImageView imagePlayPause = ViewBindings.findChildViewById(rootView, id);
      if (imagePlayPause == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.text_main_camera_name;
      AppCompatTextView textMainCameraName = ViewBindings.findChildViewById(rootView, id);
      if (textMainCameraName == null) {
        break missingId;
      }

      id = R.id.text_main_camera_room_name;
      AppCompatTextView textMainCameraRoomName = ViewBindings.findChildViewById(rootView, id);
      if (textMainCameraRoomName == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.video_controller;
      ConstraintLayout videoController = ViewBindings.findChildViewById(rootView, id);
      if (videoController == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ViewCameraMainBinding((ConstraintLayout) rootView, cameraVideoView,
          imageFullscreen, imagePlayPause, progress, textMainCameraName, textMainCameraRoomName,
          videoController);
    }
    // For example, if image_play_pause is absent, id still holds that id, the break skips the
    // constructor, and the message ends with a name such as <package>:id/image_play_pause.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
