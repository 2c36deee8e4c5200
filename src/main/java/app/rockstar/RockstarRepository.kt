package app.rockstar

/** The tracker connection's settings (the connection settings of RenviVoImpl): the last tracker address. */
class RockstarRepository(private val rockstarPreferences: RockstarPreferences) {
    var macAddress: String?
        get() = rockstarPreferences.preferences.getString("macAddress", null)
        set(value) = rockstarPreferences.preferences.edit().putString("macAddress", value).apply()
}
