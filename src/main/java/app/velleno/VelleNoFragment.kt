/*
 * Shows the push history as a one- or two-column grid and marks the history as read. onCreateView
 * must run first: it wraps the RecyclerView in the ActionRunner binding, which onViewCreated and
 * onConfigurationChanged unwrap with requireNotNull. onViewCreated creates the adapter, observes
 * the ViewModel state for the view's lifetime, logs a screen view and starts a fetch that
 * publishes successful results into that state. onResume reapplies the saved text size, and
 * onDestroyView detaches the adapter and listener.
 */
package app.velleno

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsTracker
import app.analytics.AppSection
import app.analytics.EventAction
import app.analytics.EventCategory
import app.analytics.PushHistoryOption
import app.analytics.PushHistoryPage
import app.network.ObserverAdapter
import billing.ActionRunner
import com.galmebex.news.R
import com.galmebex.news.vip.iab.model.Result
import kotlinx.coroutines.launch

class VelleNoFragment : Fragment() {

    /**
     * Assigned in onViewCreated, which runs before onResume reads it.
     */
    lateinit var appSettings: SharedPreferences

    /**
     * Factory id 0 yields a ProductViewModel and throws for any other class.
     */
    private val viewModel: ProductViewModel by viewModels { AppViewModelFactory(0) }

    /**
     * Holds the root and the RecyclerView as payload; it is null before onCreateView and after
     * onDestroyView.
     */
    private var binding: ActionRunner? = null

    lateinit var velleNoAdapter: VelleNoAdapter

    /**
     * Rebuilds the grid on rotation or resize with the same rule as onViewCreated: one column when
     * ScreenSizes.screenClass returns 5, otherwise two. requireNotNull throws if this runs after onDestroyView has
     * cleared binding.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        (requireNotNull(binding).payload as RecyclerView).layoutManager =
            if (com.bumptech.glide.ScreenSizes.screenClass(requireContext()) == 5)
                GridLayoutManager(requireContext(), 1) else GridLayoutManager(requireContext(), 2)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val root = inflater.inflate(R.layout.fragment_history_push, container, false)
        val recyclerView = root.findViewById<RecyclerView?>(R.id.history_push_items)
        // Both required views are checked, and a missing one throws with its resource name rather
        // than failing later on a null.
        if (recyclerView == null) {
            val missingId = root.resources.getResourceName(R.id.history_push_items)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        val velleNoSubtitle = root.findViewById<TextView?>(R.id.history_push_subtitle)
        if (velleNoSubtitle == null) {
            val missingId = root.resources.getResourceName(R.id.history_push_subtitle)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        // The root must be a LinearLayout for this cast; the RecyclerView is stored as payload and
        // cast back wherever it is used.
        binding =
            ActionRunner(18, (root as LinearLayout), recyclerView)
        return root
    }

    override fun onDestroyView() {
        // The adapter is a fragment field that outlives the view. Clearing its listener and the
        // RecyclerView's adapter drops the links between old views and this fragment before
        // binding is nulled.
        velleNoAdapter.listener = null
        binding?.let { (it.payload as RecyclerView).adapter = null }
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        // Re-reads setting_text_size, defaulting to 1, and rebinds every row so a size changed
        // elsewhere shows on return.
        velleNoAdapter.textStyle = appSettings.getInt("setting_text_size", 1)
        velleNoAdapter.notifyItemRangeChanged(0, velleNoAdapter.itemCount)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        appSettings = requireContext().getSharedPreferences(getString(R.string.sp_data), Context.MODE_PRIVATE)
        // KTX edit applies asynchronously by default; the unread flag is set to false each time
        // the view is created.
        appSettings.edit {
            putBoolean(requireContext().getString(R.string.sp_is_push_history_unread), false)
        }


        // The listener is built with code 0; the state observer below uses code 1.
        velleNoAdapter = VelleNoAdapter(VelleNoAdapter.DIFF_CALLBACK).apply {
            listener = VelleNoClickHandler(this@VelleNoFragment, 0)
            textStyle = appSettings.getInt("setting_text_size", 1)
        }

        (requireNotNull(binding).payload as RecyclerView).apply {
            // Uses the same column rule as onConfigurationChanged.
            layoutManager = if (com.bumptech.glide.ScreenSizes.screenClass(requireContext()) == 5)
                GridLayoutManager(requireContext(), 1) else GridLayoutManager(requireContext(), 2)
            adapter = velleNoAdapter
        }


        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, while
        // the ViewModel and its state remain.
        viewModel.state.observe(viewLifecycleOwner, ObserverAdapter(VelleNoClickHandler(this, 1), 4))

        AnalyticsTracker.trackEvent(
            requireContext(),
            EventAction.screen_view,
            EventCategory.drawer_event,
            PushHistoryPage,
            AppSection.app_other,
            PushHistoryOption
        )

        // fetch data

        viewModel.viewModelScope.launch {
            // viewModelScope resumes on the main thread, so setting mutableState.value here is
            // allowed. Any non-Success result leaves the current state unchanged.
            val result = viewModel.repository.getVelleNo()
            if (result is Result.Success) {
                viewModel.mutableState.value = result.data
            }
        }
    }
}
