/*
 * Renders a support page that shows the company's contact details from one shared profile state.
 * SupportScreen collects the view model's companyProfileState and passes the same UiState to four
 * private cards, stacked top to bottom in a scrolling column: customer care, payment inquiry,
 * social links and address. Each card reads its fields through dataOrNull, so while no profile
 * data is available the text slots are empty and the tap handlers do nothing. Taps go to the util
 * helpers dialNumber, openWhatsApp, openMail and launchUrl with the current Context, and the back
 * arrow pops the main navigation controller's back stack.
 */
package com.evrerex.mmultipay.ui.modules.support

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Language
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.evrerex.mmultipay.R
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.dataOrNull
import com.evrerex.mmultipay.ui.composables.ListTile
import com.evrerex.mmultipay.ui.composables.TextDivider
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.CompanyProfile
import com.evrerex.mmultipay.util.appViewModel
import com.evrerex.mmultipay.util.dialNumber
import com.evrerex.mmultipay.util.launchUrl
import com.evrerex.mmultipay.util.openMail
import com.evrerex.mmultipay.util.openWhatsApp

/**
 * Entry composable for the support route. It keeps no state of its own: it only reads the shared
 * profile state and the navigation controller, and it recomposes whenever the collected state
 * changes.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SupportScreen(
    mainNavController: NavHostController,
) {
    // The view model is obtained from the current Context through appViewModel, so the profile
    // comes from whatever that helper returns and not from a parameter of this screen.
    val viewModel = LocalContext.current.appViewModel()
    // collectAsState is called with no initial value, so companyProfileState is a StateFlow. Its
    // current value is read at once, and each later emission recomposes this screen and, through
    // the argument, every card.
    val companyProfileState by viewModel.companyProfileState.collectAsState()

    // The top bar uses the primary colour as its background, and every content colour is set to
    // onPrimary so the title and back arrow stay readable on it.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(id = R.string.text_support)) },
                navigationIcon = {
                    IconButton(onClick = { mainNavController.popBackStack() }) {
                        // popBackStack returns to the previous destination of the main controller.
                        // If there is nothing to pop it returns false, and the tap has no visible
                        // effect.
                        Icon(
                            Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = "Back",
                        )
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.primary,
                    navigationIconContentColor = MaterialTheme.colorScheme.onPrimary,
                    titleContentColor = MaterialTheme.colorScheme.onPrimary,
                    actionIconContentColor = MaterialTheme.colorScheme.onPrimary,
                ),
            )
        },
    ) { innerPadding ->
        Column(
            modifier =
                Modifier
                    .padding(innerPadding)
                    .verticalScroll(rememberScrollState())
                    .padding(top = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Modifier order above matters. innerPadding is applied before verticalScroll, so the
            // scrolling viewport starts below the top bar. The 8.dp top padding comes after it, so
            // it sits inside the scrolled content and moves with it. All four cards receive the
            // same state object, so one emission updates them together, and the call order here is
            // the on-screen order.
            CustomerCareCard(companyProfileState)
            PaymentInquiryCard(companyProfileState)
            SocialLinksCard(companyProfileState)
            AddressCard(companyProfileState)
        }
    }
}

/**
 * Shows the customer-care contacts: mobile and landline numbers that open the dialer, a WhatsApp
 * number and an email address. Each value line is tappable and built from the matching
 * customerCare/customer field of the profile.
 */
