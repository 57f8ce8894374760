/*
 * Builds the login screen in Compose as one scrolling column holding a login card and a help card.
 * LoginCard collects the view model's loginResponse and passes it down through LoginCardContent
 * and LoginFilledCard to the form. LoginCard also reacts to that same state: a Success with
 * statuscode 1 saves the data, hands it to the app-wide view model and opens the dashboard. Any
 * other Success shows an OTP dialog that sends the code back to the view model, and an Error shows
 * a toast. The rest is static layout: service icons, a promo banner, and contact links that open
 * the dialer or a mail app.
 */
package com.evrerex.mmultipay.ui.modules.auth.login

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.evrerex.mmultipay.R
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.getDataOrNull
import com.evrerex.mmultipay.retrofit.getErrorOrNull
import com.evrerex.mmultipay.ui.composables.CircleIcon
import com.evrerex.mmultipay.ui.composables.CircleIconWithText
import com.evrerex.mmultipay.ui.modules.auth.data.LoginResponse
import com.evrerex.mmultipay.ui.modules.navigation.Destinations
import com.evrerex.mmultipay.ui.modules.profile.update.OTPDialog
import com.evrerex.mmultipay.util.appViewModel
import com.evrerex.mmultipay.util.dialNumber
import com.evrerex.mmultipay.util.openMail
import com.evrerex.mmultipay.util.showToast
import com.evrerex.mmultipay.util.UserPreferenceStore

/**
 * Entry point of the screen. When no model is passed, it gets a Hilt-provided LoginViewModel
 * scoped to the current ViewModelStoreOwner, so recompositions reuse one instance.
 */
@Composable
fun LoginScreen(
    mainNavController: NavHostController,
    model: LoginViewModel = hiltViewModel()
) {
    Scaffold { paddingValues ->
        val context = LocalContext.current
        // Background comes after padding, so the primary colour fills only the area inside the
        // Scaffold's insets. The two items are the login card first and the help card below it.
        LazyColumn(
            modifier = Modifier
                .padding(paddingValues)
                .background(MaterialTheme.colorScheme.primary)
                .fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {

            // Login Card
            item { LoginCardItem(mainNavController, model) }

            // Help Card
            item { HelpCardItem() }
        }
    }
}

/**
 * Wraps LoginCard as the first lazy item.
 */
@Composable
private fun LoginCardItem(mainNavController: NavHostController, model: LoginViewModel) {
    // Header Card
    LoginCard(mainNavController, model)

}

/**
 * Collecting loginResponse here makes every new state recompose this card. The card then both
 * renders the form and runs the success and error handling below it.
 */
@Composable
private fun LoginCard(mainNavController: NavHostController, model: LoginViewModel) {
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    val loginResponse by model.loginResponse.collectAsState()

    // The top corners are square and the bottom corners have a 40dp radius, so the card looks like
    // a sheet hanging from the top of the screen.
    Card(
        modifier = Modifier.fillMaxWidth().wrapContentHeight(),
        shape = RoundedCornerShape(
            topStart = 0.dp, topEnd = 0.dp,
            bottomEnd = 40.dp, bottomStart = 40.dp
        ),
        colors = CardDefaults.cardColors(MaterialTheme.colorScheme.background)
    ) {
        // The focus manager, context, navigation controller and current response are handed down
        // to the login form in LoginFilledCard.
        LoginCardContent(model, focusManager, context, mainNavController, loginResponse)
    }

    // ── React to success / error ──
    val current = loginResponse
    // This when runs on every recomposition while loginResponse holds the same state, so the OTP
    // dialog and the toast can repeat until the view model replaces or resets the state; saving
    // and navigation run once per Success state inside an effect.
    when (current) {
        is UiState.Success -> {
            // data can be null here. In that case null == 1 is false and the else branch shows the
            // OTP dialog. For example, a Success carrying statuscode 0 also goes to the dialog.
            val data = current.getDataOrNull()
            if (data?.statuscode == 1) {
                // Keyed on the state object itself. Recomposing with the same Success instance
                // does not rerun the save and navigation, but a new Success instance does.
                LaunchedEffect(current) {
                    // Save user data locally
                    UserPreferenceStore.saveLoginData(data!!, context)

                    // Saving to preferences comes before updating the shared app view model, and
                    // navigation comes last. Both stores have therefore been handed the data
                    // before the screen is replaced.
                    val appViewModel = context.appViewModel()
                    appViewModel.setLoginResponse(data!!, context)

                    // Navigate to Dashboard
                    mainNavController.navigate(Destinations.Dashboard.route) {
                        // popUpTo(0) clears the whole back stack, so pressing Back on the
                        // dashboard does not return to login.
                        popUpTo(0)
                        // Prevents a second Dashboard copy from being pushed if it is already on
                        // top.
                        launchSingleTop = true
                    }
                }
            } else {
                // Show OTP dialog for validation
                OTPDialog(
                    onDismiss = { model.resetLoginResponse() },
                    onSendOtp = { otp ->
                        model.validateOTP(otp)
                    }
                )
            }
        }
        is UiState.Error -> {
            // Uses a string template, so a missing error message appears in the toast as the text
            // null.
            context.showToast("Error: ${current.getErrorOrNull()}")
        }
        else -> {}
    }

}

/**
 * Stacks the service icons above the form and promo card. The 40dp bottom padding leaves room
 * above the card's rounded bottom edge.
 */
@Composable
private fun LoginCardContent(
    model: LoginViewModel, focusManager: FocusManager, context: Context,
    mainNavController: NavHostController,
    loginResponse: UiState<LoginResponse>?
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(bottom = 40.dp)
    ) {
        // Service icon grid
        IconGridCard()

        LoginFilledCard(focusManager, model, context, mainNavController, loginResponse)

    }
}


