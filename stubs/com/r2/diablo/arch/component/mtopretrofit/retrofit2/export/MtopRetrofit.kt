// Stand-in for the mtop client: each suspend method POSTs its @Body as JSON to
// <gateway>/<@MtopPost api>/<@ApiVersion> off the main thread; the gateway is the system property "mtop.gateway".
package com.r2.diablo.arch.component.mtopretrofit.retrofit2.export

import com.google.gson.Gson
import com.r2.diablo.arch.component.mtopretrofit.retrofit2.export.annotation.extra.MtopPost
import com.r2.diablo.arch.component.mtopretrofit.retrofit2.export.annotation.method.ApiVersion
import com.r2.diablo.arch.component.mtopretrofit.retrofit2.export.annotation.param.Body
import com.r2.diablo.arch.component.mtopretrofit.retrofit2.mtop.body.RequestBody
import com.r2.diablo.arch.library.base.log.L
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Proxy
import java.lang.reflect.WildcardType
import java.net.HttpURLConnection
import java.net.URL
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object MtopRetrofit {
    private val gson = Gson()

    @Suppress("UNCHECKED_CAST")
    fun <T> create(service: Class<T>): T =
        Proxy.newProxyInstance(service.classLoader, arrayOf(service)) { _, method, args ->
            val call: suspend () -> Any? = { withContext(Dispatchers.IO) { Response(post(method, args)) } }
            call.startCoroutineUninterceptedOrReturn(args.last() as Continuation<Any?>)
        } as T

    private fun post(method: Method, args: Array<Any?>): Any? =
        try {
            val body = args[method.parameterAnnotations.indexOfFirst { it.any { a -> a is Body } }] as RequestBody
            val api = method.getAnnotation(MtopPost::class.java).value
            val version = method.getAnnotation(ApiVersion::class.java).value
            val connection = URL("${System.getProperty("mtop.gateway")}/$api/$version").openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.outputStream.use { it.write(gson.toJson(body.params).toByteArray()) }
            // A suspend method returns through its Continuation<in Response<X>>: the body is parsed as X.
            val continuation = method.genericParameterTypes.last() as ParameterizedType
            val response = (continuation.actualTypeArguments[0] as WildcardType).lowerBounds[0] as ParameterizedType
            connection.inputStream.reader().use { gson.fromJson(it, response.actualTypeArguments[0]) }
        } catch (e: Exception) {
            L.e(e)
            null
        }
}
