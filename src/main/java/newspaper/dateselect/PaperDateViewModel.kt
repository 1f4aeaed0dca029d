/*
 * Loads the paper dates on a main-thread coroutine scope and publishes the outcome through three
 * LiveData: the dates, an ApiStatus and an error text. fetchPaperDates turns any thrown exception
 * into Result.Error, and loadPaperDates maps each Result kind onto the three values. onCleared
 * cancels the scope's job.
 */
package newspaper.dateselect

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.galmebex.news.vip.paper.model.DateItem
import com.galmebex.news.vip.iab.model.Result

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import paperapi.ApiStatus
import paperapi.NewsPaperApi

class PaperDateViewModel : ViewModel() {
    val datesLiveData = MutableLiveData<List<DateItem>?>()
    val statusLiveData = MutableLiveData<ApiStatus>()
    val errorLiveData = MutableLiveData<String?>()
    private val viewModelJob = Job()
    private val viewModelScope = CoroutineScope(viewModelJob + Dispatchers.Main)

    fun loadPaperDates() {
        viewModelScope.launch {
            when (val result: Result<List<DateItem>> = fetchPaperDates()) {
                is Result.Success -> {
                    // Error and status are set before the dates, so an observer of datesLiveData
                    // already sees the matching status; on every failure branch the dates become
                    // null.
                    errorLiveData.value = null
                    statusLiveData.value = ApiStatus.DONE
                    datesLiveData.value = result.data
                }
                is Result.Fail -> {
                    errorLiveData.value = result.error.toString()
                    statusLiveData.value = ApiStatus.ERROR
                    datesLiveData.value = null
                }
                is Result.Error -> {
                    errorLiveData.value = result.exception.toString()
                    statusLiveData.value = ApiStatus.ERROR
                    datesLiveData.value = null
                }
                else -> {
                    statusLiveData.value = ApiStatus.ERROR
                    datesLiveData.value = null
                }
            }
        }
    }

    private suspend fun fetchPaperDates(): Result<List<DateItem>> {
        try {
            val dates = NewsPaperApi.retrofitService.getPaperDates()
            return Result.Success(dates)
        } catch (e: Exception) {
            return Result.Error(e)
        }
    }

    override fun onCleared() {
        viewModelJob.cancel()
    }
}
