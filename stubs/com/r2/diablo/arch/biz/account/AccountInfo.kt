// Stand-in for the biz library's account holder.
package com.r2.diablo.arch.biz.account

class AccountInfo private constructor() {
    var sid: String? = null

    companion object {
        private val instance = AccountInfo()

        fun getInstance() = instance
    }
}
