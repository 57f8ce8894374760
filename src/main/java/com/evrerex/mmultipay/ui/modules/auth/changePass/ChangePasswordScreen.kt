/*
 * Renders a form for changing either the account password or the PIN, chosen by isPin, and drives
 * the change through ChangePasswordViewModel. Typed text is trimmed and stored in the view model's
 * text states, and the submit button validates them locally before calling changePassword. The
 * screen then reacts to updateStatusState. Loading and retry flags feed the button, and an error
 * opens ErrorDialog. A success carrying a pair opens SuccessDialog when its first value is true,
 * or OTPDialog when it is false, which resubmits with the entered code and the pair's second
 * value. Dismissing success pops back for a PIN, or shows a toast and moves to the login route for
 * a password.
 */
package com.evrerex.mmultipay.ui.modules.auth.changePass

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.evrerex.mmultipay.retrofit.getDataOrNull
import com.evrerex.mmultipay.retrofit.getErrorOrNull
import com.evrerex.mmultipay.retrofit.isError
import com.evrerex.mmultipay.retrofit.isLoading
import com.evrerex.mmultipay.retrofit.isRetry
import com.evrerex.mmultipay.retrofit.isSuccess
import com.evrerex.mmultipay.ui.composables.BackButton
import com.evrerex.mmultipay.ui.composables.RoundedButton
import com.evrerex.mmultipay.ui.composables.SuccessDialog
import com.evrerex.mmultipay.ui.composables.ErrorDialog
import com.evrerex.mmultipay.ui.composables.textField.TextFieldWithLabel
import com.evrerex.mmultipay.ui.modules.navigation.Destinations
import com.evrerex.mmultipay.ui.modules.profile.update.OTPDialog
import com.evrerex.mmultipay.util.showToast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Hosts both flows: isPin hides the current-password field and switches the labels, the length
 * rule and what happens after success.
 */
