/* Plain stand-in for the ads service, which is not rebuilt here: it shows and loads no ads. */
package com.google.android.gms.ads

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

object MobileAds {
    /**
     * Never calls listener; the SDK does.
     */
    @JvmStatic
    fun initialize(context: Context, listener: OnInitializationCompleteListener) {
    }
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

class AdView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    fun loadAd(adRequest: AdRequest) {
    }
}
