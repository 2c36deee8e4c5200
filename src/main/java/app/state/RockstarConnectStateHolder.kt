package app.state

import device.DeviceManager
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import uk.rock7.connect.enums.R7ActivationError
import uk.rock7.connect.enums.R7MessageStatus
import v9.RockstarRepository

/**
 * The connection to the RockSTAR tracker: the device manager [app] once set up, its four listeners
 * turned into the callbacks below, whether messaging is ready, and the connection's log lines
 * ([state]).
 */
abstract class RockstarConnectStateHolder(private val connectionSettings: RockstarRepository) :
    DeviceManager.ConnectionListener, DeviceManager.MessageListener,
    DeviceManager.StatusListener, DeviceManager.EventListener {

    var app: DeviceManager? = null
    var ready = false
    val messagingState = MutableStateFlow(false)
    val state = MutableSharedFlow<String>(extraBufferCapacity = 64)

    fun start() {
        state.tryEmit("Start")
    }

    fun stop() {
        ready = false
        messagingState.value = false
        app?.disconnect()
        state.tryEmit("Stop")
    }

    fun connectDevice(macAddress: String) {
        connectionSettings.macAddress = macAddress
        state.tryEmit("Connecting to $macAddress")
        app?.connect(macAddress)
    }

    fun isMessagingReady() = app?.isMessagingReady == true

    abstract fun onActivationError(error: R7ActivationError)
    abstract fun onMessageStatusChanged(messageId: Short, status: R7MessageStatus)
    abstract fun onDisconnected()
    abstract fun onMessageReceived(messagePayload: ByteArray)
    abstract fun onActivationCompleted(activationIdentifier: String, accountName: String)
    abstract fun onIdentifierReceived(identifier: String)

    override fun deviceConnected(address: String) {
        state.tryEmit("Connected to $address")
    }

    override fun deviceDisconnected() {
        state.tryEmit("Disconnected")
        onDisconnected()
    }

    override fun messageReceived(messageId: Short, data: ByteArray): Boolean {
        state.tryEmit("Message $messageId received")
        onMessageReceived(data)
        return true
    }

    override fun messageStatusUpdated(messageId: Short, status: R7MessageStatus): Boolean {
        state.tryEmit("Message $messageId: ${status.name}")
        onMessageStatusChanged(messageId, status)
        return true
    }

    override fun identifierReceived(identifier: String) = onIdentifierReceived(identifier)

    override fun activationCompleted(activationIdentifier: String, accountName: String) {
        state.tryEmit("Activated: $activationIdentifier")
        onActivationCompleted(activationIdentifier, accountName)
    }

    override fun activationFailed(error: R7ActivationError) {
        state.tryEmit("Activation failed: ${error.name}")
        onActivationError(error)
    }
}
