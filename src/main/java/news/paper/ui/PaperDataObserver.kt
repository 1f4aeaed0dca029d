/*
 * Observes LiveData for a PaperFragment, with the kind code choosing the handler. Kind 0 takes a
 * list of DateItem and makes its first date the selected one, updating the label and the view
 * models and starting a paper load. Any other kind builds a fresh pager adapter from a
 * NewsPaperData list and asks the owner to reload when some items do not match the current issue.
 */
package news.paper.ui

import android.os.Bundle
import androidx.lifecycle.Observer
import app.iab.TaskDispatcher
import app.news.util.NewsGlobals
import com.galmebex.news.vip.paper.model.DateItem
import com.galmebex.news.vip.paper.model.NewsPaperData
import java.util.Objects
import paper.PaperFragment

class PaperDataObserver(val owner: news.paper.ui.PaperFragment, val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val list = value as List<DateItem>?
                Objects.toString(list)
                list?.let {
                    // The list must not be empty: its first item supplies the date used for the
                    // label, the view model, accountKey and the delegate.
                    val dateString = it[0].date.toString()
                    owner.binding.dateText.text = dateString
                    owner.paperViewModel.selectedDate = dateString
                    owner.paperViewModel.loadPapers("")
                    owner.papers = it
                    owner.accountKey = dateString
                    owner.viewModelDelegate.value.date = dateString
                }
            }
            else -> {
                val adapter = PaperPagerAdapter(owner.requireActivity())
                val list = value as List<*>?
                list?.let {
                    it.toString()
                    owner.paperCopy = it as List<NewsPaperData>
                    for (item2 in it) {
                        // Each item's present_date is compared with the first entry of
                        // owner.jsonData. For example, with 3 items of which 2 match, the pager
                        // gets 2 pages, needsRefresh becomes true and fetchData runs.
                        if (item2.present_date == owner.jsonData.getJSONObject(0).getString("present_date")) {
                            NewsGlobals.cachedPromotionList = owner.jsonData
                            // Pages are paper.PaperFragment, not the owner's class. Each page gets
                            // its item under "newsPaperData" and TaskDispatcher(owner, 22) as
                            // zoomListener.
                            val fragment = PaperFragment().apply {
                                val bundle = Bundle()
                                bundle.putParcelable("newsPaperData", item2)
                                arguments = bundle
                                zoomListener = TaskDispatcher(owner, 22)
                            }
                            adapter.pages.add(fragment)
                        } else {
                            owner.needsRefresh = true
                        }
                    }
                }
                // The adapter is attached even for a null list, in which case the pager is left
                // empty.
                owner.binding.viewPagerPapers.adapter = adapter
                // Some pages did not match the current issue: reload
                if (owner.needsRefresh) {
                    owner.fetchData()
                }
            }
        }
    }

}
