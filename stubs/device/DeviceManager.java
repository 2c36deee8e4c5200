// Stand-in for the Rock7 RockSTAR SDK's device manager (uk.rock7.connect.ConnectComms, named
// device.DeviceManager in this app), which is not served on Maven Central: a simulated tracker with
// no Bluetooth. It connects to a MAC address, is then ready for messaging, takes messages and reports
// each one's status changes, and activates, all through the four listeners, on the handler's thread.
package device;

import android.app.Application;
import android.os.Handler;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import uk.rock7.connect.enums.R7ActivationError;
import uk.rock7.connect.enums.R7MessageStatus;

public class DeviceManager {

    public interface ConnectionListener {
        void deviceConnected(String address);

        void deviceDisconnected();
    }

    public interface MessageListener {
        boolean messageReceived(short messageId, byte[] data);
    }

    public interface StatusListener {
        boolean messageStatusUpdated(short messageId, R7MessageStatus status);
    }

    public interface EventListener {
        void identifierReceived(String identifier);

        void activationCompleted(String activationIdentifier, String accountName);

        void activationFailed(R7ActivationError error);
    }

    /** The largest message the tracker takes, in bytes. */
    public static final int MAX_MESSAGE_SIZE = 340;

    public static Application application;
    public static Handler handler;
    public static DeviceManager sharedInstance;

    public static DeviceManager getInstance() {
        return sharedInstance;
    }

    public WeakReference<ConnectionListener> connectionListener = new WeakReference<>(null);
    public WeakReference<MessageListener> messageListener = new WeakReference<>(null);
    public WeakReference<StatusListener> statusListener = new WeakReference<>(null);
    public WeakReference<EventListener> eventListener = new WeakReference<>(null);

    private String address;
    /** What the tracker has sent over the satellite link, oldest first. */
    public final List<byte[]> transmitted = new ArrayList<>();

    public void connect(String macAddress) {
        address = macAddress;
        post(() -> {
            ConnectionListener listener = connectionListener.get();
            if (listener != null) listener.deviceConnected(macAddress);
            EventListener events = eventListener.get();
            if (events != null) events.identifierReceived(macAddress);
        });
    }

    public void disconnect() {
        if (address == null) return;
        address = null;
        post(() -> {
            ConnectionListener listener = connectionListener.get();
            if (listener != null) listener.deviceDisconnected();
        });
    }

    public boolean isConnected() {
        return address != null;
    }

    public boolean isMessagingReady() {
        return isConnected();
    }

    /** Takes a message and reports its way to the satellite; returns its identifier. */
    public short sendMessageWithDataAndIdentifier(byte[] data, short identifier) {
        if (!isMessagingReady()) {
            reportStatus(identifier, R7MessageStatus.R7MessageStatusError);
        } else if (data.length > MAX_MESSAGE_SIZE) {
            reportStatus(identifier, R7MessageStatus.R7MessageStatusErrorToolong);
        } else {
            reportStatus(identifier, R7MessageStatus.R7MessageStatusReceivedByDevice);
            reportStatus(identifier, R7MessageStatus.R7MessageStatusQueuedForTransmission);
            reportStatus(identifier, R7MessageStatus.R7MessageStatusTransmitting);
            post(() -> transmitted.add(data));
            reportStatus(identifier, R7MessageStatus.R7MessageStatusTransmitted);
        }
        return identifier;
    }

    /** Activates the connected tracker; its activation identifier is derived from its address. */
    public void requestActivation() {
        String activated = address;
        post(() -> {
            EventListener listener = eventListener.get();
            if (listener == null) return;
            if (activated == null) {
                listener.activationFailed(R7ActivationError.R7ActivationErrorDeviceNotReady);
            } else {
                String identifier = UUID.nameUUIDFromBytes(activated.getBytes(StandardCharsets.UTF_8)).toString();
                listener.activationCompleted(identifier, "");
            }
        });
    }

    private void reportStatus(short identifier, R7MessageStatus status) {
        post(() -> {
            StatusListener listener = statusListener.get();
            if (listener != null) listener.messageStatusUpdated(identifier, status);
        });
    }

    private void post(Runnable callback) {
        if (handler != null) handler.post(callback);
        else callback.run();
    }
}
