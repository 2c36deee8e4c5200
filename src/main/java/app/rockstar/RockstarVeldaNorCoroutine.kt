package app.rockstar

import com.melretia.sensa.ui.profile.satconnect.rockstar.RockstarConnectViewModel

class RockstarVeldaNorCoroutine(private var viewModel: RockstarConnectViewModel, private var log: String) {
    /**
     * Forwards the log string unchanged and suspends until sendVeldaNor returns.
     */
    suspend operator fun invoke() {
        viewModel.authRepository.secDatasource.sendVeldaNor(log)
    }
}
