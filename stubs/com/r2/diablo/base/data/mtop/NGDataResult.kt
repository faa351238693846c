// Stand-in for the gateway's result wrapper.
package com.r2.diablo.base.data.mtop

class NGDataResult<T>(val data: T?)
