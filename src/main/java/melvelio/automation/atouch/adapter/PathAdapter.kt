/*
 * Lists every ATCamera.Path value with its title and protocol name. Tapping a row posts that path
 * to pathSelectedListener, which outside code observes to learn the choice. The adapter has no
 * selection state of its own, and each bind just rewires the click handler for the path at that
 * position.
 */
package melvelio.automation.atouch.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import melvelio.automation.atouch.R
import melvelio.automation.atouch.extensions.SingleLiveEvent
import melvelio.automation.atouch.models.ATCamera

class PathAdapter(private val context: Context) : RecyclerView.Adapter<PathAdapter.ViewHolder>() {

    /**
     * Uses enum declaration order for rows. The list never changes, so no notify calls are needed.
     */
    private val listPaths = ATCamera.Path.values()
    /**
     * Public event that carries the tapped path. Rows only post to it.
     */
    val pathSelectedListener = SingleLiveEvent<ATCamera.Path>()

    inner class ViewHolder(root: View) : RecyclerView.ViewHolder(root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_paths, parent, false))
    }

    override fun getItemCount(): Int {
        return listPaths.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val path = listPaths[position]

        holder.itemView.apply {
            findViewById<AppCompatTextView>(R.id.text_path).text = path.title
            // Shows the protocol enum constant's name as written in code.
            findViewById<AppCompatTextView>(R.id.text_protocol).text = path.protocol.name

            setOnClickListener {
                pathSelectedListener.postValue(path)
            }
        }
    }
}
