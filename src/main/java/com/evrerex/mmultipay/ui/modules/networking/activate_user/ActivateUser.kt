/*
 * Builds the Compose screen for activating a user and its helper widgets. ActivateUser collects
 * two view-model flows. One is the looked-up user data, which it passes down to the content. The
 * other is the activation result, which it turns into toasts and a balance refresh. UserDetailCard
 * shows the looked-up user and two dropdowns, and writes the chosen package and wallet into
 * view-model fields. ItemRow, SearchTextFieldWithValidation and NameInputField are the row, search
 * box and read-only field used in the layout.
 */
package com.evrerex.mmultipay.ui.modules.networking.activate_user

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavHostController

import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.dataOrNull
import com.evrerex.mmultipay.retrofit.errorOrNull
import com.evrerex.mmultipay.ui.composables.ErrorTextView
import com.evrerex.mmultipay.ui.composables.Loader
import com.evrerex.mmultipay.ui.composables.textField.IconDropdown
import com.evrerex.mmultipay.ui.modules.networking.activate_user.data.ActivateUserResponse
import com.evrerex.mmultipay.ui.modules.networking.activate_user.data.ActivateUserResponse.Data.Package
import com.evrerex.mmultipay.ui.modules.networking.activate_user.data.ActivateUserResponse.Data.WalletType
import com.evrerex.mmultipay.ui.modules.networking.home.data.BalanceResponseV2
import com.evrerex.mmultipay.util.showToast

@Composable
fun ActivateUser(mainNavController: NavHostController, title: String,topUpType:String,items:ArrayList<BalanceResponseV2.BalanceData>,model: ActivateUserViewModel = hiltViewModel()) {
    val context = LocalContext.current
    // Lookup result; it is collected here so the whole screen recomposes when it changes, and it
    // is passed down as State rather than as a value.
    val activateUserStateInside = model.activateUserDataState.collectAsState()
    // The package and wallet selections are hoisted to screen level, so they live as long as this
    // composable stays in composition and are shared with ActivateUserContent.
    val selectedPackage = remember { mutableStateOf<Package?>(null) }
    val selectedWallet = remember { mutableStateOf<WalletType?>(null) }

    // This is the activation outcome, kept apart from the lookup data so a failed activation does
    // not replace the displayed user details.
    val activateUserState = model.activateUserAppState.collectAsState()
    // The route's top-up type is the business type the activation is sent with.
    LaunchedEffect(topUpType) { model.businessType = topUpType.toIntOrNull() }
    // Keyed on the state value, so the block runs once for each distinct new value; emitting an
    // equal value again shows no second toast.
    LaunchedEffect(key1 = activateUserState.value, block = {
        when (val uiState = activateUserState.value) {
            is UiState.Error -> {
                // When the error carries no message, the toast falls back to the text "Failed".
                showToast(context, uiState.errorOrNull ?: "Failed")
            }
            UiState.Loading ->{}
            is UiState.Success -> {
                showToast(context, "User Activated Successfully")
                // After a successful activation the balance is reloaded through the view model.
                model.getBalance()
            }
            else -> {}
        }
    })

    // The Scaffold hands paddingValues to the content so that it starts below the top app bar.
    Scaffold(
        modifier = Modifier,
        topBar = {
            TopAppBar(
                title =  {
                    ActivateUserTitle(
                    title
                ) },
                navigationIcon = { ActivateUserNavigationIcon(mainNavController) },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.primary,
                    scrolledContainerColor = Color.Unspecified,
                    navigationIconContentColor = MaterialTheme.colorScheme.onPrimary,
                    titleContentColor = MaterialTheme.colorScheme.onPrimary,
                    actionIconContentColor = Color.Unspecified,
                ),
            )
        },
        content = { paddingValues ->
            ActivateUserContent(paddingValues,model,context,items,activateUserStateInside,selectedPackage,selectedWallet)
        })
}

