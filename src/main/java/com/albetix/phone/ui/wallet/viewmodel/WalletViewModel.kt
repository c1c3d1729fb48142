/*
 * Loads the wallet title: fetchWalletTitleInfo launches on the IO dispatcher and calls
 * HttpUtil.getBaseInfo. On code 0 with a non-empty info array, it sets the state to
 * WalletTitleInfo holding info[0]. Otherwise the state stays as it was. State starts at
 * UiState.Init and reaches observers as LiveData converted from the StateFlow.
 */
package com.albetix.phone.ui.wallet.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.albetix.phone.http.HttpCallback
import com.albetix.phone.http.HttpUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

internal class WalletViewModel : ViewModel() {

    private val _uiState = MutableStateFlow<UiState>(UiState.Init)
    val uiState: LiveData<UiState> = _uiState.asStateFlow().asLiveData()


    fun fetchWalletTitleInfo() {
        viewModelScope.launch(Dispatchers.IO) {
            HttpUtil.getBaseInfo(object : HttpCallback() {
                override fun onSuccess(code: Int, msg: String?, info: Array<String>?) {
                    if (code == 0 && info != null && info.isNotEmpty()) {
                        _uiState.value = UiState.WalletTitleInfo(info[0])
                    }
                }
            })
        }
    }
}
