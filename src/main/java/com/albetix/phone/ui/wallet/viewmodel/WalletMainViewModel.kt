/*
 * Holds wallet screen state in a MutableStateFlow that starts at WalletUiState.Init and is exposed
 * as LiveData. fetchWalletInfos launches on the IO dispatcher and calls HttpUtil.fetchWalletTypes.
 * On code 0 with a non-empty info array, it publishes the first string as WalletTypes. Any other
 * reply leaves the state unchanged.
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

internal class WalletMainViewModel : ViewModel() {
    private val _uiState = MutableStateFlow<WalletUiState>(WalletUiState.Init)
    /**
     * Observers get the current state as soon as they subscribe, because a StateFlow always holds
     * a value.
     */
    val uiState: LiveData<WalletUiState> = _uiState.asStateFlow().asLiveData()

    fun fetchWalletInfos() {
        viewModelScope.launch(Dispatchers.IO) {
            HttpUtil.fetchWalletTypes(object : HttpCallback() {
                override fun onSuccess(code: Int, msg: String?, info: Array<String>?) {
                    if (code == 0 && info != null && info.isNotEmpty()) {
                        _uiState.value = WalletUiState.WalletTypes(info[0])
                    }
                }
            })
        }
    }

    fun fetchVIPPAYInfo() {
        viewModelScope.launch(Dispatchers.IO) {
        }
    }

    fun forwardToVIpPay() {
        viewModelScope.launch(Dispatchers.IO) {
        }
    }
}
