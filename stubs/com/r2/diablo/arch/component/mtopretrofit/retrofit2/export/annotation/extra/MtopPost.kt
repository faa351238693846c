// Stand-in for the mtop client's annotation naming a method's API.
package com.r2.diablo.arch.component.mtopretrofit.retrofit2.export.annotation.extra

annotation class MtopPost(val value: String)