/**
 * Lays out two rows of three service shortcuts. These are decorative; no click handling is
 * attached here.
 */
@Composable
private fun IconGridCard() {
    // First row. The 32dp top padding separates the icons from the card's top edge.
    Row(
        modifier = Modifier
            .fillMaxWidth().padding(horizontal = 8.dp).padding(top = 32.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // Each pair is destructured into icon and label. weight(1f) on each of the three items
        // gives every shortcut one third of the row width.
        listOf(
            R.drawable.ic_insurance to "Insurance",
            R.drawable.ic_pan_card to "Pan Card",
            R.drawable.ic_qrcode to "UPI QR"
        ).forEach { (icon, label) ->
            CircleIconWithText(
                iconRes = icon, text = label, modifier = Modifier.weight(1f), 12
            )
        }
    }

    // Second row. Its 40dp bottom padding sets the gap before the login form.
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp).padding(
            top = 16.dp, bottom = 40.dp
        ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        listOf(
            R.drawable.ic_postpaid_bill to "Recharge & Pay Bill",
            R.drawable.ic_cash_collection to "Cash Collection",
            R.drawable.ic_30_plus to "30+ Services"
        ).forEach { (icon, label) ->
            CircleIconWithText(
                iconRes = icon, text = label, modifier = Modifier.weight(1f), 12
            )
        }
    }

}


/**
 * Wraps the current response in a State and builds the form, then places the promo card under it.
 */
@Composable
private fun LoginFilledCard(
    focusManager: FocusManager, model: LoginViewModel, context: Context,
    mainNavController: NavHostController,
    loginResponse: UiState<LoginResponse>?
) {

    // ── Login form: mobile number, password, sign-in and register ──
    val loginState = rememberUpdatedState(loginResponse ?: UiState.None)
    // The with block makes the object returned by LoginForm the receiver. Calling the Column's
    // scope as a function therefore resolves to an invoke operator that object provides, which
    // places the form inside this Column. The rememberUpdatedState value holds the latest response
    // on each recomposition, with null mapped to UiState.None, so the form reads the current state
    // through it.
    Column {
        with(LoginForm(model, focusManager, context, mainNavController, loginState)) { this@Column() }
    }

    // ── Promo Card with Image ──
    PromoCard()

}