@Composable
private fun CustomerCareCard(companyProfileState: UiState<CompanyProfile>) {
    // The Context is needed both by the launch helpers and as a remember key, so a new Context
    // yields new click lambdas.
    val context = LocalContext.current
    // Only this first card uses a 4.dp top gap; the column's own 8.dp top padding already
    // separates it from the top bar. Later cards use 16.dp.
    Card(
        modifier =
            Modifier
                .padding(horizontal = 16.dp)
                .padding(top = 4.dp),
    ) {
        // The section title is a fixed English string, while the top bar title comes from string
        // resources.
        TextDivider(
            text = "Customer Care",
            modifier = Modifier.padding(top = 16.dp, bottom = 8.dp),
            textColor = MaterialTheme.colorScheme.primary,
            dividerColor = MaterialTheme.colorScheme.surfaceContainerHighest,
        )
        Column(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A Material icon defaults to 24.dp, and with the 8.dp end padding the header text
                // starts 32.dp in. Each value line below uses start = 32.dp so that it lines up
                // under the header text.
                Icon(
                    Icons.Default.Call,
                    contentDescription = "Call",
                    modifier = Modifier.padding(end = 8.dp),
                    tint = MaterialTheme.colorScheme.primary,
                )
                Text(
                    text = "Call Us",
                    style =
                        MaterialTheme.typography.labelLarge.copy(
                            color = MaterialTheme.colorScheme.primary,
                            fontSize = 18.sp,
                        ),
                )
            }
            // The lambda captures companyProfileState when it is created. Keying remember on the
            // state rebuilds it after each new emission; without the key, taps would keep reading
            // the first state seen.
            val mobileClick: () -> Unit =
                remember(companyProfileState, context) {
                    {
                        // When dataOrNull or the field is null, the safe calls stop the chain and
                        // the tap does nothing, so the row can stay clickable while no data is
                        // loaded.
                        companyProfileState.dataOrNull?.customerCareMobileNos?.let { dialNumber(it, context) }
                    }
                }
            // clickable is placed before padding, so the tap target and its ripple cover the 32.dp
            // indent and the top gap as well as the text.
            Row(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .clickable(onClick = mobileClick)
                        .padding(start = 32.dp, top = 4.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The ?: "" fallback keeps an empty Text in place while there is no value, so the
                // row keeps one line of height instead of collapsing.
                Text(
                    text = companyProfileState.dataOrNull?.customerCareMobileNos ?: "",
                    style = MaterialTheme.typography.labelLarge,
                )
                // SpaceBetween in this row puts the number at the start and this icon at the far
                // end of the full-width row.
                Icon(
                    painterResource(id = R.drawable.ic_cellphone),
                    contentDescription = "Mobile",
                )
            }
            // Same pattern as the mobile line, but it reads customerPhoneNos. The key set is the
            // same, so both lambdas are rebuilt together.
            val phoneClick: () -> Unit =
                remember(companyProfileState, context) {
                    {
                        companyProfileState.dataOrNull?.customerPhoneNos?.let { dialNumber(it, context) }
                    }
                }
            Row(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .clickable(onClick = phoneClick)
                        .padding(start = 32.dp, top = 4.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = companyProfileState.dataOrNull?.customerPhoneNos ?: "",
                    style = MaterialTheme.typography.labelLarge,
                )
                Icon(
                    painterResource(id = R.drawable.ic_telephone),
                    contentDescription = "telephone",
                )
            }
            // The 8.dp top padding separates this group header from the contact lines above it.
            Row(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    painterResource(id = R.drawable.ic_whatsapp),
                    contentDescription = "WhatsApp",
                    modifier = Modifier.padding(end = 8.dp),
                    tint = MaterialTheme.colorScheme.primary,
                )
                Text(
                    text = "WhatsApp",
                    style =
                        MaterialTheme.typography.labelLarge.copy(
                            color = MaterialTheme.colorScheme.primary,
                            fontSize = 18.sp,
                        ),
                )
            }
            // This tap goes to openWhatsApp, not dialNumber, with the customerWhatsAppNos value.
            val whatsAppClick: () -> Unit =
                remember(companyProfileState, context) {
                    {
                        companyProfileState.dataOrNull?.customerWhatsAppNos?.let { openWhatsApp(it, context) }
                    }
                }
            // The WhatsApp value has no trailing icon, so the Text itself is the clickable element
            // and no Row wraps it.
            Text(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .clickable(onClick = whatsAppClick)
                        .padding(start = 32.dp, top = 4.dp),
                text = companyProfileState.dataOrNull?.customerWhatsAppNos ?: "",
                style = MaterialTheme.typography.labelLarge,
            )
            Row(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    Icons.Default.Email,
                    contentDescription = "Email",
                    modifier = Modifier.padding(end = 8.dp),
                    tint = MaterialTheme.colorScheme.primary,
                )
                Text(
                    text = "Email",
                    style =
                        MaterialTheme.typography.labelLarge.copy(
                            color = MaterialTheme.colorScheme.primary,
                            fontSize = 18.sp,
                        ),
                )
            }
            // This tap passes customerCareEmailIds to openMail; a null profile or field means no
            // call is made.
            val emailClick: () -> Unit =
                remember(companyProfileState, context) {
                    {
                        companyProfileState.dataOrNull?.customerCareEmailIds?.let { openMail(it, context) }
                    }
                }
            // The 16.dp bottom padding on this last line provides the card's inner bottom margin.
            Text(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .clickable(onClick = emailClick)
                        .padding(start = 32.dp, top = 4.dp, bottom = 16.dp),
                text = companyProfileState.dataOrNull?.customerCareEmailIds ?: "",
                style = MaterialTheme.typography.labelLarge,
            )
        }
    }
}

