/*
 * Builds the registration form, used both for self sign-up (role is null) and for creating a user
 * under a referral (role given). SignUpScreen places SignUpCard in a scrolling column. SignUpCard
 * keeps each field in remembered TextFieldValue state and reads two flows from SignUpViewModel:
 * roleResponse, filled by getRoleForReferral, and signUpResponse, filled by signUp. The referral
 * lookup decides which roles are offered and which referral id and role id are sent. On submit the
 * checks run in order and stop at the first failure with a toast; only when all pass is signUp
 * called, and a successful result opens a dialog that navigates away.
 */
package com.evrerex.mmultipay.ui.modules.auth.signup

import android.text.TextUtils
import android.util.Patterns
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Face
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Alignment.Companion.CenterHorizontally
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.toLowerCase
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.evrerex.mmultipay.R
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.getDataOrNull
import com.evrerex.mmultipay.retrofit.getErrorOrNull
import com.evrerex.mmultipay.retrofit.isLoading
import com.evrerex.mmultipay.retrofit.isNone
import com.evrerex.mmultipay.retrofit.isRetry
import com.evrerex.mmultipay.ui.composables.RoundedButton
import com.evrerex.mmultipay.ui.composables.RegistrationSuccessDialog
import com.evrerex.mmultipay.ui.composables.TextDivider
import com.evrerex.mmultipay.ui.composables.textField.BasicIconTextField
import com.evrerex.mmultipay.ui.composables.textField.IconDropdown
import com.evrerex.mmultipay.ui.modules.auth.data.RoleListResponse
import com.evrerex.mmultipay.ui.modules.auth.data.SignUpRq
import com.evrerex.mmultipay.ui.modules.navigation.Destinations
import com.evrerex.mmultipay.util.appViewModel
import com.evrerex.mmultipay.util.showToast

/**
 * Renders the whole form and then reacts to signUpState below it. Both the role argument and the
 * lookup result change what is shown, so the same card serves sign-up and user creation.
 */
