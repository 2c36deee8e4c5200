/*
 * Holds the alert form state and sends the finished alert. On creation it loads persons and alert
 * types once, then splits persons into visitor and staff lists of (full name, semId) pairs. The
 * fragment writes selected positions back through alertState. createAlert turns those positions
 * into ids, saves and posts the alert, and reports the outcome on events.
 */
package com.melretia.sensa.ui.protect.alert.create

import app.alert.create.AlertFormUiState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.squareup.sqldelight.runtime.coroutines.asFlow
import com.squareup.sqldelight.runtime.coroutines.mapToList
import dagger.hilt.android.lifecycle.HiltViewModel
import app.database.AppDatabase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import logging.AppLogger
import app.network.Router as MessageRouter
import app.repository.MessageRepository
import app.repository.ParkRepository
import app.repository.SaveAlertMessage
import javax.inject.Inject

@HiltViewModel
class CreateAlertViewModel @Inject constructor(
    private val dataSource: AppDatabase,
    private val repository: ParkRepository,
    private val messageRepository: MessageRepository,
    private val messageRouter: MessageRouter,
) : ViewModel() {
    /**
     * The form starts with empty lists until the init load finishes, so a dialog opened earlier
     * lists nothing.
     */
    private val _alertState: MutableStateFlow<AlertFormUiState> = MutableStateFlow(
        AlertFormUiState(
            listOf(),
            listOf(),
            listOf(),
            setOf(),
            setOf(),
            null,
            listOf(),
        )
    )
    val alertStateFlow: StateFlow<AlertFormUiState> = _alertState
    /**
     * Exposes the same mutable flow as alertStateFlow, which lets the fragment assign whole new
     * state values directly.
     */
    val alertState get() = _alertState

    /**
     * With no replay or buffer, an emit with no active collector is dropped. With collectors
     * present, emit suspends until they receive the value.
     */
    private val _events: MutableSharedFlow<Boolean> = MutableSharedFlow()

    val events: SharedFlow<Boolean> = _events

    init {
        AppLogger.log("INIT")
        viewModelScope.launch {
            // first() takes a single snapshot, so database changes made later do not refresh these
            // lists.
            val persons = dataSource.personQueries().selectAll().asFlow().mapToList().first()
            val alertTypes = repository.alertTypes().asFlow().mapToList().first()
            // Visitors have type 0, staff members type 1 or 2
            _alertState.value = AlertFormUiState(
                alertTypes.map { it.name to it.id },
                persons.filter { it.type == 0 }.map { (it.firstName + " " + it.lastName) to it.semId },
                persons.filter { it.type == 1 || it.type == 2 }.map { (it.firstName + " " + it.lastName) to it.semId },
                setOf(),
                setOf(),
                null,
                listOf(),
            )
        }
    }

    /** Saves the alert with the chosen area and recipients, sends it, and reports success on [events]. */
    suspend fun createAlert(title: String, description: String) {
        val state = _alertState.value
        // Selected positions are turned back into ids, visitors first. For example, visitor ids
        // [5,9] with selection {1} and staff ids [20] with selection {0} give recipients [9,20].
        val recipients = state.visitors.filterIndexed { index, _ -> index in state.selectedVisitorsPosition }
            .map { it.second } + state.staffs.filterIndexed { index, _ -> index in state.selectedStaffsPosition }
            .map { it.second }
        // The chosen alert type's reference is the alert's parent metadata.
        val type = state.selectedAlertTypePosition?.let { state.alertTypes[it].second } ?: -1
        // When no type is selected, -1 is passed as the type.
        val result = SaveAlertMessage(messageRepository, state.geometry, title, description, type, recipients)()
        // Only status 1 counts as success, and the router is posted to only when the result data
        // is a non-null String.
        if (result.status == 1) {
            (result.data as String?)?.let { messageRouter.post(21, it) }
        }
        // An event is emitted on every call: true for status 1 and false otherwise.
        _events.emit(result.status == 1)
    }

    override fun onCleared() {
        AppLogger.log("onCleared")
    }
}
