package com.evrerex.mmultipay.util

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.CancellationSignal
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import com.evrerex.mmultipay.ui.composables.Loader
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Gets the device's location from the platform's LocationManager: the last known fix of any
 * provider, else a fresh one. The latest location is kept in currentLocation for the screens that
 * read it when they send a request; onLocation hears of each location fetched.
 */
class LocationHelper(private val context: Context, private val onLocation: (Location) -> Unit) {

    /**
     * True only while a fresh fix is awaited; a cached fix is delivered without ever setting it.
     */
    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading

    /**
     * Either permission is enough, so a coarse-only grant still counts as granted.
     */
    fun hasPermission(): Boolean = PERMISSIONS.any {
        ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
    }

    /** Fetches the location and hands it to callback and onLocation; nothing without permission. */
    @SuppressLint("MissingPermission")
    fun getCurrentLocation(callback: (Location) -> Unit = {}) {
        // Without permission nothing is called back, not even the callback, and isLoading keeps
        // its value.
        if (!hasPermission()) return
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // currentLocation is set before the callbacks run, so anything they trigger already reads
        // the new fix.
        val deliver = { location: Location ->
            currentLocation = location
            _isLoading.value = false
            callback(location)
            onLocation(location)
        }
        // Only enabled providers are listed; when none are, nothing is delivered and isLoading
        // stays false.
        val providers = manager.getProviders(true)
        // The first provider with a cached fix wins, however old that fix is; a fresh request is
        // made only when none has one.
        val known = providers.firstNotNullOfOrNull { manager.getLastKnownLocation(it) }
        if (known != null) return deliver(known)
        val provider = providers.firstOrNull() ?: return
        // Set before the request so a loader shows while the provider works.
        _isLoading.value = true
        // Results come on the main executor, so deliver runs on the main thread; a null fix only
        // clears isLoading, and with no cancellation signal the request runs to its end.
        LocationManagerCompat.getCurrentLocation(manager, provider, null as CancellationSignal?, ContextCompat.getMainExecutor(context)) { location: Location? ->
            if (location != null) deliver(location) else _isLoading.value = false
        }
    }

    companion object {
        val PERMISSIONS = arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)

        /** The last location any helper fetched; null until one has. */
        var currentLocation: Location? = null

        /**
         * Renamed on the JVM because the currentLocation property's getter already takes the name
         * getCurrentLocation().
         */
        @JvmName("lastLocation")
        fun getCurrentLocation(): Location? = currentLocation
    }
}

/**
 * A LocationHelper for this screen. A known location (getCurrentLocation) goes to onLocation at
 * once; else the location is fetched when the permission is there.
 */
@Composable
fun rememberLocationHelper(getCurrentLocation: Location? = null, onLocation: (Location) -> Unit = {}): LocationHelper {
    val context = LocalContext.current
    // remember keeps the first context and onLocation; lambdas passed on later recompositions are
    // not used.
    val helper = remember { LocationHelper(context, onLocation) }
    // Runs once per entry into composition, so a later change to getCurrentLocation is not seen.
    LaunchedEffect(Unit) {
        if (getCurrentLocation != null) onLocation(getCurrentLocation) else helper.getCurrentLocation()
    }
    return helper
}

/**
 * A screen that needs the location: asks for the permission, fetches the location and shows
 * content with it; until then a loader, or a note when the permission is refused.
 */
@Composable
fun LocationScaffold(
    title: String,
    onBack: () -> Unit,
    actions: @Composable RowScope.() -> Unit = {},
    content: @Composable (Location, PaddingValues) -> Unit
) {
    val context = LocalContext.current
    // Starts from the last fix any helper fetched, so content can show at once while a new fix is
    // still fetched.
    val location = remember { mutableStateOf(LocationHelper.currentLocation) }
    val refused = remember { mutableStateOf(false) }
    val helper = remember { LocationHelper(context) { location.value = it } }
    // One granted permission of the two is enough to fetch.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { granted ->
        if (granted.values.any { it }) helper.getCurrentLocation() else refused.value = true
    }
    LaunchedEffect(Unit) {
        if (helper.hasPermission()) helper.getCurrentLocation() else launcher.launch(LocationHelper.PERMISSIONS)
    }
    Scaffold(topBar = {
        TopAppBar(
            title = { Text(title) },
            navigationIcon = {
                IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back") }
            },
            actions = actions
        )
    }) { paddingValues ->
        val current = location.value
        // Without a fix the loader stays; only a refusal replaces it with the note.
        if (current != null) content(current, paddingValues)
        else Box(Modifier.fillMaxSize().padding(paddingValues), contentAlignment = Alignment.Center) {
            if (refused.value) Text("Location permission is needed for this service") else Loader()
        }
    }
}