/**
 * Same layout as the customer-care card, with the same null handling, but it reads the account
 * fields: accountMobileNo, accountPhoneNos, accountWhatsAppNos and accountEmailId.
 */
@Composable
private fun PaymentInquiryCard(companyProfileState: UiState<CompanyProfile>) {
    val context = LocalContext.current
    // The 16.dp top padding sets this card apart from the customer-care card above it.
    Card(
        modifier =
            Modifier
                .padding(horizontal = 16.dp)
                .padding(top = 16.dp),
    ) {
        TextDivider(
            text = "Payment Inquiry",
            modifier = Modifier.padding(top = 16.dp, bottom = 8.dp),
            textColor = MaterialTheme.colorScheme.primary,
            dividerColor = MaterialTheme.colorScheme.surfaceContainerHighest,
        )
        Column(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    Icons.Default.Call,
                    contentDescription = "Call",
                    modifier = Modifier.padding(end = 8.dp),
                    tint = MaterialTheme.colorScheme.primary,
                )
                Text(
                    text = "Call Us",
                    style = MaterialTheme.typography.labelLarge.copy(
                        color = MaterialTheme.colorScheme.primary,
                        fontSize = 18.sp
                    )
                )
            }
            // This lambda is keyed on the state and the Context, like the customer-care lambdas,
            // so it always reads the latest accountMobileNo.
            val mobileClick: () -> Unit =
                remember(companyProfileState, context) {
                    {
                        companyProfileState.dataOrNull?.accountMobileNo?.let { dialNumber(it, context) }
                    }
                }
            // clickable comes before padding, so the indented area is part of the tap target.
            Row(
                modifier =
                Modifier
                    .fillMaxWidth()
                    .clickable(onClick = mobileClick)
                    .padding(start = 32.dp, top = 4.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = companyProfileState.dataOrNull?.accountMobileNo ?: "",
                    style = MaterialTheme.typography.labelLarge,
                )
                Icon(
                    painterResource(id = R.drawable.ic_cellphone),
                    contentDescription = "Mobile",
                )
            }
            // This lambda dials accountPhoneNos and does nothing when the profile or that field is
            // null.
            val phoneClick: () -> Unit =
                remember(companyProfileState, context) {
                    {
                        companyProfileState.dataOrNull?.accountPhoneNos?.let { dialNumber(it, context) }
                    }
                }
            Row(
                modifier =
                Modifier
                    .fillMaxWidth()
                    .clickable(onClick = phoneClick)
                    .padding(start = 32.dp, top = 4.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = companyProfileState.dataOrNull?.accountPhoneNos ?: "",
                    style = MaterialTheme.typography.labelLarge,
                )
                Icon(
                    painterResource(id = R.drawable.ic_telephone),
                    contentDescription = "telephone",
                )
            }
            Row(
                modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    painterResource(id = R.drawable.ic_whatsapp),
                    contentDescription = "WhatsApp",
                    modifier = Modifier.padding(end = 8.dp),
                    tint = MaterialTheme.colorScheme.primary,
                )
                Text(
                    text = "WhatsApp",
                    style = MaterialTheme.typography.labelLarge.copy(
                        color = MaterialTheme.colorScheme.primary,
                        fontSize = 18.sp
                    )
                )
            }
            // This lambda sends accountWhatsAppNos to openWhatsApp, matching the customer-care
            // card's WhatsApp line.
            val whatsAppClick: () -> Unit =
                remember(companyProfileState, context) {
                    {
                        companyProfileState.dataOrNull?.accountWhatsAppNos?.let { openWhatsApp(it, context) }
                    }
                }
            Text(
                modifier =
                Modifier
                    .fillMaxWidth()
                    .clickable(onClick = whatsAppClick)
                    .padding(start = 32.dp, top = 4.dp),
                text = companyProfileState.dataOrNull?.accountWhatsAppNos ?: "",
                style = MaterialTheme.typography.labelLarge,
            )
            Row(
                modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    Icons.Default.Email,
                    contentDescription = "Email",
                    modifier = Modifier.padding(end = 8.dp),
                    tint = MaterialTheme.colorScheme.primary,
                )
                Text(
                    text = "Email",
                    style = MaterialTheme.typography.labelLarge.copy(
                        color = MaterialTheme.colorScheme.primary,
                        fontSize = 18.sp
                    )
                )
            }
            // This lambda opens the mail helper with accountEmailId when it is present.
            val emailClick: () -> Unit =
                remember(companyProfileState, context) {
                    {
                        companyProfileState.dataOrNull?.accountEmailId?.let { openMail(it, context) }
                    }
                }
            // The bottom 16.dp closes the card, as the email line does in the customer-care card.
            Text(
                modifier =
                Modifier
                    .fillMaxWidth()
                    .clickable(onClick = emailClick)
                    .padding(start = 32.dp, top = 4.dp, bottom = 16.dp),
                text = companyProfileState.dataOrNull?.accountEmailId ?: "",
                style = MaterialTheme.typography.labelLarge,
            )
        }
    }
}

