package network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Whether the phone has an internet connection, read from the ConnectivityManager on collection. */
class ConnectivityNetworkMonitor(private val context: Context) {
    val isOnline: Flow<Boolean>
        get() = flow {
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            emit(manager.getNetworkCapabilities(manager.activeNetwork)
                ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true)
        }
}
