/*
 * Keeps three lists for the search screen: guessed keywords and hot-search entries fetched through
 * HttpUtil callbacks, and search history read from SpUtil. Each fet method launches a coroutine on
 * the IO dispatcher and writes its result into a MutableStateFlow, which is exposed as LiveData.
 * Each list starts empty and is replaced only on a successful reply. The methods need no set
 * order.
 */
package com.albetix.phone.ui.search.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.alibaba.fastjson.JSON
import com.albetix.phone.bean.HotSearchBean
import com.albetix.phone.http.HttpCallback
import com.albetix.phone.http.HttpUtil
import com.albetix.phone.utils.SpUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class SearchMainViewModel : ViewModel() {

    /**
     * Private, so history changes only through fetSearchHistoryList. A StateFlow skips a new list
     * equal in content to the current one.
     */
    private val _searchHistory = MutableStateFlow<List<String>>(mutableListOf())
    val searchHistoryflow: StateFlow<List<String>> = _searchHistory.asStateFlow()
    val searchHistory: LiveData<List<String>> = searchHistoryflow.asLiveData()

    /**
     * Internal rather than private, so other code in this module can write this list directly.
     */
    internal val _gussLike = MutableStateFlow<List<String>>(mutableListOf())
    val gussLike: LiveData<List<String>> = _gussLike.asStateFlow().asLiveData()

    internal val _hotsearch = MutableStateFlow<List<HotSearchBean>>(mutableListOf())
    val hotsearch: LiveData<List<HotSearchBean>> = _hotsearch.asStateFlow().asLiveData()


    fun fetGussLike() {
        viewModelScope.launch(Dispatchers.IO) {
            HttpUtil.guessUserLike(object : HttpCallback() {
                override fun onSuccess(code: Int, msg: String?, info: Array<String>?) {
                    if (code == 0 && info != null) {
                        _gussLike.value = info.toList()
                    }
                }
            })
        }
    }

    fun fetHotSearch() {
        viewModelScope.launch(Dispatchers.IO) {
            HttpUtil.getHotSearchKey(object : HttpCallback() {
                override fun onSuccess(code: Int, msg: String?, info: Array<String>?) {
                    // The isNotEmpty check guards info[0]. Only that first string is parsed, as a
                    // JSON array of HotSearchBean; an array of two objects gives a two-item list.
                    if (code == 0 && info != null && info.isNotEmpty()) {
                        _hotsearch.value = JSON.parseArray(info[0], HotSearchBean::class.java)
                    }
                }
            })
        }
    }

    fun fetSearchHistoryList() {
        viewModelScope.launch(Dispatchers.IO) {
            val history = SpUtil.getInstance().getStrArr(SpUtil.SEARCH_HISTORY).toMutableList()
            _searchHistory.value = history
        }
    }
}
