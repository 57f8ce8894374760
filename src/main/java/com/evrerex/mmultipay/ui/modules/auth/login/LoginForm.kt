/*
 * Draws the login card inside a caller-supplied ColumnScope and routes each user action to either
 * the shared LoginViewModel or the main NavHostController. Both credential fields read from and
 * write to the view model's text-state properties. Both fields and both buttons read the single
 * loginState. Because that value is read during composition, any change to it recomposes the form
 * and updates the error text, the spinner and whether the buttons are enabled. Client-side checks
 * run before viewModel.login() is called.
 */
package com.evrerex.mmultipay.ui.modules.auth.login

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.evrerex.mmultipay.R
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.getErrorOrNull
import com.evrerex.mmultipay.retrofit.isLoading
import com.evrerex.mmultipay.retrofit.isRetry
import com.evrerex.mmultipay.ui.composables.RoundedButton
import com.evrerex.mmultipay.ui.composables.TextDivider
import com.evrerex.mmultipay.ui.composables.textField.BasicIconTextField
import com.evrerex.mmultipay.ui.modules.auth.data.LoginResponse
import com.evrerex.mmultipay.ui.modules.navigation.Destinations
import com.evrerex.mmultipay.util.showToast

/**
 * Content of the login card: credential fields, forgot-password link and the
 * sign-in / register actions.
 */
internal class LoginForm(
    private val viewModel: LoginViewModel,
    private val focusManager: FocusManager,
    private val context: Context,
    private val mainNavController: NavHostController,
    private val loginState: State<UiState<LoginResponse>>
) {

    /**
     * Declared as an operator extension on ColumnScope, so a caller inside a Column can invoke the
     * form instance directly, as in form().
     */
    @Composable
    operator fun ColumnScope.invoke() {
        // The inner Column supplies the ColumnScope that the later
        // align(Alignment.CenterHorizontally) calls resolve against.
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(top = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Image(
                painter = painterResource(R.drawable.app_logo),
                contentDescription = "logo",
                modifier = Modifier.fillMaxWidth(),
                alignment = Alignment.Center,
                contentScale = ContentScale.Fit,
                alpha = 1.0f,
                colorFilter = null
            )
            Text(
                text = "Login into your account",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 32.dp, bottom = 20.dp),
                color = MaterialTheme.colorScheme.primary,
                fontSize = 18.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            )
            Text(
                text = "Mobile number",
                modifier = Modifier.padding(top = 10.dp, bottom = 10.dp),
                style = MaterialTheme.typography.labelLarge
            )
            // The mobile field and the password field both take the same getErrorOrNull() result,
            // so one login error is shown under both fields at once.
            BasicIconTextField(
                textState = viewModel.mobileNoTextState,
                hintText = "Mobile number",
                leadingIcon = Icons.Default.Phone,
                errorMessage = loginState.value.getErrorOrNull(),
                keyboardType = KeyboardType.Text,
                visualTransformation = VisualTransformation.None,
                onValueChange = { it: String ->
                    // Mobile numbers are limited to 10 characters
                    if (it.trim().length <= 10) {
                        // The length check uses the trimmed text, but the stored value is
                        // untrimmed. For example, "1234567890  " passes because its trimmed length
                        // is 10, and it is kept with its trailing spaces. An 11-character edit is
                        // dropped, and the field keeps its previous value.
                        viewModel.mobileNoTextState = it
                    }
                }
            )
            Text(
                text = "Password",
                modifier = Modifier.padding(top = 20.dp, bottom = 10.dp),
                style = MaterialTheme.typography.labelLarge
            )
            BasicIconTextField(
                textState = viewModel.passTextState,
                hintText = "Password",
                leadingIcon = Icons.Default.Lock,
                errorMessage = loginState.value.getErrorOrNull(),
                keyboardType = KeyboardType.Password,
                visualTransformation = PasswordVisualTransformation(),
                onValueChange = { it: String ->
                    viewModel.passTextState = it
                }
            )
            // Arrangement.End pushes the link to the right edge of the full-width row.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ) {
                // Modifier order matters here. The first padding is outer spacing, clip turns the
                // ripple into a pill shape, and the second padding enlarges the clickable area
                // around the text.
                Text(
                    text = "Forgot Password?",
                    modifier = Modifier
                        .padding(vertical = 4.dp)
                        .clip(RoundedCornerShape(percent = 50))
                        .clickable {
                            mainNavController.navigate(Destinations.ForgotPassword.route)
                        }
                        .padding(horizontal = 12.dp, vertical = 8.dp),
                    style = MaterialTheme.typography.labelLarge
                )
            }
            // The spinner follows isLoading(), while enabled follows isRetry() of the current
            // login state. These two flags are read separately, not derived from one another.
            RoundedButton(
                text = "Get Started",
                modifier = Modifier
                    .padding(vertical = 16.dp)
                    .align(Alignment.CenterHorizontally),
                isLoading = loginState.value.isLoading(),
                enabled = loginState.value.isRetry(),
                onClick = {
                    focusManager.clearFocus()
                    if (viewModel.mobileNoTextState.trim().length == 0) {
                        // Whitespace-only input such as "   " trims to length 0, so it reaches
                        // this branch rather than the too-short branch.
                        context.showToast("Please enter user Id")
                    } else if (viewModel.mobileNoTextState.trim().length < 3) {
                        // A user Id of 1 or 2 significant characters, such as "ab", stops here.
                        // Three or more passes on to the password check.
                        context.showToast("Please enter valid user Id")
                    } else if (viewModel.passTextState.trim().length == 0) {
                        // The password is only checked for being non-blank after trimming, and no
                        // length rule is applied.
                        context.showToast("Please enter your password")
                    } else {
                        // login() is reached only when every check above has passed. Its outcome
                        // is expected to flow back through loginState.
                        viewModel.login()
                    }
                }
            )
            TextDivider("Or")
            // This button is gated by the same isRetry() flag as sign-in, but it never shows a
            // spinner.
            RoundedButton(
                text = "Register for free",
                modifier = Modifier
                    .padding(top = 16.dp, bottom = 16.dp)
                    .align(Alignment.CenterHorizontally),
                isLoading = false,
                contentColor = MaterialTheme.colorScheme.onSecondaryContainer,
                containerColor = MaterialTheme.colorScheme.secondaryContainer,
                enabled = loginState.value.isRetry(),
                onClick = {
                    mainNavController.navigate(Destinations.SignUp.route) {
                        // If a SignUp entry is already on the back stack, the entries above it are
                        // popped before navigating.
                        popUpTo(Destinations.SignUp.route) {
                            // With inclusive set to false, that SignUp entry itself is kept rather
                            // than popped.
                            inclusive = false
                        }
                        // Combined with the popUpTo above, this reuses a SignUp destination
                        // already on top instead of stacking a second copy.
                        launchSingleTop = true
                        // Restores any state previously saved for the SignUp destination when it
                        // is shown again.
                        restoreState = true
                    }
                }
            )
        }
    }
}
