package com.evrerex.mmultipay.ui.composables

import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat

/**
 * What [RequestAnyPermissions] hands its content: [requestPermissions] asks for the permissions,
 * and [isDenied] is true once the user has refused all of them.
 */
class AnyPermissionsState(val isDenied: Boolean, val requestPermissions: () -> Unit)

/**
 * Draws [content] with a state whose requestPermissions runs [onPermissionsGranted] at once when
 * any of [permissions] is already held, and otherwise asks for them and runs it when at least one
 * is granted.
 */
@Composable
fun RequestAnyPermissions(
    permissions: Array<String>,
    onPermissionsGranted: () -> Unit,
    content: @Composable (AnyPermissionsState) -> Unit,
) {
    val context = LocalContext.current
    var isDenied by remember { mutableStateOf(false) }
    /**
     * The result counts as denied only when no permission came back granted; an empty result also
     * counts as denied, since none() of nothing is true.
     */
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        isDenied = result.values.none { it }
        if (!isDenied) onPermissionsGranted()
    }
    val state = AnyPermissionsState(isDenied) {
        // One held permission is enough; with an empty array this is false and the launcher is
        // asked for nothing.
        if (permissions.any { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }) {
            onPermissionsGranted()
        } else {
            launcher.launch(permissions)
        }
    }
    content(state)
}