@Composable
private fun SignUpCard(
    mainNavController: NavHostController,
    model: SignUpViewModel,
    role: Int?
) {
    val context = LocalContext.current
    // The focus manager is shared by the card's tap handler, the search button and the submit
    // button, and each of them uses it to close the keyboard.
    val focusManager = LocalFocusManager.current
    // collectAsState recomposes the card on every emission, so each getDataOrNull(roleResponse)
    // below reads the latest lookup result and each field's errorMessage reads the latest sign-up
    // error.
    val signUpState by model.signUpResponse.collectAsState()
    val roleResponse by model.roleResponse.collectAsState()

    // Keyed on role, so this runs on first composition and again only when role changes. When a
    // role is given and someone is logged in, it looks up roles under the logged-in user's id, so
    // the referral name and roles can appear without pressing search. In self sign-up nothing is
    // fetched here.
    LaunchedEffect(role) {
        val userId = appViewModel(context).getLoginData()?.userID
        if (role != null && userId != null)
            model.getRoleForReferral(userId.toString())
    }

    // Card for sign up
    Card(
        shape = RoundedCornerShape(bottomStart = 40.dp, bottomEnd = 40.dp),
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .pointerInput(Unit) {
                // A tap on any part of the card outside a field clears focus, which hides the
                // keyboard.
                detectTapGestures {
                    focusManager.clearFocus()
                }
            },
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.background)
    ) {

        // Prefilled with the logged-in user's id, or empty when no login data is found. remember
        // computes this initial value once and then keeps the typed text across recompositions.
        val referralId = remember {
            mutableStateOf(TextFieldValue(appViewModel(context).getLoginData()?.userID?.toString() ?: ""))
        }

        // Holds the role picked from the dropdown. It stays null until a pick is made and goes
        // back to null whenever the referral id is edited, so a role from an earlier lookup is not
        // kept for a new id.
        val selectedRole = remember {
            mutableStateOf<RoleListResponse.ChildRole?>(null)
        }

        // Each field keeps its own TextFieldValue, which carries the cursor as well as the text.
        // The onValueChange handlers reject an over-limit edit outright instead of truncating it,
        // so an over-long paste leaves the old value unchanged.
        val userName = remember {
            mutableStateOf(TextFieldValue(""))
        }

        val outletName = remember {
            mutableStateOf(TextFieldValue(""))
        }

        val mobileNumber = remember {
            mutableStateOf(TextFieldValue(""))
        }

        val email = remember {
            mutableStateOf(TextFieldValue(""))
        }

        val address = remember {
            mutableStateOf(TextFieldValue(""))
        }

        val pinCode = remember {
            mutableStateOf(TextFieldValue(""))
        }

        Column(
            Modifier
                .padding(horizontal = 16.dp)
                .padding(top = 8.dp)
        ) {


            Image(
                painter = painterResource(id = R.drawable.app_logo),
                contentDescription = "logo",
                modifier = Modifier.fillMaxWidth()
            )

            // The heading reads "Create a New Account" for self sign-up, "Create FOS User" for
            // role 8 and "Create User" for any other role.
            Text(
                text = if (role == null) "Create a New Account" else "Create ${if (role == 8) "FOS " else ""}User",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 32.dp, bottom = 10.dp),
                color = MaterialTheme.colorScheme.primary,
                fontSize = 18.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            )

            // referral details
            if (role != null) {
                TextDivider(
                    text = "Referral Details",
                    modifier = Modifier.padding(top = 16.dp),
                )

                Text(
                    text = "Referral Id",
                    modifier = Modifier.padding(top = 8.dp, bottom = 5.dp),
                    style = MaterialTheme.typography.labelLarge
                )
                // Only trimmed text that is all digits and at most 20 characters long is accepted.
                // Because isDigitsOnly returns true for an empty string, the field can still be
                // cleared. The leading icon switches from Star to CheckCircle once the lookup
                // returns at least one child role.
                BasicIconTextField(
                    value = referralId.value,
                    onValueChange = {
                        if (it.text.trim().length <= 20 && TextUtils.isDigitsOnly(it.text.trim())) {
                            // Any accepted edit discards the earlier lookup: the picked role is
                            // cleared and resetRoleList is called, so the submit checks treat the
                            // new id as not yet searched.
                            referralId.value = it
                            selectedRole.value = null
                            model.resetRoleList()
                        }

                    },
                    hint = "Referral Id",
                    icon = if (getDataOrNull(roleResponse)?.childRoles?.isNotEmpty() == true) Icons.Default.CheckCircle else Icons.Default.Star,
                    // shows the name of the referring user once the referral id is resolved
                    errorMessage = getDataOrNull(roleResponse)?.name,
                    readOnly = false,
                    singleLine = true,
                    trailingIcon = {
                        if (getDataOrNull(roleResponse)?.name == null) {
                            // The search button stays visible until the lookup yields a name.
                            // Pressing it closes the keyboard and skips the request when the id is
                            // blank.
                            IconButton(onClick = {
                                focusManager.clearFocus()
                                if (referralId.value.text.isNotBlank())
                                    model.getRoleForReferral(referralId.value.text)
                            }) {
                                Icon(
                                    imageVector = Icons.Default.Search,
                                    contentDescription = "Check Referral ID"
                                )
                            }
                        }
                    }
                )
            }

            TextDivider(
                text = "User Details",
                modifier = Modifier.padding(top = 24.dp),
            )

            // role
            if ((getDataOrNull(roleResponse)?.childRoles?.size ?: 0) > 1 && role == null) {
                // The role picker shows only in self sign-up and only when the lookup gave two or
                // more child roles. With exactly one child role, submit uses that role without
                // asking the user.
                Text(
                    text = "Select Role",
                    modifier = Modifier.padding(top = 8.dp, bottom = 5.dp),
                    style = MaterialTheme.typography.labelLarge
                )

                // selectedItem shows the chosen role's name, and itemToString gives the same role
                // text for each entry. The error shown here comes from the sign-up state, not from
                // the role lookup.
                IconDropdown(
                    icon = Icons.Default.Face,
                    hint = "Select Role",
                    selectedItem = selectedRole.value?.role,
                    items = getDataOrNull(roleResponse)?.childRoles ?: emptyList(),
                    onItemSelected = {
                        selectedRole.value = it
                    },
                    itemToString = { it.role },
                    errorMessage = getErrorOrNull(signUpState),
                )
            }


            Text(
                text = "Full Name",
                modifier = Modifier.padding(top = 16.dp, bottom = 5.dp),
                style = MaterialTheme.typography.labelLarge
            )

            // full name
            BasicIconTextField(
                value = userName.value,
                onValueChange = {
                    if (it.text.trim().length <= 40) {
                        // The full name is capped at 40 trimmed characters while typing, and
                        // submit later requires at least 3.
                        userName.value = it
                    }
                },
                hint = "Full name",
                icon = Icons.Default.Person,
                errorMessage = getErrorOrNull(signUpState)
            )

            Text(
                text = "Outlet Name",
                modifier = Modifier.padding(top = 16.dp, bottom = 5.dp),
                style = MaterialTheme.typography.labelLarge
            )

            // outlet name
            BasicIconTextField(
                value = outletName.value,
                onValueChange = {
                    if (it.text.trim().length <= 100) {
                        // The outlet name is capped at 100 trimmed characters while typing, and
                        // submit requires at least 3.
                        outletName.value = it
                    }
                },
                hint = "Outlet name",
                icon = Icons.Default.Home,
                errorMessage = getErrorOrNull(signUpState)
            )

            // The mobile number accepts digits only, up to 10. "+91 " is shown only as a prefix
            // and is not part of the text; countryCode carries "+91" separately on submit.
            Text(
                text = "Mobile number",
                modifier = Modifier.padding(top = 16.dp, bottom = 5.dp),
                style = MaterialTheme.typography.labelLarge
            )

            // mobile number
            BasicIconTextField(
                value = mobileNumber.value,
                onValueChange = {
                    if (it.text.trim().length <= 10 && TextUtils.isDigitsOnly(it.text.trim()))
                        mobileNumber.value = it
                },
                hint = "Mobile number",
                icon = Icons.Default.Phone,
                errorMessage = getErrorOrNull(signUpState),
                prefix = "+91 ",
                keyboardType = KeyboardType.Phone
            )

            Text(
                text = "Email",
                modifier = Modifier.padding(top = 16.dp, bottom = 5.dp),
                style = MaterialTheme.typography.labelLarge
            )

            // email
            BasicIconTextField(
                value = email.value,
                onValueChange = {
                    if (it.text.trim().length <= 80) {
                        // Email is capped at 80 trimmed characters here. Its format is checked
                        // only on submit, after lower-casing.
                        email.value = it
                    }

                },
                hint = "Email address",
                icon = Icons.Default.Email,
                errorMessage = getErrorOrNull(signUpState),
                keyboardType = KeyboardType.Email
            )

            Text(
                text = "Address",
                modifier = Modifier.padding(top = 16.dp, bottom = 5.dp),
                style = MaterialTheme.typography.labelLarge
            )

            // address
            BasicIconTextField(
                value = address.value,
                onValueChange = {
                    if (it.text.trim().length <= 200) {
                        // The address is capped at 200 trimmed characters, and submit only needs
                        // it to be non-blank.
                        address.value = it
                    }
                },
                hint = "Address",
                icon = Icons.Default.LocationOn,
                errorMessage = getErrorOrNull(signUpState),
            )

            // Only the length is limited while typing, to 6 trimmed characters, and submit
            // requires exactly 6.
            Text(
                text = "Pin Code",
                modifier = Modifier.padding(top = 16.dp, bottom = 5.dp),
                style = MaterialTheme.typography.labelLarge
            )

            // pin code
            BasicIconTextField(
                value = pinCode.value,
                onValueChange = {
                    if (it.text.trim().length <= 6)
                        pinCode.value = it
                },
                hint = "Pin code",
                icon = Icons.Default.Lock,
                errorMessage = getErrorOrNull(signUpState),
                keyboardType = KeyboardType.Number
            )

            // sign up button
            RoundedButton(
                text = if (role == null) "Register" else "Create",
                modifier = Modifier
                    .padding(top = 30.dp, bottom = 16.dp)
                    .align(CenterHorizontally),
                progress = isLoading(signUpState),
                onClickLoading = isRetry(signUpState)
            ) {
                // Focus is cleared first, so the keyboard closes before any toast or loading state
                // appears.
                focusManager.clearFocus()
                // The checks run in order and the first failing one wins. A referral id that was
                // typed but never searched is caught first, because roleResponse is still in its
                // none state.
                if (referralId.value.text.isNotBlank() && isNone(roleResponse)) {
                    context.showToast("Search Referral Id")
                } else if (referralId.value.text.isNotBlank() && !isNone(roleResponse) && (getDataOrNull(
                        roleResponse
                    )?.childRoles?.size ?: 0) == 0
                ) {
                    // Here the lookup has run but yielded no child roles. A null result also
                    // counts, since the size falls back to 0.
                    context.showToast("Invalid Referral Id")
                } else if (role == null && selectedRole.value == null && referralId.value.text.isNotBlank() && (getDataOrNull(
                        roleResponse
                    )?.childRoles?.size ?: 0) > 1
                ) {
                    // This only stops the submit when the role dropdown is on screen (role is null
                    // and the lookup gave more than one child role) and no role has been picked
                    // from it yet.
                    context.showToast("Select a role")
                } else if (userName.value.text.trim().length < 3) {
                    // The name fails with fewer than 3 characters after trimming. For example, "
                    // Al " trims to "Al", which is length 2 and is rejected.
                    context.showToast("Enter valid name")
                } else if (outletName.value.text.trim().length < 3) {
                    context.showToast("Enter valid outlet name")
                } else if (mobileNumber.value.text.trim().isEmpty()) {
                    // An empty number and a short number get different messages. Since input is
                    // limited to 10 digits, a length of exactly 10 is the only one that passes.
                    context.showToast("Please enter your mobile number")
                } else if (mobileNumber.value.text.trim().length < 10) {
                    context.showToast("Please enter valid mobile number")
                } else if (!Patterns.EMAIL_ADDRESS.toRegex()
                        .matches(email.value.text.trim().toLowerCase(Locale.current))
                ) {
                    // The whole trimmed, lower-cased text must match Android's EMAIL_ADDRESS
                    // pattern. That same lower-cased form is the one sent in the request.
                    context.showToast("Enter valid email address")
                } else if (address.value.text.trim().isBlank()) {
                    // Whitespace-only input is blank after trimming and fails this check.
                    context.showToast("Enter address")
                } else if (pinCode.value.text.trim().length != 6) {
                    // A 5-character pin fails, and so would any length other than 6, since the
                    // check is an exact match.
                    context.showToast("Enter valid pin code")
                } else {
                    // A resolved userId from the lookup takes priority over the typed referral id.
                    // If neither parses as an Int, both referral fields fall back to 1. For
                    // example, a blank id with no lookup sends referalID = 1 and referalIDstr = "1".
                    // The roleId is chosen in this order: the role argument, then the picked role,
                    // then the first child role, and finally 3.
                    model.signUp(
                        SignUpRq(
                            address = address.value.text.trim(),
                            countryCode = "+91",
                            emailID = email.value.text.trim().toLowerCase(Locale.current),
                            mobileNo = mobileNumber.value.text.trim(),
                            name = userName.value.text.trim(),
                            outletName = outletName.value.text.trim(),
                            pincode = pinCode.value.text.trim(),
                            referalID = (getDataOrNull(roleResponse)?.userId ?: referralId.value.text.trim()).toIntOrNull() ?: 1,
                            referalIDstr = (getDataOrNull(roleResponse)?.userId ?: referralId.value.text.trim()).toIntOrNull()?.toString() ?: "1",
                            roleID = role
                                ?: selectedRole.value?.id ?: getDataOrNull(roleResponse)?.childRoles?.firstOrNull()?.id ?: 3
                        )
                    )
                }
            }

            // Only self sign-up shows the divider and the link to the login screen.
            if (role == null) {
                TextDivider("Or")

                RoundedButton(
                    "Already have an Account?",
                    modifier = Modifier
                        .padding(top = 16.dp, bottom = 16.dp)
                        .align(CenterHorizontally),
                    progress = false,
                    textColor = MaterialTheme.colorScheme.onSecondaryContainer,
                    containerColor = MaterialTheme.colorScheme.secondaryContainer,
                    onClickLoading = !isLoading(signUpState)
                ) {
                    // popUpTo Login with inclusive false removes destinations above Login when it
                    // is on the back stack. launchSingleTop and restoreState then reuse that entry
                    // and its saved state instead of stacking a second Login.
                    mainNavController.navigate(Destinations.Login.route) {
                        popUpTo(Destinations.Login.route) {
                            inclusive = false
                        }
                        launchSingleTop = true
                        restoreState = true
                    }
                }
            }
        }
    }

    // This runs on every recomposition of the card. A success with data shows the dialog, an error
    // shows a toast with its message, and every other state shows nothing.
    when (signUpState) {
        is UiState.Success -> {
            if (getDataOrNull(signUpState) != null) {

                // dismissOnClickOutside is false, so the dialog stays up until it is confirmed
                // while it shows the returned user name, user id, password and login URL.
                RegistrationSuccessDialog(
                    title = "${if (role != null) "User " else ""}Registration Successful",
                    message = "${if (role == null) "Welcome!\nYour" else "User"} account has been created successfully.",
                    userName = getDataOrNull(signUpState)?.userName,
                    userId = getDataOrNull(signUpState)?.userId,
                    password = getDataOrNull(signUpState)?.password,
                    loginUrl = getDataOrNull(signUpState)?.loginUrl,
                    dismissOnClickOutside = false,
                    onConfirm = {
                        if (role != null) {
                            // When a user is being created, confirming returns to the previous
                            // screen. In self sign-up it goes to Login with the same back-stack
                            // handling as the "Already have an Account?" button.
                            mainNavController.popBackStack()
                        } else
                            mainNavController.navigate(Destinations.Login.route) {
                                popUpTo(Destinations.Login.route) {
                                    inclusive = false
                                }
                                launchSingleTop = true
                                restoreState = true
                            }
                    }
                )
            }
        }

        is UiState.Error -> context.showToast("Error: ${getErrorOrNull(signUpState)}")
        else -> {}
    }
}

