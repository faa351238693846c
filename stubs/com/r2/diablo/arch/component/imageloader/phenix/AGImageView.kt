// Stand-in for the image loader's view: a plain ImageView.
package com.r2.diablo.arch.component.imageloader.phenix

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

class AGImageView(context: Context, attrs: AttributeSet?) : ImageView(context, attrs)
