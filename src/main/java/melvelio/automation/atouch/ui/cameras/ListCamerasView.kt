/*
 * Shows a list of cameras next to a main video player and plays the stream of whichever camera is
 * selected. The view model pushes the camera list, device state and player events through
 * LiveData, and the adapter reports taps, edit requests and drag starts back. Both sources lead
 * into setMainLayout, which stores selectedCameraId and starts playback. onResume, fullscreen
 * launch and setupMediaPlayer read that id later. The playback controls fade out 3000 ms after
 * being shown, and a landscape turn can open FullscreenCameraActivity. Dragging rows swaps them in
 * the filtered list and saves the new order on a background thread.
 */
package melvelio.automation.atouch.ui.cameras

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ProgressBar
import android.widget.VideoView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import melvelio.automation.atouch.R
import melvelio.automation.atouch.adapter.CamerasAdapter
import melvelio.automation.atouch.extensions.BaseViewModelFactory
import melvelio.automation.atouch.extensions.changeLayoutByOrientation
import melvelio.automation.atouch.extensions.hideKeyboard
import melvelio.automation.atouch.extensions.startThread
import melvelio.automation.atouch.extensions.uiThread
import melvelio.automation.atouch.helpers.PreferencesHelper
import melvelio.automation.atouch.models.ATCamera
import melvelio.automation.atouch.ui.activity.MainActivity
import melvelio.automation.atouch.ui.base.BaseView
import com.ferfalk.simplesearchview.SimpleSearchView
import java.util.Collections

class ListCamerasView : BaseView<ListCamerasViewModel>() {
    /**
     * Assigned in onViewCreated through a factory that gives the view model this fragment's
     * NavController.
     */
    override lateinit var viewModel: ListCamerasViewModel
    override fun getTitle(): Int = R.string.title_cctv
    override fun isHomeBottomSelected(): Boolean = false

    /**
     * Created only inside the context?.let block in onViewCreated, so onResume,
     * onOrientationChanged and the touch callback depend on that block having run.
     */
    internal lateinit var adapter: CamerasAdapter
    private lateinit var itemTouchHelper: ItemTouchHelper

    /**
     * Set only by setMainLayout. onResume, the fullscreen intent and setupMediaPlayer use it to
     * find the camera to play again.
     */
    private var selectedCameraId: String = ""
    /**
     * Set to true just before FullscreenCameraActivity is started. onResume reads it once to
     * restore the landscape layout, then resets it.
     */
    private var backFromFullscreen = false

    /**
     * Posted with a 3000 ms delay by visibilityController and removed again on a tap, in
     * visibilityController and in onStop, so at most one hide is pending at a time.
     */
    private val callback = Runnable { hideController() }
    private val handler = Handler()

    override fun getFragmentLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.view_list_cameras, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The factory lambda runs only when no ListCamerasViewModel is stored for this fragment
        // yet.
        viewModel = ViewModelProvider(this, BaseViewModelFactory { ListCamerasViewModel(findNavController()) })
            .get(ListCamerasViewModel::class.java)

        setLifeCycleObserver()

