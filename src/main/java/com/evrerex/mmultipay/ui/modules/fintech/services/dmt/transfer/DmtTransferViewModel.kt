/*
 * Runs one money transfer as a chain of split amounts. getSplitAmounts loads the split list, and
 * the public sendTransactionOTP builds a request for the split at progressCount to start the
 * chain. When an OTP step succeeds without needing an OTP, dmtTransaction is called with the
 * returned groupID. Each successful transfer that is not FAILED records its status, advances
 * progressCount and requests the next split's OTP step. Both kinds of response are published
 * through updateStatusState.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.dmt.transfer

import android.location.Location
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.getDataOrNull
import com.evrerex.mmultipay.retrofit.isSuccess
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data.Amount
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data.DMTData
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data.DMTReq
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data.DmtRepo
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data.TransactionReq
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data.TransactionState
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data.TransactionStatus
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class DmtTransferViewModel @Inject constructor(
    private val repo: DmtRepo,
) : ViewModel() {
    /**
     * The split list read by index progressCount when building each request, so it should hold
     * loaded data before the chain starts. Otherwise the amount sent is null.
     */
    private val _splitAmountsState = MutableStateFlow<UiState<List<Amount>>>(UiState.None)
    val splitAmountsState: StateFlow<UiState<List<Amount>>> = _splitAmountsState
    var location by mutableStateOf<Location?>(null)

    /**
     * Shared by OTP and transfer responses, so it always holds whichever response arrived last.
     */
    private val _updateStatusState = MutableStateFlow<UiState<TransactionState?>>(UiState.None)
    val updateStatusState: StateFlow<UiState<TransactionState?>> = _updateStatusState

    /**
     * Statuses of completed splits in send order: entry i belongs to split i.
     */
    var trxStatusList: SnapshotStateList<TransactionStatus> = mutableStateListOf<TransactionStatus>()
    /**
     * Index of the next split to send. It starts at 0 and is not reset here. With 3 splits, after
     * two successful transfers it is 2, so the third amount is sent next.
     */
    var progressCount by mutableIntStateOf(0)

    fun getSplitAmounts(req: DMTReq) {
        viewModelScope.launch {
            repo.getSplitAmounts(req) {
                _splitAmountsState.value = it
            }
        }
    }

    private fun sendTransactionOTP(req: TransactionReq) {
        viewModelScope.launch {
            repo.sendTransactionOTP(req) { otpState ->
                _updateStatusState.value = otpState

                // If an OTP is required, the chain pauses here and nothing in this class continues
                // it.
                if (otpState.isSuccess) {
                    val transactionState = otpState.getDataOrNull()

                    // No OTP needed: proceed directly with the transfer
                    if (transactionState != null && !transactionState.isOtpRequired) {
                        // The copy keeps every other parameter, clears otp and adds the groupID
                        // from the OTP response.
                        dmtTransaction(
                            req = req.copy(
                                param = req.param?.copy(
                                    otp = "",
                                    groupID = otpState.getDataOrNull()?.groupID
                                )
                            )
                        )
                    }
                }
            }
        }
    }

    fun dmtTransaction(req: TransactionReq) {
        viewModelScope.launch {
            repo.dmtTransaction(req) { trxState ->
                _updateStatusState.value = trxState

                // A FAILED status, or a failed call, stops the chain without advancing
                // progressCount.
                if (trxState.isSuccess && trxState.getDataOrNull()?.status != TransactionStatus.FAILED) {
                    // The non-null assertions throw if a successful response has no data or no
                    // status.
                    trxStatusList.add(progressCount, trxState.getDataOrNull()!!.status!!)
                    progressCount += 1

                    // Continue with the next split amount, if any remain
                    if ((splitAmountsState.value.getDataOrNull()?.size ?: 0) > progressCount) {
                        sendTransactionOTP(
                            req = req.copy(
                                param = req.param?.copy(
                                    amount = splitAmountsState.value.getDataOrNull()?.get(
                                        progressCount
                                    )?.amount?.toString()
                                )
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Clears only the split list. progressCount and trxStatusList keep their values.
     */
    fun resetSplitAmountState() {
        _splitAmountsState.value = UiState.None
    }

    /**
     * Lets the UI replace the shared status, for example to clear it after showing a result.
     */
    fun updateStatusState(state: UiState<TransactionState?>) {
        _updateStatusState.value = state
    }

    fun sendTransactionOTP(
        dmtData: DMTData,
        pinState: String,
        latitude: Double,
        longitude: Double,
    ) {
        // The amount comes from the split at progressCount, so a call after partial progress
        // resumes at the next unsent split.
        sendTransactionOTP(
            req = TransactionReq(
                oid = dmtData.oid,
                securityKey = pinState,
                param = TransactionReq.Param(
                    accountNo = dmtData.beneficiary?.accountNo,
                    amount = splitAmountsState.value.getDataOrNull()?.get(progressCount)?.amount?.toString(),
                    bankId = dmtData.beneficiary?.bankId,
                    bankName = dmtData.beneficiary?.bankName,
                    beneId = dmtData.beneficiary?.beneId,
                    beneName = dmtData.beneficiary?.name,
                    ifsc = dmtData.beneficiary?.ifsc,
                    lattitude = latitude,
                    longitude = longitude,
                    refferenceID = dmtData.sid,
                    senderMobile = dmtData.senderMobile,
                    transMode = dmtData.mode,
                    amountWithoutSplit = dmtData.amount
                )
            )
        )
    }
}
