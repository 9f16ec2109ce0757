/*
 * Base fragment that holds a view binding only between onCreateView and onDestroyView, and shows a
 * shared error view with a retry button. Subclasses inflate their binding by adding it to the list
 * passed to attachBinding, and supply the error view through getErrorView. The show and hide calls
 * then drive that view.
 */
package app.core.ui.common.presentation.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import app.core.common.presentation.application.BaseApplication
import app.core.ui.common.presentation.di.dagger.component.ApplicationComponent
import app.core.ui.extensions.helpers.SnackbarHelper
import com.audiencemedia.app1976.R
import com.google.android.material.snackbar.Snackbar

abstract class BaseBindingFragment<B : ViewBinding> : Fragment() {

    protected val TAG: String = javaClass.simpleName

    private var currentBinding: B? = null

    /**
     * Throws IllegalStateException before onCreateView or after onDestroyView; withBinding is the
     * quiet alternative.
     */
    val binding: B
        get() = checkNotNull(currentBinding) { "$TAG has no view" }

    /**
     * Must add at least one binding, inflated with the given inflater and container; only the
     * first one is used.
     */
    abstract fun attachBinding(
        list: MutableList<B>,
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = mutableListOf<B>()
        attachBinding(list, inflater, container, false)
        // An empty list makes first() throw NoSuchElementException, so the fragment fails to
        // create its view.
        return list.first().also { currentBinding = it }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is dropped here because the fragment can outlive its view; any later use of
        // binding throws.
        currentBinding = null
    }

    fun withBinding(block: B.() -> Unit) {
        // Does nothing when there is no view, for example after onDestroyView.
        currentBinding?.block()
    }

    open fun getErrorView(): View? = null

    /** Called with the error view each time it is shown, after its message and retry are set. */
    open fun setErrorView(errorView: View) {}

    fun showNetworkErrorView(retry: View.OnClickListener) = showErrorView(R.string.network_error, retry)

    fun showUnexpectedErrorView(retry: View.OnClickListener) = showErrorView(R.string.unexpected_error, retry)

    fun hideErrorView() {
        getErrorView()?.visibility = View.GONE
    }

    private fun showErrorView(@StringRes message: Int, retry: View.OnClickListener) {
        // A subclass that has no error view gets no error display at all.
        val errorView = getErrorView() ?: return
        errorView.findViewById<TextView>(R.id.error_view_message)?.setText(message)
        // The retry button hides the error view before it runs the callback, so a retry that fails
        // again can show the view anew.
        errorView.findViewById<View>(R.id.empty_state_view_cta_b)?.setOnClickListener {
            hideErrorView()
            retry.onClick(it)
        }
        setErrorView(errorView)
        errorView.visibility = View.VISIBLE
    }

    fun showSnackbar(
        message: String,
        actionText: String,
        action: View.OnClickListener,
        maxLines: Int = resources.getInteger(R.integer.snackbar_max_lines)
    ) {
        // Nothing is shown while the fragment is detached from its activity.
        activity?.let {
            SnackbarHelper.makeSnackbar(it, message, Snackbar.LENGTH_LONG, maxLines, actionText, action)?.show()
        }
    }

    fun applicationComponent(): ApplicationComponent =
        (requireActivity().application as BaseApplication).applicationComponent
}
