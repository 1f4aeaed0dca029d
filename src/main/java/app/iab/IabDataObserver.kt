/*
 * Handles LiveData emissions for two screens, with the behaviour chosen by kind: 0 handles server
 * subscription data, 1 handles the user's sales records, and any other kind handles search
 * results. For kind 1 it picks one record into the shared static IabFragment.salesRecord, sets the
 * card and manage listeners, trims the expiry text and binds it. On null data or any exception it
 * shows the recommender text instead. The owner is cast to the fragment type its kind needs, and
 * these casts sit outside the try blocks.
 */
package app.iab

import android.os.Parcelable
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.state.LoadState
import app.search.ui.SearchAdapter
import app.search.ui.SearchFragment
import com.galmebex.news.vip.iab.model.SalesRecordData
import com.galmebex.news.vip.iab.model.ServerIABData
import java.text.SimpleDateFormat

internal class IabDataObserver(private val owner: Fragment, private val kind: Int) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (kind) {
            0 -> {
                val frag = owner as IabFragment
                val data = t as ServerIABData?
                if (data != null) {
                    // Non-null data builds the content, and a null emission shows the progress
                    // view instead.
                    frag.setupContent()
                    data.products?.forEach { _: ServerIABData.Product -> }
                } else {
                    frag.setProgressVisible(true)
                }
            }
            1 -> {
                val frag = owner as IabFragment
                val data = t as SalesRecordData?
                try {
                    if (data != null) {
                        data.salesRecord.toString()
                        val recs = data.salesRecord
                        // A null list fails on !! here, and a null element fails later on !!; both
                        // end in the outer catch.
                        if (recs!!.size > 1) {
                            // Pick the record with the latest ship time
                            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                            var ex = recs[0]?.shipTime
                            var idx = 0
                            for (i in 1 until recs.size) {
                                // Scans the records for the latest ship time. ex holds the latest
                                // time so far and is parsed again on each pass. Because the
                                // comparison is strict, ties keep the earlier index: if only
                                // record 1 is later than records 0 and 2, idx ends at 1. An
                                // unparsable time throws into the outer catch.
                                val a = sdf.parse(ex)
                                val b = sdf.parse(recs[i]!!.shipTime)
                                if (a.time < b.time) {
                                    ex = recs[i]!!.shipTime
                                    idx = i
                                }
                            }
                            IabFragment.salesRecord = recs[idx]
                        } else {
                            // An empty list throws here, and the outer catch shows the recommender
                            // field in place of the binding steps below.
                            IabFragment.salesRecord = recs[0]
                        }
                        val binding = frag.getDataBinding()
                        binding.iconCard.setOnClickListener(SubscriptionClickListener(frag, 1))
                        binding.manageButton.setOnClickListener(SubscriptionClickListener(frag, 2))
                        try {
                            val sr = IabFragment.salesRecord
                            sr?.let {
                                val exp = sr.expireTime!!
                                // Cuts the last three characters off expireTime on the shared
                                // record, so a 19-character value keeps its first 16. A null value
                                // or one shorter than three characters throws; the inner catch
                                // prints it and the value stays unchanged.
                                it.expireTime = exp.substring(0, IabFragment.salesRecord?.expireTime!!.length - 3)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // If the chosen record is null, this fails after the listeners are already
                        // set, and the outer catch shows the recommender text.
                        binding.setSalesRecord(IabFragment.salesRecord!!)
                        binding.statusTextLayout.visibility = View.VISIBLE
                        binding.statusLayout.visibility = View.VISIBLE
                    } else {
                        frag.getDataBinding().recommenderText.visibility = View.VISIBLE
                        frag.setProgressVisible(true)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    frag.getDataBinding().recommenderText.visibility = View.VISIBLE
                }
            }
            else -> {
                val frag = owner as SearchFragment
                val list = t as List<*>?
                // Another version's search-results observer (nothing creates kind 2), on today's
                // SearchFragment members: its loading and empty views follow the load state.
                frag.adapter = SearchAdapter(SearchAdapter.DIFF_CALLBACK)
                val listItem = frag.items
                list?.let {
                    if (it.isNotEmpty()) {
                        frag.getBinding.searchListRv.visibility = View.VISIBLE

                        // Results are appended to the fragment's existing items, so each emission
                        // adds to what earlier ones left; a null items list adds nothing.
                        @Suppress("UNCHECKED_CAST")
                        listItem?.addAll(it as Collection<Nothing>)

                        // Saves the layout manager's state before submitting the list and restores
                        // it afterwards, so the list keeps its scroll position.
                        var state: Parcelable? = null
                        frag.getBinding.searchListRv.layoutManager?.let { lm ->
                            state = lm.onSaveInstanceState()
                        }
                        frag.adapter.submitList(listItem)
                        state?.let { st ->
                            frag.getBinding.searchListRv.layoutManager?.onRestoreInstanceState(st)
                        }
                        frag.getBinding.searchListRv.adapter = frag.adapter
                        frag.searchViewModel._loadState.value = LoadState.LOADED
                    } else {
                        // An empty result sets LOAD_ERROR only while a keyword is set; with an
                        // empty keyword the load state stays as it was.
                        if (frag.nowKeyWord != "") {
                            frag.searchViewModel._loadState.value = LoadState.LOAD_ERROR
                        }
                    }
                }
            }
        }
    }
}
