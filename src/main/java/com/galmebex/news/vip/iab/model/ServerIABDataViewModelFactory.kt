/*
 * Builds ServerIABDataViewModel with the stored reload flag, which the default factory has no way
 * to pass.
 */
package com.galmebex.news.vip.iab.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ServerIABDataViewModelFactory(var reload: Boolean = true) :
  ViewModelProvider.NewInstanceFactory() {
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    return ServerIABDataViewModel(reload) as T
  }
}
