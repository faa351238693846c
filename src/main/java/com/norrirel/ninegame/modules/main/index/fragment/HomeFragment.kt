package com.norrirel.ninegame.modules.main.index.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.VideoView
import androidx.core.view.children
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.norrirel.ninegame.modules.main.R
import com.norrirel.ninegame.modules.main.index.model.HomeModel
import com.norrirel.ninegame.modules.main.index.model.dto.ButtonItem
import com.norrirel.ninegame.modules.main.index.model.dto.PreInstallConfigRespDTO
import com.norrirel.ninegame.modules.main.index.view.BtnView
import com.r2.diablo.arch.adapter.sdk.SdkPlatform
import com.r2.diablo.arch.biz.materia.MaterialManager
import com.r2.diablo.arch.biz.stat.Stat
import com.r2.diablo.arch.biz.util.BundleKey
import com.r2.diablo.arch.biz.widget.timer.YzCountDownTimer
import com.r2.diablo.arch.component.imageloader.phenix.AGImageView
import com.r2.diablo.arch.library.base.log.L
import com.r2.diablo.arch.library.base.taskexecutor.TaskExecutor
import com.r2.diablo.arch.library.base.util.TimeUtil
import com.r2.diablo.arch.mpass.base.fragment.BizBaseFragment
import com.r2.diablo.base.localstorage.DiablobaseLocalStorage

class HomeFragment : BizBaseFragment() {

    // 布局容器：放置btn的容器
    private var btnLayout: LinearLayout? = null
    var bgHomePic: AGImageView? = null
    var bgHomeVideo: VideoView? = null
    var timer: YzCountDownTimer? = null
    var tvCountDownTimer: TextView? = null
    var tvCountDownTimerDesc: TextView? = null;

    override fun getPageName(): String? {
        return "home";
    }

    override fun getModuleName(): String? {
        return "home";
    }

    private fun getViewModel(): HomeModel {
        return ViewModelProvider(this).get(HomeModel::class.java)
    }

    /**
     * 处理每日首次游戏公告
     */
    private fun handleDayFirstNotice(data: PreInstallConfigRespDTO) {
        val lastShowNoticeTime = DiablobaseLocalStorage.getDefaultInstance().getLong("p_notice_last_time",0L)
        if (lastShowNoticeTime>0){
            if (!TimeUtil.isToday(lastShowNoticeTime)){
                showNotice(data)
            }
        }else{
            showNotice(data)
        }
    }

    /**
     * 处理背景
     */
    private fun handleMaterialBg() {
        TaskExecutor.executeTask {
            val materialManager = MaterialManager()
            if (materialManager.isMaterialVideoValidInAssets()) {
                //assets中素材可用
                TaskExecutor.runTaskOnUiThread {
                    bgHomePic?.setVisibility(View.GONE)
                    bgHomeVideo?.setVisibility(View.VISIBLE)
                }
                //拷贝视频
                materialManager.copyMaterialFilesFromAssets()
                //获取视频路径
                var videoPath = materialManager.getMaterialVideoPath()
                L.d("xxx#VideoView setVideoPath  -> $videoPath")

                TaskExecutor.runTaskOnUiThread {
                    bgHomeVideo?.setVideoPath(videoPath)

                    bgHomeVideo?.start()
                    //循环播放
                    bgHomeVideo?.setOnPreparedListener { mp ->
                        mp?.start()
                        mp?.setLooping(true)
                    }
                    //播放完成后不做处理
                    bgHomeVideo?.setOnCompletionListener {
                    }
                }
                //600ms后，如果视频没有在播放中，显示兜底图
                TaskExecutor.scheduleTaskOnUiThread(600L){
                    if (bgHomeVideo == null || !bgHomeVideo!!.isPlaying) {
                        bgHomePic?.setVisibility(View.VISIBLE)
                        bgHomeVideo?.setVisibility(View.GONE)
                        // 暂无视频源，采用本地图
                        bgHomePic?.setBackgroundResource(R.drawable.def_splash_pic);
                    }
                }
            }
            else {
                TaskExecutor.runTaskOnUiThread {
                    bgHomePic?.setVisibility(View.VISIBLE)
                    bgHomeVideo?.setVisibility(View.GONE)
                    bgHomePic?.setBackgroundResource(R.drawable.def_splash_pic);
                }

            }
        }
    }