@Composable
fun ChangePasswordScreen(
    mainNavController: NavHostController,
    isPin: Boolean = false,
    model: ChangePasswordViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    // Scope tied to this composition, handed to onSuccessDismissed so the toast-then-navigate
    // sequence can be launched from a dialog callback.
    val scope = rememberCoroutineScope()

    Scaffold(
        topBar = {
            TopAppBar(
                title = { titleText(isPin) },
                navigationIcon = { backNavigation(mainNavController) },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.primary,
                    navigationIconContentColor = MaterialTheme.colorScheme.onPrimary,
                    titleContentColor = MaterialTheme.colorScheme.onPrimary,
                ),
            )
        }
    ) { padding ->

        val updateState by model.updateStatusState.collectAsStateWithLifecycle()

        // imePadding keeps the fields above the keyboard, and verticalScroll keeps the centred
        // form reachable when the keyboard shrinks the available height.
        Column(
            modifier = Modifier
                .padding(padding)
                .padding(horizontal = 16.dp)
                .imePadding()
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // Current Password
            if (!isPin) {
                // Only the password flow asks for the current password; in PIN mode passTextState
                // is filled instead by OTPDialog.
                TextFieldWithLabel(
                    text = model.passTextState,
                    placeholder = "Enter current password",
                    label = "Current Password",
                    updateText = remember(model) {
                        { model.passTextState = it.trim() }
                    },
                    visualTransformation = PasswordVisualTransformation()
                )
            }

            // New Password
            TextFieldWithLabel(
                text = model.newPassTextState,
                placeholder = if (!isPin) "Enter new password" else "Enter new PIN",
                label = if (!isPin) "New Password" else "New PIN",
                updateText = remember(model) {
                    { model.newPassTextState = it.trim() }
                },
                visualTransformation = PasswordVisualTransformation()
            )

            // Confirm New Password
            TextFieldWithLabel(
                text = model.confirmNewPassTextState,
                placeholder = if (!isPin) "Confirm new password" else "Confirm new PIN",
                label = if (!isPin) "Confirm New Password" else "Confirm New PIN",
                updateText = remember(model) {
                    { model.confirmNewPassTextState = it.trim() }
                },
                visualTransformation = PasswordVisualTransformation()
            )

            // Submit Button
            RoundedButton(
                text = if (!isPin) "Submit" else "Send OTP",
                modifier = Modifier
                    .padding(top = 30.dp, bottom = 16.dp)
                    .align(Alignment.CenterHorizontally),
                loading = updateState.isLoading(),
                retryAble = updateState.isRetry(),
                onClick = remember(focusManager, model, isPin, context) {
                    {
                            // Focus is cleared first, so the keyboard closes before a toast or the
                            // loading state appears.
                            focusManager.clearFocus()
                        // Checks run in order, and the first one that fails shows its toast and
                        // stops the submit. The remember keys omit the text states, which still
                        // works because they are read from the model at click time.
                        when {
                            // Length rule: a password needs at least 8 characters and a PIN at
                            // least 4. For example, with isPin false, "abc12" (5 characters)
                            // fails. With isPin true, "123" fails and "1234" passes on to the
                            // match check.
                            model.passTextState.isBlank() && !isPin ->
                                showToast(context, "Enter current password")
                            (model.newPassTextState.trim().length < 8 && !isPin) || (model.newPassTextState.trim().length <4) ->
                                showToast(context, if (isPin) "Enter strong PIN" else "Enter 8 digits strong password")
                            // Compares the trimmed texts, so the confirmation must equal the new
                            // value exactly. Only when this passes is changePassword called, with
                            // isPin as the string "true" or "false".
                            model.newPassTextState.trim() != model.confirmNewPassTextState.trim() ->
                                showToast(context, if (isPin) "New PIN does not match" else "New password does not match")
                            else -> model.changePassword(isPin.toString())
                        }
                    }
                }
            )
        }

        // Error Dialog
        if (updateState.isError()) {
            // Dismissing resets updateStatusState, and that hides this dialog, because it is shown
            // only while the state is an error.
            ErrorDialog(
                message = updateState.getErrorOrNull(),
                onDismiss = remember(model) { { model.resetUpdateStatusState() } }
            )
        }

        // Success Dialog
        if (updateState.isSuccess()) {
            // A success with null data, or with false as the pair's first value, shows no success
            // dialog here.
            updateState.getDataOrNull()?.takeIf { it.first }
                ?.let {
                    // The message names Pin or Password from isPin, and dismissing hands control
                    // to onSuccessDismissed instead of resetting the state.
                    SuccessDialog(
                        title = "Success",
                        message = "${if (isPin) "Pin" else "Password"} Updated Successfully",
                        onDismiss = remember(isPin, mainNavController, scope, context) {{ onSuccessDismissed(isPin, mainNavController, scope, context) }}
                    )
                }
        }

        // OTP Dialog
        if (updateState.isSuccess()) {
            // The same success state with a false first value is handled here instead, so at most
            // one of the two dialogs shows.
            updateState.getDataOrNull()?.takeIf { !it.first }
                ?.let {
                    OTPDialog(
                        onDismiss = remember(model) { { model.resetUpdateStatusState() } },
                        onValueChange = remember(model, isPin, updateState) {
                            { otp ->
                                model.passTextState = otp
                                // This is the second call: the typed OTP sits in passTextState,
                                // and the pair's second value from the earlier success is passed
                                // back. updateState is a remember key, so the lambda always holds
                                // the current value.
                                model.changePassword(
                                    isPin.toString(),
                                    updateState.getDataOrNull()?.second
                                )
                            }
                        }
                    )
                }
        }
    }
}

/**
 * Runs when the success dialog is dismissed and chooses the exit route from isPin.
 */
private fun onSuccessDismissed(
    isPin: Boolean,
    controller: NavHostController,
    scope: CoroutineScope,
    context: Context
) {
    if (isPin) {
        // A PIN change returns to the previous destination without going to login.
        controller.popBackStack()
    } else {
        // invokeOnCompletion fires after the toast job ends, whether it finishes or is cancelled,
        // so navigation to the login route follows in both cases.
        scope.launch { showPasswordUpdatedMessage(context) }
            .invokeOnCompletion { controller.navigate(Destinations.Login.route) }
    }
}

/**
 * The top bar title, naming what the screen changes.
 */
@Composable
private fun titleText(isPin: Boolean) {
    Text(text = if (isPin) "Change PIN" else "Change Password")
}

@Composable
private fun backNavigation(mainNavController: NavHostController) {
    BackButton(mainNavController)
}

/**
 * Tells the user that the next login takes the new password; runs on the main thread.
 */
private suspend fun showPasswordUpdatedMessage(context: Context) = withContext(Dispatchers.Main) {
    showToast(context, "Password updated, please login with the new password")
}
