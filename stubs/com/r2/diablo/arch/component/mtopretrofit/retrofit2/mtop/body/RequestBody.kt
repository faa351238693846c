// Stand-in for the mtop client's request body: the values sent as one JSON object.
package com.r2.diablo.arch.component.mtopretrofit.retrofit2.mtop.body

class RequestBody private constructor(val params: Map<String, Any?>) {
    class Builder {
        private val params = LinkedHashMap<String, Any?>()

        fun put(key: String, value: Any?) = apply { params[key] = value }

        fun build() = RequestBody(params)
    }
}