@Composable
private fun PromoCard() {
    // RoundedCornerShape(37) rounds each corner by 37 percent of the shorter side. The shadow and
    // the card use the same shape, so the shadow follows the rounded outline. The border is 0.2dp
    // at half alpha.
    Card(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .padding(top = 20.dp)
            .fillMaxWidth()
            .shadow(elevation = 8.dp, shape = RoundedCornerShape(37)),
        shape = RoundedCornerShape(37),
        colors = CardDefaults.outlinedCardColors(containerColor = MaterialTheme.colorScheme.primaryContainer),
        border = BorderStroke(0.2.dp, MaterialTheme.colorScheme.onPrimaryContainer.copy(alpha = 0.5f))
    ) {
        // Draws the offer text and promo image side by side.
        PromoCardContent()
    }
}

@Composable
private fun PromoCardContent() {
    // The 16dp padding sits inside the card, between its border and the text and image.
    Row(
        modifier = Modifier
            .padding(16.dp)
            .fillMaxWidth()
    ) {
        // The text column has weight 1 and the image has weight 0.4, so they split the width left
        // after the 16dp spacer in a 1 to 0.4 ratio. For example, 280dp left over gives 200dp to
        // the text and 80dp to the image.
        Column(
            modifier = Modifier.weight(1f)
        ) {
            // A small pill-shaped badge. Its background is drawn before the padding, so the
            // rounded fill also covers the 8dp by 4dp padding around the word.
            Text(
                text = "OFFER",
                fontSize = 12.sp,
                modifier = Modifier
                    .background(
                        color = MaterialTheme.colorScheme.background,
                        shape = RoundedCornerShape(8.dp)
                    )
                    .padding(horizontal = 8.dp, vertical = 4.dp),
                color = MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.Medium
            )
            // Puts a 4dp gap between the badge and the headline.
            Spacer(modifier = Modifier.height(4.dp))
            // lineHeight is 20sp for an 18sp font, which keeps wrapped headline lines tightly
            // packed.
            Text(
                text = "Get ₹300 bonus on your registration with ExamplePay",
                style = MaterialTheme.typography.titleLarge.copy(
                    color = MaterialTheme.colorScheme.onPrimaryContainer,
                    fontWeight = FontWeight.SemiBold,
                    fontSize = 18.sp
                ),
                lineHeight = 20.sp
            )
            // The tagline is drawn in the thin italic weight of titleMedium.
            Text(
                text = "🔥Trusted by thousands in Bharat",
                style = MaterialTheme.typography.titleMedium.copy(
                    color = MaterialTheme.colorScheme.onPrimaryContainer,
                    fontStyle = FontStyle.Italic,
                    fontWeight = FontWeight.Thin
                )
            )
        }

        // Keeps the image at least 16dp away from the text column.
        Spacer(modifier = Modifier.width(16.dp))

        // FillHeight scales the picture to the slot's height, so it may be cropped or letterboxed
        // horizontally within the weighted width.
        Image(
            painter = painterResource(id = R.drawable.img_promo),
            contentDescription = "Promo Image",
            contentScale = ContentScale.FillHeight,
            modifier = Modifier
                .width(120.dp)
                .weight(.4f)
                .size(100.dp)
        )
    }
}

/**
 * Wraps HelpCard as the second lazy item.
 */
@Composable
private fun HelpCardItem() {
    // Help Card
    HelpCard()
}

/**
 * A public help card that accepts an outer modifier, so callers can add layout rules in front of
 * its own.
 */
