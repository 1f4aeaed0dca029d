/*
 * Supplies SalesRecordDataViewModel instances built with the four settings the factory carries.
 */
package com.galmebex.news.vip.iab.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class SalesRecordDataViewModelFactory(var reload: Boolean = true, var token:String = "", var account: String = "", var product:String = "") : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored; each call builds a SalesRecordDataViewModel from the current
        // property values and casts it to T.
        return SalesRecordDataViewModel(reload = reload, token = token, account = account, product = product) as T
    }


}
