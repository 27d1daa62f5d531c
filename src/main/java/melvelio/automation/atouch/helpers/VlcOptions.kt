/*
 * Builds a fresh LibVLC option list on each call, holding only the verbose logging flag, so
 * callers can append options without sharing state.
 */
package melvelio.automation.atouch.helpers

import java.util.ArrayList

class VlcOptions {
    fun getDefaultOptions() : ArrayList<String>{
        val options: ArrayList<String> = ArrayList<String>()
        options.add("-vvv")

        return options
    }
}
