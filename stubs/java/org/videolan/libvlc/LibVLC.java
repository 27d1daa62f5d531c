/*
 * Stand-in for LibVLC of libvlc-android (org.videolan.libvlc), which can't be had here:
 * the real one is native Android code that can't load on the JVM. Written from the calls
 * of aTouch's VlcVideoLibrary; it carries only those members and decodes nothing.
 */
package org.videolan.libvlc;

import android.content.Context;

import java.util.ArrayList;

public class LibVLC {

    /** The options are accepted and ignored. */
    public LibVLC(Context context, ArrayList<String> options) {
    }

    public void release() {
    }
}
