/*
 * Linear list layout for the converter's item list that turns off predictive item animations.
 */
package com.wellelia.main.code.fragments.currencyConverterFragment

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Layout manager for the converter list.
 */
class InitUiLayoutManager(context: Context?) : LinearLayoutManager(context) {
    override fun supportsPredictiveItemAnimations(): Boolean {
        return false
    }
}
