// Stand-in for the local storage service: the application's default SharedPreferences.
package com.r2.diablo.base.localstorage

import android.content.Context
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade

class DiablobaseLocalStorage private constructor() {
    private val preferences = FrameworkFacade.getInstance().environment.application!!
        .getSharedPreferences("diablobase_local_storage", Context.MODE_PRIVATE)

    fun getLong(key: String, defValue: Long): Long = preferences.getLong(key, defValue)

    fun put(key: String, value: Long) = preferences.edit().putLong(key, value).apply()

    companion object {
        fun getDefaultInstance() = DiablobaseLocalStorage()
    }
}
