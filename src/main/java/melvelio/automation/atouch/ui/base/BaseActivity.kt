/*
 * Shows a shared base layout and, on request, puts a navigation host into its content container
 * and binds the NavController to it. onCreate stores the layout inflater, so setNavGraph may only
 * run after onCreate.
 */
package melvelio.automation.atouch.ui.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.findNavController
import melvelio.automation.atouch.R

abstract class BaseActivity : AppCompatActivity() {
    protected lateinit var inflater: LayoutInflater

    open lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base)
        inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    /**
     * With inflate false, the nav_host_fragment view must already exist, or the controller lookup
     * fails. A null graph binds the controller but sets no graph.
     */
    open fun setNavGraph(graph: Int? = null, inflate: Boolean = true, args: Bundle? = null) {
        if (inflate) {
            inflater.inflate(R.layout.fragment_nav_host, findViewById<FrameLayout>(R.id.base_content_container))
        }

        navController = findNavController(R.id.nav_host_fragment)
        graph?.run {
            navController.setGraph(graph, args)
        }
    }
}
