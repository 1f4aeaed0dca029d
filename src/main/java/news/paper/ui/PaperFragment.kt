/*
 * Shows a newspaper issue as pages in a ViewPager2 and drives its loading. onCreateView inflates
 * the binding and creates the date and account ViewModels. It also observes NetworkLiveData
 * through FragmentStateObserver and, if an account id is stored, starts a member-data task.
 * Network changes then call fetchData, setupViewPager, updateStatusBar and setClickListeners,
 * which all need binding and paperDateViewModel assigned first. selectDate writes the picked date
 * into the activity-shared PaperState and the list ViewModel before reloading. onResume starts a
 * PaperTimer that repaints the background views shortly afterwards.
 */
package news.paper.ui

import android.os.AsyncTask
import android.os.Bundle
import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.viewpager2.widget.AppPageChangeCallback
import app.ads.DispatchCallback
import app.async.VipPaperTask
import app.databinding.FragmentPaperViewPagerBinding
import app.network2.DialogCallback
import app.news.util.StatusDialogFragment
import billing.ActionRunner
import com.facebook.FacebookSdk
import com.galmebex.news.R
import com.galmebex.news.vip.paper.model.DateItem
import com.galmebex.news.vip.paper.model.NewsPaperData
import com.galmebex.tools.snslogin.member.GetWebMemberDataTask
import com.galmebex.tools.snslogin.sqlite.WebMemberDBHelper
import app.media.track.NetworkLiveData
import newspaper.dateselect.PaperDateViewModel
import paper.AccountViewModel
import shared.PaperState
import kotlinx.coroutines.launch
import org.json.JSONArray

class PaperFragment : Fragment() {

    var pageIndex: Int = 0
    lateinit var binding: FragmentPaperViewPagerBinding
    /**
     * Null until the first network state arrives; FragmentStateObserver then sets it to true or
     * false.
     */
    var connectionOn: Boolean? = null
    val eventHolder = MutableLiveData<Boolean>()
    /**
     * Written by a PaperTimer of a kind other than 0: true while it ticks, false once it finishes.
     */
    var tickElapsed = false
    /**
     * Assigned in onCreateView; fetchData reads it, so it must not run before the view exists.
     */
    lateinit var paperDateViewModel: PaperDateViewModel
    var searchText: String = ""
    /** The issue dates that can be picked; empty until the dates are loaded. */
    var papers: List<DateItem> = emptyList()
    /** The papers (pages) of the loaded issue. */
    var paperCopy: List<NewsPaperData> = emptyList()
    /** Loads the papers of the selected date. */
    val paperViewModel: PaperListViewModel by viewModels()
    var firstLoad: Boolean? = true
    var dataPreferences: SharedPreferences? = null

    var isPending: Boolean = false
    var dialogCallback: DialogCallback? = null
    var isDone: Boolean = false

    var accountKey: String? = ""
    var accountName: String? = ""
    var accountViewModel: AccountViewModel? = null

    var statusText: String? = ""
    var rawText: String? = ""

    /**
     * PaperState comes from the activity's store, factory and extras (ActivityStoreSupplier kinds
     * 0, 2 and 1), so every fragment of that activity gets the same instance. It is created on
     * first access.
     */
    @Suppress("UNCHECKED_CAST")
    val viewModelDelegate = ViewModelLazy(
        PaperState::class,
        ActivityStoreSupplier(this, 0) as () -> ViewModelStore,
        ActivityStoreSupplier(this, 2) as () -> ViewModelProvider.Factory,
        ActivityStoreSupplier(this, 1) as () -> CreationExtras
    )

    /** The activity-shared paper state (issue, page order and name). */
    val paperState: PaperState
        get() = viewModelDelegate.value
    /** Set once the pager has reported a selected page. */
    var isPageSelected = false
    /** Told the order and name of each page the pager selects (AppPageChangeCallback kind 2); null while nobody listens. */
    var pageChangeListener: PageChangeListener? = null

    fun interface PageChangeListener {
        fun onPageChanged(pageOrder: String?, pageName: String?)
    }
    /** True while the top and bottom bars slide in or out (PanelAnimationListener). */
    var isAnimating = false
    /** Set when a zoom of the page is to be reported; cleared once it is. */
    var pendingZoomEvent = false

    var jsonData = JSONArray()
    /** Set when loaded papers did not match the current issue; the next fetch pushes paperCopy again. */
    var needsRefresh: Boolean = false
    /**
     * Taken from the binding in onCreateView; FragmentStateObserver gives it its click listener.
     */
    lateinit var btn_paper_navigate_to_home: ImageView

