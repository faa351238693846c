// Stand-in for the host framework's facade: its environment holds the application and the current activity.
package com.r2.diablo.arch.componnent.gundamx.core

import android.app.Activity
import android.app.Application

class FrameworkFacade private constructor() {
    class Environment {
        var application: Application? = null
        var currentActivity: Activity? = null
    }

    val environment = Environment()

    companion object {
        private val instance = FrameworkFacade()

        fun getInstance() = instance
    }
}
