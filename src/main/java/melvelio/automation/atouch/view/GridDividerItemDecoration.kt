/*
 * Sets item offsets so every grid gap, inner and outer, is the full spacing wide.
 */
package melvelio.automation.atouch.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Adds [spacing] pixels around the items of a grid: between columns and rows and along the edges.
 */
class GridDividerItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Views being removed or animated have no adapter position, so they get no offsets.
        if (position == RecyclerView.NO_POSITION) return

        val layoutManager = parent.layoutManager as? GridLayoutManager
        // Without a GridLayoutManager the list is treated as a single column.
        val spanCount = layoutManager?.spanCount ?: 1
        val params = view.layoutParams as? GridLayoutManager.LayoutParams
        val column = params?.spanIndex ?: 0
        val spanSize = params?.spanSize ?: 1
        val isFirstRow = layoutManager?.spanSizeLookup?.getSpanGroupIndex(position, spanCount)?.let { it == 0 }
            ?: (position == 0)

        // Each column hands part of its share to the next. With spacing 12 and 3 spans, column 0
        // gets left 12 and right 4, column 1 gets 8 and 8, and column 2 gets 4 and 12. Every gap
        // between columns adds up to 12.
        outRect.left = spacing - column * spacing / spanCount
        outRect.right = (column + spanSize) * spacing / spanCount
        // Only the first row gets top spacing. The rows below get theirs from the bottom of the
        // row above.
        outRect.top = if (isFirstRow) spacing else 0
        outRect.bottom = spacing
    }
}
