package com.melretia.sensasharedui.customview

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.melretia.sensa.tma.R

/**
 * A state dot (the maker's shared UI view): activated shows it green, otherwise grey.
 */
class ConnectStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ImageView(context, attrs) {

    enum class State { ENABLED, DISABLED }

    init {
        if (drawable == null) setImageResource(R.drawable.connect_state)
    }

    fun setConnected(connected: Boolean) {
        isActivated = connected
    }

    fun setState(state: State) {
        isActivated = state == State.ENABLED
    }
}
