/*
 * A click listener whose behavior is chosen by an integer action code given at construction, so
 * several buttons of one PaperFragment can share this class. Code 0 logs an analytics event and
 * opens the date picker. Code 1 opens the paper list dialog, and code 2 finishes the activity.
 * Codes 3 to 5 step through the guide overlay by fixed steps, while any other code advances the
 * guide from owner.pageIndex. Both dialogs need connectionOn to be non-null.
 */
package news.paper.ui

import android.view.View
import app.analytics.AnalyticsTracker
import app.analytics.AppSection
import app.analytics.EventAction
import app.analytics.EventCategory
import app.analytics.Newspaper
import app.analytics.Paper
import app.dispatch3.DispatchingFunction
import app.feed2.DelegatingHandler
import app.topic.PaperListDialog
import com.galmebex.news.R
import newspaper.dateselect.DateSelectDialogFragment

class PaperClickListener(val owner: PaperFragment, val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when(action) {
            0 -> {
                owner.activity?.let {
                    // An analytics failure is caught so that the date dialog still opens.
                    try {
                        AnalyticsTracker.trackEvent(
                            it, EventAction.click_item, EventCategory.newspaper_event,
                            Newspaper(
                                owner.accountKey,
                                owner.statusText,
                                owner.rawText
                            ), AppSection.app_vip,
                            Paper(owner.statusText, owner.rawText), null, "選擇日期", null, null, null, null, owner.accountKey, null
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // The error dialog appears only when connectionOn is explicitly false and no
                // papers are loaded. When offline with papers already loaded, the dialog still
                // opens with those papers.
                if (owner.connectionOn == false && owner.papers.isEmpty()) {
                    owner.showNetworkErrorDialog()
                }
                else {
                    // When connectionOn is null, let yields null, so dialog is null and nothing is
                    // shown; otherwise the flag is passed to the dialog.
                    val dialog = owner.connectionOn?.let {
                        DateSelectDialogFragment(
                            owner.searchText,
                            owner.papers,
                            it
                        )
                    }
                    // The callback is assigned before show, so the dialog has its handler from the
                    // moment it appears.
                    dialog?.dateSelectCallback = DelegatingHandler(owner)
                    owner.activity?.let {
                        if (dialog != null) {
                            dialog.show(it.supportFragmentManager, dialog.tag)
                        }
                    }
                }
            }
            1 -> {
                if (owner.connectionOn == false && owner.papers.isEmpty()) {
                    owner.showNetworkErrorDialog()
                }
                else {
                    // The dialog gets paperCopy and the pager's current page index, along with the
                    // same connection flag and owner fields.
                    val dialog = owner.connectionOn?.let { PaperListDialog(owner.paperCopy, owner.binding.viewPagerPapers.currentItem, it,
                        owner.statusText, owner.rawText, owner.accountKey, owner,
                        DispatchingFunction(owner, 25))
                    }
                    owner.activity?.let {
                        if (dialog != null) {
                            dialog.show(it.supportFragmentManager, dialog.tag)
                        }
                    }
                }
            }
            2 -> owner.activity?.finish()
            3 -> { //Guidance
                owner.binding.guideStep1.visibility = View.GONE
                owner.binding.guideStep2.visibility = View.VISIBLE
            }
            4 -> { //Guidance
                owner.binding.guideStep2.visibility = View.GONE
                owner.binding.guideStep3.visibility = View.VISIBLE
            }
            5 -> { //End Guidance
                owner.binding.guideStep3.visibility = View.GONE
                owner.binding.guideOverlay.visibility = View.GONE
                // Ending the guide restores the status bar color and records in dataPreferences
                // that the guide was shown.
                owner.activity?.window?.statusBarColor = owner.resources.getColor(R.color.Gray7)
                owner.dataPreferences?.edit()?.putBoolean(owner.getString(R.string.sp_alert_paper_fragment_shown), true)?.apply()
            }
            else -> {
                // pageIndex cycles 0 → 1 → 2 → 0, and each click hides the current guide step and
                // shows the next one. For example, from 2 the overlay hides, the index returns to
                // 0 and the shown flag is saved. Any value outside 0..2 changes only the status
                // bar color.
                when (owner.pageIndex) {
                    0 -> { //First Guidance
                        owner.binding.guideStep1.visibility = View.GONE
                        owner.binding.guideStep2.visibility = View.VISIBLE

                        owner.pageIndex=1
                    }
                    1 -> { //Second Guidance
                        owner.binding.guideStep2.visibility = View.GONE
                        owner.binding.guideStep3.visibility = View.VISIBLE

                        owner.pageIndex=2
                    }
                    2 -> { //End Guidance
                        owner.binding.guideStep3.visibility = View.GONE
                        owner.binding.guideOverlay.visibility = View.GONE

                        owner.pageIndex= 0
                        owner.dataPreferences?.edit()?.putBoolean(
                            owner.getString(R.string.sp_alert_paper_fragment_shown),
                            true
                        )?.apply()
                    }
                }
                // The status bar color is set on every click in this branch, whatever the guide
                // step.
                owner.activity?.window?.statusBarColor = owner.resources.getColor(R.color.Gray7)
            }
        }
    }

}
