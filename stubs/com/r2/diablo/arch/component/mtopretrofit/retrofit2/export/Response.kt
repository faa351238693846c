// Stand-in for the mtop client's response: body() is null when the call failed.
package com.r2.diablo.arch.component.mtopretrofit.retrofit2.export

class Response<T>(private val body: T?) {
    fun body(): T? = body
}
