/*
 * Stand-in for Media of libvlc-android (org.videolan.libvlc), which can't be had here:
 * the real one is native Android code that can't load on the JVM. Written from the calls
 * of aTouch's VlcVideoLibrary; it only keeps the URI (options and decoder choice are ignored).
 */
package org.videolan.libvlc;

import android.net.Uri;

public class Media {

    final Uri uri;

    public Media(LibVLC libVLC, Uri uri) {
        this.uri = uri;
    }

    public void addOption(String option) {
    }

    public void setHWDecoderEnabled(boolean enabled, boolean force) {
    }

    public void release() {
    }
}
