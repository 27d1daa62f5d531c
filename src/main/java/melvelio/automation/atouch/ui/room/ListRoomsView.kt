/*
 * Shows the stored rooms in a list that can be filtered and reordered by dragging. When the view
 * is created, it builds the view model and connects the RecyclerView to a DivisionsAdapter and an
 * ItemTouchHelper. It then subscribes to events from the view model and the adapter, and asks the
 * view model to load rooms; each loaded list is passed into the adapter. Text typed in the host
 * activity's search view filters the adapter. The add menu item and room taps open the add-room
 * screen. A drag swaps two rooms in the filtered list and writes their new order values to the
 * database on a background thread.
 */
package melvelio.automation.atouch.ui.room

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import melvelio.automation.atouch.R
import melvelio.automation.atouch.adapter.DivisionsAdapter
import melvelio.automation.atouch.extensions.BaseViewModelFactory
import melvelio.automation.atouch.extensions.hideKeyboard
import melvelio.automation.atouch.extensions.startThread
import melvelio.automation.atouch.extensions.uiThread
import melvelio.automation.atouch.ui.activity.MainActivity
import melvelio.automation.atouch.ui.base.BaseView
import melvelio.automation.atouch.ATouchApp
import com.ferfalk.simplesearchview.SimpleSearchView
import java.util.Collections

class ListRoomsView : BaseView<ListRoomsViewModel>() {

    override fun getFragmentLayout(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.view_list_rooms, container, false)
    }

    override fun getTitle(): Int = R.string.title_rooms

    override lateinit var viewModel: ListRoomsViewModel

    lateinit var adapter: DivisionsAdapter

    private lateinit var itemTouchHelper: ItemTouchHelper

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The factory lambda gives the view model this fragment's nav controller.
        // ViewModelProvider reuses an existing instance for this fragment, so the lambda only runs
        // when no instance exists yet.
        viewModel = ViewModelProvider(
            this, BaseViewModelFactory { ListRoomsViewModel(findNavController()) }
        ).get(ListRoomsViewModel::class.java)

        setLifeCycleObserver()

        requireView().findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(context)
        }

        adapter = DivisionsAdapter(requireContext())
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter

        // itemTouchHelper is assigned before setListeners runs because the drag observer calls
        // startDrag on it. A lateinit read before that assignment would throw.
        context?.let {
            itemTouchHelper = ItemTouchHelper(getTouchSimpleCallback(it))
            itemTouchHelper.attachToRecyclerView(requireView().findViewById(R.id.recycler_view))
            setListeners()
            viewModel.start(it)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_search_add, menu)
        // The search item is passed to MainActivity together with filterListener, so the search
        // view drives the adapter's filter.
        val searchItem = menu.findItem(R.id.item_search)
        (activity as? MainActivity)?.setSearch(searchItem, R.string.search_room, filterListener())
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The add item opens the add-room screen with the default room id 0. Every other item
        // falls through to the base handling.
        return if (item.itemId == R.id.item_add) {
            viewModel.openAddRoom()
            return true
        } else super.onOptionsItemSelected(item)
    }

    private fun setListeners() {
        // The view model has already sorted each list by order. It is handed to the adapter, and
        // then the whole list is redrawn.
        viewModel.listRoomsListener.observe(viewLifecycleOwner, { rooms ->
            adapter.addAll(rooms)
            adapter.notifyDataSetChanged()
        })

        // A tap opens the same screen as the add item, but with the tapped room's id instead of 0.
        adapter.onRoomClickListener.observe(viewLifecycleOwner, {
            viewModel.openAddRoom(it.id)
        })

        // The adapter reports which view holder should be dragged, and the touch helper starts the
        // drag for it.
        adapter.draggingListener.observe(viewLifecycleOwner, {
            itemTouchHelper.startDrag(it)
        })
    }

    private fun filterListener(): SimpleSearchView.OnQueryTextListener {
        return object : SimpleSearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String?): Boolean {
                adapter.filter.filter(newText)
                return true
            }

            override fun onQueryTextSubmit(query: String?): Boolean {
                view?.hideKeyboard()
                // On submit, the keyboard is hidden and the filter is run with the final query
                // through uiThread.
                uiThread {
                    adapter.filter.filter(query)
                }
                return true
            }

            /**
             * Clearing the query does not refilter here.
             */
            override fun onQueryTextCleared(): Boolean {
                return true
            }
        }
    }

    private fun getTouchSimpleCallback(context: Context): ItemTouchHelper.SimpleCallback {
        // Only up and down drags are enabled. Swipe directions are 0, so swiping never happens and
        // onSwiped is left empty.
        return object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or
                ItemTouchHelper.DOWN, 0) {
            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                // Reordering is only allowed while the search is closed
                if ((activity as? MainActivity)?.isSearchOpen() ?: true) {
                    // A host that is not a MainActivity also counts as search open, so the move is
                    // refused.
                    return false
                }

                // Positions come from the view holders. The filtered list is swapped first, then
                // the adapter is notified, so the redrawn rows match the data.
                val from = viewHolder.adapterPosition
                val to = target.adapterPosition

                Collections.swap(adapter.roomsListFiltered, from, to)
                recyclerView.adapter?.notifyItemMoved(from, to)

                // After the swap, each index holds the other room, and each room takes its new
                // index as its order. For example, dragging row 2 onto row 3 swaps them, and the
                // two rooms now get order 2 and order 3.
                val fromRoom = adapter.roomsListFiltered[from]
                val toRoom = adapter.roomsListFiltered[to]
                fromRoom.order = from
                toRoom.order = to
                startThread {
                    // Both updates run off the main thread. If getDatabase or roomsTable returns
                    // null, the safe calls skip the writes.
                    context.let {
                        ATouchApp.getDatabase(it)?.roomsTable()?.update(fromRoom)
                        ATouchApp.getDatabase(it)?.roomsTable()?.update(toRoom)
                    }
                }

                // Returning false means ItemTouchHelper does not call onMoved. The adapter was
                // already notified above.
                return false
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

            override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                super.onSelectedChanged(viewHolder, actionState)
                // The dragged row is dimmed to 0.9 alpha. clearView puts it back to 1 when the
                // interaction ends, so recycled rows do not stay dimmed.
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                    viewHolder?.itemView?.alpha = 0.9f
                }
            }

            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                super.clearView(recyclerView, viewHolder)
                viewHolder.itemView.alpha = 1f
            }
        }
    }

}
