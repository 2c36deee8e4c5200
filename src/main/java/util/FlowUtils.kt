package util

import app.database.AppDatabase
import com.melretia.sensamessaging.format.dto.MessageDTO
import java.util.GregorianCalendar
import kotlinx.coroutines.flow.MutableStateFlow

object FlowUtils {
    fun <T> createStateFlow(value: T) = MutableStateFlow(value)

    /** Logs a received message (MessageLog), marked as come by satellite when [bySat]. */
    fun logReceived(db: AppDatabase, message: MessageDTO, bySat: Boolean) =
        db.database().insertLog(true, -1, bySat, GregorianCalendar(), message.toString(), message.mty)
}
