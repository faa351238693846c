// Stand-in for the base framework's fragment: inflates getResLayoutId() and hands the root to inflateView.
package com.r2.diablo.arch.mpass.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

abstract class BizBaseFragment : Fragment() {
    private var mRootView: View? = null

    val bundleArguments: Bundle?
        get() = arguments

    abstract fun getResLayoutId(): Int

    abstract fun inflateView(inflater: LayoutInflater, mRootView: View?)

    open fun getPageName(): String? = null

    open fun getModuleName(): String? = null

    open fun onNewIntent(bundle: Bundle?) {}

    fun `$`(id: Int): View? = mRootView?.findViewById(id)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mRootView = inflater.inflate(getResLayoutId(), container, false)
        inflateView(inflater, mRootView)
        return mRootView
    }
}
