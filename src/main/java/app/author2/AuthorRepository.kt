package app.author2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.MultiPurposeHandler
import app.network.ApiResult
import com.galmebex.news.api.model.Author
import com.galmebex.news.api.model.AuthorList
import kotlinx.coroutines.launch
import news.discuss.DiscussLoader

/**
 * The author page's view model: one author's details with articles, the strip of all authors, and
 * a flag that turns true once both have loaded (refreshAuthors fills them).
 */
class AuthorRepository(@JvmField val repository: DiscussLoader) : ViewModel() {
    @JvmField
    val authorResult = MutableLiveData<ApiResult<List<Author>>>()

    @JvmField
    val authorsResult = MutableLiveData<ApiResult<List<AuthorList>>>()

    /** Holds the MediatorLiveData that refreshAuthors feeds from both results. */
    @JvmField
    val mediator = MultiPurposeHandler(MediatorLiveData<Boolean>(), 12)

    val articlesLiveData: LiveData<ApiResult<List<Author>>>
        get() = authorResult

    val authorLiveData: LiveData<ApiResult<List<AuthorList>>>
        get() = authorsResult

    @Suppress("UNCHECKED_CAST")
    val loadingLiveData: LiveData<Boolean>
        get() = mediator.target as MediatorLiveData<Boolean>

    fun loadAuthor(authorId: Int) {
        viewModelScope.launch {
            refreshAuthors(this@AuthorRepository, authorId)
        }
    }
}
