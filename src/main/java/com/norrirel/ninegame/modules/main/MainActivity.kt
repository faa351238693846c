/*
 * Launcher screen. It records the application and this activity in the framework environment and
 * starts SDK init, whose success callback asks for login. On a fresh start it shows a HomeFragment
 * built from the launch extras. Later intents pass their extras to that fragment, and back is
 * handed to the SDK's exit.
 */
package com.norrirel.ninegame.modules.main

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.norrirel.ninegame.modules.main.index.fragment.HomeFragment
import com.r2.diablo.arch.adapter.sdk.SDKPlatformInitListener
import com.r2.diablo.arch.adapter.sdk.SdkPlatform
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade

/**
 * 启动页：初始化SDK并登录，显示首页
 */
class MainActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FrameworkFacade.getInstance().environment.application = application
        FrameworkFacade.getInstance().environment.currentActivity = this
        SdkPlatform.instance.ucSdkInit(this, object : SDKPlatformInitListener {
            override fun onInitSuccess() {
                // Login is requested only after init reports success; an init failure and both
                // login results are ignored here.
                SdkPlatform.instance.sdkLogin(this@MainActivity, null)
            }

            override fun onInitFailed(data: String) {}

            override fun onLoginSuccess(sid: String) {}

            override fun onLoginFailed(desc: String?) {}
        })
        // On re-creation the fragment manager restores the existing fragment, so replacing it
        // again would discard that fragment's state.
        if (savedInstanceState == null) {
            val fragment = HomeFragment()
            fragment.arguments = intent.extras
            supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        (supportFragmentManager.findFragmentById(android.R.id.content) as? HomeFragment)?.onNewIntent(intent.extras)
    }

    /**
     * super is not called, so back never finishes the activity itself; the SDK's exit decides what
     * happens.
     */
    override fun onBackPressed() {
        SdkPlatform.instance.exitSdk(this)
    }
}
