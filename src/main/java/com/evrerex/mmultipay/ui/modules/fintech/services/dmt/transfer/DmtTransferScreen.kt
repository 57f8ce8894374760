/*
 * Shows the money-transfer step after an amount is chosen. On entry it asks the view model to
 * split the amount into chunks, then lays out a top bar and the transfer content. SplitAmounts
 * reads shared view-model state (progressCount, trxStatusList, updateStatusState,
 * splitAmountsState) to draw a step per chunk and to collect a security pin. Submit and Retry call
 * sendTransactionOTP; when the update state reports that an OTP is needed, the entered OTP
 * triggers dmtTransaction for the chunk at progressCount. StepItem draws one chunk's badge,
 * connector and status, and BeneficiaryDetails shows the recipient and the payment totals.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.dmt.transfer

import android.text.TextUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.dataOrNull
import com.evrerex.mmultipay.retrofit.errorOrNull
import com.evrerex.mmultipay.retrofit.isError
import com.evrerex.mmultipay.retrofit.isLoading
import com.evrerex.mmultipay.ui.composables.DotAnimation
import com.evrerex.mmultipay.ui.composables.ErrorDialog
import com.evrerex.mmultipay.ui.composables.OutlineButton
import com.evrerex.mmultipay.ui.composables.RoundedButton
import com.evrerex.mmultipay.ui.composables.TextDivider
import com.evrerex.mmultipay.ui.composables.textField.TextFieldWithLabel
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data.Amount
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data.DMTData
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data.DMTReq
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data.TransactionReq
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data.TransactionState
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data.TransactionStatus
import com.evrerex.mmultipay.ui.modules.profile.update.OTPDialog
import com.evrerex.mmultipay.ui.theme.colorGreen
import com.evrerex.mmultipay.util.appViewModel
import com.evrerex.mmultipay.util.showToast

@Composable
fun DmtTransferScreen(
    mainNavController: NavHostController,
    dmtData: DMTData,
    latitude: Double,
    longitude: Double,
    viewModel: DmtTransferViewModel = hiltViewModel()
) {
    // Keyed on Unit, so the split request runs once each time this screen enters composition and
    // not on recomposition. A new dmtData, latitude or longitude passed in later does not re-run
    // it.
    LaunchedEffect(Unit) {
        // The order id goes at the top level, and location, sender mobile and the full amount go
        // in Param; amount is passed by name, so any Param arguments not given keep their
        // defaults.
        val dmtReq = DMTReq(
            dmtData.oid,
            DMTReq.Param(latitude, longitude, dmtData.senderMobile, amount = dmtData.amount)
        )
        viewModel.getSplitAmounts(dmtReq)
    }
    // imePadding lifts the whole scaffold above the soft keyboard so the pin field stays visible.
    // The content receives the scaffold's inner padding as it, so it does not sit under the top
    // bar.
    Scaffold(
        modifier = Modifier.imePadding(),
        topBar = {
            TopAppBar(
                title = { DmtTransferScreenTitle() },
                navigationIcon = { DmtTransferBackButton(mainNavController).Content() },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.primary,
                    navigationIconContentColor = MaterialTheme.colorScheme.onPrimary,
                    titleContentColor = MaterialTheme.colorScheme.onPrimary,
                )
            )
        },
        content = {
            DmtTransferContent(viewModel, dmtData, latitude, longitude, mainNavController).Content(it)
        }
    )
}

/**
 * Card for one transfer run. The view model's progressCount acts as the index of the chunk being
 * sent and the count of chunks already handled, and trxStatusList holds one status per handled
 * chunk. The local pin is read by Submit, by Retry and by the OTP request. Cancel and View Receipt
 * are left to the caller.
 */
