package app.renvivo

import device.DeviceManager

object RockstarActivator {
    /**
     * Asks the tracker, when it is connected, to activate. Its activation identifier comes back
     * through the event listener (RenviVoImpl.onActivationCompleted), so none is returned here.
     */
    fun forceActivation(deviceId: String): String? {
        DeviceManager.getInstance()?.takeIf { it.isConnected }?.requestActivation()
        return null
    }
}
