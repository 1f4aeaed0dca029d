/*
 * Fetches server purchase-page data in coroutines on the main thread and publishes the outcome
 * through LiveData: the data itself, an error text, and a DONE or ERROR status that is set only
 * for initial loads. Construction starts one load at once, passing the reload flag as isInitial.
 * Each suspend fetch turns the network call into Result.Success or Result.Error, and the launcher
 * methods sort that into the LiveData fields. After each typed load the scope is swapped for one
 * on a fresh job, and onCleared cancels whichever job is current.
 */
package com.galmebex.news.vip.iab.model

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.iab.ApiServices
import app.news.util.NewsGlobals
import billing.purchase.CategoryType
import com.galmebex.news.vip.iab.IabPageApiService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * With the default reload of true the first load also reports status; false leaves status unset
 * until some later initial load.
 */
class ServerIABDataViewModel(reload : Boolean = true) : ViewModel() {
    private val _ServerIabData = MutableLiveData<ServerIABData?>()
    private val _status = MutableLiveData<CategoryType>()
    private val _error = MutableLiveData<String?>()
    
    /**
     * SupervisorJob keeps one failed child from cancelling the others; both fields are var because
     * the typed load replaces them.
     */
    private var viewModelJob = SupervisorJob()
    /**
     * The Main dispatcher lets the launched code assign LiveData.value directly, which must happen
     * on the main thread.
     */
    private var coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Main)

    init {
        getServerIabDataResult(reload)
    }

    private fun getServerIabDataResult_string(isInitial: Boolean = false){
        coroutineScope.launch {
            val results = getServerIabData_string()
            Log.e(TAG,"err7 ${results}")
            var retValue: String? = null
            // Only success clears the error; every other branch leaves retValue null, so observers
            // get null text next to the error.
            if (results is Result.Success) {
                _error.value = null
                if(isInitial)
                    _status.value = CategoryType.DONE
                results?.data?.let {
                    retValue = it
                }
            }else if(results is Result.Fail) {
                _error.value = results?.error.toString()
                if(isInitial)
                    _status.value = CategoryType.ERROR
            } else if(results is Result.Error) {
                Log.w(TAG,"err1 ${results}")
                _error.value = results.exception.toString()
                if(isInitial)
                    _status.value = CategoryType.ERROR
            }else{
                if(isInitial)
                    _status.value = CategoryType.ERROR
            }
            _ServerIabData_string.value = retValue
            
            
            
        }
    }
    
    companion object {
        private const val TAG = "ServerIABDataViewModel"
    }
    
    
    
    private val _ServerIabData_string = MutableLiveData<String?>()
    
    val error : LiveData<String?>
        get() = _error
    
    val serverIabData : LiveData<ServerIABData?>
        get() = _ServerIabData
    
    /**
     * With isInitial false, as for a refresh, error and data are updated but status keeps its last
     * value.
     */
    fun getServerIabDataResult(isInitial : Boolean = false) {
        Thread(Runnable { }).start()
        coroutineScope.launch {
            val results = getServerIabData()
            Log.e(TAG,"err6 ${results}")
            var returnData: ServerIABData? = null
            if (results is Result.Success) {
                _error.value = null
                if(isInitial)
                    _status.value = CategoryType.DONE
                results?.data?.let {
                    returnData = it
                }
            }else if(results is Result.Fail) {
                _error.value = results?.error.toString()
                if(isInitial)
                    _status.value = CategoryType.ERROR
            } else if(results is Result.Error) {
                Log.w(TAG,"err1 ${results}")
                _error.value = results.exception.toString()
                if(isInitial)
                    _status.value = CategoryType.ERROR
            }else{
                if(isInitial)
                    _status.value = CategoryType.ERROR
            }
            // Assigned on every outcome, so a failed load replaces earlier data with null.
            _ServerIabData.value = returnData
            
            // replace the used scope with a fresh one on a new job
            coroutineScope.cancel()
            viewModelJob = SupervisorJob()
            coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Main)
        }
        
    }
    
    
    val serverIabData_string : LiveData<String?>
        get() = _ServerIabData_string
    val status: LiveData<CategoryType>
        get() = _status
    
    override fun onCleared() {
        super.onCleared()
        viewModelJob.cancel()
    }
    
    /**
     * Any exception, including a failed cast of primaryApi.value, is logged and returned as
     * Result.Error instead of being thrown.
     */
    suspend fun getServerIabData(): Result<ServerIABData> {
        return try {
            val webService_ = ApiServices.primaryApi.value as IabPageApiService
            val um2 = NewsGlobals.MEMBER_UM2
            var listResult = webService_.getServerIabData(um2)
            Result.Success(listResult)
        } catch (e: Exception) {
            Log.e(ServerIABDataViewModel::class.simpleName, e.message.orEmpty())
            e.printStackTrace()
            Result.Error(e)
        }
    }
    
    suspend fun getServerIabData_string(): Result<String> {
        return try {
            val webService_ = ApiServices.primaryApi.value as IabPageApiService
            val listResult = webService_.getServerIabData_string()
            Result.Success(listResult)
        } catch (e: Exception) {
            Log.e(ServerIABDataViewModel::class.simpleName, e.message.orEmpty())
            Result.Error(e)
        }
    }
}
