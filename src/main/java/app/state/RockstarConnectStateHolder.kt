/*
 * Turns DeviceManager's listener callbacks into log lines on state, LiveData updates and the
 * abstract hooks, in that order for each callback. connectDevice saves the address in
 * RockstarRepository and asks the manager to connect. deviceConnected then lets RockstarActivator
 * make any activation waiting for that address. While deviceManager is null, every call through it
 * is skipped, so it must be set before connectDevice, stop or isMessagingReady mean anything.
 */
package app.state

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.renvivo.RockstarActivator
import com.melretia.sensa.ui.profile.satconnect.rockstar.ActionState
import com.melretia.sensa.ui.profile.satconnect.rockstar.ActivationState
import com.melretia.sensa.ui.profile.satconnect.rockstar.ConnectResult
import com.melretia.sensa.ui.profile.satconnect.rockstar.ConnectResultStatus
import com.melretia.sensa.ui.profile.satconnect.rockstar.ConnectState
import device.DeviceManager
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import uk.rock7.connect.enums.R7ActivationError
import uk.rock7.connect.enums.R7MessageStatus
import app.rockstar.RockstarRepository

/**
 * The connection to the RockSTAR tracker: the device manager [deviceManager] once set up, its four listeners
 * turned into the callbacks below, whether messaging is ready, and the connection's log lines
 * ([state]).
 */
abstract class RockstarConnectStateHolder(private val connectionSettings: RockstarRepository) :
    DeviceManager.ConnectionListener, DeviceManager.MessageListener,
    DeviceManager.StatusListener, DeviceManager.EventListener {

    var deviceManager: DeviceManager? = null
    /**
     * Only stop writes ready and messagingState here, and it sets both to false.
     */
    var ready = false
    val messagingState = MutableStateFlow(false)
    /**
     * Lines emitted while nobody collects are lost. Beyond 64 lines waiting for slow collectors,
     * tryEmit drops the new line.
     */
    val state = MutableSharedFlow<String>(extraBufferCapacity = 64)
    private val connectState = MutableLiveData<ConnectState>()
    val activationState = MutableLiveData<ActivationState>()
    /**
     * The name given to connectDevice. It is reported in every later ConnectState until the next
     * connectDevice.
     */
    private var name: String? = null

    /**
     * Read-only view of the connect state. Only this class posts to it.
     */
    fun connectState(): LiveData<ConnectState> = connectState

    fun start() {
        state.tryEmit("Start")
    }

    fun stop() {
        ready = false
        messagingState.value = false
        deviceManager?.disconnect()
        state.tryEmit("Stop")
    }

    fun connectDevice(macAddress: String, name: String? = null) {
        // Saved before connecting so that deviceDisconnected can still report the address if the
        // connection never comes up.
        connectionSettings.macAddress = macAddress
        this.name = name
        state.tryEmit("Connecting to $macAddress")
        deviceManager?.connect(macAddress)
    }

    /**
     * False while deviceManager is null.
     */
    fun isMessagingReady() = deviceManager?.isMessagingReady == true

    abstract fun onActivationError(error: R7ActivationError)
    abstract fun onMessageStatusChanged(messageId: Short, status: R7MessageStatus)
    abstract fun onDisconnected()
    abstract fun onMessageReceived(messagePayload: ByteArray)
    abstract fun onActivationCompleted(activationIdentifier: String, accountName: String)
    abstract fun onIdentifierReceived(identifier: String)

    override fun deviceConnected(address: String) {
        state.tryEmit("Connected to $address")
        // postValue may be called from any thread. If several posts arrive before the main thread
        // runs, observers see only the last one.
        connectState.postValue(ConnectState(isMessagingReady(), true, name, address, ActionState(ConnectResult(ConnectResultStatus.CONNECTED))))
        // Completes an activation that forceActivation left pending for this address.
        RockstarActivator.connected(address)
    }

    override fun deviceDisconnected() {
        state.tryEmit("Disconnected")
        // The callback carries no address, so the saved one is reported.
        connectState.postValue(ConnectState(false, false, name, connectionSettings.macAddress, ActionState(ConnectResult(ConnectResultStatus.DISCONNECTED))))
        onDisconnected()
    }

    override fun messageReceived(messageId: Short, data: ByteArray): Boolean {
        state.tryEmit("Message $messageId received")
        onMessageReceived(data)
        // Reports every message as handled once the hook returns.
        return true
    }

    override fun messageStatusUpdated(messageId: Short, status: R7MessageStatus): Boolean {
        state.tryEmit("Message $messageId: ${status.name}")
        onMessageStatusChanged(messageId, status)
        return true
    }

    /**
     * Unlike the other callbacks, this one writes no log line.
     */
    override fun identifierReceived(identifier: String) = onIdentifierReceived(identifier)

    override fun activationCompleted(activationIdentifier: String, accountName: String) {
        state.tryEmit("Activated: $activationIdentifier")
        // The LiveData is posted before the hook runs. The failure callback below follows the same
        // order.
        activationState.postValue(ActivationState(true))
        onActivationCompleted(activationIdentifier, accountName)
    }

    override fun activationFailed(error: R7ActivationError) {
        state.tryEmit("Activation failed: ${error.name}")
        activationState.postValue(ActivationState(false))
        onActivationError(error)
    }
}