/**
 * This is the entry composable. model defaults to a Hilt-provided SignUpViewModel, and role is
 * passed through unchanged to SignUpCard.
 */
@Composable
fun SignUpScreen(
    mainNavController: NavHostController,
    role: Int?,
    model: SignUpViewModel = hiltViewModel()
) {

    // The LazyColumn lets the whole form scroll, and the primary background shows around the
    // card's rounded bottom corners.
    Scaffold(
        content = {
            LazyColumn(
                Modifier
                    .padding(it)
                    .background(MaterialTheme.colorScheme.primary)
                    .fillMaxSize(),
                horizontalAlignment = CenterHorizontally,
            ) {
                item {
                    SignUpCard(mainNavController, model, role)
                }

                item {
                    // This second item sits under the card on the primary background. Its 214dp
                    // bottom padding leaves empty space below it.
                    Column(
                        modifier = Modifier.fillMaxWidth().padding(bottom = 214.dp),
                        horizontalAlignment = Alignment.Start,
                        verticalArrangement = Arrangement.Bottom
                    ) {
                        // The icon is tinted white so it stands out on the primary background. The
                        // clip to a 10dp rounded shape is applied before the inner 5dp padding and
                        // the 20dp size.
                        Icon(
                            painter = painterResource(id = com.evrerex.mmultipay.R.drawable.ic_back),
                            contentDescription = "Go back",
                            modifier = Modifier
                                .padding(start = 10.dp)
                                .clip(RoundedCornerShape(10.dp))
                                .padding(5.dp)
                                .size(20.dp),
                            tint = Color.White
                        )
                    }
                }
            }
        }
    )
}
