package app.alert.create

/**
 * Alert form ui state
 */
data class AlertFormUiState(
    val alertTypes: List<Pair<String, Long>>,
    val visitors: List<Pair<String, String>>,
    val staffs: List<Pair<String, String>>,
    val selectedVisitorsPosition: Set<Int>,
    val selectedStaffsPosition: Set<Int>,
    val selectedAlertTypePosition: Int?,
    val geometry: List<Double>
)