        context?.let {
            adapter = CamerasAdapter(it)

            adapter.clickEditListener.observe(viewLifecycleOwner, Observer { camera ->
                viewModel.openCameraDetails(camera.id)
            })

            adapter.selectCameraListener.observe(viewLifecycleOwner, Observer { camera ->
                setMainLayout(camera)
            })

            // itemTouchHelper is created in setLayout further down. LiveData delivers only once
            // the view lifecycle is started, which happens after this method returns.
            adapter.draggingListener.observe(viewLifecycleOwner, Observer { holder ->
                itemTouchHelper.startDrag(holder)
            })

            setLayout()

            // Replaces the adapter contents on every emission. An empty list leaves the adapter
            // empty and shows the no-cameras placeholder instead.
            viewModel.listCamerasListener.observe(viewLifecycleOwner, Observer { list ->
                adapter.clear()

                if (list.isNotEmpty()) {
                    adapter.addAll(list)
                    view.findViewById<ConstraintLayout>(R.id.layout_no_cameras).visibility = View.GONE
                } else {
                    view.findViewById<ConstraintLayout>(R.id.layout_no_cameras).visibility = View.VISIBLE
                }

                adapter.notifyDataSetChanged()
            })

            viewModel.deviceStatusListener.observe(viewLifecycleOwner, Observer { atDevice ->
                adapter.updateStateDeviceCamera(atDevice)
            })

            // Uses the same path as a tap on a row: both store the camera id and start its stream.
            viewModel.mainCameraListener.observe(viewLifecycleOwner, Observer { camera ->
                setMainLayout(camera)
            })

            // Rebuilds the player for the selected camera without auto-starting it, after
            // restartPlayer resets the controls.
            viewModel.videoErrorListener.observe(viewLifecycleOwner, Observer {
                setupMediaPlayer(false)
            })

            // Hides the spinner, makes the controller background transparent, shows the pause icon
            // and starts the 3000 ms auto-hide.
            viewModel.videoCompleteListener.observe(viewLifecycleOwner, Observer {
                view.findViewById<ProgressBar>(R.id.progress).visibility = View.GONE

                view.findViewById<ConstraintLayout>(R.id.video_controller)
                    .setBackgroundResource(android.R.color.transparent)

                view.findViewById<AppCompatImageView>(R.id.image_play_pause)
                    .setImageResource(R.drawable.icon_pause)

                visibilityController(true)
            })
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.item_add) {
            // Called with no id, unlike the edit path in onViewCreated, which passes camera.id.
            viewModel.openCameraDetails()
            true
        } else super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        inflater.inflate(R.menu.menu_search_add, menu)

        // The search item and filterListener are handed to MainActivity, which owns the search
        // view. The drag callback asks MainActivity whether search is open.
        val searchItem = menu.findItem(R.id.item_search)

