/*
 * Fetches a JSON array for paperId over HTTP on a background thread, then hands it to the
 * PaperFragment that is holder's target on the main thread. doInBackground builds a client with a
 * 30-second connect timeout, runs the call through FirebasePerfOkHttpClient and parses the body;
 * any exception yields null. onPostExecute stores the array in jsonData. It then either pushes
 * paperCopy to the view model once, when needsRefresh is set, or attaches a PaperDataObserver.
 * holder must be set before the task runs, because onPostExecute dereferences it with !!.
 */
package app.async

import android.os.AsyncTask
import billing.ActionRunner
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import news.paper.ui.PaperDataObserver
import news.paper.ui.PaperFragment
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import java.util.concurrent.TimeUnit

class VipPaperTask : AsyncTask<Void?, Void?, JSONArray?>() {
    var paperId: String? = null
    var holder: ActionRunner? = null

    override fun onPreExecute() {
        super.onPreExecute()
    }

    protected override fun doInBackground(vararg voids: Void?): JSONArray? {
        val client = OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).build()
        val url = "https://misc.newsfeed.example/AppFeedMaker/vippaper/$paperId"
        val request = Request.Builder().url(url).build()

        return try {
            // A network failure, a null body or text that is not a JSON array all land in the
            // catch below, so the result is null and onPostExecute skips all fragment work.
            val response = FirebasePerfOkHttpClient.execute(client.newCall(request))
            val res = response.body!!.string()
            JSONArray(res)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    override fun onPostExecute(jsonArray: JSONArray?) {
        super.onPostExecute(jsonArray)
        if (jsonArray != null) {
            // The cast throws ClassCastException if holder's target is not a PaperFragment.
            val paperFragment = holder!!.target as PaperFragment
            val data = JSONArray()
            paperFragment.jsonData = jsonArray
            // When needsRefresh is set, paperCopy is pushed to the view model once and the flag is
            // cleared.
            if (paperFragment.needsRefresh) {
                paperFragment.paperViewModel.papers.value = paperFragment.paperCopy
                paperFragment.needsRefresh = false
            } else {
                try {
                    // The observer is attached only while the fragment is added and paperCopy is
                    // empty; viewLifecycleOwner throws when the fragment has no view, and the
                    // catch absorbs that.
                    if (paperFragment.isAdded && paperFragment.paperCopy.isEmpty()) {
                        paperFragment.paperViewModel.papers.observe(
                            paperFragment.viewLifecycleOwner,
                            PaperDataObserver(paperFragment, 1)
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
