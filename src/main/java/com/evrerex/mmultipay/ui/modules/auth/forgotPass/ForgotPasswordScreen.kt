/*
 * Runs a two-step password reset: the user first submits a 10-digit mobile number, then, once the
 * view model reports the OTP was sent, enters the OTP and a new password and submits again. Every
 * visible state comes from the view model's updateStatusState, read through the retrofit helpers
 * isSuccess, isError, isLoading, getDataOrNull and getErrorOrNull. Its data is a pair whose first
 * flag tells the two successes apart (false means OTP sent, true means password updated) and whose
 * second holds a message. Field text lives in properties on ForgotPasswordViewModel, which the
 * screen writes and forgotPassword is left to read.
 */
package com.evrerex.mmultipay.ui.modules.auth.forgotPass

import android.text.TextUtils
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.evrerex.mmultipay.retrofit.getDataOrNull
import com.evrerex.mmultipay.retrofit.getErrorOrNull
import com.evrerex.mmultipay.retrofit.isError
import com.evrerex.mmultipay.retrofit.isLoading
import com.evrerex.mmultipay.retrofit.isSuccess
import com.evrerex.mmultipay.ui.composables.BackButton
import com.evrerex.mmultipay.ui.composables.ErrorDialog
import com.evrerex.mmultipay.ui.composables.OutlineButton
import com.evrerex.mmultipay.ui.composables.RoundedButton
import com.evrerex.mmultipay.ui.composables.SuccessDialog
import com.evrerex.mmultipay.ui.composables.textField.TextFieldWithLabel
import com.evrerex.mmultipay.ui.theme.colorGreen
import com.evrerex.mmultipay.util.showToast

@Composable
fun ForgotPasswordScreen(
    mainNavController: NavHostController,
    model: ForgotPasswordViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    val scope = rememberCoroutineScope()

    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        text = "Forget Password",
                    )
                },
                navigationIcon = {
                    BackButton(mainNavController)
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.primary,
                    navigationIconContentColor = MaterialTheme.colorScheme.onPrimary,
                    titleContentColor = MaterialTheme.colorScheme.onPrimary,
                )
            )
        }
    ) {
        // first == false: OTP was sent, first == true: password was updated
        val updateStatusState = model.updateStatusState.collectAsStateWithLifecycle()

        // padding(it) keeps the form below the top bar, imePadding lifts it above the keyboard,
        // and verticalScroll lets the centred column still be reached when the keyboard leaves too
        // little room.
        Column(
            modifier = Modifier
                .padding(it)
                .padding(horizontal = 16.dp)
                .imePadding()
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {

            // The field is locked only while the data's first flag is false. With no data at all,
            // getDataOrNull gives null and null != false holds, so the field stays editable before
            // any request and after an update.
            TextFieldWithLabel(
                value = model.mobileTextState,
                placeholder = "Enter mobile number",
                label = "Mobile Number",
                icon = Icons.Default.Phone,
                keyboardType = KeyboardType.Phone,
                visualTransformation = VisualTransformation.None,
                isEnable = getDataOrNull(updateStatusState.value)?.first != false,
                errorText = getErrorOrNull(updateStatusState.value),
                onValueChange = { input ->
                    if (input.trim().length <= 10 && TextUtils.isDigitsOnly(input.trim())) {
                        model.mobileTextState = input
                    }
                },
            )

            // The OTP and password fields exist only in the OTP-sent state, so in the first step
            // their values are never shown.
            if (isSuccess(updateStatusState.value) && getDataOrNull(updateStatusState.value)?.first == false) {
                TextFieldWithLabel(
                    value = model.otpTextState,
                    placeholder = "Enter OTP",
                    label = "OTP",
                    icon = Icons.Default.Lock,
                    keyboardType = KeyboardType.Number,
                    onValueChange = { input ->
                        if (input.trim().length <= 6 && TextUtils.isDigitsOnly(input.trim())) {
                            // The OTP is capped at 6 digits and stored trimmed, unlike the mobile
                            // number.
                            model.otpTextState = input.trim()
                        }
                    },
                )
                TextFieldWithLabel(
                    value = model.newPassTextState,
                    placeholder = "Enter new password",
                    label = "New Password",
                    visualTransformation = PasswordVisualTransformation(),
                    onValueChange = { input ->
                        model.newPassTextState = input.trim()
                    },
                )
            }

            RoundedButton(
                label = "Submit",
                isLoading = isLoading(updateStatusState.value),
                enable = !isLoading(updateStatusState.value),
                modifier = Modifier
                    .padding(top = 30.dp, bottom = 16.dp)
                    .align(Alignment.CenterHorizontally),
            ) {
                focusManager.clearFocus()
                // The branches run in order, and the first failure shows a toast and returns
                // without calling the view model. For example, with mobile "98765" only the length
                // toast appears. The OTP and password checks apply only in the OTP-sent state, so
                // in the first step only the mobile number is checked.
                when {
                    model.mobileTextState.length != 10 -> {
                        context.showToast("Enter 10 digit mobile number")
                        return@RoundedButton
                    }

                    // An OTP of 4 to 6 digits passes, since the field allows no more than 6.
                    model.otpTextState.trim().length < 4 && getDataOrNull(updateStatusState.value)?.first == false -> {
                        context.showToast("Enter valid OTP")
                        return@RoundedButton
                    }

                    // The check needs at least 5 trimmed characters, whatever the toast text says.
                    model.newPassTextState.trim().length < 5 && getDataOrNull(updateStatusState.value)?.first == false -> {
                        context.showToast("Enter 8 digits strong password")
                        return@RoundedButton
                    }

                    else -> {
                        // The same call serves both steps. The screen passes no step flag, so
                        // which request is made is decided inside the view model.
                        model.forgotPassword()
                    }
                }
            }

            // Resend is offered only in the OTP-sent state and calls forgotPassword with isResend
            // = true.
            if (isSuccess(updateStatusState.value) && getDataOrNull(updateStatusState.value)?.first == false) OutlineButton(
                "Resend OTP",
                modifier = Modifier.fillMaxWidth()
            ) {
                model.forgotPassword(isResend = true)
            }

        }

        // Any error state shows the dialog. Its onEvent resets the status through the view model,
        // which is what removes the dialog.
        if (isError(updateStatusState.value)) ErrorDialog(
            errorMessage = getErrorOrNull(updateStatusState.value),
            onEvent = {
                model.resetUpdateStatusState()
            }
        )

        // In the password-updated state the dialog uses the server's message, falling back to a
        // fixed text when second is null. Tapping outside cannot dismiss it, and its event pops
        // this screen off the back stack.
        if (isSuccess(updateStatusState.value) && getDataOrNull(updateStatusState.value)?.first == true) {
            SuccessDialog(
                "Success",
                getDataOrNull(updateStatusState.value)?.second ?: "Password Updated Successfully",
                dismissOnClickOutside = false,
                onEvent = {
                    mainNavController.popBackStack()
                }
            )
        } else if (isSuccess(updateStatusState.value)) {
            // Keyed on Unit, the effect runs once each time this branch enters composition, not on
            // every recomposition. If the state passes through a non-success value between sends,
            // the branch leaves composition, and the toast shows again on the next success.
            LaunchedEffect(Unit) {
                context.showToast("OTP send Successfully", colorGreen.toArgb())
            }
        }
    }
}
