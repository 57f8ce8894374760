/*
 * Compose screen for adding money to a prepaid wallet, driven entirely by AddMoneyViewModel state
 * flows. The user types an amount and taps a payment option from the commission list, which calls
 * choosePaymentGateway. The resulting pgListState feeds PGListOptionDialog, where picking a
 * gateway calls paymentGatewayTransaction. updateStatusState and pGModelForAppState feed
 * UpdateStatusListener's loader, pending, success and error dialogs. Every dialog's cancel or
 * dismiss path calls the matching reset method on the view model, so each dialog stays up until
 * its state is reset.
 */
package com.evrerex.mmultipay.ui.modules.wallet.addMoney

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImage
import com.evrerex.mmultipay.R
import com.evrerex.mmultipay.common.data.DisplayCommission
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.getDataOrNull
import com.evrerex.mmultipay.retrofit.getErrorOrNull
import com.evrerex.mmultipay.ui.composables.ErrorTextView
import com.evrerex.mmultipay.ui.composables.Loader
import com.evrerex.mmultipay.ui.composables.LoaderDialog
import com.evrerex.mmultipay.ui.composables.SuccessDialog
import com.evrerex.mmultipay.ui.composables.ErrorDialog
import com.evrerex.mmultipay.ui.composables.textField.DisabledTextField
import com.evrerex.mmultipay.ui.composables.textField.TextFieldWithLabel
import com.evrerex.mmultipay.ui.modules.wallet.data.PgData
import com.evrerex.mmultipay.util.appViewModel
import com.evrerex.mmultipay.util.showToast
import kotlinx.coroutines.delay

/**
 * Renders the wallet header, the amount field and the commission options. Flows are collected with
 * lifecycle awareness, so the UI stops collecting while the lifecycle is below the started state.
 */
