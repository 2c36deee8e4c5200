// Stand-in for the Rock7 RockSTAR SDK (uk.rock7.connect), which is not served on Maven Central: the
// status of a message handed to the tracker, in the order the app reads as ordinals.
package uk.rock7.connect.enums;

public enum R7MessageStatus {
    R7MessageStatusPending,
    R7MessageStatusReceivedByDevice,
    R7MessageStatusQueuedForTransmission,
    R7MessageStatusTransmitting,
    R7MessageStatusTransmitted,
    R7MessageStatusReceived,
    R7MessageStatusErrorToolong,
    R7MessageStatusErrorNoCredit,
    R7MessageStatusErrorCapability,
    R7MessageStatusError
}
