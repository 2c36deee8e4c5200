package app.rockstar

import android.content.Context

/** Where the tracker connection's settings are kept. */
class RockstarPreferences(context: Context) {
    val preferences = context.getSharedPreferences("rockstar", Context.MODE_PRIVATE)
}