@Composable
fun SplitAmounts(
    data: List<Amount>,
    dmtData: DMTData,
    viewModel: DmtTransferViewModel,
    latitude: Double,
    longitude: Double,
    onCancel: () -> Unit,
    onViewReceipt: () -> Unit
) {
    // Kept only while this composable stays in composition. It is used as the securityKey of the
    // final transaction, not only as a check before the OTP request.
    var pin by remember { mutableStateOf("") }
    val context = LocalContext.current
    // A null login result makes both flag checks below false, so no pin is asked for or checked.
    val loginData = context.appViewModel().getLoginData()
    // This single state drives the loading spinners, the error dialog, the failed mark on the
    // current step and the OTP dialog, all from the latest request.
    val updateState by viewModel.updateStatusState.collectAsStateWithLifecycle()
    val focusManager = LocalFocusManager.current
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 16.dp)
            .background(MaterialTheme.colorScheme.surfaceDim, RoundedCornerShape(8.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // One chunk is headed as plain transaction details; two or more are headed as split
        // amounts.
        TextDivider(
            text = if (data.size > 1) "Split Amounts" else "Transaction Details",
            modifier = Modifier
                .fillMaxWidth()
                .padding(), color = MaterialTheme.colorScheme.surfaceDim
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(Modifier.weight(1f)) {
                Text(
                    "${if (data.size > 1) "Split " else ""}Amount",
                    color = MaterialTheme.colorScheme.primary,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                // The header shows the whole dmtData amount, not any single chunk's share.
                Text(
                    "\u20B9 ${dmtData.amount}",
                    fontSize = 14.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            Column(Modifier.weight(1f), horizontalAlignment = Alignment.End) {
                Text(
                    "Progress",
                    color = MaterialTheme.colorScheme.primary,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                // With several chunks this reads handled/total, e.g. "2/5". With one chunk it
                // reads "Pending" until progressCount moves, then the name of the first status, so
                // trxStatusList needs an entry once progressCount is above zero.
                val progress = if (data.size > 1) {
                    "${viewModel.progressCount}/${data.size}"
                } else {
                    if (viewModel.progressCount == 0) "Pending" else viewModel.trxStatusList[0].name
                }
                // Color trace with 3 chunks: a count of 0, 1 or 2 gives secondaryContainer, and 3
                // gives tertiary. The green branch is reached only when the count equals the size
                // and is 0, i.e. an empty list.
                Text(
                    progress, color = when {
                        viewModel.progressCount != data.size -> MaterialTheme.colorScheme.secondaryContainer
                        viewModel.progressCount == 0 -> colorGreen
                        else -> MaterialTheme.colorScheme.tertiary
                    }, fontSize = if (data.size > 1) 16.sp else 14.sp, fontWeight = FontWeight.SemiBold
                )
            }
        }
        // A single chunk gets no step list; its status shows only in the Progress text above.
        if (data.size > 1)
            data.forEachIndexed { index: Int, amount: Amount ->
                val amountText = "\u20B9 ${amount.amount ?: 0}"
                // Indexes that have no status yet show as PENDING, so the list can be shorter than
                // data.
                val status =
                    if (viewModel.trxStatusList.size > index) viewModel.trxStatusList[index] else TransactionStatus.PENDING
                // Only the current step can show as failed. E.g. 3 chunks with progressCount 1 and
                // an error state mark step 2, while step 3 stays pending.
                val failed = viewModel.progressCount == index &&
                        (updateState.isError() || updateState.dataOrNull?.status == TransactionStatus.FAILED)
                // pin is not a key, but the lambda reads the delegated state when it runs, so
                // Retry always sends the pin typed at that moment.
                val retry = remember(loginData, context, viewModel, dmtData, latitude, longitude) {
                    {
                        // The pin check needs at least 4 digits only when one of the two login
                        // flags is set; otherwise sendTransactionOTP goes out even with an empty
                        // pin.
                        if (
                            (loginData?.isPinRequired == true || loginData?.isDoubleFactor == true) &&
                            pin.length < 4
                        ) context.showToast("Please enter security pin")
                        else
                            viewModel.sendTransactionOTP(dmtData, pin, latitude, longitude)
                    }
                }
                // The badge shows a 1-based number, and isLast drops the connector line under the
                // final step.
                StepItem(
                    text = amountText,
                    isLast = index == (data.lastIndex),
                    index = index + 1,
                    isLoading = viewModel.progressCount == index && updateState.isLoading(),
                    status = status,
                    isFailed = failed,
                    onRetry = retry
                )
            }
        // The pin can be entered only before the first chunk moves on; later retries reuse the pin
        // already held.
        if ((loginData?.isPinRequired == true || loginData?.isDoubleFactor == true) &&
            viewModel.progressCount == 0
        ) {
            // The field is marked as loading while a request runs. TextUtils.isDigitsOnly returns
            // true for an empty string, so the filter still lets the user clear the field.
            TextFieldWithLabel(
                value = pin, placeholder = "Enter security pin",
                labelText = "Security Pin",
                leadingIcon = Icons.Default.Lock,
                modifier = Modifier,
                isLoading = updateState.isLoading(),
                inputType = KeyboardType.Number
            ) {
                // Digits only, at most 8 characters
                if (it.length <= 8 && TextUtils.isDigitsOnly(it)) pin = it
            }
        }
        // Cancel and Submit show only while progressCount is 0. After that, the Retry chip on a
        // failed step is the button here that calls sendTransactionOTP again.
        if (viewModel.progressCount == 0)
        Row(
            modifier = Modifier.padding(top = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Cancel is disabled while a request runs.
            OutlineButton(
                "Cancel",
                Modifier.weight(1f),
                enabled = !updateState.isLoading(),
                onClick = onCancel
            )
            // Submit is disabled while a request runs and gets the loading flag as its third
            // argument.
            RoundedButton(
                "Submit",
                Modifier.weight(1f),
                updateState.isLoading(),
                enabled = !updateState.isLoading(),
                onClick = remember(
                    focusManager,
                    loginData,
                    context,
                    viewModel,
                    dmtData,
                    latitude,
                    longitude
                ) {
                    {
                        // Clearing focus first takes focus off the pin field before the request
                        // starts.
                        focusManager.clearFocus()
                        if (
                            (loginData?.isPinRequired == true || loginData?.isDoubleFactor == true) &&
                            pin.length < 4
                        ) context.showToast("Please enter security pin")
                        else
                            viewModel.sendTransactionOTP(dmtData, pin, latitude, longitude)
                    }
                })
        }
        // Shows once progressCount equals the number of chunks. With an empty list and a count of
        // 0, it shows at once.
        if (viewModel.progressCount == data.size) {
            RoundedButton(
                "View Receipt",
                Modifier.padding(top = 16.dp),
                onClick = onViewReceipt
            )
        }
        // Dismissing the dialog swaps the error for a Success holding FAILED. This closes the
        // dialog, because isError turns false, while the failed check above still matches, so the
        // current step shows Retry.
        if (updateState.isError())
            ErrorDialog(
                message = updateState.errorOrNull, onDismiss = remember(viewModel) {
                    {
                        // Dismissing marks the current step as failed
                        viewModel.updateStatusState(
                            UiState.Success(TransactionState(isRetry = true, status = TransactionStatus.FAILED))
                        )
                    }
                })
        // Any state that is not a success with data counts as no OTP needed.
        val isOtpRequired = updateState.dataOrNull?.isOtpRequired ?: false
        if (isOtpRequired) {
            // Dismissing the OTP dialog writes the same FAILED success state as the error dialog,
            // leaving the current step retryable.
            OTPDialog(onDismiss = remember(viewModel) {
                {
                    viewModel.updateStatusState(
                        UiState.Success(TransactionState(isRetry = true, status = TransactionStatus.FAILED))
                    )
                }
            }, onTextChange = remember<(String) -> Unit>(viewModel, updateState, dmtData, latitude, longitude) {
                {
                    // The OTP entered in the dialog arrives as it. The request pairs it with the
                    // held pin, the amount of the chunk at progressCount from the split list (null
                    // when that list is not loaded), and the sid and groupID from the current
                    // update state. Because updateState is a remember key, the lambda is rebuilt
                    // whenever the state changes, so those ids belong to the response that asked
                    // for the OTP. amountWithoutSplit carries the whole amount.
                    viewModel.dmtTransaction(
                        TransactionReq(
                            oid = dmtData.oid,
                            securityKey = pin,
                            param = TransactionReq.Param(
                                accountNo = dmtData.beneficiary?.accountNo,
                                amount = viewModel.splitAmountsState.value
                                    .dataOrNull
                                    ?.get(viewModel.progressCount)
                                    ?.amount
                                    ?.toString(),
                                beneId = dmtData.beneficiary?.beneId,
                                beneName = dmtData.beneficiary?.name,
                                bankName = dmtData.beneficiary?.bankName,
                                lattitude = latitude,
                                longitude = longitude,
                                senderMobile = dmtData.senderMobile,
                                bankId = dmtData.beneficiary?.bankId,
                                ifsc = dmtData.beneficiary?.ifsc,
                                transMode = dmtData.mode,
                                refferenceID = updateState.dataOrNull?.sid,
                                groupID = updateState.dataOrNull?.groupID,
                                amountWithoutSplit = dmtData.amount,
                                otp = it
                            )
                        )
                    )
                }
            })
        }

    }
}

/**
 * Draws one chunk as a row: a 24dp round badge with a connector below it, the amount text, and a
 * status on the right. status outranks the loading and failed flags, so a SUCCESS or PROCESSING
 * step never shows as failed or loading.
 */
@Composable
fun StepItem(
    text: String,
    isLast: Boolean,
    index: Int,
    isLoading: Boolean,
    status: TransactionStatus,
    isFailed: Boolean = false,
    onRetry: () -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Column(
            modifier = Modifier
                .padding(end = 8.dp)
                .width(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Badge color is picked in order: SUCCESS green, PROCESSING tertiary, loading
            // secondaryContainer, failed error, otherwise primary.
            Box(
                modifier = Modifier
                    .size(24.dp)
                    .background(
                        when {
                            status == TransactionStatus.SUCCESS -> colorGreen
                            status == TransactionStatus.PROCESSING -> MaterialTheme.colorScheme.tertiary
                            isLoading -> MaterialTheme.colorScheme.secondaryContainer
                            isFailed -> MaterialTheme.colorScheme.error
                            else -> MaterialTheme.colorScheme.primary
                        }, shape = CircleShape
                    ),
                contentAlignment = Alignment.Center,
            ) {
                // SegmentedButtonDefaults.Icon shows activeContent when active and the trailing
                // content otherwise. A step that is only loading is inactive, so it gets the
                // spinner, while SUCCESS shows a check and PROCESSING an info icon.
                if (status == TransactionStatus.SUCCESS || status == TransactionStatus.PROCESSING || isLoading)
                    SegmentedButtonDefaults.Icon(
                        active = status == TransactionStatus.SUCCESS || status == TransactionStatus.PROCESSING,
                        activeContent = {
                            Icon(
                                imageVector = if (status == TransactionStatus.SUCCESS) Icons.Filled.Check else Icons.Default.Info,
                                contentDescription = null,
                                modifier = Modifier.size(SegmentedButtonDefaults.IconSize),
                                tint = MaterialTheme.colorScheme.onPrimary
                            )
                        }) {
                        DmtTransferScreenInactiveIcon()
                    }
                else
                    if (isFailed)
                        Icon(
                            imageVector = Icons.Filled.Info,
                            contentDescription = null,
                            modifier = Modifier.size(SegmentedButtonDefaults.IconSize),
                            tint = MaterialTheme.colorScheme.onError
                        )
                    else
                        Text(
                            text = index.toString(),
                            color = MaterialTheme.colorScheme.onPrimary,
                            style = MaterialTheme.typography.labelSmall
                        )
            }
            // The 2dp by 28dp connector to the next badge takes the status color, so finished or
            // processing segments stand out from pending ones.
            if (!isLast)
                Spacer(
                    modifier = Modifier
                        .padding(top = 4.dp, bottom = 4.dp)
                        .width(2.dp)
                        .height(28.dp)
                        .background(
                            when (status) {
                                TransactionStatus.SUCCESS -> colorGreen
                                TransactionStatus.PROCESSING -> MaterialTheme.colorScheme.tertiary
                                else -> MaterialTheme.colorScheme.primary
                            }
                        )
                )
        }
        Text(
            text = text,
            modifier = Modifier.padding(top = 4.dp),
            style = MaterialTheme.typography.bodyMedium
        )
        // The weighted spacer pushes the status label or the Retry chip to the right edge.
        Spacer(modifier = Modifier.weight(1f))
        // The label is the enum name as is, e.g. SUCCESS.
        if (status == TransactionStatus.SUCCESS || status == TransactionStatus.PROCESSING) {
            Text(
                text = status.name,
                modifier = Modifier.padding(top = 4.dp),
                color = if (status == TransactionStatus.SUCCESS) colorGreen else MaterialTheme.colorScheme.tertiary,
                style = MaterialTheme.typography.bodyMedium
            )
        } else {
            // Loading shows animated dots instead of a label; failed shows a Retry chip, and
            // anything else shows Pending.
            if (isLoading) {
                DotAnimation(Modifier.width(60.dp), color = MaterialTheme.colorScheme.secondaryContainer)
            } else {
                if (isFailed)
                    // Modifier order: background then clip gives the pill shape and keeps the
                    // ripple inside it; padding after clickable makes the whole pill, padding
                    // included, respond to taps.
                    Text(
                        text = "Retry",
                        modifier = Modifier
                            .background(
                                MaterialTheme.colorScheme.errorContainer,
                                RoundedCornerShape(50)
                            )
                            .clip(RoundedCornerShape(50))
                            .clickable(onClick = onRetry)
                            .padding(horizontal = 12.dp, vertical = 4.dp),
                        color = MaterialTheme.colorScheme.onErrorContainer,
                        style = MaterialTheme.typography.bodyMedium
                    )
                else
                    Text(
                        text = "Pending",
                        modifier = Modifier.padding(top = 4.dp),
                        color = MaterialTheme.colorScheme.secondaryContainer,
                        style = MaterialTheme.typography.bodyMedium
                    )
            }
        }
    }
}

/**
 * Read-only summary of the recipient and the payment. Every missing beneficiary field falls back
 * to an empty string, so a null beneficiary gives blank values rather than hiding the rows.
 */
@Composable
fun BeneficiaryDetails(
    dmtData: DMTData
) {
    Column(
        modifier = Modifier
            .padding(top = 16.dp)
            .padding(horizontal = 16.dp)
            .background(MaterialTheme.colorScheme.surfaceDim, RoundedCornerShape(8.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TextDivider(
            text = "Beneficiary Details",
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 16.dp), color = MaterialTheme.colorScheme.surfaceDim
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(Modifier.weight(1f)) {
                Text(
                    "Account Holder Name",
                    color = MaterialTheme.colorScheme.primary,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                Text(
                    dmtData.beneficiary?.name ?: "",
                    fontSize = 14.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            Column(Modifier.weight(1f), horizontalAlignment = Alignment.End) {
                Text(
                    "Bank Name",
                    color = MaterialTheme.colorScheme.primary,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                Text(
                    dmtData.beneficiary?.bankName ?: "",
                    fontSize = 14.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // The account column takes the remaining width with a 16dp gap, while the IFSC column,
            // which has no weight, is sized to its text.
            Column(Modifier.weight(1f).padding(end = 16.dp)) {
                Text(
                    "Account Number",
                    color = MaterialTheme.colorScheme.primary,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold
                )
                Text(dmtData.beneficiary?.accountNo ?: "", fontSize = 14.sp)
            }
            Column(horizontalAlignment = Alignment.End) {
                Text(
                    "IFSC Code",
                    color = MaterialTheme.colorScheme.primary,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                    modifier = Modifier.padding(top = 4.dp)
                )
                Text(dmtData.beneficiary?.ifsc ?: "", fontSize = 14.sp)
            }
        }
        TextDivider(
            text = "Payment Details",
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp), color = MaterialTheme.colorScheme.surfaceDim
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Column(Modifier.weight(1f).padding(end = 16.dp)) {
                Text(
                    "Amount",
                    color = MaterialTheme.colorScheme.primary,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold
                )
                // A null amount leaves only the rupee sign.
                Text("\u20B9 ${dmtData.amount ?: ""}", fontSize = 14.sp)
            }
            Column(Modifier.weight(1f).padding(), horizontalAlignment = Alignment.End) {
                Text(
                    "DMT Charges",
                    color = MaterialTheme.colorScheme.primary,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold
                )
                // Charges is numeric; a null shows only the rupee sign.
                Text("\u20B9 ${dmtData.charges?.toString() ?: ""}", fontSize = 14.sp)
            }
        }
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(Modifier.weight(1f).padding(end = 16.dp)) {
                Text(
                    "Payment Mode",
                    color = MaterialTheme.colorScheme.primary,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold
                )
                Text(dmtData.mode ?: "", fontSize = 14.sp)
            }
            // The bordered box sits beside the payment mode, which takes the remaining width.
            Column(
                modifier = Modifier
                    .padding(top = 8.dp)
                    .border(1.dp, MaterialTheme.colorScheme.primary, RoundedCornerShape(8.dp))
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    "Total Amount",
                    color = MaterialTheme.colorScheme.primary,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold
                )
                // Amount plus charges
                Text(
                    "\u20B9 ${(dmtData.amount?.toDoubleOrNull() ?: 0.0) + (dmtData.charges ?: 0.0)}",
                    color = MaterialTheme.colorScheme.primary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }
}

/**
 * Title of the transfer screen's top bar.
 */
@Composable
fun DmtTransferScreenTitle() {
    Text("Money Transfer", fontWeight = FontWeight.SemiBold)
}

/**
 * Shown in a step's badge while its request is under way: a small spinner in the badge's icon size.
 */
@Composable
fun DmtTransferScreenInactiveIcon() {
    CircularProgressIndicator(
        modifier = Modifier.size(SegmentedButtonDefaults.IconSize),
        color = MaterialTheme.colorScheme.onPrimary,
        strokeWidth = 2.dp
    )
}
