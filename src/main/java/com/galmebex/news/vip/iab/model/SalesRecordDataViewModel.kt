/*
 * Fetches sales records for an account and product and gives the UI the outcome through LiveData:
 * the parsed response, a raw-string variant, an error message and a DONE/ERROR status. Building
 * the ViewModel with a non-empty token starts the first fetch from init. Each fetch runs in a
 * coroutine on the main dispatcher and calls a suspend loader that returns a Result. It then maps
 * Success, Fail, Error and any other outcome onto the LiveData fields. Loaders either post a form
 * request through OkHttp and parse the JSON with Moshi, or go through the shared secondary API
 * service.
 */
package com.galmebex.news.vip.iab.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.iab.ApiServices
import billing.purchase.CategoryType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.galmebex.news.vip.iab.IabPageApiService
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * reload is passed on as isInitial, so fetch results change status only when it is true. token is
 * kept for isTokenValid, while account and product are used only for the first fetch.
 */
class SalesRecordDataViewModel(
    reload: Boolean = true,
    private val token: String = "",
    account: String = "",
    product: String = ""
) : ViewModel() {

    // LiveData for SalesRecordData
    private val _SalesRecordData = MutableLiveData<SalesRecordData?>()

    // LiveData for CategoryType
    private val _status = MutableLiveData<CategoryType?>()


    // LiveData for error
    private val _error = MutableLiveData<String?>()

    /**
     * Hold a reference to SupervisorJob so that we can cancel the job
     * whenever the viewModel is removed.
     */
    private var viewModelJob: CompletableJob = SupervisorJob()

    /**
     * Create a Coroutine scope using a job to be able to cancel when needed
     */
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Main)

    private val client: OkHttpClient
    private val moshi: Moshi

    /**
     * Filled only by getSalesRecordDataResult_string, with the raw response text rather than a
     * parsed object.
     */
    private val _SalesRecordData_string = MutableLiveData<String?>()


    val error: LiveData<String?>
        get() {
            return _error
        }


    val salesRecordData: LiveData<SalesRecordData?>
        get() = _SalesRecordData

    val status: LiveData<CategoryType?>
        get() {
            return _status
        }

    val salesRecordData_string: LiveData<String?>
        get() = _SalesRecordData_string





    /**
     * The first fetch runs only when a token is supplied; with the default empty token nothing is
     * requested and isTokenValid returns false.
     */
    init {
        if (token.isNotEmpty()) {
            getSalesRecordDataResult(reload,token, account, product)
        }

        // Connect and write wait up to 15 seconds each and reads up to 10, so a stalled server
        // ends as Result.Error instead of hanging the fetch.
        client = OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build()

        // KotlinJsonAdapterFactory lets Moshi build SalesRecordData through reflection, keeping
        // the @Json names.
        moshi = Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()
    }

    /**
     * Uses the OkHttp loader. A success clears error, and any other outcome sets error to the
     * failure's text. status changes only when isInitial is true. salesRecordData is set last, to
     * null for anything but a success.
     */
    private fun getSalesRecordDataResult(
        isInitial: Boolean = false,
        token: String,
        account: String,
        product: String
    ) {
        coroutineScope.launch {
            val receipt_data_result = getSalesRecordDataOkHttp(token, account, product)


            var resultData: SalesRecordData? = null

            if (receipt_data_result is Result.Success) {
                _error.value = null

                if (isInitial) {
                    _status.value = CategoryType.DONE
                }

                resultData = receipt_data_result.data

            } else if (receipt_data_result is Result.Fail) {
                _error.value = receipt_data_result.error.toString()

                // The error status is only reported for the initial load.
                if (isInitial) {
                    _status.value = CategoryType.ERROR
                }
            } else if (receipt_data_result is Result.Error) {
                _error.value = receipt_data_result.exception.toString()

                if (isInitial) {
                    _status.value = CategoryType.ERROR
                }
            } else {
                if (isInitial) {
                    _status.value = CategoryType.ERROR
                }
            }

            // Set after error and status, so an observer of salesRecordData that reads error
            // already sees this fetch's outcome.
            _SalesRecordData.value = resultData

        }

    }

    /**
     * Follows the same flow as getSalesRecordDataResult but calls the secondary API's string
     * endpoint and publishes to salesRecordData_string. It shares error and status with the parsed
     * variant, so whichever fetch finishes last decides them.
     */
    private fun getSalesRecordDataResult_string(
        isInitial: Boolean = false,
        token: String,
        account: String,
        product: String
    ) {
        coroutineScope.launch {
            val receipt_data_result = getSalesRecordData_string(token, account, product)


            var resultData: String? = null

            if (receipt_data_result is Result.Success) {
                _error.value = null

                if (isInitial) {
                    _status.value = CategoryType.DONE
                }

                resultData = receipt_data_result.data

            } else if (receipt_data_result is Result.Fail) {
                _error.value = receipt_data_result.error.toString()

                // The error status is only reported for the initial load.
                if (isInitial) {
                    _status.value = CategoryType.ERROR
                }
            } else if (receipt_data_result is Result.Error) {
                _error.value = receipt_data_result.exception.toString()

                if (isInitial) {
                    _status.value = CategoryType.ERROR
                }
            } else {
                if (isInitial) {
                    _status.value = CategoryType.ERROR
                }
            }

            _SalesRecordData_string.value = resultData

        }

    }

    /**
     * Switches to the IO dispatcher because execute() blocks. It posts account, product and rows=1
     * as a form, with the token as the Authorization header.
     */
    suspend fun getSalesRecordDataOkHttp(token: String, account: String, product: String): Result<SalesRecordData> {
        return withContext(Dispatchers.IO) {
            try {
                val requestBody = FormBody.Builder()
                    .add("account", account)
                    .add("product", product)
                    .add("rows", "1")
                    .build()

                val request = Request.Builder()
                    .url("https://sales.example/dpmp/api/query_sales_record_v2.jsp")
                    .post(requestBody)
                    .addHeader("Authorization", token)
                    .build()

                // A non-2xx response, a missing body and JSON that parses to null each become
                // Result.Error with an IOException; use closes the response on every path.
                client.newCall(request).execute().use { response ->
                    if (!response.isSuccessful) return@withContext Result.Error(IOException("Unexpected code $response"))

                    val responseBody = response.body?.string() ?: return@withContext Result.Error(IOException("Response body is null"))
                    val jsonAdapter: JsonAdapter<SalesRecordData> = moshi.adapter(SalesRecordData::class.java)
                    val salesRecordData = jsonAdapter.fromJson(responseBody)

                    return@withContext if (salesRecordData != null) {
                        Result.Success(salesRecordData)
                    } else {
                        Result.Error(IOException("Failed to parse JSON"))
                    }
                }
            } catch (e: Exception) {
                e.message
                // Any thrown exception, including network and Moshi parsing failures, is wrapped
                // here and not propagated, so callers only ever see Result values.
                return@withContext Result.Error(e)
            }
        }
    }


    /**
     * The cast throws if the shared value is null or not an IabPageApiService, and that exception
     * comes back as Result.Error like any failed call.
     */
    suspend fun getSalesRecordData(token: String, account: String, product: String): Result<SalesRecordData>{
        return try {
            val salesRecordData = (ApiServices.secondaryApi.value as IabPageApiService).getSalesRecord(token, account, product)

            return Result.Success(salesRecordData)
        } catch (e:Exception) {
            return Result.Error(e)
        }
    }

    /**
     * Returns the response as raw text; this is the loader behind getSalesRecordDataResult_string.
     */
    suspend fun getSalesRecordData_string(token: String, account: String, product: String): Result<String> {
        return try {
            val salesRecordData = (ApiServices.secondaryApi.value as IabPageApiService).getSalesRecord_String(token, account, product)

            return Result.Success(salesRecordData)
        } catch (e:Exception) {
            return Result.Error(e)
        }
    }



    /**
     * Cancel all coroutines when the ViewModel is cleared
     */
    public override fun onCleared() {
        viewModelJob.cancel()
    }

    companion object {
        private const val TAG = "SalesRecordViewModel"
    }

    /**
     * Reflects only whether a non-empty token was given at construction; the token is not checked
     * with the server.
     */
    fun isTokenValid(): Boolean {
        return token.isNotEmpty()
    }


}
