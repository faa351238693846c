/*
 * Shows one home-screen button built from a ButtonItem: init inflates a layout with an icon and a
 * label, setBtnData fills them, and a click opens an SDK web view and records a click stat.
 * setBtnData must be called first, because it stores the item that getBtnName and onClick read,
 * and it is the only place the click listener gets attached. Icon strings equal to one of the four
 * constants load bundled drawables, and any other non-empty value is loaded as an image URL.
 */
package com.norrirel.ninegame.modules.main.index.view

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.RequiresApi

import com.norrirel.ninegame.modules.main.R
import com.norrirel.ninegame.modules.main.index.model.dto.ButtonItem
import com.r2.diablo.arch.adapter.sdk.SdkPlatform
import com.r2.diablo.arch.biz.stat.Stat
import com.r2.diablo.arch.component.imageloader.phenix.AGImageView
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade
import com.r2.diablo.arch.mpass.imageloader.ImageUtils
import com.taobao.phenix.request.SchemeInfo

class BtnView : LinearLayout, View.OnClickListener {

    /**
     * Item from the last setBtnData call; it stays null until then, so getBtnName returns null
     * before that.
     */
    private var data: ButtonItem? = null
    private var icBtn: AGImageView? = null
    private var tvBtn: TextView? = null

    /**
     * Every constructor ends in init, so the child views exist whether the button is built in code
     * or inflated from XML.
     */
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        init()
    }

    private fun init() {
        // Inflating with attachToRoot true makes the layout's views children of this LinearLayout,
        // which the findViewById lookups below depend on.
        LayoutInflater.from(context).inflate(R.layout.view_btn, this, true)
        icBtn = findViewById(R.id.ic_btn)
        tvBtn = findViewById(R.id.tv_btn)
    }

    /**
     * The constants select bundled drawables, so "resource_bg_btn_2" loads ic_btn_chat; any other
     * string falls to the else branch, which loads data?.buttonImgUrl, the same value setBtnData
     * passes in.
     */
    private fun loadIcon(buttonIcon: String) {
        when (buttonIcon) {
            RESOURCE_BG_BTN_1 ->
                ImageUtils.loadInto(icBtn, SchemeInfo.wrapRes(R.drawable.ic_btn_notice))
            RESOURCE_BG_BTN_2 ->
                ImageUtils.loadInto(icBtn, SchemeInfo.wrapRes(R.drawable.ic_btn_chat))
            RESOURCE_BG_BTN_3 ->
                ImageUtils.loadInto(icBtn, SchemeInfo.wrapRes(R.drawable.ic_btn_trends))
            RESOURCE_BG_BTN_4 ->
                ImageUtils.loadInto(icBtn, SchemeInfo.wrapRes(R.drawable.ic_btn_activity))
            else ->
                ImageUtils.loadInto(icBtn, data?.buttonImgUrl)
        }
    }

    fun getBtnName(): String? {
        return data?.buttonName
    }

    /**
     * Opening runs before the stat, and both use the item stored by setBtnData.
     */
    override fun onClick(v: View?) {
        openBtnItem(data)
        Stat.statBtnClick(data?.buttonName)
    }

    fun setBtnData(item: ButtonItem?) {
        data = item

        //按钮名称
        if (!item?.buttonName.isNullOrEmpty()) {
            tvBtn?.text = data?.buttonName
        }

        //按钮图标
        if (!data?.buttonImgUrl.isNullOrEmpty()) {
            // The non-null assertion holds because the check above already rejected a null or
            // empty buttonImgUrl.
            loadIcon(data?.buttonImgUrl!!)
        }

        //设置点击事件
        if (!data?.redirectUrl.isNullOrEmpty()) {
            // The listener is attached only when redirectUrl is non-empty and cleared otherwise, so
            // items without a target get no click handling and send no click stat.
            setOnClickListener(this)
        } else {
            setOnClickListener(null)
        }
    }

    companion object {
        const val RESOURCE_BG_BTN_1 = "resource_bg_btn_1"
        const val RESOURCE_BG_BTN_2 = "resource_bg_btn_2"
        const val RESOURCE_BG_BTN_3 = "resource_bg_btn_3"
        const val RESOURCE_BG_BTN_4 = "resource_bg_btn_4"

        /**
         * Uses the activity FrameworkFacade reports as current; when sdkWebStyle is null it falls
         * back to the normal style, and openSdkWebView does nothing if that activity is null or
         * finishing or the URL is empty.
         */
        fun openBtnItem(data: ButtonItem?) {
            val activity =
                FrameworkFacade.getInstance().environment.currentActivity
            when {
                data?.sdkWebStyle != null -> SdkPlatform.instance.openSdkWebView(activity, data.redirectUrl, data.sdkWebStyle)
                else -> SdkPlatform.instance.openSdkWebView(activity, data?.redirectUrl, SdkPlatform.SDK_WEB_STYLE_NORMAL)
            }
        }
    }

}
