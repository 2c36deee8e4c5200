package app.filter

/**
 * The logged-in traveller: their ETP id, first name, last name and email.
 */
class TravellerProfile(
    val travellerId: String,
    val firstName: String,
    val lastName: String,
    val email: String
)
