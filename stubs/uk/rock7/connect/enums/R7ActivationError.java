// Stand-in for the Rock7 RockSTAR SDK (uk.rock7.connect), which is not served on Maven Central: why
// an activation of the tracker failed.
package uk.rock7.connect.enums;

public enum R7ActivationError {
    R7ActivationErrorTimeout,
    R7ActivationErrorAuthentication,
    R7ActivationErrorCommunication,
    R7ActivationErrorState,
    R7ActivationErrorDeviceNotReady,
    R7ActivationErrorCapability
}
