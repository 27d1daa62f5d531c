package melvelio.automation.atouch.ui

import android.app.AlertDialog
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.ferfalk.simplesearchview.SimpleSearchView
import melvelio.automation.atouch.ATouchApp
import melvelio.automation.atouch.R
import melvelio.automation.atouch.TestSupport
import melvelio.automation.atouch.TestSupport.context
import melvelio.automation.atouch.TestSupport.inBackground
import melvelio.automation.atouch.TestSupport.waitUntil
import melvelio.automation.atouch.models.ATCamera
import melvelio.automation.atouch.models.ATDevice
import melvelio.automation.atouch.models.ATGateway
import melvelio.automation.atouch.network.ATSocketEvent
import melvelio.automation.atouch.ui.activity.MainActivity
import melvelio.automation.atouch.ui.cameras.AddCameraView
import melvelio.automation.atouch.ui.cameras.FullscreenCameraActivity
import melvelio.automation.atouch.ui.cameras.ListCamerasView
import melvelio.automation.atouch.ui.choose.ChooseDeviceButtonView
import melvelio.automation.atouch.ui.choose.ChooseTemplateView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.Shadows.shadowOf
import standin.GatewayStandIn

@RunWith(RobolectricTestRunner::class)
class CamerasTest {

    private lateinit var gw: GatewayStandIn
    private lateinit var gateway: ATGateway

    @Before
    fun setUp() {
        TestSupport.resetApp()
        gw = TestSupport.startGateway()
        gateway = TestSupport.installHouse(gw)
    }

    @After
    fun tearDown() = gw.stop()

    /**
     * Each camera uses port 554 and path live.sdp under gateway row 1 and SLOT. order sets its
     * position in the list, and deviceId links a device, with 0 meaning none.
     */
    private fun camera(name: String, ip: String, protocol: ATCamera.Protocol, order: Int, deviceId: Int = 0) =
        ATCamera("cam-$name", 1, TestSupport.SLOT, name, "live.sdp", protocol)
            .setAdditional(ip, 554, "", 0, "admin", "secret").apply { this.order = order; this.deviceId = deviceId }

    /**
     * The inserts run in inBackground because Room refuses the main thread.
     */
    private fun storeCameras(vararg cameras: ATCamera) = inBackground {
        cameras.forEach { ATouchApp.getDatabase(context)!!.camerasTable().insert(it) }
    }

    private fun storedNames() = inBackground {
        // Read in order, so a reorder shows up as a changed list.
        ATouchApp.getDatabase(context)!!.camerasTable().getAllOrder(1, TestSupport.SLOT).map { it.name }
    }

