/*
 * Binds the fullscreen camera layout, a ConstraintLayout root with thirteen required children for
 * video playback, navigation arrows, labels and a controller panel. Both inflate overloads inflate
 * the layout unattached, optionally add it to a parent, and pass the root to bind. Bind resolves
 * each child by id in declaration order and builds the instance only if every child exists;
 * otherwise it throws a NullPointerException that names the first missing id. A binding therefore
 * always offers non-null references for the screen code to drive playback and overlays.
 */
package melvelio.automation.atouch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import melvelio.automation.atouch.R;

public final class ViewCameraFullscreenBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout; it is not itself searched for any of the ids
   * below.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton buttonDeviceToggle;

  /**
   * The platform VideoView. The lookup in bind casts to this exact type hierarchy, so a different
   * video widget under camera_video_view throws ClassCastException.
   */
  @NonNull
  public final VideoView cameraVideoView;

  @NonNull
  public final AppCompatImageView imageArrowLeft;

  @NonNull
  public final AppCompatImageView imageArrowRight;

  @NonNull
  public final AppCompatImageView imageClose;

  @NonNull
  public final AppCompatImageView imageFullscreen;

  @NonNull
  public final AppCompatImageView imagePlayPause;

  /**
   * A plain platform ProgressBar; the lookup accepts any subclass of it.
   */
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final AppCompatImageView spaceImageFullscreen;

  @NonNull
  public final AppCompatTextView textCameraName;

  @NonNull
  public final AppCompatTextView textCameraRoomName;

  @NonNull
  public final AppCompatTextView textNoCameras;

  /**
   * A ConstraintLayout found as a descendant, distinct from the root even though both have the
   * same type.
   */
  @NonNull
  public final ConstraintLayout videoController;

  /**
   * Private so construction goes through bind, which supplies only views it has confirmed exist.
   */
  private ViewCameraFullscreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton buttonDeviceToggle, @NonNull VideoView cameraVideoView,
      @NonNull AppCompatImageView imageArrowLeft, @NonNull AppCompatImageView imageArrowRight,
      @NonNull AppCompatImageView imageClose, @NonNull AppCompatImageView imageFullscreen,
      @NonNull AppCompatImageView imagePlayPause, @NonNull ProgressBar progress,
      @NonNull AppCompatImageView spaceImageFullscreen, @NonNull AppCompatTextView textCameraName,
      @NonNull AppCompatTextView textCameraRoomName, @NonNull AppCompatTextView textNoCameras,
      @NonNull ConstraintLayout videoController) {
    this.rootView = rootView;
    this.buttonDeviceToggle = buttonDeviceToggle;
    this.cameraVideoView = cameraVideoView;
    this.imageArrowLeft = imageArrowLeft;
    this.imageArrowRight = imageArrowRight;
    this.imageClose = imageClose;
    this.imageFullscreen = imageFullscreen;
    this.imagePlayPause = imagePlayPause;
    this.progress = progress;
    this.spaceImageFullscreen = spaceImageFullscreen;
    this.textCameraName = textCameraName;
    this.textCameraRoomName = textCameraRoomName;
    this.textNoCameras = textNoCameras;
    this.videoController = videoController;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCameraFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is returned detached and the caller decides where it
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCameraFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent only resolves layout params, and false returns the layout root for bind.
    // With attachToParent true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.view_camera_fullscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCameraFullscreenBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so after a break it identifies the view that was absent.
    int id;
    // Each null result jumps past the return to the throw. For example, if text_no_cameras is
    // missing, the eleven lookups before it pass, id holds that value, and video_controller is
    // never searched.
    missingId: {
      id = com.pt.atouchinter.atouch.R.id.button_device_toggle;
      // Searches only the descendants of rootView; if rootView has no children, every lookup
      // returns null and the first id, button_device_toggle, is reported.
      AppCompatImageButton buttonDeviceToggle = ViewBindings.findChildViewById(rootView, id);
      if (buttonDeviceToggle == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.camera_video_view;
      VideoView cameraVideoView = ViewBindings.findChildViewById(rootView, id);
      if (cameraVideoView == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.image_arrow_left;
      AppCompatImageView imageArrowLeft = ViewBindings.findChildViewById(rootView, id);
      if (imageArrowLeft == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.image_arrow_right;
      AppCompatImageView imageArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (imageArrowRight == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.image_close;
      AppCompatImageView imageClose = ViewBindings.findChildViewById(rootView, id);
      if (imageClose == null) {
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

      id = R.id.space_image_fullscreen;
      AppCompatImageView spaceImageFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (spaceImageFullscreen == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.text_camera_name;
      AppCompatTextView textCameraName = ViewBindings.findChildViewById(rootView, id);
      if (textCameraName == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.text_camera_room_name;
      AppCompatTextView textCameraRoomName = ViewBindings.findChildViewById(rootView, id);
      if (textCameraRoomName == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.text_no_cameras;
      AppCompatTextView textNoCameras = ViewBindings.findChildViewById(rootView, id);
      if (textNoCameras == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.video_controller;
      ConstraintLayout videoController = ViewBindings.findChildViewById(rootView, id);
      if (videoController == null) {
        break missingId;
      }

      // All thirteen views were found; this cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      return new ViewCameraFullscreenBinding((ConstraintLayout) rootView, buttonDeviceToggle,
          cameraVideoView, imageArrowLeft, imageArrowRight, imageClose, imageFullscreen,
          imagePlayPause, progress, spaceImageFullscreen, textCameraName, textCameraRoomName,
          textNoCameras, videoController);
    }
    // getResourceName converts the int id into package:type/entry text for the message. An id with
    // no matching resource would make this call throw its own exception instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
