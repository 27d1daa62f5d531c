/*
 * Stand-in for MediaPlayer of libvlc-android (org.videolan.libvlc), which can't be had
 * here: the real one is native Android code that can't load on the JVM. Written from the
 * calls of aTouch's VlcVideoLibrary and the app's use of MediaPlayer.Event; it carries only
 * those members. It decodes nothing:
 *  - play() on a media whose URI has a host and a streaming scheme (http, https, rtsp,
 *    rtsps, rtmp, rtp, udp, mms) reports Buffering (100%) then Playing;
 *  - play() with no media, or one it can't open, reports EncounteredError;
 *  - stop() while playing (or about to) reports EndReached;
 *  - release() drops pending events and ends the player.
 * Events are posted to the main looper, as the real player reports them on the main thread.
 */
package org.videolan.libvlc;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import org.videolan.libvlc.interfaces.IVLCVout;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class MediaPlayer {

    private static final List<String> SCHEMES =
            Arrays.asList("http", "https", "rtsp", "rtsps", "rtmp", "rtp", "udp", "mms");

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Vout vout = new Vout();
    private Media media;
    private EventListener eventListener;
    private volatile boolean playing;
    private volatile boolean starting;
    private volatile boolean released;

    public MediaPlayer(LibVLC libVLC) {
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    public void setEventListener(EventListener listener) {
        eventListener = listener;
    }

    public IVLCVout getVLCVout() {
        return vout;
    }

    /** Nothing is drawn, so the aspect ratio is ignored. */
    public void setAspectRatio(String aspect) {
    }

    /** Nothing is drawn, so the scale is ignored. */
    public void setScale(float scale) {
    }

    public void play() {
        if (released || playing || starting) {
            return;
        }
        if (media == null || !canOpen(media.uri)) {
            post(new Event(Event.EncounteredError, 0f), false);
            return;
        }
        starting = true;
        post(new Event(Event.Buffering, 100f), false);
        post(new Event(Event.Playing, 0f), true);
    }

    public void pause() {
        mainHandler.removeCallbacksAndMessages(null);
        starting = false;
        playing = false;
    }

    public void stop() {
        if (released) {
            return;
        }
        boolean wasPlaying = playing || starting;
        mainHandler.removeCallbacksAndMessages(null);
        starting = false;
        playing = false;
        if (wasPlaying) {
            post(new Event(Event.EndReached, 0f), false);
        }
    }

    public void release() {
        mainHandler.removeCallbacksAndMessages(null);
        starting = false;
        playing = false;
        released = true;
        eventListener = null;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isReleased() {
        return released;
    }

    private static boolean canOpen(Uri uri) {
        if (uri == null || uri.getScheme() == null || uri.getHost() == null || uri.getHost().isEmpty()) {
            return false;
        }
        return SCHEMES.contains(uri.getScheme().toLowerCase(Locale.ROOT));
    }

    /** Posts an event to the main looper; a Playing event also marks the player as playing. */
    private void post(final Event event, final boolean nowPlaying) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (released) {
                    return;
                }
                if (nowPlaying) {
                    starting = false;
                    playing = true;
                }
                if (eventListener != null) {
                    eventListener.onEvent(event);
                }
            }
        });
    }

    public static class Event {
        public static final int Buffering = 0x103;
        public static final int Playing = 0x104;
        public static final int EndReached = 0x109;
        public static final int EncounteredError = 0x10a;

        public final int type;
        private final float buffering;

        Event(int type, float buffering) {
            this.type = type;
            this.buffering = buffering;
        }

        /** Percent buffered, for a Buffering event. */
        public float getBuffering() {
            return buffering;
        }
    }

    public interface EventListener {
        void onEvent(Event event);
    }

    private static class Vout implements IVLCVout {
        private SurfaceView videoView;
        private boolean attached;

        @Override
        public void setVideoView(SurfaceView videoSurfaceView) {
            videoView = videoSurfaceView;
        }

        @Override
        public void setWindowSize(int width, int height) {
        }

        @Override
        public void attachViews() {
            attached = videoView != null;
        }

        @Override
        public void detachViews() {
            attached = false;
        }

        @Override
        public boolean areViewsAttached() {
            return attached;
        }
    }
}
