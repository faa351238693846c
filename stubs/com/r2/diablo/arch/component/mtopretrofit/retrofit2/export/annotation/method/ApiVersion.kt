// Stand-in for the mtop client's annotation giving a method's API version.
package com.r2.diablo.arch.component.mtopretrofit.retrofit2.export.annotation.method

annotation class ApiVersion(val value: String)
