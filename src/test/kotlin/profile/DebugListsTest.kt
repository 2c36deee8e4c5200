package profile

import android.widget.FrameLayout
import app.messages.debug.MessageAdapter
import app.messages.debug.MessageViewHolder
import app.messages.debug.NoOpAlertListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import uk.rock7.connect.enums.R7MessageStatus
import veldanor.VeldaNorAdapter
import veldanor.VeldaNorViewHolder
import widgets.ReceivedEntity
import widgets.TrackerLog
import java.util.GregorianCalendar

/** The rows of the message debug (J21) and tracker debug (J22) lists. */
@RunWith(RobolectricTestRunner::class)
class DebugListsTest {
    private val parent = FrameLayout(RuntimeEnvironment.getApplication())

    private fun logRow(status: Int) =
        ReceivedEntity(1, true, false, GregorianCalendar(2026, 0, 2, 3, 4, 5), status, 21, "{}")

    @Test
    fun messageLogRowsShowTypeDateAndStatusWithOwnLabelsFor8And9() {
        val adapter = MessageAdapter(arrayListOf(logRow(8), logRow(9)), NoOpAlertListener)
        val rows = (0..1).map { position ->
            (adapter.onCreateViewHolder(parent, 0) as MessageViewHolder).also { adapter.onBindViewHolder(it, position) }.binding
        }
        assertEquals("Type : TYPE_ALERT", rows[0].tvMessageType.text.toString())
        assertEquals("Date : 2026-01-02 03:04:05", rows[0].tvMessageDate.text.toString())
        assertEquals("Status : MESSAGE_TOO_LONG", rows[0].tvMessageStatus.text.toString())
        assertEquals("Status : IS_TRANSMITTING_TO_SAT", rows[1].tvMessageStatus.text.toString())
    }

    @Test
    fun trackerLogRowShowsStatusAndIdAndReportsItsTap() {
        val log = TrackerLog(1, GregorianCalendar(), R7MessageStatus.R7MessageStatusTransmitted.ordinal, 42)
        val tapped = mutableListOf<TrackerLog>()
        val adapter = VeldaNorAdapter(arrayListOf(log)) { tapped += it }
        val holder = adapter.onCreateViewHolder(parent, 0) as VeldaNorViewHolder
        adapter.onBindViewHolder(holder, 0)
        assertEquals("Message status : R7MessageStatusTransmitted", holder.binding.tvMessageType.text.toString())
        assertEquals("Message id : 42", holder.binding.tvMessageStatus.text.toString())
        holder.itemView.performClick()
        assertEquals(listOf(log), tapped)
    }
}