    private fun openMain(): ActivityController<MainActivity> {
        Thread { ATouchApp.initConnection(context, gateway) }.start()
        waitUntil { gw.connections() > 0 }
        // The gatewayId extra names the stored gateway row; setup() takes the activity through
        // create, start and resume.
        return Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("gatewayId", gateway.idDb)).setup()
    }

    /**
     * The fragment on top of the nav host, or null before the first destination is in place.
     */
    private fun MainActivity.shown(): Fragment? =
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.primaryNavigationFragment

    private inline fun <reified F : Fragment> MainActivity.waitFor(): F {
        // The wait lasts until the shown fragment has type F and its view exists, so callers can
        // call requireView at once.
        waitUntil { (shown() as? F)?.view != null }
        return shown() as F
    }

    private fun MainActivity.openCameraList(): ListCamerasView {
        findViewById<View>(R.id.navigation_cctv).performClick()
        return waitFor()
    }

    /**
     * The views are laid out first because RecyclerView creates row views only during layout; only
     * the rows that fit 480 by 800 are returned.
     */
    private fun RecyclerView.rows(): List<View> { measureAndLayout(); return (0 until childCount).map { getChildAt(it) } }

    private fun View.measureAndLayout() {
        // The whole window is measured from the root with fixed sizes, since Robolectric gives
        // views no size of its own.
        rootView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        rootView.layout(0, 0, 480, 800)
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Taps the first row's device toggle: the linked device (O1) goes on at the gateway and the toggle shows it */
    private fun RecyclerView.switchOnTheFirstRowsDevice() {
        val toggle = rows()[0].findViewById<View>(R.id.button_device_toggle)
        // The click listener is attached once the linked device has loaded, so the test waits for
        // it.
        waitUntil { toggle.hasOnClickListeners() }
        toggle.performClick()
        waitUntil { gw.device('O', 1).status == 100 }
        // The toggle is looked up again because the adapter may rebind the row; a background built
        // from button_on means it shows the on state.
        waitUntil { shadowOf(rows()[0].findViewById<View>(R.id.button_device_toggle).background).createdFromResId == R.drawable.button_on }
    }

    @Test
    fun theListPlaysFiltersReordersAndSwitchesTheLinkedDevice() {
        storeCameras(
            camera("Garden", "10.0.0.5", ATCamera.Protocol.RTSP, 0, deviceId = 1),
            camera("Garage", "10.0.0.6", ATCamera.Protocol.MJPEG, 1),
            camera("Porch", "10.0.0.7", ATCamera.Protocol.RTSP, 2)
        )
        val activity = openMain().get()
        val list = activity.openCameraList()
        val screen = list.requireView()
        val recycler = screen.findViewById<RecyclerView>(R.id.recycler_view)
        waitUntil { recycler.rows().size == 3 }

        // The rows follow the stored order values 0, 1 and 2.
        assertEquals(listOf("Garden", "Garage", "Porch"), recycler.rows().map { it.text(R.id.text_camera_name) })
        // A row's second line shows the stream address built from the protocol, address, port 554
        // and path.
        assertEquals("rtsp://10.0.0.5:554/live.sdp", recycler.rows()[0].text(R.id.text_camera_room_name))
        // The first camera becomes the main one and starts playing without a tap.
        waitUntil { screen.text(R.id.text_main_camera_name) == "Garden" && list.viewModel.isVideoPlaying() }

        recycler.rows()[1].performClick()
        // Tapping a row makes that camera the main one and plays it.
        waitUntil { screen.text(R.id.text_main_camera_name) == "Garage" && list.viewModel.isVideoPlaying() }
        screen.findViewById<View>(R.id.image_play_pause).performClick()
        // Pausing takes effect at once, while resuming is waited for.
        assertFalse(list.viewModel.isVideoPlaying())
        screen.findViewById<View>(R.id.image_play_pause).performClick()
        waitUntil { list.viewModel.isVideoPlaying() }

        // Opening the search and typing gar keeps Garden and Garage and drops Porch.
        shadowOf(activity).clickMenuItem(R.id.item_search)
        val search = activity.findViewById<SimpleSearchView>(R.id.search_view)
        (search.getChildAt(0) as EditText).setText("gar")
        waitUntil { recycler.rows().map { it.text(R.id.text_camera_name) } == listOf("Garden", "Garage") }
        // Closing the search brings back all three rows.
        search.closeSearch()
        waitUntil { recycler.rows().size == 3 }

        // Drop Porch on Garage, as the drag handle's ItemTouchHelper does
        val helper = ListCamerasView::class.java.getDeclaredField("itemTouchHelper").apply { isAccessible = true }.get(list)
        // mCallback is ItemTouchHelper's private callback, which is reached so onMove can be
        // called as a drag would call it.
        val drag = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper) as ItemTouchHelper.Callback
        // Position 2 (Porch) is moved onto position 1 (Garage).
        drag.onMove(recycler, recycler.findViewHolderForAdapterPosition(2)!!, recycler.findViewHolderForAdapterPosition(1)!!)
        // The new order must be written to the table, read back sorted by order, and the rows must
        // match it.
        waitUntil { storedNames() == listOf("Garden", "Porch", "Garage") }
        assertEquals(listOf("Garden", "Porch", "Garage"), recycler.rows().map { it.text(R.id.text_camera_name) })

        recycler.switchOnTheFirstRowsDevice()
    }

    @Test
    fun addingACameraStoresWhatWasTypedAndChosen() {
        val activity = openMain().get()
        activity.openCameraList()
        // item_add opens an empty form whose name field starts as IPCam; the wait ensures it is
        // filled before it is overwritten.
        shadowOf(activity).clickMenuItem(R.id.item_add)
        var form = activity.waitFor<AddCameraView>().requireView()
        waitUntil { form.text(R.id.edit_name_camera) == "IPCam" }
        form.findViewById<EditText>(R.id.edit_name_camera).setText("Driveway")
        form.findViewById<EditText>(R.id.edit_camera_remote_access_ip).setText("203.0.113.9")
        form.findViewById<EditText>(R.id.edit_camera_remote_access_port).setText("8554")
        form.findViewById<EditText>(R.id.edit_camera_local_access_ip).setText("192.168.1.30")
        form.findViewById<EditText>(R.id.edit_camera_local_access_port).setText("554")
        form.findViewById<EditText>(R.id.edit_username).setText("admin")
        form.findViewById<EditText>(R.id.edit_password).setText("secret")

        // layout_path opens the template chooser. Choosing Hikvision Ch.1 Main fills in its path,
        // and saving returns to the form with that path and RTSP.
        form.findViewById<View>(R.id.layout_path).performClick()
        val templates = activity.waitFor<ChooseTemplateView>().requireView()
        val recycler = templates.findViewById<RecyclerView>(R.id.recycler_view)
        waitUntil { recycler.rows().isNotEmpty() }
        recycler.rows().first { it.text(R.id.text_path) == "Hikvision Ch.1 Main" }.performClick()
        waitUntil { templates.text(R.id.edit_template_name) == "Streaming/Channels/101" }
        shadowOf(activity).clickMenuItem(R.id.item_save)
        // The form is looked up again after the return, since navigation may create a new view;
        // the typed text must survive this.
        form = activity.waitFor<AddCameraView>().requireView()
        waitUntil { form.text(R.id.text_path) == "Streaming/Channels/101" && form.text(R.id.text_protocol) == "RTSP" }

        form.findViewById<View>(R.id.layout_protocol).performClick()
        // The protocol picker is an AlertDialog list, and its first item must set MJPEG.
        waitUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.let { it.performItemClick(null, 0, 0) }
        waitUntil { form.text(R.id.text_protocol) == "MJPEG" }

        form.findViewById<View>(R.id.layout_button_device).performClick()
        val devices = activity.waitFor<ChooseDeviceButtonView>().requireView().findViewById<RecyclerView>(R.id.recycler_view)
        waitUntil { devices.rows().any { it.text(R.id.text_device_name) == "Garage gate" } }
        devices.rows().first { it.text(R.id.text_device_name) == "Garage gate" }.performClick()
        form = activity.waitFor<AddCameraView>().requireView()
        waitUntil { form.text(R.id.text_device_name) == "Garage gate" }
        // The name typed before two trips away from the form is still there.
        assertEquals("Driveway", form.text(R.id.edit_name_camera))

        shadowOf(activity).clickMenuItem(R.id.item_save)
        val list = activity.waitFor<ListCamerasView>().requireView().findViewById<RecyclerView>(R.id.recycler_view)
        waitUntil { list.rows().map { it.text(R.id.text_camera_name) } == listOf("Driveway") }
        val stored = inBackground { ATouchApp.getDatabase(context)!!.camerasTable().getAllOrder(1, TestSupport.SLOT) }.single()
        // Ports come back as numbers, the protocol is the MJPEG chosen after the template's RTSP,
        // and deviceId is 11.
        assertEquals(listOf("Driveway", "203.0.113.9", 8554, "192.168.1.30", 554, "admin", "secret", "Streaming/Channels/101",
            ATCamera.Protocol.MJPEG, 11),
            with(stored) { listOf(name, ipAddress, ipPort, ipLocalAddress, ipLocalPort, username, password, path, protocol, deviceId) })
    }

    @Test
    fun editingAndDeletingACameraChangesTheStoredOne() {
        storeCameras(camera("Garden", "10.0.0.5", ATCamera.Protocol.RTSP, 0, deviceId = 1))
        val activity = openMain().get()
        val list = activity.openCameraList().requireView().findViewById<RecyclerView>(R.id.recycler_view)
        waitUntil { list.rows().size == 1 }

        // button_options opens the stored camera in the same form used for adding. Linked device 1
        // shows as Ceiling light.
        list.rows()[0].findViewById<View>(R.id.button_options).performClick()
        var form = activity.waitFor<AddCameraView>().requireView()
        waitUntil { form.text(R.id.edit_name_camera) == "Garden" && form.text(R.id.text_device_name) == "Ceiling light" }
        assertEquals(listOf("10.0.0.5", "554", "live.sdp", "RTSP"),
            listOf(R.id.edit_camera_remote_access_ip, R.id.edit_camera_remote_access_port, R.id.text_path, R.id.text_protocol).map { form.text(it) })
        form.findViewById<EditText>(R.id.edit_name_camera).setText("Back garden")
        shadowOf(activity).clickMenuItem(R.id.item_save)
        var rows = activity.waitFor<ListCamerasView>().requireView().findViewById<RecyclerView>(R.id.recycler_view)
        waitUntil { rows.rows().map { it.text(R.id.text_camera_name) } == listOf("Back garden") }
        // The rename updates the stored row instead of adding one.
        assertEquals(listOf("Back garden"), storedNames())

        rows.rows()[0].findViewById<View>(R.id.button_options).performClick()
        form = activity.waitFor<AddCameraView>().requireView()
        waitUntil { form.text(R.id.edit_name_camera) == "Back garden" }
        // item_delete asks first; button_right in the dialog confirms the delete.
        shadowOf(activity).clickMenuItem(R.id.item_delete)
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.button_right).performClick()
        rows = activity.waitFor<ListCamerasView>().requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // Both the table and the list must end up empty.
        waitUntil { storedNames().isEmpty() && rows.rows().isEmpty() }
    }

    @Test
    fun theFullscreenViewerCyclesTheCamerasAndSwitchesTheLinkedDevice() {
        storeCameras(
            camera("Garden", "10.0.0.5", ATCamera.Protocol.RTSP, 0, deviceId = 1),
            camera("Garage", "10.0.0.6", ATCamera.Protocol.MJPEG, 1),
            camera("Porch", "10.0.0.7", ATCamera.Protocol.RTSP, 2)
        )
        val activity = openMain().get()
        val list = activity.openCameraList().requireView()
        val recycler = list.findViewById<RecyclerView>(R.id.recycler_view)
        waitUntil { recycler.rows().size == 3 }
        // Garage is made the main camera first, so the viewer can be checked to open on it.
        recycler.rows()[1].performClick()
        waitUntil { list.text(R.id.text_main_camera_name) == "Garage" }
        list.findViewById<View>(R.id.image_fullscreen).performClick()
        // The peek waits without taking the intent; nextStartedActivity then takes it.
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(FullscreenCameraActivity::class.java.name, intent.component?.className)

        // Robolectric does not start the activity itself, so the intent is passed to a new
        // controller.
        val viewer = Robolectric.buildActivity(FullscreenCameraActivity::class.java, intent).setup().get()
        val name = { viewer.findViewById<TextView>(R.id.text_camera_name).text.toString() }
        // The progress view being gone counts as playing.
        val playing = { viewer.findViewById<View>(R.id.progress).visibility == View.GONE }
        waitUntil { name() == "Garage" && playing() }
        viewer.findViewById<View>(R.id.image_arrow_right).performClick()
        // The right arrow goes from Garage (order 1) to Porch (order 2).
        waitUntil { name() == "Porch" && playing() }
        viewer.findViewById<View>(R.id.image_arrow_right).performClick()
        // From Porch, the last camera, right wraps round to Garden (order 0).
        waitUntil { name() == "Garden" }
        viewer.findViewById<View>(R.id.image_arrow_left).performClick()
        // From Garden, the first camera, left wraps back to Porch.
        waitUntil { name() == "Porch" }
        viewer.findViewById<View>(R.id.image_arrow_right).performClick()
        waitUntil { name() == "Garden" && playing() }

        val toggle = viewer.findViewById<View>(R.id.button_device_toggle)
        // Only Garden has a linked device, so the toggle is visible for it, and its listener
        // arrives once the device has loaded.
        waitUntil { toggle.visibility == View.VISIBLE && toggle.hasOnClickListeners() }
        toggle.performClick()
        waitUntil { gw.device('O', 1).status == 100 }

        viewer.findViewById<View>(R.id.image_close).performClick()
        // image_close finishes the viewer.
        assertTrue(viewer.isFinishing)
    }

    @Test
    fun turningAScreenToLandscapeWithNoCamerasSendsToSettings() {
        val main = openMain()
        val activity = main.get()
        // setQualifiers makes resources resolve as landscape, while configurationChange hands the
        // new orientation to the running activity. The expected answer is to start the fullscreen
        // viewer.
        RuntimeEnvironment.setQualifiers("+land")
        main.configurationChange(Configuration(activity.resources.configuration).apply { orientation = Configuration.ORIENTATION_LANDSCAPE })
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(FullscreenCameraActivity::class.java.name, intent?.component?.className)

        val viewer = Robolectric.buildActivity(FullscreenCameraActivity::class.java, intent).setup().get()
        val noCameras = viewer.findViewById<TextView>(R.id.text_no_cameras)
        // With no cameras stored, the arrows are hidden and text_no_cameras is shown.
        waitUntil { viewer.findViewById<View>(R.id.image_arrow_left).visibility == View.GONE && noCameras.visibility == View.VISIBLE }
        assertEquals(context.getString(R.string.no_cameras), noCameras.text.toString())
        // Tapping the message finishes the viewer.
        noCameras.performClick()
        assertTrue(viewer.isFinishing)

        // Pausing and then resuming MainActivity brings it back into the foreground, where it must
        // move to the settings screen.
        main.pause().resume()
        waitUntil { activity.navController.currentDestination?.id == R.id.navigation_settings }
    }

    /**
     * The intent carries no extras, so the viewer opens without a chosen camera.
     */
    private fun openViewer() = Robolectric.buildActivity(FullscreenCameraActivity::class.java,
        Intent(context, FullscreenCameraActivity::class.java)).setup()

    @Test
    fun aSwitchWhileTheFullscreenViewerHasNoCamerasKeepsTheConnection() {
        openMain()
        val viewer = openViewer().get()
        waitUntil { viewer.findViewById<View>(R.id.text_no_cameras).visibility == View.VISIBLE }
        ATouchApp.connection.switchOnDevice('O', 1)
        waitUntil { gw.device('O', 1).status == 100 }
        ATouchApp.connection.switchOffDevice('O', 1)
        waitUntil { gw.device('O', 1).status == 0 }
    }

    @Test
    fun closingTheFullscreenViewerRemovesItsListenersAndKeepsTheLists() {
        storeCameras(camera("Garden", "10.0.0.5", ATCamera.Protocol.RTSP, 0, deviceId = 1))
        val recycler = openMain().get().openCameraList().requireView().findViewById<RecyclerView>(R.id.recycler_view)
        waitUntil { recycler.rows().size == 1 }
        // Counts the callbacks registered for DEVICE_STATUS_CHANGED on the shared socket.
        val listeners = { ATouchApp.connection.atSocket.callbacks.filterKeys { it == ATSocketEvent.DEVICE_STATUS_CHANGED }.values.sumOf { it.size } }
        val before = listeners()
        // A viewer taken through its whole lifecycle must leave that count unchanged, and the
        // list's own toggle must still work afterwards.
        openViewer().pause().stop().destroy()
        assertEquals(before, listeners())

        recycler.switchOnTheFirstRowsDevice()
    }

    @Test
    fun aStatusWithAnotherErrorReplacesTheStoredOne() {
        storeCameras(camera("Garden", "10.0.0.5", ATCamera.Protocol.RTSP, 0, deviceId = 1))
        val dao = ATouchApp.getDatabase(context)!!.devicesTable()!!
        // The stored device is given NOT_REACHABLE, so the status below must replace an existing
        // error rather than fill an empty one.
        inBackground { dao.getById(1, 1, TestSupport.SLOT)!!.let { it.error = ATDevice.Error.NOT_REACHABLE; dao.update(it) } }
        synchronized(gw) { gw.device('O', 1).error = "900" }
        openMain().get().openCameraList()
        inBackground { ATouchApp.connection.getDeviceStatus('O', 1) }
        // After the status with error 900 is read, the stored error must be STATUS_NOT_KNOWN; each
        // check queries the table off the main thread.
        waitUntil { inBackground { dao.getById(1, 1, TestSupport.SLOT)!!.error } == ATDevice.Error.STATUS_NOT_KNOWN }
    }

    @Test
    fun aPasswordWithReservedCharactersKeepsTheCameraAddress() {
        // The password holds @, / and :, each of which could be misread as the end of the user
        // info or the start of the path. The address must still parse to the right host, port and
        // user info.
        val url = android.net.Uri.parse(camera("Gate", "10.0.0.9", ATCamera.Protocol.RTSP, 0).apply { password = "p@ss/w:rd" }.getUrl())
        assertEquals("10.0.0.9", url.host)
        assertEquals(554, url.port)
        assertEquals("admin:p@ss/w:rd", url.userInfo)
    }

    @Test
    fun theDeviceChoiceTakesASearchAndAStatusBeforeItsListAndADevicesErrorEnds() {
        val activity = openMain().get()
        val gate = inBackground { ATouchApp.getDatabase(context)!!.devicesTable().getById(11, 1, TestSupport.SLOT)!! }
        // The navigation is done directly, and the pending transaction is run at once, so the
        // chooser exists before its background load posts the stored devices.
        activity.navController.navigate(R.id.chooseDeviceButtonView, Bundle().apply { putInt("selectedDeviceId", 0) })
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.executePendingTransactions()
        // filterListener is a private method that returns the search listener; a query of gate is
        // passed to it before the list arrives.
        val choose = activity.shown() as ChooseDeviceButtonView
        // typed and pushed before the background thread has posted the stored devices
        (ChooseDeviceButtonView::class.java.getDeclaredMethod("filterListener").apply { isAccessible = true }
            .invoke(choose) as SimpleSearchView.OnQueryTextListener).onQueryTextChange("gate")
        // A device selection is also pushed into the view model before the list arrives.
        choose.viewModel.deviceListener.value = gate

        val storedError = { inBackground { ATouchApp.getDatabase(context)!!.devicesTable().getById(11, 1, TestSupport.SLOT)!!.error } }
        gw.push(synchronized(gw) { GatewayStandIn.statusLine(gw.device('G', 11).apply { error = "999" }) })
        waitUntil { storedError() == ATDevice.Error.NOT_REACHABLE }
        gw.push(synchronized(gw) { GatewayStandIn.statusLine(gw.device('G', 11).apply { error = "00" }) })
        // A later status with error 00 must clear the stored error back to NO_ERROR.
        waitUntil { storedError() == ATDevice.Error.NO_ERROR }
    }
}
