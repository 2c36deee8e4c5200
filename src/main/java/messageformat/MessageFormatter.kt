/*
 * Builds display strings for a message's date and delivery status from string resources and one
 * date pattern. A single lazily created date format is shared by all three methods, and
 * statusLabels turns a status code into a label resource. describeStatus checks the read flag
 * first, then the delivered flag, then the code itself.
 */
package messageformat

import android.content.Context
import android.util.SparseIntArray
import com.melretia.sensa.tma.BuildConfig
import com.melretia.sensa.tma.R
import java.text.SimpleDateFormat
import java.util.Date

object MessageFormatter {
    /**
     * The pattern gives minute precision with a 24-hour clock, for example 2024-03-07 14:05.
     */
    private val dateFormat by lazy { SimpleDateFormat("yyyy-MM-dd HH:mm") }
    /**
     * Maps status codes to string resources. Codes 2 (sent) and -1 map to the sent label.
     */
    private val statusLabels by lazy {
        SparseIntArray().apply {
            this.append(0, R.string.not_sent)
            this.append(1, R.string.sending)
            this.append(2, R.string.sent_on)
            this.append(3, R.string.transmission_wifi)
            this.append(4, R.string.transmission_3g)
            this.append(5, R.string.transmission_sat)
            this.append(6, R.string.received_by_sat)
            this.append(7, R.string.not_enough_credit)
            this.append(8, R.string.message_too_long)
            this.append(9, R.string.transmitting_to_sat)
            this.append(10, R.string.queued_for_trans)
            this.append(-1, R.string.sent_on)
        }
    }

    fun formatDate(date: Date): String {
        return dateFormat.format(date)
    }

    fun receivedOnText(context: Context, date: Date): String {
        return context.getText(R.string.received_on).toString() +
                " " +
                dateFormat.format(date)
    }

    fun describeStatus(context: Context, status: Int, date: Date, delivered: Boolean, read: Boolean): String {
        val messageDateText = dateFormat.format(date)

        //if message has been read, override all other statuses
        if (read) {
            // The build flavor alone decides whose read label is shown, and the status code is
            // ignored here.
            val readText = if (BuildConfig.FLAVOR == "tma") {
                context.getText(R.string.read_by_park_manager)
            } else {
                context.getText(R.string.read_by_visitor)
            }
            return "$readText on $messageDateText"
        }
        //read has not been marked, check for delivery
        val stringId = statusLabels.get(status)

        if (delivered) {
            // Delivered outranks the status branches below but still names the status label. For
            // example, code 5 gives the delivered label, the satellite label, "on" and the date.
            return context.getText(R.string.delivered_by).toString() + " " + context.getText(stringId) + " on " + messageDateText
        }

        // Codes 0 and 1 return their bare label with no date.
        if (status == 0 || status == 1) {
            return context.getText(stringId).toString()
        }

        // Code 5 gets the transmitted-to prefix and codes 3 and 4 get the sent-by prefix. Every
        // other code, including 2 and -1, returns its label alone.
        return when (status) {
            0,
            1 -> context.getText(stringId).toString() + " on " + messageDateText
            5 -> context.getText(R.string.transmitted_to).toString() + " " +
                    context.getText(stringId) + " on " + messageDateText
            3, 4 -> context.getText(R.string.sent_by).toString() + " " +
                    context.getText(stringId) + " on " + messageDateText
            else -> context.getText(stringId).toString()
        }
    }
}
