/*
 * Robolectric tests for the keypad programming screens, driven through the MainScreen helpers with
 * one GatewayStandIn per test. pressKey sets which keypad gw reports as pressed and opens Keypad
 * settings. It then waits for gw to receive E,D and for the screen that keypad leads to. Tests
 * change commands through ChooseDialog picks and save from the menu. They then check the exact
 * line gw received and the keys string gw stores for that device.
 */
package melvelio.automation.atouch.ui

import android.app.AlertDialog
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import melvelio.automation.atouch.R
import melvelio.automation.atouch.TestSupport
import melvelio.automation.atouch.TestSupport.waitUntil
import melvelio.automation.atouch.ui.activity.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.GatewayStandIn

@RunWith(RobolectricTestRunner::class)
class KeypadTest {

    private lateinit var gw: GatewayStandIn

    @Before
    fun setUp() {
        TestSupport.resetApp()
        gw = TestSupport.startGateway()
    }

    @After
    fun tearDown() = gw.stop()

    /**
     * Looks only inside the current nav screen and waits until the view exists.
     */
    private fun MainActivity.text(id: Int) = MainScreen.find<TextView>(this, id).text.toString()

    /** Opens the shown ChooseDialog and picks its option [index] */
    private fun choose(activity: MainActivity, opener: Int, index: Int) {
        // The dialog shown before is remembered, so the wait below cannot be met by an older
        // dialog that is still showing.
        val before = ShadowDialog.getLatestDialog()
        MainScreen.find<View>(activity, opener).performClick()
        waitUntil { ShadowDialog.getLatestDialog().let { it != before && it?.isShowing == true } }
        // index is the position in the dialog's item list; for example, 5 on layout_command gives
        // "Delay" in the first test.
        shadowOf(ShadowDialog.getLatestDialog() as AlertDialog).clickOnItem(index)
    }

    private fun pressKey(keypad: String, screen: Int): MainActivity {
        // Set before the screen opens; in these tests I,8 leads to keypadView and I,9 to
        // keypadInputView.
        gw.pressedKeypad = keypad
        val activity = MainScreen.open(gw)
        MainScreen.drawer(activity, R.id.navigation_keypad_settings)
        MainScreen.received(gw, "E,D")
        waitUntil { activity.navController.currentDestination?.id == screen }
        return activity
    }

    @Test
    fun aKeypadShowsItsKeysAndSavesTheNewProgram() {
        val activity = pressKey("I,8", R.id.keypadView)
        assertEquals("Toggle", activity.text(R.id.text_top_left))
        assertEquals("On / Up", activity.text(R.id.text_bottom_left))
        assertEquals("Timer", activity.text(R.id.text_bottom_right))
        assertEquals("1 minute", activity.text(R.id.text_bottom_right_option))
        assertEquals("Off / Down", activity.text(R.id.text_right))

        // glow read from the gateway, then switched off
        MainScreen.received(gw, "E,M,I,8")
        val glow = MainScreen.find<SwitchCompat>(activity, R.id.toggle_glow)
        waitUntil { glow.isChecked }
        glow.performClick()
        // Switching glow off must send this exact line, after which gw's device I8 has glow
        // cleared and the switch stays off.
        MainScreen.received(gw, "R,M,I,8,0")
        waitUntil { !gw.device('I', 8).glow }
        assertFalse(glow.isChecked)

        // Erase all sets every key label to Erase, and restore all brings back the programmed
        // labels.
        MainScreen.find<View>(activity, R.id.button_delete_all).performClick()
        assertEquals("Erase", activity.text(R.id.text_top_left))
        assertEquals("Erase", activity.text(R.id.text_top))
        MainScreen.find<View>(activity, R.id.button_restore_all).performClick()
        assertEquals("Toggle", activity.text(R.id.text_bottom_right))
        assertEquals("On / Up", activity.text(R.id.text_top))

        // top left: delay of 5 minutes
        MainScreen.find<View>(activity, R.id.layout_top_left).performClick()
        choose(activity, R.id.layout_command, 5)
        waitUntil { activity.text(R.id.text_top_left) == "Delay" }
        choose(activity, R.id.layout_command_options, 2)
        waitUntil { activity.text(R.id.text_top_left_option) == "5 minutes" }

        gw.pressedKeypad = "" // no key pressed any more: the click screen waits
        shadowOf(activity).clickMenuItem(R.id.item_save)
        // Saving sends the whole key program in one line and returns to keypad settings; gw then
        // stores the same string as the device's keys.
        MainScreen.received(gw, "R,D,I,8,53z1z1z1z2z3z3z2z1z1")
        waitUntil { activity.navController.currentDestination?.id == R.id.navigation_keypad_settings }
        assertEquals("53z1z1z1z2z3z3z2z1z1", gw.device('I', 8).keys)
    }

    @Test
    fun aSingleInputFollowsAnotherInput() {
        val activity = pressKey("I,9", R.id.keypadInputView)
        waitUntil { activity.text(R.id.text_key_input) == "Toggle" }

        // Option 7 is Follow input, whose option label reads "Set reset unlocked" until option 3
        // is picked.
        choose(activity, R.id.layout_command, 7)
        waitUntil { activity.text(R.id.text_key_input) == "Follow input" }
        assertEquals("Set reset unlocked", activity.text(R.id.text_key_input_option))
        choose(activity, R.id.layout_command_options, 3)
        waitUntil { activity.text(R.id.text_key_input_option) == "Reset set locked" }

        gw.pressedKeypad = ""
        shadowOf(activity).clickMenuItem(R.id.item_save)
        MainScreen.received(gw, "R,D,I,9,71")
        waitUntil { activity.navController.currentDestination?.id == R.id.navigation_keypad_settings }
        assertEquals("71", gw.device('I', 9).keys)
    }

    @Test
    fun anInputWithACommandTheAppDoesNotKnowShowsNoneUntilOneIsChosen() {
        // The keys are set under gw's lock before opening, to a command the screen shows no label
        // for.
        synchronized(gw) { gw.device('I', 9).keys = "8" }
        val activity = pressKey("I,9", R.id.keypadInputView)
        // Waits for the key name so the screen has loaded before the empty command label is
        // checked.
        waitUntil { activity.text(R.id.text_name_key).isNotEmpty() }
        assertEquals("", activity.text(R.id.text_key_input))
        choose(activity, R.id.layout_command, 1)
        waitUntil { activity.text(R.id.text_key_input) == "Toggle" }
    }
}
