package fa

import android.content.Context
import app.repository.AuthRepository

/**
 * The stored user's data, kept for the app's container (nothing reads it yet).
 */
class UserDataStore(val context: Context, val authRepository: AuthRepository)