/**
 * Lists up to five social or web links, each as a ListTile that opens its URL through launchUrl. A
 * tile is composed only when its profile field is non-null and non-blank. With no data, or with
 * every field blank, the card shows only its divider title.
 */
@Composable
private fun SocialLinksCard(companyProfileState: UiState<CompanyProfile>) {
    val context = LocalContext.current
    Card(
        modifier =
            Modifier
                .padding(horizontal = 16.dp)
                .padding(top = 16.dp),
    ) {
        TextDivider(
            text = "Social Links",
            modifier = Modifier.padding(top = 16.dp, bottom = 8.dp),
            textColor = MaterialTheme.colorScheme.primary,
            dividerColor = MaterialTheme.colorScheme.surfaceContainerHighest,
        )
        Column(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // facebook
            companyProfileState.dataOrNull?.facebook
                ?.takeUnless {
                    // takeUnless yields null for a blank string, so with the safe calls around it
                    // a null field and a blank field both skip the tile.
                    it.isBlank()
                }?.let {
                    // This remember sits inside the conditional let, so its slot exists only while
                    // the tile is shown. If the field turns blank the remembered lambda is
                    // dropped, and it is created again when the field returns.
                    val facebookClick: () -> Unit =
                        remember(companyProfileState, context) {
                            {
                                // The lambda reads the field again from the captured state instead
                                // of using the let value. Because remember is keyed on that state,
                                // both give the same string.
                                companyProfileState.dataOrNull?.facebook?.let { launchUrl(it, context) }
                            }
                        }
                    // The whole tile is the click target through its modifier, and the title text
                    // is a fixed English label.
                    ListTile(
                        leading = {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_facebook),
                                contentDescription = "facebook",
                                tint = MaterialTheme.colorScheme.primary,
                            )
                        },
                        title = { Text("Facebook") },
                        modifier = Modifier.clickable(onClick = facebookClick),
                    )
                }
            // instagram
            companyProfileState.dataOrNull?.instagram
                ?.takeUnless {
                    it.isBlank()
                }?.let {
                    // This follows the same pattern as the Facebook tile, applied to the instagram
                    // field.
                    val instagramClick: () -> Unit =
                        remember(companyProfileState, context) {
                            {
                                companyProfileState.dataOrNull?.instagram?.let { launchUrl(it, context) }
                            }
                        }
                    ListTile(
                        leading = {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_instagram),
                                contentDescription = "instagram",
                                tint = MaterialTheme.colorScheme.primary,
                            )
                        },
                        title = { Text("Instagram") },
                        modifier = Modifier.clickable(onClick = instagramClick),
                    )
                }
            // twitter
            companyProfileState.dataOrNull?.twitter
                ?.takeUnless {
                    it.isBlank()
                }?.let {
                    // This follows the same pattern, applied to the twitter field.
                    val twitterClick: () -> Unit =
                        remember(companyProfileState, context) {
                            {
                                companyProfileState.dataOrNull?.twitter?.let { launchUrl(it, context) }
                            }
                        }
                    ListTile(
                        leading = {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_twitter),
                                contentDescription = "twitter",
                                tint = MaterialTheme.colorScheme.primary,
                            )
                        },
                        title = { Text("Twitter") },
                        modifier = Modifier.clickable(onClick = twitterClick),
                    )
                }
            // whatsapp
            companyProfileState.dataOrNull?.whatsApp
                ?.takeUnless {
                    it.isBlank()
                }?.let {
                    // In this card the whatsApp field is opened with launchUrl as a link, unlike
                    // the number cards, which call openWhatsApp.
                    val whatsAppClick: () -> Unit =
                        remember(companyProfileState, context) {
                            {
                                companyProfileState.dataOrNull?.whatsApp?.let { launchUrl(it, context) }
                            }
                        }
                    // Here padding comes before clickable, so the 8.dp bottom gap lies outside the
                    // tap area. The three tiles above have no such gap.
                    ListTile(
                        leading = {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_whatsapp),
                                contentDescription = "whatsapp",
                                tint = MaterialTheme.colorScheme.primary,
                            )
                        },
                        title = { Text("Whatsapp") },
                        modifier =
                            Modifier
                                .padding(bottom = 8.dp)
                                .clickable(onClick = whatsAppClick),
                    )
                }
            // website
            companyProfileState.dataOrNull?.website
                ?.takeUnless {
                    it.isBlank()
                }?.let {
                    // This follows the same visibility and remember pattern, applied to the
                    // website field.
                    val websiteClick: () -> Unit =
                        remember(companyProfileState, context) {
                            {
                                companyProfileState.dataOrNull?.website?.let { launchUrl(it, context) }
                            }
                        }
                    // As with the WhatsApp tile, the bottom padding sits outside the clickable
                    // region.
                    ListTile(
                        leading = {
                            Icon(
                                Icons.Filled.Language,
                                contentDescription = "website",
                                tint = MaterialTheme.colorScheme.primary,
                            )
                        },
                        title = { Text("Website") },
                        modifier =
                            Modifier
                                .padding(bottom = 8.dp)
                                .clickable(onClick = websiteClick),
                    )
                }
        }
    }
}

