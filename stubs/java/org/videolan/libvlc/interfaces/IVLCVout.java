/*
 * Stand-in for IVLCVout of libvlc-android (org.videolan.libvlc.interfaces), which can't be
 * had here: the real one is native Android code that can't load on the JVM. Written from
 * the calls of aTouch's VlcVideoLibrary; MediaPlayer's stand-in only records the view,
 * the window size and whether the views are attached. Nothing is drawn.
 */
package org.videolan.libvlc.interfaces;

import android.view.SurfaceView;

public interface IVLCVout {

    void setVideoView(SurfaceView videoSurfaceView);

    void setWindowSize(int width, int height);

    void attachViews();

    void detachViews();

    boolean areViewsAttached();
}
