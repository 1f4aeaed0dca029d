package news.paper.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galmebex.news.vip.paper.model.NewsPaperData
import kotlinx.coroutines.launch
import paperapi.NewsPaperApi

/** The papers (pages) of the paper edition's selected date. */
class PaperListViewModel : ViewModel() {
    /** The issue date the papers are loaded for. */
    var selectedDate: String = ""

    val papers = MutableLiveData<List<NewsPaperData>>()

    /** Loads the papers of the given date, or of selectedDate when it is empty. */
    fun loadPapers(date: String) {
        val paperDate = date.ifEmpty { selectedDate }
        viewModelScope.launch {
            try {
                papers.value = NewsPaperApi.retrofitService.getNewsPapers(paperDate)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