/**
 * Shows the address as plain text under a "Visit Us" header. Nothing here is clickable, so no
 * Context is read.
 */
@Composable
private fun AddressCard(companyProfileState: UiState<CompanyProfile>) {
    // padding(16.dp) on all sides also adds the bottom margin after this last card, which keeps it
    // clear of the end of the scroll.
    Card(
        modifier = Modifier.padding(16.dp),
    ) {
        TextDivider(
            text = "Address",
            modifier = Modifier.padding(top = 16.dp, bottom = 8.dp),
            textColor = MaterialTheme.colorScheme.primary,
            dividerColor = MaterialTheme.colorScheme.surfaceContainerHighest,
        )
        Column(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    Icons.Default.LocationOn,
                    contentDescription = "Location",
                    modifier = Modifier.padding(end = 8.dp),
                    tint = MaterialTheme.colorScheme.primary,
                )
                Text(
                    text = "Visit Us",
                    style =
                        MaterialTheme.typography.labelLarge.copy(
                            color = MaterialTheme.colorScheme.primary,
                            fontSize = 18.sp,
                        ),
                )
            }
            // The address uses the same 32.dp indent as the other value lines and falls back to an
            // empty string while no profile data is present.
            Text(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(start = 32.dp, top = 4.dp, bottom = 16.dp),
                text = companyProfileState.dataOrNull?.address ?: "",
                style = MaterialTheme.typography.labelLarge,
            )
        }
    }
}
