/*
 * Fetches a game's pre-install config and exposes it to the UI through LiveData. getConfig starts
 * a coroutine in viewModelScope that collects the repository's flow, so the work is cancelled when
 * the ViewModel is cleared. Each Success result replaces the value in _data, and observers of
 * liveData are notified. liveData and eventData return the same MutableLiveData objects as the
 * backing fields, so outside code can also write to them.
 */
package com.norrirel.ninegame.modules.main.index.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norrirel.ninegame.modules.main.index.model.dto.ButtonItem
import com.norrirel.ninegame.modules.main.index.model.dto.PreInstallConfigRespDTO
import com.r2.diablo.arch.mpass.base.model.LiveDataEvent
import com.r2.diablo.framework.base.result.RemoteDataResult
import kotlinx.coroutines.launch

class HomeModel: ViewModel() {
    /**
     * Each HomeModel builds its own repository instance directly instead of receiving one.
     */
    internal val repository = HomeRepositoryImpl()
    /**
     * Holds the latest successful config; LiveData hands this value to observers that subscribe
     * later.
     */
    internal val _data = MutableLiveData<PreInstallConfigRespDTO>()
    val liveData: MutableLiveData<PreInstallConfigRespDTO>
        get() = _data

    private val _eventData = MutableLiveData<LiveDataEvent>()
    val eventData: MutableLiveData<LiveDataEvent>
        get() = _eventData

    /**
     * Each call launches a separate coroutine, so overlapping calls may both write _data and the
     * one that finishes last wins.
     */
    fun getConfig(gameId: Int, gamePkg: String) {
        viewModelScope.launch {
            // Publish the fetched pre-install config to observers
            repository.getConfig(gameId, gamePkg).collect { result ->
                if (result is RemoteDataResult.Success) {
                    // Results other than Success are skipped and _data keeps its previous value;
                    // viewModelScope runs on the main dispatcher, so setting value here is
                    // allowed.
                    _data.value = result.data
                }
            }
        }
    }

    private fun mockData(): PreInstallConfigRespDTO {
        val list = mutableListOf<ButtonItem>()
        list.add(
            ButtonItem(
                buttonName = "游戏公告",
                redirectUrl = "https://render-se.9game.cn/p/r/649c058af1382f0bb3109257/index",
                buttonImgUrl = "resource_bg_btn_1",
                sdkWebStyle = "fullScreen",
                disable = false
            )
        )
        list.add(
            ButtonItem(
                buttonName = "加入社群",
                redirectUrl = "https://wsurl.cc/r9xszo?yzb_disable_configurationchanged=true&sdk_param_str=%7B%22ex%22%3A%7B%7D%2C%22showType%22%3A%22page%22%2C%20%22title%22%3A%22%E4%B9%9D%E6%B8%B8%22%7D",
                buttonImgUrl = "resource_bg_btn_2",
                sdkWebStyle = "normal",
                disable = false
            )
        )
        list.add(
            ButtonItem(
                buttonName = "专区动态",
                redirectUrl = "sdk_shequ",
                buttonImgUrl = "resource_bg_btn_3",
                sdkWebStyle = "sdkColumn",
                disable = false
            )
        )
        list.add(
            ButtonItem(
                buttonName = "热门活动",
                redirectUrl = "https://pre-render-se.9game.cn/649a7903e3a20c09dadde579/index",
                buttonImgUrl = "resource_bg_btn_4",
                sdkWebStyle = "normal",
                disable = false
            )
        )

        return PreInstallConfigRespDTO(
            gameId = 3037556,
            gameName = "晶核",
            seconds = 107200L,
            packageTime = 1689213600000L,
            publishText = "公测定档7月12日，届时可直接升级成完整游戏包",
            openDownloadText = "完整游戏包已经发布，请重启app进行更新",
            buttonList = list
        )
    }
}
