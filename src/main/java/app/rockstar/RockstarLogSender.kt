package app.rockstar

import com.melretia.sensa.ui.profile.satconnect.rockstar.RockstarConnectViewModel

class RockstarLogSender(private val viewModel: RockstarConnectViewModel, private val log: String) {
    /**
     * Forwards the log string unchanged and suspends until sendVeldaNor returns.
     */
    suspend operator fun invoke() {
        viewModel.authRepository.secDatasource.sendVeldaNor(log)
    }
}
