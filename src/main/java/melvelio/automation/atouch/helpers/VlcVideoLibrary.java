package melvelio.automation.atouch.helpers;

import android.content.Context;
import android.net.Uri;
import android.view.SurfaceView;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.interfaces.IVLCVout;

/**
 * Plays a camera stream with libvlc on a SurfaceView and reports its state to a
 * {@link VlcListener}: onBuffering while buffering, onComplete once it plays, onError
 * when the stream can't be opened.
 * <p>
 * Java, so that {@code isPlaying()} serves Kotlin callers both as a call and as a property.
 */
public class VlcVideoLibrary implements MediaPlayer.EventListener {

    private final SurfaceView surfaceView;
    private final int width;
    private final int height;
    private final VlcListener listener;
    private final LibVLC libVlc;
    private final MediaPlayer player;
    private Media media;

    /** The video takes the size of the view. */
    public VlcVideoLibrary(Context context, SurfaceView surfaceView, VlcListener listener) {
        this(context, surfaceView, 0, 0, listener);
    }

    /** The video is drawn at width x height; 0 for either takes the view's size. */
    public VlcVideoLibrary(Context context, SurfaceView surfaceView, int width, int height, VlcListener listener) {
        this.surfaceView = surfaceView;
        this.width = width;
        this.height = height;
        this.listener = listener;
        libVlc = new LibVLC(context, new VlcOptions().getDefaultOptions());
        player = new MediaPlayer(libVlc);
        player.setEventListener(this);
    }

    public void changeUrl(String url) {
        changeUrl(url, false);
    }

    /** Stops what plays, sets the new stream and, if play is true, starts it. */
    public void changeUrl(String url, boolean play) {
        if (player.isReleased()) {
            return;
        }
        stop();
        if (media != null) {
            media.release();
        }
        media = new Media(libVlc, Uri.parse(url));
        media.setHWDecoderEnabled(true, false);
        media.addOption(":network-caching=150");
        player.setMedia(media);
        if (play) {
            play();
        }
    }

    public void play() {
        if (player.isReleased() || player.isPlaying()) {
            return;
        }
        IVLCVout vout = player.getVLCVout();
        if (!vout.areViewsAttached()) {
            vout.setVideoView(surfaceView);
            vout.attachViews();
        }
        changeVideoSize();
        player.play();
    }

    public void stop() {
        if (player.isReleased()) {
            return;
        }
        player.stop();
        player.getVLCVout().detachViews();
    }

    /** Fits the video to the given size, or to the view's size when none was given. */
    public void changeVideoSize() {
        if (player.isReleased()) {
            return;
        }
        int w = width > 0 ? width : surfaceView.getWidth();
        int h = height > 0 ? height : surfaceView.getHeight();
        if (w > 0 && h > 0) {
            player.getVLCVout().setWindowSize(w, h);
            player.setAspectRatio(w + ":" + h);
            player.setScale(0f);
        }
    }

    public boolean isPlaying() {
        return !player.isReleased() && player.isPlaying();
    }

    public void release() {
        if (player.isReleased()) {
            return;
        }
        stop();
        player.release();
        if (media != null) {
            media.release();
            media = null;
        }
        libVlc.release();
    }

    @Override
    public void onEvent(MediaPlayer.Event event) {
        switch (event.type) {
            case MediaPlayer.Event.Buffering:
                listener.onBuffering(event);
                break;
            case MediaPlayer.Event.Playing:
                listener.onComplete();
                break;
            case MediaPlayer.Event.EncounteredError:
                listener.onError();
                break;
            default:
                break;
        }
    }
}
