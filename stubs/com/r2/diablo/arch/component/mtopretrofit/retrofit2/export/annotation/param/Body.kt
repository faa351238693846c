// Stand-in for the mtop client's annotation marking the request body.
package com.r2.diablo.arch.component.mtopretrofit.retrofit2.export.annotation.param

annotation class Body
