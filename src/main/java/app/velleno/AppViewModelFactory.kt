/*
 * Builds ViewModels by the integer id given at construction rather than by the requested class.
 * Only id 0 and the fallback branch check modelClass and throw IllegalArgumentException on a
 * mismatch. Ids 1 to 4 return their object cast to T unchecked, so the caller's class must match
 * the id.
 */
package app.velleno

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ai.search.ui.AiSearchViewModel
import app.aisearch.data.AiSearchRepository
import app.aisearch.remote.AiServiceRegistry
import app.author2.AuthorRepository
import app.viewmodel.HamiViewModel
import collect.CollectViewModel
import news.discuss.DiscussLoader
import data.history.VelleNoRepository
import app.velleno.remote.ServiceRegistry
import app.zone.ZoneViewModel

class AppViewModelFactory(private val viewModelId: Int) : ViewModelProvider.Factory {
    /**
     * Every branch casts to T. For ids 1 to 4 a wrong class surfaces only where the caller uses
     * the result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when (viewModelId) {
            0 -> {
                if (modelClass.isAssignableFrom(ProductViewModel::class.java)) {
                    // VelleNoFragment asks for id 0, which builds ProductViewModel over the
                    // history push API.
                    ProductViewModel(VelleNoRepository(ServiceRegistry.velleNoApi.value)) as T
                } else {
                    throw IllegalArgumentException("Unknown ViewModel class")
                }
            }

            1 -> CollectViewModel(DiscussLoader) as T
            2 -> AuthorRepository(DiscussLoader) as T
            3 -> HamiViewModel() as T
            4 -> ZoneViewModel() as T
            else -> {
                // Every id other than 0 to 4 falls here, including negative ids.
                if (modelClass.isAssignableFrom(AiSearchViewModel::class.java)) {
                    AiSearchViewModel(
                        AiSearchRepository(
                            AiServiceRegistry.aiSearchApi.value,
                            AiServiceRegistry.aiSearchNewsApi.value,
                            AiServiceRegistry.jsonAdapter.value
                        )
                    ) as T
                } else {
                    throw IllegalArgumentException("Unknown ViewModel class")
                }
            }
        }


    }
}
