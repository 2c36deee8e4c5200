package session

import android.content.SharedPreferences

/**
 * The app's private preferences where the SEC session token ("sec_token") is kept.
 */
class SessionStore(val preferences: SharedPreferences)
