/*
 * Fragment for the connection error screen. It creates an ErrorConnectionViewModel that holds this
 * fragment's NavController, wires the retry, choose-home and add-home buttons to it, and passes it
 * the typeError argument to pick the layout. The view model sends string and image resource ids
 * through two observed streams. This fragment copies those ids into the lost-connection text and
 * image views.
 */
package melvelio.automation.atouch.ui.error

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController

import melvelio.automation.atouch.R
import melvelio.automation.atouch.extensions.BaseViewModelFactory
import melvelio.automation.atouch.ui.base.BaseView
import melvelio.automation.atouch.ui.base.SupportActionBarActivity

class ErrorConnectionView :
    BaseView<ErrorConnectionViewModel>() {

    /**
     * Assigned in onViewCreated; reading it earlier throws, because the property is lateinit.
     */
    override lateinit var viewModel: ErrorConnectionViewModel

    /**
     * ERROR_TYPE must match the "typeError" key written by ErrorConnectionActivityArgs, and
     * INTERNET matches that class's default value.
     */
    companion object {
        const val INTERNET = "internet"
        const val GATEWAY = "gateway"
        const val ERROR_TYPE = "typeError"
    }

    override fun getFragmentLayout(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(
            R.layout.view_error,
            container,
            false
        )

    override fun getTitle(): Int = 0

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(
            view,
            savedInstanceState
        )
        (activity as? SupportActionBarActivity)?.setSupportActionBarVisibility(false)
        // The provider calls this lambda only when no view model is already stored for this
        // fragment, so a retained instance keeps the NavController it was first built with.
        val factory =
            BaseViewModelFactory {
                ErrorConnectionViewModel(findNavController())
            }

        val vm =
            ViewModelProvider(
                this,
                factory
            ).get(ErrorConnectionViewModel::class.java)

        viewModel = vm
        setLifeCycleObserver()

        observeListeners()

        // With no attached context, no button gets a listener and setLayoutByType is never called.
        context?.let { context ->
            this.view!!.findViewById<AppCompatButton>(R.id.button_try_again).setOnClickListener {
                viewModel.restartConnection(context)
            }
            this.view!!.findViewById<AppCompatImageButton>(R.id.button_choose_home)
                .setOnClickListener {
                    viewModel.goToChooseHouse()
                }
            this.view!!.findViewById<AppCompatImageButton>(R.id.button_add_home)
                .setOnClickListener {
                    viewModel.goToEditHouse()
                }

            // If there are no arguments or no typeError key, null is passed here rather than a
            // default.
            viewModel.setLayoutByType(
                context,
                arguments?.getString(
                    ERROR_TYPE
                )
            )
        }
    }

    private fun observeListeners() {
        // Observing with viewLifecycleOwner stops the updates when the view is destroyed, so the
        // view!! lookups run only while a view exists.
        viewModel.textValueEvent.observe(
            this.viewLifecycleOwner,
            Observer {
                view!!.findViewById<AppCompatTextView>(R.id.text_lost_connection)
                    .setText(it)
            }
        )
        viewModel.imageValueEvent.observe(
            this.viewLifecycleOwner,
            Observer {
                view!!.findViewById<AppCompatImageView>(R.id.image_lost_connection)
                    .setImageResource(it)
            }
        )
    }
}
