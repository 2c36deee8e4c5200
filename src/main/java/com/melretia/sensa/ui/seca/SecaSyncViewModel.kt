/*
 * Runs a fixed sequence of sync steps once, when the view model is created. It publishes one
 * status to statusData before the steps and another after them. If any step throws, the coroutine
 * ends and the final status is never posted.
 */
package com.melretia.sensa.ui.seca

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melretia.sensa.tma.BuildConfig
import app.repository.ConversationRepository
import app.repository.ParkRepository
import common.Resource
import kotlinx.coroutines.launch

class SecaSyncViewModel(
    private val repository: ConversationRepository,
    private val parkRepository: ParkRepository
) : ViewModel() {
    val statusData = MutableLiveData<Resource<Boolean>>()

    init {
        viewModelScope.launch {
            // viewModelScope runs on the main dispatcher, so assigning value directly is allowed
            // here.
            statusData.value = Resource<Boolean>(3, null, null)
            repository.syncMetadata()
            repository.syncPeople()
            // Conversation sync runs only in the "seca" build flavor; the other steps run in every
            // flavor.
            if (BuildConfig.FLAVOR == "seca") {
                repository.syncConversations(1, 8)
                repository.syncConversations(21, 8)
            }
            parkRepository.secParkInfoMapper.insertPark()
            statusData.value = Resource<Boolean>(1, true, null)
        }
    }
}