    /**
     * 根据参数打开SDK网页
     */
    private fun handlePageRouteByHome(bundle: Bundle?) {
        try {
            val sdkWebStyle = BundleKey.getString(bundle, "sdkWebStyle");
            if (sdkWebStyle != null) {
                val url = BundleKey.getString(bundle, "url");
                SdkPlatform.instance.openSdkWebView(activity, url, sdkWebStyle);
            }
        } catch (e: java.lang.Exception) {
            L.e(e);
        }
    }

    private fun findNoticeData(data: PreInstallConfigRespDTO): ButtonItem? {
        val list = data.buttonList!!
        list.forEach {
            if ("游戏公告" == it.buttonName) {
                return it
            }
        }
        return null;
    }

    private fun findNoticeBtnView(data: PreInstallConfigRespDTO): BtnView? {
        btnLayout?.children?.forEach {
            if (it is BtnView) {
                if ("游戏公告" == it.getBtnName()) {
                    return it;
                }
            }
        }
        return null;
    }

    /**
     * 延迟弹出游戏公告，弹出后记录下时间
     */
    private fun showNotice(data: PreInstallConfigRespDTO) {
        val btn = findNoticeData(data)
        btn?.let {
            btnLayout?.postDelayed({
                BtnView.openBtnItem(btn)
                DiablobaseLocalStorage.getDefaultInstance().put("p_notice_last_time",System.currentTimeMillis())
            }, 600L)

        }
    }

    /**
     * 初始化倒计时
     */
    private fun initCountDownTimer(data: PreInstallConfigRespDTO) {
        var totalSeconds = 0L
        data.seconds?.let {
            totalSeconds = it;
        }?: return

        timer = YzCountDownTimer()
        tvCountDownTimer = `$`(R.id.count_down_timer) as TextView?
        tvCountDownTimerDesc = `$`(R.id.timer_desc) as TextView?
        tvCountDownTimer?.post(Runnable {
            L.d("xxx#totalSeconds:"+totalSeconds)
            timer?.startTimer(totalSeconds, countDownFinishCallback(this, totalSeconds, data))
            //曝光统计
            Stat.countDownTimerExpose()
        })
        tvCountDownTimerDesc?.setText(data.publishText);
        if (data.packageTime > 0 && System.currentTimeMillis() >= data.packageTime) {
            if (tvCountDownTimerDesc?.text != data.openDownloadText) {
                tvCountDownTimerDesc?.setText(data.openDownloadText)
            }
        }
    }

    override fun getResLayoutId(): Int {
        return R.layout.fragment_home;
    }

    override fun inflateView(inflater: LayoutInflater, mRootView: View?) {
        // 绑定btn区域
        bgHomePic = `$`(R.id.bg_home_pic) as AGImageView?
        bgHomeVideo = `$`(R.id.bg_home_video) as VideoView?
        btnLayout = `$`(R.id.ly_btn) as LinearLayout?
        getViewModel().getConfig(3037556, "com.hermes.j1game.aligames")
        // 公告协议数据绑定
        getViewModel().liveData.observe(viewLifecycleOwner, Observer { data ->
            if (data != null && data.buttonList != null) {
                // 初始化倒计时
                data.seconds?.let { initCountDownTimer(data) }

                btnLayout?.removeAllViews()
                data.buttonList!!.forEach { item ->
                    //过滤disabled
                    if (!item.disable) {
                        if (!item.buttonName.isNullOrEmpty()) {
                            if (!item.redirectUrl.isNullOrEmpty()) {
                                val btnView = BtnView(requireContext())
                                btnLayout?.addView(btnView)
                                btnView.setBtnData(item);
                                // 曝光统计
                                Stat.statBtnExpose(item.buttonName!!)
                            }
                        }
                    }
                }

                // 处理每日首次公告弹出
                handleDayFirstNotice(data)
            }
        })

        // 处理背景素材，视频不可用时显示兜底图
        handleMaterialBg();
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handlePageRouteByHome(bundleArguments);
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onNewIntent(bundle: Bundle?) {
        super.onNewIntent(bundle)
        handlePageRouteByHome(bundle);
    }

    /**
     * 页面曝光
     */
    override fun onResume() {
        super.onResume();
        Stat.pageAppear()
    }

    /**
     * 页面隐藏
     */
    override fun onStop() {
        super.onStop();
        Stat.pageDisAppear()
    }
}
