/*
 * Stores the fake-location flag given at construction in the location table; the public invoke
 * passes on the stored values.
 */
package app.repository

class ActivateFakeLocationAction(
    private val repository: AuthRepository,
    private val fakeLocationEnabled: Boolean
) {
    operator fun invoke() = invoke(repository, fakeLocationEnabled)
    private operator fun invoke(repository: AuthRepository, fakeLocationEnabled: Boolean) {
        repository.userDataDao.database.locationQueries().setFakeLocationEnabled(fakeLocationEnabled)
    }
}