@Composable
fun PaymentForm(viewModel: AddMoneyViewModel, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    val commissionListState = viewModel.commissionListState.collectAsStateWithLifecycle()
    // The balance comes from the app-wide view model rather than AddMoneyViewModel. While it has
    // no data, the trailing text shows "₹ 0".
    val balanceDataState = appViewModel(context).balanceDataState
        .collectAsStateWithLifecycle()
    Column(
        modifier = modifier.imePadding().verticalScroll(rememberScrollState()),
        Arrangement.Top,
        Alignment.Start,
    ) {
        val labelLarge = MaterialTheme.typography.labelLarge
        Text(
            text = "Wallet Type",
            style = labelLarge,
            modifier = Modifier.padding(start = 16.dp, top = 16.dp, bottom = 5.dp),
        )

        // wallet selection
        DisabledTextField(modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            "Prepaid Wallet",
            placeholder = "Wallet",
            leadingContent = {
                Icon(painter = painterResource(id = R.drawable.ic_money_transfer), contentDescription = null)
            },
            trailingContent = {
                val balanceData = balanceDataState.value.getDataOrNull()?.balance ?: "0"
                Text(
                    text = "₹ ${balanceData}",
                    modifier = Modifier.padding(end = 16.dp),
                    style = MaterialTheme.typography.titleMedium.copy(
                        color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.SemiBold
                    ),
                )
            })

        // input amount
        TextFieldWithLabel(
            textFieldState = viewModel.amountTextState,
            label = "Enter Amount",
            placeholder = "Amount",
            leadingIcon = R.drawable.ic_money_transfer,
            modifier = Modifier.padding(horizontal = 16.dp),
            keyBoardType = KeyboardType.Decimal,
            visualTransformation = VisualTransformation.None,
            onValueChange = {
                val text = it.text
                var index = 0
                while (index < text.length) {
                    // Scans the new text and stops at the first character that is neither a digit
                    // nor a dot. The index only reaches the end when every character passed.
                    if (!Character.isDigit(text[index]) && text[index] != '.') {
                        break
                    }
                    index++
                }
                if (index >= text.length) {
                    // Only fully numeric text replaces the state, so any other edit is dropped and
                    // the field keeps its previous value. For example, "12a" stops at index 2 and
                    // is rejected, while "12.5" is accepted. Text with several dots, such as
                    // "1.2.3", also passes here; the later range check then parses it as null and
                    // uses 0.0.
                    viewModel.amountTextState = it
                }
            },
        )

        // get commission list and show it.
        when (val commissionState = commissionListState.value) {
            is UiState.Error -> {
                // Uses the fallback message both when there is no error text and when it is blank.
                val error = commissionListState.value.getErrorOrNull()
                    ?.ifBlank { "Something went wrong" } ?: "Something went wrong"
                // The retry action on the error view reloads the commission list.
                ErrorTextView(message = error, modifier = Modifier.padding(top = 56.dp)) {
                    viewModel.getDisplayCommission()
                }
            }

            // Reserves 200dp while the list loads, so the layout does not collapse.
            UiState.Loading -> Loader(modifier = Modifier.fillMaxWidth().height(200.dp))

            // Before any request is made, nothing is drawn below the amount field.
            UiState.None -> Unit

            is UiState.Success -> {
                Spacer(modifier = Modifier.height(16.dp))
                val dataOrNull = commissionState.data
                // Draws one tile per commission. A null list draws none.
                repeat(dataOrNull?.size ?: 0) {
                    // Indexes the same list the count was taken from. The index is always below
                    // that size, which guards the non-null assertion.
                    val commission = commissionListState.value.getDataOrNull()!![it]
                    PaymentOptionTile(commission) {
                        // Clears focus so the keyboard closes before a toast or a dialog appears.
                        focusManager.clearFocus(true)
                        if (viewModel.amountTextState.text.isBlank()) {
                            context.showToast("Enter Amount")
                        } else {
                            // A missing min or max becomes 0.0, and amount text that fails to
                            // parse counts as 0.0. With min 100 and max 5000, "50" fails because
                            // 100 <= 50 is false, and a toast is shown. When both bounds are
                            // missing, only amounts that parse to zero or fail to parse pass.
                            val min = it.min ?: 0.00
                            val max = it.max ?: 0.00
                            if (min <= viewModel.amountTextState.text.toDoubleOrNull() ?: 0.0 && max >= viewModel.amountTextState.text.toDoubleOrNull() ?: 0.0) {
                                // Passes the operator id, the raw amount text, a flag that is true
                                // only when opTypeID is 50, and the operator name.
                                viewModel.choosePaymentGateway(
                                    commission.oid,
                                    viewModel.amountTextState.text,
                                    commission.opTypeID == 50,
                                    commission.operator
                                )
                            } else {
                                // Shows the raw bounds, so a missing bound is printed as "null"
                                // rather than the 0.0 used in the check.
                                context.showToast(
                                    "Enter amount between ${it.min} and ${it.max} for this option",
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Maps the two status flows to modal dialogs. Loading and error states can be shown together with
 * the success handling, because each check is a separate if.
 */
@Composable
fun UpdateStatusListener(viewModel: AddMoneyViewModel) {
    viewModel.updateStatusState.collectAsStateWithLifecycle().value.let { state ->
        if (state is UiState.Loading) {
            // Shows a blocking loader while the status update runs.
            LoaderDialog()
        }

        if (state is UiState.Error) {
            ErrorDialog(message = state.message) {
                // Dismissing the error resets the status state, which removes the dialog on the
                // next recomposition.
                viewModel.resetUpdateStatusState()
            }
        }

        if (state is UiState.Success) {
            // The success payload is a numeric status code. 1 means pending and 2 means
            // successful; any other value, including null, is shown as a failure.
            when (state.data?.toInt()) {
                1 -> {
                    // When the countdown ends, the transaction status is requested again. Cancel
                    // resets the state instead.
                    PendingDialog(onTimerCompleted = { viewModel.updateTransaction() }) {
                        viewModel.resetUpdateStatusState()
                    }
                }

                2 -> {
                    SuccessDialog(title = "Message", message = "Transaction Successful") {
                        viewModel.resetUpdateStatusState()
                    }
                }

                else -> {
                    ErrorDialog(message = "Transaction Failed") {
                        viewModel.resetUpdateStatusState()
                    }
                }
            }
        }
    }

    // The gateway request state only has visible Loading and Error handling here. Success and None
    // draw nothing in this listener.
    viewModel.pGModelForAppState.collectAsStateWithLifecycle().value.let { state ->
        when (state) {
            is UiState.Error -> {
                ErrorDialog(message = state.getErrorOrNull()) {
                    viewModel.resetPGModelForAppState()
                }
            }

            UiState.Loading -> {
                LoaderDialog()
            }

            else -> {}
        }
    }
}


/**
 * Shows a non-dismissable countdown dialog that calls onTimerCompleted once the time runs out.
 */
@Composable
fun PendingDialog(
    title: String = "Transaction Pending",
    message: String = "Waiting for transaction response...",
    onTimerCompleted: () -> Unit,
    cancel: () -> Unit,
) {
    // Starts at 300 seconds, which is five minutes. remember keeps the value across recompositions
    // but resets it whenever the dialog leaves composition.
    var timeLeft by remember { mutableIntStateOf(1 * 60 * 5) }

    // Keyed on Unit, so the countdown starts once per entry into composition. If the dialog is
    // removed first, for example by Cancel, the coroutine is cancelled and onTimerCompleted is
    // never called.
    LaunchedEffect(Unit) {
        while (timeLeft > 0) {
            delay(1000)
            timeLeft--
        }
        // Runs after the loop sees zero, so it fires only when the full countdown completes.
        onTimerCompleted()
    }

    // For example, 125 seconds left gives 2 minutes and 5 seconds, shown as "02:05".
    val minutes = timeLeft / 60
    val seconds = timeLeft % 60

    // The empty dismiss handler means back presses and outside taps do nothing. Only the Cancel
    // button closes the dialog.
    AlertDialog(onDismissRequest = {},
        confirmButton = {
            TextButton(onClick = {
                cancel()
            }) {
                Text(text = "Cancel")
            }
        },
        modifier = Modifier,
        title = {
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleMedium,
            )
        },
        text = {
            Column(
                Modifier,
                Arrangement.Top,
                Alignment.Start,
            ) {
                Text(message)
                Spacer(modifier = Modifier.height(16.dp))

                Text(
                    text = "Time left: %02d:%02d".format(minutes, seconds),
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        },
    )
}

/**
 * Shows gateway loading and error states, and a picker dialog when the option returned several
 * gateways.
 */
@Composable
fun PGListOptionDialog(viewModel: AddMoneyViewModel) {
    val focusManager = LocalFocusManager.current
    viewModel.pgListState.collectAsStateWithLifecycle().value.let { state ->
        when (state) {
            is UiState.Error -> {
                val error = state.getErrorOrNull()?.ifBlank { "Something went wrong" }
                    ?: "Something went wrong"
                // Acknowledging the error resets pgListState so the dialog closes.
                ErrorDialog(title = "Error", message = error) {
                    viewModel.resetPgListState()
                }
            }

            is UiState.Success -> {
                // The picker appears only for two or more gateways. With zero or one, this
                // composable draws nothing for the success state.
                if ((state.data?.size ?: 0) > 1) {
                    // Outside taps and back presses are ignored, so the dialog closes only through
                    // the close icon or a gateway tap.
                    Dialog(onDismissRequest = {}, content = {
                        Column(
                            modifier = Modifier.background(color = MaterialTheme.colorScheme.surfaceContainerHighest,
                                shape = RoundedCornerShape(16.dp)).padding(horizontal = 16.dp)
                                .padding(bottom = 16.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            Row(modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.CenterVertically) {
                                Text(text = "Select Payment Gateway",
                                    style = MaterialTheme.typography.titleMedium)
                                // Closing resets the gateway list state, which removes the dialog.
                                IconButton(onClick = {
                                    viewModel.resetPgListState() }) {
                                    Icon(imageVector = Icons.Default.Close, contentDescription = "close")
                                }
                            }
                            // A null list falls back to an empty grid.
                            PaymentGatewayGrid(pgDataList = state.getDataOrNull() ?: emptyList()) {
                                focusManager.clearFocus(true)
                                // Starts the transaction with the typed amount and the gateway's
                                // id, type and operator id. Each missing value is sent as "0", and
                                // the fourth argument is fixed at "1".
                                viewModel.paymentGatewayTransaction(viewModel.amountTextState.text,
                                    it.id?.toString() ?: "0",
                                    it.pgType?.toString() ?: "0",
                                    "1",
                                    it.oid?.toString() ?: "0")
                                // Resets the list after starting the transaction, so the picker
                                // closes and does not reopen for the same result.
                                viewModel.resetPgListState()
                            }
                        }
                    })
                }
            }

            UiState.Loading -> {
                LoaderDialog()
            }

            else -> {}
        }
    }
}

/**
 * Renders one clickable commission option with its name, charges, limits and a logo fetched by
 * operator id.
 */
@Composable
fun PaymentOptionTile(item: DisplayCommission, onClick: (DisplayCommission) -> Unit) {
    val context = LocalContext.current
    ListItem(
        modifier = Modifier.border(.2.dp, MaterialTheme.colorScheme.outline).clickable {
            // Hands the tile's own item back, so the caller reads min and max from it.
            onClick(item)
        },
        headlineContent = {
            Text(text = item.operator ?: "", fontWeight = FontWeight.SemiBold)
        },
        supportingContent = {
            Column(
                Modifier, Arrangement.Top, Alignment.Start
            ) {
                // The charges line is hidden only when commSettingType equals 2. A null type still
                // shows it.
                if (item.commSettingType?.equals(2) != true) {
                    // Charges show only when the logged-in role matches the first role
                    // commission's role. If both sides are null, they compare equal and the line
                    // is shown.
                    if (appViewModel(context).getLoginData()?.roleID == item.roleCommission?.firstOrNull()?.roleID) {
                        // amtType 1 means a flat amount and anything else a percentage. For
                        // example, comm 2.5 shows "Charges: ₹ 2.5" with amtType 1 and "Charges:
                        // 2.5 %" otherwise. A missing comm shows 0.
                        Text(
                            text = "Charges: ${if (item?.roleCommission?.firstOrNull()?.amtType == 1) "₹ " else ""}${item?.roleCommission?.firstOrNull()?.comm ?: 0}${if (item?.roleCommission?.firstOrNull()?.amtType == 1) "" else " %"}",
                            fontSize = 12.sp,
                            color = MaterialTheme.colorScheme.error,
                        )
                    }
                }
                // Missing limits are displayed as 0.
                Text("Min: ₹ ${item.min ?: 0} - Max: ₹ ${item.max ?: 0}", fontSize = 12.sp)
            }
        },
        leadingContent = {
            AsyncImage(
                model = "https://cdn.example/Image/operator/${item.oid}.png",
                contentDescription = "logo",
                modifier = Modifier.size(56.dp).clip(RoundedCornerShape(10)),
                placeholder = painterResource(id = R.drawable.img_placeholder)
            )
        })

}

/**
 * Lays out gateways in a fixed two-column grid with 8dp gaps between rows and columns.
 */
@Composable
fun PaymentGatewayGrid(
    pgDataList: List<PgData>,
    modifier: Modifier = Modifier,
    onClick: (PgData) -> Unit,
) {
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Items are addressed by index, and each tile receives the shared click callback.
        items(pgDataList.size) { PaymentGatewayTile(pgDataList[it], onClick) }
    }
}

/**
 * Shows one gateway logo and name. With a null onClick, taps do nothing.
 */
@Composable
internal fun PaymentGatewayTile(data: PgData, onClick: ((PgData) -> Unit)? = null) {
    Column(
        modifier = Modifier.clip(RoundedCornerShape(8.dp)).border(
            0.dp, MaterialTheme.colorScheme.primary, RoundedCornerShape(8.dp)
        ).clickable { onClick?.invoke(data) },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The logo is chosen by the gateway type, and the gateway name is used as its description
        // when present.
        AsyncImage(
            model = "https://cdn.example/Image/PG/${data.pgType}.png",
            contentDescription = data.pg ?: "icon",
            modifier = Modifier.padding(4.dp).height(height = 42.dp))
        // Long gateway names are cut to one line with an ellipsis, so tiles keep an even height.
        Text(
            text = data.pg ?: "",
            modifier = Modifier.fillMaxWidth().background(MaterialTheme.colorScheme.primary)
                .padding(horizontal = 4.dp),
            color = MaterialTheme.colorScheme.onPrimary,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.labelMedium
        )
    }
}
