/*
 * Holds the observation form's state: the draft, the id being edited, the loading flag and the
 * category lists. init starts three coroutines in viewModelScope. Two load categories from the two
 * repositories into one shared SparseArray and post it after each load. The third forwards every
 * router message into the events flow. All three are cancelled when the view model is cleared.
 */
package com.melretia.sensa.ui.protect.ecosystem

import android.util.SparseArray
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.MessageRepository
import app.repository.ParkRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import logging.AppLogger
import app.filter.CategoryItem
import app.filter.ObservationDraft
import app.network.Router as MessageRouter

class EcosystemViewModel(
    val observationRepository: MessageRepository,
    private val parkRepository: ParkRepository,
    val messageRouter: MessageRouter
) : ViewModel() {
    /**
     * Set back to null by the fragment's resetForm.
     */
    var currentId: String? = null

    /**
     * Key 0 holds observationRepository categories and key 1 holds parkRepository categories.
     */
    val loadedCategories = MediatorLiveData<SparseArray<List<CategoryItem>>>()

    /**
     * StateFlow holding the current state.
     */
    private val _state = MutableStateFlow(emptyList<Int>())
    val state: StateFlow<List<Int>> = _state

    /**
     * Shared flow for one-time events.
     */
    private val _events = MutableSharedFlow<Any>()
    val events: SharedFlow<Any> = _events

    /**
     * LiveData indicating the loading state.
     */
    val isLoading = MutableLiveData<Boolean>()

    /**
     * Cached draft state.
     */
    val draft = ObservationDraft(CategoryItem())

    init {
        AppLogger.Logger.debug("INIT")
        val categories = SparseArray<List<CategoryItem>>()

        // Whichever load finishes first posts the array holding one key; the second posts the same
        // instance holding both keys.
        viewModelScope.launch {
            categories.put(0, observationRepository.loadCategories())
            loadedCategories.postValue(categories)
        }

        viewModelScope.launch {
            categories.put(1, parkRepository.loadCategories())
            loadedCategories.postValue(categories)
        }

        // MutableSharedFlow() has no replay or buffer, so emit waits for active collectors and
        // drops the message when there are none.
        viewModelScope.launch {
            messageRouter.messages.collect { message ->
                _events.emit(message)
            }
        }
    }

    override fun onCleared() {
        AppLogger.Logger.debug("onCleared")
    }
}