@Composable
fun UserDetailCard(uiState: UiState<ActivateUserResponse>, viewModel: ActivateUserViewModel, p: Package?, type: WalletType?) {

    // These selections are seeded from p and type only on first composition; because remember has
    // no key, later values of p or type passed in are not picked up.
    val selectedPackage = remember { mutableStateOf(p) }
    val selectedWallet = remember { mutableStateOf(type) }

    // On Success it shows details and dropdowns, on Error it shows the message, and on Loading it
    // shows a full-size loader; any other state renders nothing.
    when (uiState) {
        is UiState.Success -> {
            val data = uiState.data

            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 5.dp)
            ) {
                Column(
                    modifier = Modifier.padding(16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text("Name: ${data.name}")
                    Text("Mobile: ${data.mobileNo}")
                    Text("Email: ${data.emailID}")
                    Text("Last Package: ${data.lastPackageName}")
                    Text("Amount: \u20b9${data.lastPackageAmt}")
                }
            }

            Spacer(modifier = Modifier.height(5.dp))
            // The package list is read from the view model's state rather than from uiState, using
            // only the first entry of its data list; a null or empty result gives an empty
            // dropdown.
            val packages: List<Package> = viewModel.activateUserDataState.value.dataOrNull
                ?.data
                ?.firstOrNull()
                ?.packageList ?: emptyList()

            // Choosing a package records its id and cost on the view model as well as in local
            // state.
            IconDropdown(
                label = "Select Package",
                items = packages,
                selectedItem = selectedPackage.value?.packageName,
                onValueChange = {
                    selectedPackage.value = it
                    viewModel.packageID = it.packageId
                    viewModel.packageAmount = it.packageCost
                },
                itemToString = { it.packageName ?:"Test"},
            )

            // The amount field appears only once a package is chosen. It is display-only, so its
            // change handler does nothing; for example, cost 500 shows as "₹500".
            selectedPackage.value?.let {
                val formatted = "\u20b9${it.packageCost}"
                NameInputField("Package Amount", formatted) {}
            }

            Spacer(modifier = Modifier.height(5.dp))

            // Wallet types follow the same path as packages: first data entry, otherwise an empty
            // list.
            val walletTypes = viewModel.activateUserDataState.value.dataOrNull
                ?.data
                ?.firstOrNull()
                ?.walletTypeList ?: emptyList()

            // Choosing a wallet stores only its id on the view model; the balance shown below
            // comes from the local selection.
            IconDropdown(
                label = "Select Wallet",
                items = walletTypes,
                selectedItem = selectedWallet.value?.name,
                onValueChange = {
                    selectedWallet.value = it
                    viewModel.walletId = it.id
                },
                itemToString = { it.name ?: "Test"},
            )

            selectedWallet.value?.let {
                val formatted = "\u20b9${it.userBalance}"
                NameInputField("Wallet Balance", formatted) {}
            }

            Spacer(modifier = Modifier.height(5.dp))


        }

        is UiState.Error -> {
            ErrorTextView(uiState.errorOrNull)

        }
        UiState.Loading -> {
            Loader(modifier = Modifier.fillMaxSize())
        }
        else -> {}
    }
}
/**
 * Lays out an icon and name on the left and a bordered amount badge on the right.
 */
@Composable
fun ItemRow(iconRes: Int, name: String, amount: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(id = iconRes),
                contentDescription = null,
                modifier = Modifier.size(24.dp)
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = name,
                style = MaterialTheme.typography.bodyLarge
            )
        }
        // A weighted spacer takes up the remaining width, pushing the badge to the row's right
        // edge.
        Spacer(modifier = Modifier.weight(1f))
        Box(
            modifier = Modifier
                .background(Color(0xFFE3F2FD), RoundedCornerShape(12.dp)) // light blue bg
                .border(1.dp, Color(0xFF2196F3), RoundedCornerShape(12.dp)) // blue border
                .padding(horizontal = 12.dp, vertical = 6.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                text = "\u20b9${"%.3f".format(amount.toDouble())}",
                color = Color(0xFF0D47A1),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}

@Composable
fun SearchTextFieldWithValidation(value: String, onSearchClick:( String )->Unit = {},onValueChange: (String) -> Unit) {
    // The field keeps its own text, seeded from value once; later changes to value from the caller
    // do not reset it.
    var textValue by remember { mutableStateOf(value) }
    var isError by remember { mutableStateOf(false) }

    Column (modifier = Modifier.padding(top = 5.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start){
    // Every edit clears the error flag and forwards the new text immediately, independently of the
    // search button.
    OutlinedTextField(
        value = textValue,
        onValueChange = { newText ->
            textValue = newText
            onValueChange(newText)
            isError = false
        },
        modifier = Modifier.fillMaxWidth(),
        label = { Text("Enter User Mobile No.") },
        placeholder = { Text("Enter User Mobile No.") },
        trailingIcon = {
            IconButton(onClick = {
                isError = textValue.isBlank()
                if (textValue.isNotBlank()) {
                    // Search fires only for non-blank text; blank or whitespace input such as "  "
                    // sets isError, which tints the icon red and shows the supporting message, and
                    // no callback runs.
                    onSearchClick(textValue)
                }
            }) {
                Icon(
                    imageVector = Icons.Default.Search,
                    contentDescription = "Search",
                    tint = if (isError) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.primary
                )
            }
        },
        supportingText = {
            if (isError) Text("Please enter user ID!", color = MaterialTheme.colorScheme.error)
        },
        isError = isError,
        singleLine = true,
        shape = RoundedCornerShape(12.dp)
    )
    }
}

@Composable
fun NameInputField(label: String, text: String, onTextChange: (String) -> Unit) {
    // The field is read-only, so onTextChange is wired but the user cannot edit through it; it
    // only displays the given text.
    OutlinedTextField(
        value = text,
        onValueChange = onTextChange,
        label = { Text(label) },
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
         readOnly = true
    )
}
