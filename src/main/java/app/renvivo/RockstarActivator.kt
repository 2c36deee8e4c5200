package app.renvivo

import device.DeviceManager

object RockstarActivator {
    /** The address whose activation waits for its tracker to connect. */
    @Volatile
    private var pending: String? = null

    /**
     * Asks the tracker to activate: at once when it is connected, else once the tracker of
     * [deviceId] connects ([connected]). Its activation identifier comes back through the event
     * listener (RenviVoImpl.onActivationCompleted), so none is returned here.
     */
    fun forceActivation(deviceId: String): String? {
        val device = DeviceManager.getInstance()
        if (device?.isConnected == true) device.requestActivation() else pending = deviceId
        return null
    }

    /** Makes the request kept for [address], now that its tracker is connected. */
    fun connected(address: String) {
        if (pending != address) return
        pending = null
        DeviceManager.getInstance()?.requestActivation()
    }
}