@Composable
fun HelpCard(modifier: Modifier = Modifier) {
    // The context is captured so the click handlers can start the dialer and mail intents.
    val context = LocalContext.current
    // A 16 percent corner radius, relative to the card's shorter side.
    val cardShape = RoundedCornerShape(16)

    // The bottom 32dp padding sits outside the 16dp padding on every side. Both come before the
    // card surface, so the visible card is inset 16dp on each side and ends 48dp above the bottom
    // of the list.
    Card(
        modifier = modifier
            .padding(bottom = 32.dp)
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(16.dp),
        shape = cardShape,
        colors = CardDefaults.cardColors(MaterialTheme.colorScheme.background)
    ) {
        // A centred heading spanning the full card width, with 12dp of space above and below.
        Text(
            text = "For any kind of help",
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 12.dp),
            color = MaterialTheme.colorScheme.primary,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )

        // Row for Phone and Email
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Phone Icon
            Image(
                imageVector = Icons.Default.Phone,
                contentDescription = "Phone Number",
                modifier = Modifier
                    .padding(start = 8.dp)
                    .size(32.dp, 32.dp)
                    .background(MaterialTheme.colorScheme.outlineVariant, CircleShape)
                    .padding(8.dp), // Padding inside the circle
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary)

            )

            // Phone Number (clickable)
            Text(
                text = "+910000000000",
                modifier = Modifier
                    .padding(start = 8.dp)
                    .clickable {
                        // The dialer opens with the number filled in but does not place the call,
                        // so no call permission is needed.
                        dialNumber("+910000000000", context)
                    },
                style = MaterialTheme.typography.bodySmall.copy(
                    color = MaterialTheme.colorScheme.primary
                )
            )

            // Combined with the email icon's 8dp start padding, this leaves a 16dp gap between the
            // phone number and the email icon. Inside the Row below, the phone icon's 32dp circle
            // is drawn before its 8dp inner padding, so the glyph is drawn at 16dp. The email
            // address has softWrap off and ellipsis overflow, so it stays on one line and is cut
            // with an ellipsis if the row runs out of width.
            Spacer(modifier = Modifier.width(8.dp))

            // Email Icon
            Image(
                imageVector = Icons.Default.Email,
                contentDescription = "Email",
                modifier = Modifier
                    .padding(start = 8.dp)
                    .size(32.dp)
                    .background(MaterialTheme.colorScheme.outlineVariant, CircleShape)
                    .padding(8.dp), // Padding inside the circle
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary)
            )

            // Email Address (clickable)
            Text(
                text = "Support@helpdesk.example",
                modifier = Modifier
                    .padding(horizontal = 8.dp)
                    .clickable {
                        // A mailto link limits the chooser to email apps and fills in the
                        // recipient.
                        openMail("Support@helpdesk.example", context)
                    },
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                minLines = 1,
                style = MaterialTheme.typography.bodySmall.copy(
                    color = MaterialTheme.colorScheme.primary
                )
            )
        }

        // Social icons
        Row(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(vertical = 16.dp)
                .padding(horizontal = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The seven social icons are each 32dp with 8dp between them, giving 7 × 32 + 6 × 8 =
            // 272dp. Adding the 8dp horizontal padding on each side makes 288dp, and the row is
            // centred in the card. The icons have no click handlers here.
            CircleIcon(iconRes = R.drawable.ic_facebook, modifier = Modifier.size(32.dp),
                backgroundColor = MaterialTheme.colorScheme.outlineVariant,
                tintColor = MaterialTheme.colorScheme.primary)

            CircleIcon(iconRes = R.drawable.ic_twitter, modifier = Modifier.size(32.dp),
                backgroundColor = MaterialTheme.colorScheme.outlineVariant,
                tintColor = MaterialTheme.colorScheme.primary)

            CircleIcon(iconRes = R.drawable.ic_linkedin, modifier = Modifier.size(32.dp),
                backgroundColor = MaterialTheme.colorScheme.outlineVariant,
                tintColor = MaterialTheme.colorScheme.primary)

            CircleIcon(iconRes = R.drawable.ic_telegram, modifier = Modifier.size(32.dp),
                backgroundColor = MaterialTheme.colorScheme.outlineVariant,
                tintColor = MaterialTheme.colorScheme.primary)

            CircleIcon(iconRes = R.drawable.ic_instagram, modifier = Modifier.size(32.dp),
                backgroundColor = MaterialTheme.colorScheme.outlineVariant,
                tintColor = MaterialTheme.colorScheme.primary)

            CircleIcon(iconRes = R.drawable.ic_youtube, modifier = Modifier.size(32.dp),
                backgroundColor = MaterialTheme.colorScheme.outlineVariant,
                tintColor = MaterialTheme.colorScheme.primary)

            CircleIcon(iconRes = R.drawable.ic_whatsapp, modifier = Modifier.size(32.dp),
                backgroundColor = MaterialTheme.colorScheme.outlineVariant,
                tintColor = MaterialTheme.colorScheme.primary)
        }
    }
}
