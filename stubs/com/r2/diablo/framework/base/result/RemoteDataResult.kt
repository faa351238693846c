// Stand-in for the base framework's result of a remote call.
package com.r2.diablo.framework.base.result

sealed class RemoteDataResult<T> {
    class Success<T>(val data: T) : RemoteDataResult<T>()
}
