/*
 * Fetches the VelleNoItem list from the API service and returns the outcome as a Result instead of
 * throwing.
 */
package data.history

import com.galmebex.news.sub_navigate.history_push.model.VelleNoItem
import com.galmebex.news.sub_navigate.history_push.remote.VelleNoApiService
import com.galmebex.news.vip.iab.model.Result
import java.io.IOException

class VelleNoRepository(private val velleNoApiService: VelleNoApiService) {

    suspend fun getVelleNo() : Result<List<VelleNoItem>> {
        return try {
            val response = velleNoApiService.getVelleNoResult()
            Result.Success(response)
        } catch (e: IOException) {
            Result.Error(e)
        } catch (e: Exception) {
            Result.Error(e)
        }
    }
}
