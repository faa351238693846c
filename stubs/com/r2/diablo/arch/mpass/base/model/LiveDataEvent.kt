// Stand-in for the base framework's LiveData event type.
package com.r2.diablo.arch.mpass.base.model

class LiveDataEvent
