/*
 * Creates NewsViewModel with a new NewsRepository built from ApiServices.moreApi and the
 * NewsDatabase for the application context.
 */
package app.more

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import api.ApiServices
import app.news.store.NewsDatabase
import data.NewsRepository

class NewsViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a supertype such as ViewModel itself, because
        // NewsViewModel can be assigned to it.
        if (modelClass.isAssignableFrom(NewsViewModel::class.java)) {
            return NewsViewModel(
                NewsRepository(
                    apiService = ApiServices.moreApi.value,
                    database = NewsDatabase.getInstance(context.applicationContext)
                )
            ) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
