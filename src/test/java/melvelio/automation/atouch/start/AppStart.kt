package melvelio.automation.atouch.start

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import melvelio.automation.atouch.R
import melvelio.automation.atouch.ui.splash.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The app's start, as Android would run it, with Robolectric as its host (not part of the test run):
 * `mvn -B test -Dtest=AppStart` launches SplashActivity with the real Application, lets it run and
 * prints each screen it comes to.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {

    @Test
    fun start() {
        // setup() takes the activity through create, start and resume.
        var activity: Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        print(activity)
        while (true) {
            val next = nextStarted(activity) ?: break
            // The next activity is built from the started intent itself, so its extras reach it.
            activity = Robolectric.buildActivity(Class.forName(next.component!!.className).asSubclass(Activity::class.java), next)
                .setup().get()
            print(activity)
        }
    }

    /** The activity the current one starts within a few seconds, if any */
    private fun nextStarted(activity: Activity): Intent? {
        // Up to 100 rounds of 50 ms. That gives about 5 s of looper time for posted tasks and
        // about 5 s of wall time for background threads.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
            shadowOf(activity).nextStartedActivity?.let { return it }
        }
        return null
    }

    private fun print(activity: Activity) {
        // Idling first lets texts set by posted tasks show up.
        shadowOf(Looper.getMainLooper()).idle()
        val title = activity.findViewById<TextView>(R.id.title_toolbar)?.text
        println("== Screen: ${activity.javaClass.simpleName}" + if (title.isNullOrEmpty()) "" else " \"$title\"")
        texts(activity.window.decorView).forEach { println("   $it") }
    }

    private fun texts(view: View): List<String> = when {
        // Hidden subtrees are skipped, so only texts a user could see get printed.
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