        (activity as? MainActivity)?.setSearch(
            searchItem,
            R.string.search_camera,
            filterListener()
        )
    }

    override fun onResume() {
        super.onResume()

        // Passes the last selected camera id, so coming back to this screen can resume the same
        // camera.
        viewModel.start(requireContext(), selectedCameraId)

        val orientation = resources.configuration.orientation

        // After returning from fullscreen in landscape, the landscape layout is applied again,
        // because the rotation was handled by opening the other activity.
        if (backFromFullscreen && orientation == Configuration.ORIENTATION_LANDSCAPE) {
            onOrientationChanged(orientation)
        }

        backFromFullscreen = false

        // Rebuilds the player and starts playback only when the adapter reports cameras.
        if (adapter.hasCameras()) {
            setupMediaPlayer(true)
        }
    }

    override fun onStop() {
        // The pending hide is cancelled and playback stopped before super.onStop.
        handler.removeCallbacks(callback)
        requireView().findViewById<VideoView>(R.id.camera_video_view)?.stopPlayback()

        super.onStop()
    }

    /**
     * Changes the layout first, then waits for the next layout pass before resizing the video, so
     * the size is computed from the new dimensions.
     */
    override fun onOrientationChanged(orientation: Int) {
        super.onOrientationChanged(orientation)
        changeLayoutByOrientation()

        if (adapter.hasCameras()) {
            requireView().findViewById<VideoView>(R.id.camera_video_view)
                .viewTreeObserver.addOnGlobalLayoutListener(changeVideoSize())
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.layout_no_cameras).visibility = View.VISIBLE
        }
    }

    override fun changeToFullscreen(newConfig: Configuration) {
        context?.let {
            // Landscape opens the fullscreen activity only when the horizontal CCTV preference is
            // on. In every other case the layout is adjusted in place through
            // onOrientationChanged.
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE &&
                PreferencesHelper.getHorizontalCCTV(it)
            ) {
                backFromFullscreen = true

                val intent = Intent(it, FullscreenCameraActivity::class.java)
                val bundle = Bundle()
                bundle.putString(FullscreenCameraActivity.SELECTED_CAMERA_ID, selectedCameraId)
                intent.putExtras(bundle)

                startActivity(intent)
            } else {
                backFromFullscreen = false
                onOrientationChanged(newConfig.orientation)
            }
        }
    }

    /**
     * Binds the list, the three control listeners and the drag helper. It runs after adapter is
     * assigned, which these listeners rely on.
     */
    private fun setLayout() {
        context?.let {
            requireView().findViewById<RecyclerView>(R.id.recycler_view)?.layoutManager = LinearLayoutManager(it)
            requireView().findViewById<RecyclerView>(R.id.recycler_view)?.adapter = adapter

            requireView().findViewById<AppCompatImageView>(R.id.image_play_pause).setOnClickListener {
                // When setPlayPause returns true, the play icon is shown and
                // visibilityController(false) cancels the auto-hide so the controls stay up. When
                // it returns false, the spinner shows until videoCompleteListener hides it.
                if (viewModel.setPlayPause()) {
                    requireView().findViewById<AppCompatImageView>(R.id.image_play_pause)
                        .setImageResource(R.drawable.icon_play)

                    visibilityController(false)
                } else {
                    requireView().findViewById<ProgressBar>(R.id.progress).visibility = View.VISIBLE
                }
            }

            // Taps do nothing unless video is playing. If the controls are visible, the timer is
            // cancelled and they fade out now. Otherwise they fade in and hide again after 3000
            // ms.
            requireView().findViewById<ConstraintLayout>(R.id.video_controller).setOnClickListener {
                if (viewModel.isVideoPlaying()) {
                    if (requireView().findViewById<AppCompatImageView>(R.id.image_play_pause).visibility == View.VISIBLE) {
                        handler.removeCallbacks(callback)
                        hideController()
                    } else {
                        showController(true)
                    }
                }
            }

            requireView().findViewById<AppCompatImageView>(R.id.image_fullscreen).setOnClickListener {
                viewModel.openFullscreen(selectedCameraId)
            }

            itemTouchHelper = ItemTouchHelper(getTouchSimpleCallback(it))
            itemTouchHelper.attachToRecyclerView(requireView().findViewById(R.id.recycler_view))
        }
    }

    /**
     * Always cancels the pending hide first, so repeated calls restart the 3000 ms countdown
     * instead of stacking callbacks. With hide false, nothing is rescheduled.
     */
    private fun visibilityController(hide: Boolean) {
        handler.removeCallbacks(callback)

        if (hide) {
            handler.postDelayed(callback, 3000)
        }
    }

    /**
     * Looks the selected id up in camerasListFiltered. If the current search filter leaves that
     * camera out, the controls are only reset and no player is set up.
     */
    private fun setupMediaPlayer(startPlaying: Boolean) {
        restartPlayer()

        adapter.camerasListFiltered.find { it.id == selectedCameraId }?.let { camera ->
            viewModel.setupMediaPlayer(
                requireContext(),
                camera.getUrl(),
                requireView().findViewById(R.id.camera_video_view),
                startPlaying
            )
        }
    }

    private fun setMainLayout(camera: ATCamera) {
        // The id is stored before playback starts, so a fullscreen tap or a resume during loading
        // targets this camera.
        selectedCameraId = camera.id

        requireView().findViewById<AppCompatTextView>(R.id.text_main_camera_name).text = camera.name

        uiThread {
            requireView().findViewById<ProgressBar>(R.id.progress).visibility = View.VISIBLE
            requireView().findViewById<AppCompatImageView>(R.id.image_fullscreen).visibility = View.VISIBLE
        }

        restartPlayer()

        viewModel.setupMediaPlayer(
            requireContext(),
            camera.getUrl(),
            requireView().findViewById(R.id.camera_video_view),
            true
        )
    }

    /**
     * Returns the controls to their idle look: spinner hidden, controller faded in with no
     * auto-hide, play icon shown and an opaque primary background.
     */
    private fun restartPlayer() {
        requireView().findViewById<ProgressBar>(R.id.progress).visibility = View.GONE

        showController(false)

        requireView().findViewById<AppCompatImageView>(R.id.image_play_pause)
            .setImageResource(R.drawable.icon_play)

        requireView().findViewById<ConstraintLayout>(R.id.video_controller)
            .setBackgroundResource(R.color.colorPrimary)
    }

    /**
     * Fades the controller to full opacity over 200 ms. Its children become VISIBLE when the
     * animation starts, so they fade in with it. The hide argument decides whether the 3000 ms
     * auto-hide is scheduled.
     */
    private fun showController(hide: Boolean) {
        requireView().findViewById<ConstraintLayout>(R.id.video_controller).animate()
            .alpha(1f).setDuration(200)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    requireView().findViewById<AppCompatImageView>(R.id.image_play_pause).visibility = View.VISIBLE
                    requireView().findViewById<AppCompatImageView>(R.id.image_fullscreen).visibility = View.VISIBLE
                    requireView().findViewById<AppCompatTextView>(R.id.text_main_camera_name).visibility = View.VISIBLE
                }
            })

        visibilityController(hide)
    }

    /**
     * Fades out over 500 ms, and only at the end are the children set to INVISIBLE. They keep
     * their layout space, so the controller's size does not change when they reappear.
     */
    private fun hideController() {
        requireView().findViewById<ConstraintLayout>(R.id.video_controller).animate()
            .alpha(0f).setDuration(500)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    requireView().findViewById<AppCompatImageView>(R.id.image_play_pause).visibility = View.INVISIBLE
                    requireView().findViewById<AppCompatImageView>(R.id.image_fullscreen).visibility = View.INVISIBLE
                    requireView().findViewById<AppCompatTextView>(R.id.text_main_camera_name).visibility = View.INVISIBLE
                }
            })
    }

    private fun filterListener() = object : SimpleSearchView.OnQueryTextListener {
        // Hides the keyboard and blocks the calling thread for 200 ms before posting
        // FilterCamerasAction. A null query is passed on as an empty string.
        override fun onQueryTextSubmit(query: String?): Boolean {
            view?.hideKeyboard()
            Thread.sleep(200)
            uiThread(FilterCamerasAction(this@ListCamerasView, query ?: ""))

            return true
        }

        override fun onQueryTextChange(newText: String?): Boolean {
            // Each text change filters the adapter directly, without the delay used on submit.
            adapter.filter.filter(newText)

            return true
        }

        override fun onQueryTextCleared(): Boolean = true
    }

    /**
     * Only UP and DOWN drags are enabled, and the swipe flags are 0, so onSwiped has nothing to
     * handle.
     */
    private fun getTouchSimpleCallback(context: Context) =
        object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                (activity as? MainActivity)?.let {
                    // Reordering is skipped while search is open, since the positions then refer
                    // to a filtered subset. For example, fromPos 3 and toPos 2 exchange just those
                    // two entries in camerasListFiltered.
                    if (!it.isSearchOpen()) {
                        val fromPos = viewHolder.adapterPosition
                        val toPos = target.adapterPosition

                        Collections.swap(adapter.camerasListFiltered, fromPos, toPos)

                        // The order is saved on a background thread with the same from and to
                        // positions as the swap above, so the stored order follows the screen.
                        startThread(
                            SaveCameraOrderAction(
                                this@ListCamerasView,
                                fromPos,
                                toPos,
                                context
                            )
                        )

                        recyclerView.adapter?.notifyItemMoved(fromPos, toPos)
                    }
                }

                // The adapter is already notified above, so false is returned and
                // ItemTouchHelper's own onMoved step is not used.
                return false
            }

            override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                super.onSelectedChanged(viewHolder, actionState)

                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                    // Dragged rows are dimmed to 0.9 alpha. clearView sets them back to 1.0 when
                    // the drag ends.
                    viewHolder?.itemView?.alpha = 0.9f
                }
            }

            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                super.clearView(recyclerView, viewHolder)

                viewHolder.itemView.alpha = 1.0f
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) { }
        }

    /**
     * A one-shot listener: it resizes the video on the first layout pass after registration, then
     * removes itself so later layouts do not trigger a resize.
     */
    private fun changeVideoSize() = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            viewModel.changeVideoSize()

            requireView().findViewById<VideoView>(R.id.camera_video_view)
                .viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    }
}