    /**
     * The header, share, search and instruction views get PaperClickListener kinds 3, 4, 5 and 6.
     */
    fun setClickListeners() {
        with(binding) {
            layoutPaperHeader.setOnClickListener(
                PaperClickListener(
                    this@PaperFragment,
                    3
                )
            )
            btnPaperShare.setOnClickListener(PaperClickListener(this@PaperFragment, 4))
            btnPaperSearch.setOnClickListener(PaperClickListener(this@PaperFragment, 5))
            layoutPaperInstruction.setOnClickListener(PaperClickListener(this@PaperFragment, 6))

        }
    }

    /**
     * While papers is empty, each call requests the dates again and adds one more
     * PaperDataObserver kind 0 bound to the view lifecycle.
     */
    fun fetchData() {

        if (papers.isEmpty()) {
            paperDateViewModel.loadPaperDates()
            paperDateViewModel.datesLiveData.observe(viewLifecycleOwner, PaperDataObserver(this, 0))
        }

        // The first access creates PaperState through requireActivity, which throws if the
        // fragment is not attached.
        val selectedPaperId = viewModelDelegate.value.currentPaperId

        val task = VipPaperTask()

        task.paperId = selectedPaperId
        task.holder = ActionRunner(this, 26)
        // The issue result comes back through ActionRunner kind 26. The thread-pool executor lets
        // this task run alongside the member-data task.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    /** Loads the issue of the given date (picked in the date dialog) and its pages. */
    fun selectDate(date: String) {
        // The state is updated before fetchData because fetchData reads currentPaperId, so the
        // task loads the newly picked date.
        val state = viewModelDelegate.value
        state.currentPaperId = date
        state.date = date
        binding.dateText.text = date
        paperViewModel.selectedDate = date
        fetchData()
        paperViewModel.loadPapers(date)
    }

    fun showNetworkErrorDialog() {
        val dialog = StatusDialogFragment.newInstance(
            R.mipmap.icon_alert,
            getString(R.string.subscription_networkError)
        )
        // Assumes the host context is an AppCompatActivity; any other host makes the cast throw.
        dialog.show((context as AppCompatActivity).supportFragmentManager, "Dialog")
    }

    fun setupViewPager() {
        // A click on the middle background view uses PaperClickListener kind 1.
        binding.viewBgGray7Middle.setOnClickListener(PaperClickListener(this, 1))
        binding.viewPagerPapers.registerOnPageChangeCallback(AppPageChangeCallback(this, 2))
    }

    fun updateStatusBar() {
        // Mode 0 opens the preferences file in private mode.
        dataPreferences = activity?.getSharedPreferences(getString(R.string.sp_data), 0)
        // The flag defaults to false, so the instruction overlay keeps appearing until the flag is
        // stored as true.
        val alertShown = dataPreferences?.getBoolean(getString(R.string.sp_alert_paper_fragment_shown), false)!!

        if (!alertShown) {
            activity?.window?.setStatusBarColor(resources.getColor(R.color.instruction_background))
            binding.layoutPaperInstruction.visibility = View.VISIBLE
            binding.layoutPaperHeader.visibility = View.VISIBLE
        } else {
            activity?.window?.setStatusBarColor(resources.getColor(R.color.Gray7))
            activity?.window?.setStatusBarColor(resources.getColor(R.color.Gray7))
            binding.layoutPaperInstruction.visibility = View.GONE
            binding.layoutPaperHeader.visibility = View.GONE
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val b = FragmentPaperViewPagerBinding.inflate(
            inflater,
            container,
            false
        )
        binding = b
        // Binding expressions observe LiveData only while a lifecycle owner is set.
        b.setLifecycleOwner(this)

        btn_paper_navigate_to_home = binding.btnPaperNavigateToHome

        // This ViewModel uses the fragment's own store, unlike PaperState, which is shared through
        // the activity.
        paperDateViewModel = ViewModelProvider(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras)[PaperDateViewModel::class.java]

        accountViewModel = ViewModelProvider(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras)[AccountViewModel::class.java]

        // Each network change reaches FragmentStateObserver kind 0, which loads data when online
        // and reports the loss otherwise.
        NetworkLiveData(FacebookSdk.getApplicationContext()).observe(viewLifecycleOwner, FragmentStateObserver(this, 0))
        val accountPrefs = requireContext().getSharedPreferences(getString(R.string.sp_account_data), 0)

        // The member task runs only when an account id is stored. DispatchCallback 20 receives its
        // result along with these preferences.
        accountPrefs.getString(
            getString(R.string.sp_currentWebAccount),
            null
        )?.let { id ->
            GetWebMemberDataTask(WebMemberDBHelper(requireContext()), id).apply {
                setOnGetMemberDataListener(DispatchCallback(20, this@PaperFragment, accountPrefs))
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        }

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Every resume starts a new kind-0 timer, which repaints the three background views about
        // 100 ms later.
        PaperTimer(this, 0).start()
    }
}
