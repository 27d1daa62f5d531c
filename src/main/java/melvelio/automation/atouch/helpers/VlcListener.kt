/*
 * Callback contract for LibVLC playback: buffering events (which may be null), completion, and
 * errors.
 */
package melvelio.automation.atouch.helpers

import org.videolan.libvlc.MediaPlayer

interface VlcListener {
    fun onBuffering(event: MediaPlayer.Event?)
    fun onComplete()
    fun onError()
}
