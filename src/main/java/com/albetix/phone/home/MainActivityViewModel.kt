/*
 * Loads the main page config for the main screen and answers tab index questions from it. init
 * tries AppConfig first, then the string stored in SpUtil, then the bundled raw JSON, and keeps
 * the first result in mConfig. It passes that result to the callback, so the index helpers only
 * see data after a successful init. The MainScope is cancelled when the ViewModel is cleared.
 */
package com.albetix.phone.home

import android.content.Context

import androidx.lifecycle.ViewModel

import com.google.gson.Gson
import com.albetix.phone.AppConfig
import com.albetix.phone.MyApplicationAssistant
import com.albetix.phone.R
import com.albetix.phone.bean.MainPageConfigBean
import com.albetix.phone.utils.SpUtil

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

class MainActivityViewModel : ViewModel() {
    private val TAG: String = "MainActivityViewModel"
    private val viewModelScope = MainScope()
    private var mConfig: MainPageConfigBean? = null
    private fun getConfigFromAssets(context: Context): MainPageConfigBean? {
        // runCatching turns any read or JSON error into null, so init falls through quietly.
        return Result.runCatching {
            context.resources.openRawResource(R.raw.home_config)
                .use { it.readBytes() }.toString(charset("UTF-8")).let {
                    Gson().fromJson(it, MainPageConfigBean::class.java)
                }
        }.getOrNull()
    }


    private fun getConfigFromSp(): MainPageConfigBean? {
        return SpUtil.getInstance().getStringValue(AppConfig.HomeConfigKey)?.let {
            // A stored empty string counts as no config.
            if (it.isEmpty()) {
                return@let null
            }
                // This parse is outside any runCatching, so malformed stored JSON throws out of
                // init.
                Gson().fromJson(it, MainPageConfigBean::class.java)
            }
    }

    private fun getConfigFromServer() {
    }

    interface ICallback {
        fun onLoadSuccess(bean: MainPageConfigBean)
    }

    /*
        获取游戏按钮的index
     */
    fun getGameTabIndex(): Int {
        if (mConfig != null) {
            mConfig?.mainPage?.tabbar?.tabbar_buttons?.let { bottombtns ->
                for ((index, it) in bottombtns.withIndex()) {
                    if (it?.nav == "nav://gamepage") {
                        return index
                    }
                }
            }
        }
        return -1
    }
    //获取中间按钮的索引
    fun getMiddleTabIndex(tabNav:String?) :Int{
        // Middle indices follow the bottom buttons that have a page. For example, 4 such bottom
        // buttons with a match on the 2nd middle button gives 5. With no match, it returns that
        // bottom count plus the middle count.
        return if(tabNav !in getMainPageHolderNav()){
            -1
        }else {
            // With no config this starts at 0.
            var index =mConfig?.mainPage?.tabbar?.tabbar_buttons?.count { it?.nav in getMainPageHolderNav() }?:0
            mConfig?.mainPage?.tabbar?.middle?.buttons?.forEach {
                if(it.nav==tabNav){
                    // This return leaves getMiddleTabIndex itself, because forEach is inline.
                    return index
                }else{
                    index++
                }
            }
            index
        }

    }

    fun init(context: Context, callback: ICallback) {
        (AppConfig.getInstance().getMainPageConfigBean(MyApplicationAssistant.sInstance.applicationContext)
            ?: getConfigFromSp() ?: getConfigFromAssets(context))?.let {
            mConfig = it
            callback.onLoadSuccess(it)
        }
        getConfigFromServer()
    }

    override fun onCleared() {
        super.onCleared()
        viewModelScope.cancel()
    }
}
