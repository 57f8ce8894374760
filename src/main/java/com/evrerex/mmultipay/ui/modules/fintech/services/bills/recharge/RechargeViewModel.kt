/*
 * Holds the state for the recharge and bill screens: circles, operators, prepaid and DTH plans,
 * DTH customer info, bill fetch and payment results. Each is exposed as a StateFlow that a
 * repository callback fills. At creation the circle list is loaded. A ten-digit number typed on
 * tab 0 can trigger a lookup that picks the circle and prepaid operator, and then loads plans. DTH
 * plans are kept twice, as the full list and as a copy filtered by language.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.bills.recharge

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evrerex.mmultipay.common.data.ServiceEnum
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.getDataOrNull
import com.evrerex.mmultipay.retrofit.isLoading
import com.evrerex.mmultipay.retrofit.isSuccess
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.BBPSResponse
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.BillReq
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.Circle
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.DTHPlanData
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.DthInfo
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.OfferPlan
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.Operator
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.PlanType
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.Receipt
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.ServiceRepo
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.TransactionResponse
import com.google.gson.Gson
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class RechargeViewModel @Inject constructor(private val repo: ServiceRepo) : ViewModel() {
    /**
     * On success, transaction fills receipt before this emits, so an observer that sees Success
     * can read it.
     */
    private val _transactionState = MutableStateFlow<UiState<TransactionResponse>>(UiState.None)
    val transactionState: StateFlow<UiState<TransactionResponse>> = _transactionState
    var receipt: Receipt? = null
    var pendingTrxReq: BillReq? = null
    var pendingTrxOperator: Operator? = null

    private val _circleListState = MutableStateFlow<UiState<List<Circle>>>(UiState.None)
    val circleListState: StateFlow<UiState<List<Circle>>> = _circleListState

    private val _planListState = MutableStateFlow<UiState<List<PlanType>>>(UiState.None)
    val planListState: StateFlow<UiState<List<PlanType>>> = _planListState

    private val _bestPlanListState = MutableStateFlow<UiState<List<OfferPlan>>>(UiState.None)
    val bestPlanListState: StateFlow<UiState<List<OfferPlan>>> = _bestPlanListState

    /**
     * The unfiltered DTH plans that setDTHLanguage filters from; only _dthPlanListState reaches
     * the UI.
     */
    private val _dthAllPlanListState = MutableStateFlow<UiState<List<DTHPlanData>>>(UiState.None)
    private val _dthPlanListState = MutableStateFlow<UiState<List<DTHPlanData>>>(UiState.None)
    val dthPlanListState: StateFlow<UiState<List<DTHPlanData>>> = _dthPlanListState

    /**
     * Private cache filled only by getOperators and read by getHLRLookUp to match a looked-up
     * operator id.
     */
    private val _operatorListState = MutableStateFlow<UiState<List<Operator>>>(UiState.None)

    private val _dthInfoListState = MutableStateFlow<UiState<List<DthInfo>>>(UiState.None)
    val dthInfoListState: StateFlow<UiState<List<DthInfo>>> = _dthInfoListState

    private val _fetchBillState = MutableStateFlow<UiState<BBPSResponse>>(UiState.None)
    val fetchBillState: StateFlow<UiState<BBPSResponse>> = _fetchBillState

    var amount by mutableStateOf("")
    var customerNumber = ""
    var prepaidOperator = MutableStateFlow<Operator?>(null)
    var postpaidOperator = MutableStateFlow<Operator?>(null)
    var dthOperator = MutableStateFlow<Operator?>(null)
    var circle = MutableStateFlow<Circle?>(null)
    var showDthInfoDialog = MutableStateFlow(false)
    var mobileNumber = ""

    var selectedLanguage = MutableStateFlow("All")
    var showLoaderDialog by mutableStateOf(false)
    /**
     * -1 means no tab has been chosen yet, which lets the first initial call of
     * setSelectedTabIndex through.
     */
    var selectedTabIndex = MutableStateFlow(-1)
    var selectedPlanTabIndex = MutableStateFlow(1)
    var selectedDthPlanTabIndex = MutableStateFlow(0)
    /**
     * The number behind the current _dthInfoListState, used as the key for reusing it.
     */
    private var selectedDthNumberForInfo = ""

    /**
     * Circles load up front so that an HLR lookup can match its circle id against them.
     */
    init {
        getCircles()
    }

    /**
     * Calls with initial true only apply while no tab is set. For example, from -1 an initial call
     * with index 2 sets the tab; a later initial call with index 0 returns and keeps the typed
     * fields. Any call that goes through clears the number, amount and customer fields.
     */
    fun setSelectedTabIndex(index: Int, initial: Boolean = false) {
        if (selectedTabIndex.value != -1 && initial)
            return
        mobileNumber = ""
        amount = ""
        customerNumber = ""
        selectedTabIndex.value = index
    }

    private fun getCircles() {
        viewModelScope.launch {
            repo.getCircles {
                _circleListState.value = it
            }
        }
    }

    /**
     * Takes the operator the operator list handed back as JSON for the tab's service. A prepaid
     * operator reloads the plans of the chosen circle (none until a circle is chosen), a DTH
     * operator its plans; a postpaid one only becomes the selected operator.
     */
    fun onOperatorSelected(service: ServiceEnum, json: String) {
        val operator = Gson().fromJson(json, Operator::class.java) ?: return
        // Any service other than prepaid or postpaid is treated as DTH here.
        when (service) {
            ServiceEnum.PREPAID_RECHARGE -> {
                prepaidOperator.value = operator
                getRechargePlans()
            }
            ServiceEnum.POSTPAID_BILL -> postpaidOperator.value = operator
            else -> {
                dthOperator.value = operator
                getDTHSimplePlan()
            }
        }
    }

    fun getRechargePlans() {
        // Needs both a circle and a prepaid operator; otherwise nothing is requested and the
        // previous plan state stays.
        if (circle.value != null && prepaidOperator.value != null) {
            viewModelScope.launch {
                val cid = circle.value?.id ?: 0
                val oid = prepaidOperator.value?.oid ?: 0
                repo.getRechargePlans(cid, oid) {
                    _planListState.value = it
                }
            }
        }
    }

    /**
     * Not guarded: with no DTH operator chosen, the request goes out with operator id 0.
     */
    fun getDTHSimplePlan() {
        viewModelScope.launch {
            val oid = dthOperator.value?.oid ?: 0
            repo.getDTHSimplePlan(oid) {
                // Both flows get the same state, so the shown list starts unfiltered until a
                // language is chosen.
                _dthAllPlanListState.value = it
                _dthPlanListState.value = it
            }
        }
    }

    /**
     * Uses the selected prepaid operator, or id 0 when none is set.
     */
    fun getRNPRoffer(mobileNumber: String) {
        viewModelScope.launch {
            val oid = prepaidOperator.value?.oid ?: 0
            repo.getRNPRoffer(mobileNumber, oid) {
                _bestPlanListState.value = it
            }
        }
    }

    fun getHLRLookUp(mobileNumber: String) {
        viewModelScope.launch {
            repo.getHLRLookUp(mobileNumber) {
                showLoaderDialog = it.isLoading()
                // A circle is assigned only on success. It becomes null when the circle list isn't
                // loaded or holds no matching id, which overwrites any earlier choice.
                if (it.isSuccess()) {
                    // Lookup result: first = operator id, second = circle id
                    circle.value =
                        _circleListState.value.getDataOrNull<List<Circle>>()
                            ?.firstOrNull { circle -> circle.id == it.getDataOrNull()?.second }

                    // With operators cached, the match is picked at once. Otherwise the list is
                    // fetched for service id 1, and the match is made there.
                    if (!_operatorListState.value.getDataOrNull<List<Operator>>()
                            .isNullOrEmpty()
                    ) {
                        // No match leaves the operator null, so getRechargePlans then does
                        // nothing.
                        prepaidOperator.value =
                            _operatorListState.value.getDataOrNull<List<Operator>>()
                                ?.firstOrNull { op -> op.oid == it.getDataOrNull()?.first }
                        getRechargePlans()
                    } else {
                        getOperators(1, it.getDataOrNull()?.first)
                    }
                }
            }
        }
    }

    fun getOperators(serviceId: Int, oid: Int?) {
        // Fetches only for a positive id, when no fetch is running and no operators are cached.
        // For example, a null oid becomes 0 and nothing happens. Once the list is loaded, later
        // calls do nothing, and getHLRLookUp takes its cached path.
        if ((oid ?: 0) > 0 && !_operatorListState.value.isLoading()
            && _operatorListState.value.getDataOrNull<List<Operator>>().isNullOrEmpty()
        ) {
            viewModelScope.launch {
                repo.getOperators(serviceId, false) {
                    showLoaderDialog = it.isLoading()
                    _operatorListState.value = it
                    if (it.isSuccess()) {
                        // Picks from the freshly loaded list the operator whose id was passed in.
                        prepaidOperator.value =
                            _operatorListState.value.getDataOrNull<List<Operator>>()
                                ?.firstOrNull { _mop -> _mop.oid == oid }
                        getRechargePlans()
                    }
                }
            }
        }
    }

    fun getRNPDTHCustInfo(mobileNumber: String) {
        // Reuse the cached info when the same number is requested again
        if (_dthInfoListState.value.getDataOrNull<List<DthInfo>>() != null && selectedDthNumberForInfo == mobileNumber) {
            showDthInfoDialog.value = true
            return
        }
        // Stored before the request, so a later call with the same number reuses the result only
        // if it produced data.
        selectedDthNumberForInfo = mobileNumber
        viewModelScope.launch {
            val oid = dthOperator.value?.oid ?: 0
            repo.getRNPDTHCustInfo(mobileNumber, oid) {
                _dthInfoListState.value = it

                // Only success opens the dialog; other states stay in _dthInfoListState for the
                // screen to show.
                if (it is UiState.Success)
                    showDthInfoDialog.value = true

            }
        }
    }

    fun fetchBill(req: BillReq) {
        viewModelScope.launch {
            repo.fetchBill(req) {
                _fetchBillState.value = it
            }
        }
    }

    /**
     * Amount and account number come from the request, codes and ids from the response, and name
     * and image from the passed operator, which may be null.
     */
    fun transaction(req: BillReq, operator: Operator?) {
        viewModelScope.launch {
            repo.transaction(req) {
                if (it is UiState.Success)
                    receipt = Receipt(
                        it.data.statuscode,
                        it.data.msg,
                        req.amount,
                        it.data.commAmount,
                        req.accountNo,
                        it.data.liveID,
                        it.data.transactionID,
                        operator?.name,
                        operator?.image
                    )
                _transactionState.value = it
            }
        }
    }

    /**
     * Returns the transaction flow to None so that a past result isn't acted on again.
     */
    fun resetTransactionState() {
        _transactionState.value = UiState.None
    }

    /**
     * Clearing to None also drops the cached info, so the next getRNPDTHCustInfo call requests it
     * again.
     */
    fun resetDTHInfoError() {
        _dthInfoListState.value = UiState.None
        showDthInfoDialog.value = false
    }

    fun resetFetchBillError() {
        _fetchBillState.value = UiState.None
    }


    /**
     * Returns early, without changing selectedLanguage, when no full plan list is loaded. "All"
     * restores the full list.
     */
    fun setDTHLanguage(lang: String) {
        var newList = _dthAllPlanListState.value.getDataOrNull<List<DTHPlanData>>() ?: return
        selectedLanguage.value = lang
        if (lang != "All") {
            // Keep only plans in the chosen language, then drop leading groups without plans
            newList =
                newList.mapNotNull { item ->
                    if (item.pType?.lowercase() == "languages") item
                    else item.pDetials?.filter { it.pLangauge == lang }
                        ?.takeIf { it.isNotEmpty() }
                        ?.let { item.copy(pDetials = it) }
                }
                    .let { inList ->
                        var isFoundWithDetails = false
                        // Drops only empty groups before the first group that has plans. For
                        // example, [A empty, B two plans, C empty] becomes [B, C]. In the step
                        // above, a "languages" group is kept whole.
                        inList.mapNotNull { item ->
                            if (isFoundWithDetails) item
                            else if (item.pDetials.isNullOrEmpty()) null
                            else {
                                isFoundWithDetails = true
                                item
                            }
                        }
                    }
        }

        // Emits Success even when filtering leaves an empty list.
        _dthPlanListState.value = UiState.Success(newList)
    }

    fun updateMobileNumber(value: String, lookUpFromAPI: Boolean?) {
        mobileNumber = value
        // A lookup needs tab 0, exactly ten characters and lookUpFromAPI true; null or false only
        // stores the number.
        if (selectedTabIndex.value == 0 && value.length == 10) {
            if (lookUpFromAPI == true) getHLRLookUp(value)
        }
    }
}
