/*
 * Declares the Retrofit service through which the app talks to its backend, with one suspend POST
 * call per server action, each path resolved against the base URL of the Retrofit instance that
 * creates it. The calls cover several areas: sign-up and login, profile and KYC, recharge and bill
 * payment, money transfer to beneficiaries, Aadhaar-based banking, payment gateway updates,
 * settlement accounts, wallet moves, network team reports and ledger-style reports. A request goes
 * out as a typed request object, as a map from string keys to values, or with no body at all. Each
 * reply comes back wrapped in a retrofit2 Response, so every caller must check the HTTP status and
 * handle a possibly null body.
 */
package com.evrerex.mmultipay.retrofit

import com.evrerex.mmultipay.common.data.BalanceResponse
import com.evrerex.mmultipay.common.data.BaseResponse
import com.evrerex.mmultipay.common.data.CommonRes
import com.evrerex.mmultipay.common.data.FilterReq
import com.evrerex.mmultipay.common.data.ServicesListResponse
import com.evrerex.mmultipay.ui.modules.auth.data.ForgotPasswordReq
import com.evrerex.mmultipay.ui.modules.auth.data.LoginRequest
import com.evrerex.mmultipay.ui.modules.auth.data.LoginResponse
import com.evrerex.mmultipay.ui.modules.auth.data.RoleListResponse
import com.evrerex.mmultipay.ui.modules.auth.data.SignUpResponse
import com.evrerex.mmultipay.ui.modules.auth.data.SignUpRq
import com.evrerex.mmultipay.ui.modules.bank.data.SettlementBankReq
import com.evrerex.mmultipay.ui.modules.bank.data.SettlementBankResponse
import com.evrerex.mmultipay.ui.modules.fintech.reports.data.ReportRes
import com.evrerex.mmultipay.ui.modules.fintech.services.aeps.data.AepsReq
import com.evrerex.mmultipay.ui.modules.fintech.services.aeps.data.MoveToWalletReq
import com.evrerex.mmultipay.ui.modules.fintech.services.aeps.data.RealTimeCommissionResponse
import com.evrerex.mmultipay.ui.modules.fintech.services.aeps.data.WalletTypeResponse
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.BillReq
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.CircleResponse
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.DTHInfoResponse
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.DTHPlanListResponse
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.FetchBillResponse
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.OperatorListResponse
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.OptionalOperatorData
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.PlanListResponse
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.TransactionResponse
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data.AddBeneficiaryReq
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data.Amount
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data.Beneficiary
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data.DMTReq
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data.DMTResponse
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data.GetChargesReq
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data.GetSenderResponse
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data.TransactionReq
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data.TransactionState
import com.evrerex.mmultipay.ui.modules.networking.activate_user.data.ActivateUserRequest
import com.evrerex.mmultipay.ui.modules.networking.activate_user.data.ActivateUserRequestNew
import com.evrerex.mmultipay.ui.modules.networking.activate_user.data.ActivateUserResponse
import com.evrerex.mmultipay.ui.modules.networking.home.data.BalanceResponseV2
import com.evrerex.mmultipay.ui.modules.networking.home.data.BindDashboardReq
import com.evrerex.mmultipay.ui.modules.networking.home.data.BindLevelByIdRequest
import com.evrerex.mmultipay.ui.modules.networking.home.data.BindNetworkDashboardData
import com.evrerex.mmultipay.ui.modules.networking.home.data.CurrencyListResponse
import com.evrerex.mmultipay.ui.modules.networking.home.data.FilterReqForTeam
import com.evrerex.mmultipay.ui.modules.networking.home.data.FindUserDetailsByIdRequest
import com.evrerex.mmultipay.ui.modules.networking.home.data.NetworkReportRes
import com.evrerex.mmultipay.ui.modules.networking.reports.data.BusinessRequest
import com.evrerex.mmultipay.ui.modules.networking.reports.data.IncomeWiseReport
import com.evrerex.mmultipay.ui.modules.networking.reports.data.LevelData
import com.evrerex.mmultipay.ui.modules.networking.reports.data.SelfBusinessUsers
import com.evrerex.mmultipay.ui.modules.networking.reports.data.SingleLegTeamList
import com.evrerex.mmultipay.ui.modules.networking.reports.data.TeamWiseReport
import com.evrerex.mmultipay.ui.modules.networking.wallet_transfer.data.WalletToWalletRequest
import com.evrerex.mmultipay.ui.modules.profile.data.UpdateProfileReq

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * Retrofit's create builds a proxy that implements these methods from their annotations. Because
 * every method suspends, it must be called from a coroutine. A non-2xx status still returns a
 * Response, with isSuccessful false and the error in errorBody. A network failure or a body that
 * the converter cannot parse is thrown as an exception instead, so callers need both checks.
 */
interface Apis {

    /**
     * The map's value type JSONObject is not final, so Kotlin would write it into the Java
     * signature as a wildcard, and Retrofit rejects parameter types that contain wildcards. The
     * annotation keeps the exact type, and the two sibling gateway updates below repeat it for the
     * same reason.
     */
    @JvmSuppressWildcards
    @POST("App/CashFreeTransactionUpdate")
    suspend fun cashFreeTransactionUpdate(@Body body: Map<String, JSONObject>): Response<CommonRes>

    @JvmSuppressWildcards
    @POST("App/PayTMTransactionUpdate")
    suspend fun payTMTransactionUpdate(@Body body: Map<String, JSONObject>): Response<CommonRes>

    @JvmSuppressWildcards
    @POST("App/PayUTransactionUpdate")
    suspend fun payUTransactionUpdate(@Body body: Map<String, JSONObject>): Response<CommonRes>

    /**
     * The typed sign-up request travels as a value inside a map, so the caller chooses the key it
     * is wrapped under, and the converter serialises the map as the outer object.
     */
    @POST("App/AppUserSignup")
    suspend fun userSignup(@Body body: Map<String, SignUpRq>): Response<SignUpResponse>

    /**
     * Login and OTP validation share the same request and response types, so a caller can fill one
     * LoginRequest for the first step and resend it with the OTP added for the second.
     */
    @POST("App/Login")
    suspend fun login(@Body body: LoginRequest): Response<LoginResponse>

    @POST("App/ValidateOTP")
    suspend fun validateOTP(@Body body: LoginRequest): Response<LoginResponse>

    @POST("App/GetProfile")
    suspend fun getProfile(): Response<CommonRes>

    @POST("App/UpdateProfile")
    suspend fun updateProfile(@Body body: Map<String, UpdateProfileReq>): Response<CommonRes>

    @POST("App/GetRoleForReferral")
    suspend fun getRoleForReferral(@Body body: Map<String, String>): Response<RoleListResponse>

    @POST("App/GetCompanyProfile")
    suspend fun getCompanyProfile(): Response<CommonRes>

    @POST("App/ChoosePaymentGateway")
    suspend fun choosePaymentGateway(@Body body: Map<String, String>): Response<CommonRes>

    @POST("App/GetBalance")
    suspend fun getBalance(): Response<BalanceResponse>

    @POST("App/GetOpTypes")
    suspend fun getServiceList(): Response<ServicesListResponse>

    @Multipart
    @POST("App/UploadDocs")
    suspend fun uploadDocs(@Part file: MultipartBody.Part, @Part("userRequest") userRequest: RequestBody): Response<CommonRes>

    @POST("App/ValidatePANApp")
    suspend fun validatePANApp(@Body body: Map<String, String>): Response<CommonRes>

    @POST("App/ChangePinOrPassword")
    suspend fun changePinOrPassword(@Body body: Map<String, String>): Response<CommonRes>

    @POST("App/GetOperatorsActive")
    suspend fun getOperators(@Body body: Map<String, Int>): Response<OperatorListResponse>

    @POST("App/RechSimplePlan")
    suspend fun getRechargePlans(@Body body: Map<String, Int>): Response<PlanListResponse>

    @POST("App/GetDTHSimplePlan")
    suspend fun getDTHSimplePlan(@Body body: Map<String, Int>): Response<DTHPlanListResponse>

    /**
     * Map values may be null. What a null entry becomes on the wire depends on the converter
     * configured on the Retrofit instance.
     */
    @POST("App/GetRNPRoffer")
    suspend fun getRNPRoffer(@Body body: Map<String, String?>): Response<PlanListResponse>

    @POST("App/GetHLRLookUp")
    suspend fun getHLRLookUp(@Body body: Map<String, String?>): Response<CommonRes>

    @POST("App/RSlabRangDetail")
    suspend fun getRSlabRangDetail(@Body body: Map<String, Int>): Response<CommonRes>

    /**
     * Retrofit passes the full parameterised type BaseResponse<OptionalOperatorData> to the
     * converter, so the inner data field is parsed as that class rather than as a generic map.
     */
    @POST("App/getOperatorOptionals")
    suspend fun getOperatorOptionals(@Body body: Map<String, String>): Response<BaseResponse<OptionalOperatorData>>

    @POST("App/GetCircles")
    suspend fun getCircles(): Response<CircleResponse>

    @POST("App/GetRNPDTHCustInfo")
    suspend fun getRNPDTHCustInfo(@Body body: Map<String, String?>): Response<DTHInfoResponse>

    /**
     * The body type is declared nullable, but Response.body() is null whenever the call is
     * unsuccessful anyway, so callers must null-check in both cases.
     */
    @POST("App/FetchBill")
    suspend fun fetchBill(@Body body: BillReq): Response<FetchBillResponse?>

    @POST("App/Transaction")
    suspend fun transaction(@Body body: BillReq): Response<TransactionResponse?>

    /**
     * This path is also used by forgotPassword below. The two methods reach the same endpoint with
     * different body shapes: a loose string map here and a typed ForgotPasswordReq there.
     */
    @POST("App/ForgetPassword")
    suspend fun forgetPassword(@Body body: Map<String, String>): Response<CommonRes>

    @POST("App/ForgetPassword")
    suspend fun forgotPassword(@Body body: ForgotPasswordReq): Response<CommonRes>


    @POST("App/GeUserCommissionRate")
    suspend fun geUserCommissionRate(@Body body: Map<String, String>): Response<CommonRes>

    @POST("App/DisplayCommission")
    suspend fun getDisplayCommission(): Response<CommonRes>

    @POST("App/DisplayCommissionByOpType")
    suspend fun getDisplayCommissionByOpType(@Body body: Map<String, String>): Response<CommonRes>

    /**
     * The path has no App/ prefix, so it resolves directly under the base URL. The same holds for
     * the other bare paths in this interface, such as FindUserDetailsById and
     * WalletToWalletTransfer.
     */
    @POST("ActivateUserByApp")
    suspend fun activateUserByApp(@Body body: Map<String, ActivateUserRequestNew?>): Response<CommonRes>

    /**
     * Network dashboard reports wrap their filter in a map, while reports such as getIncomeRepost
     * send a FilterReq as the whole body. A caller must match the shape each endpoint expects.
     */
    @POST("Dashboard/SponserBusinessDetail")
    suspend fun getSponsorBusiness(@Body body: Map<String, FilterReq>): Response<BaseResponse<List<IncomeWiseReport>>>

    /**
     * The team lists use FilterReqForTeam instead of FilterReq, and their results parse into
     * TeamWiseReport rows rather than IncomeWiseReport rows.
     */
    @POST("Dashboard/SponserList")
    suspend fun getSponsorTeam(@Body body: Map<String, FilterReqForTeam>): Response<BaseResponse<List<TeamWiseReport>>>

    @POST("Dashboard/DirectBusiness")
    suspend fun getDirectBusiness(@Body body: Map<String, FilterReq>): Response<BaseResponse<List<IncomeWiseReport>>>

    @POST("Dashboard/DirectMemberList")
    suspend fun getDirectTeam(@Body body: Map<String, FilterReqForTeam>): Response<BaseResponse<List<TeamWiseReport>>>

    @POST("Dashboard/SelfBusiness")
    suspend fun selfBusiness(@Body body: BusinessRequest): Response<BaseResponse<List<SelfBusinessUsers>>>

    @POST("FindUserDetailsById")
    suspend fun findUserDetailsById(@Body body: BindLevelByIdRequest): Response<CommonRes>

    /**
     * Elements of the list are declared nullable, so code that iterates the levels has to skip or
     * handle null entries.
     */
    @POST("Dashboard/BindLevel")
    suspend fun getBindLevel(@Body body: BindLevelByIdRequest): Response<BaseResponse<List<LevelData?>>>

    /**
     * The user-details request is wrapped in a map here, while findUserDetailsById above sends a
     * BindLevelByIdRequest directly.
     */
    @POST("GetCurrencyList")
    suspend fun getCurrencyList(@Body body: Map<String, FindUserDetailsByIdRequest>): Response<BaseResponse<CurrencyListResponse?>>

    @POST("Dashboard/BindNetworkDashboard")
    suspend fun getBindNetworkDashboardResponse(@Body body: Map<String, BindDashboardReq>): Response<BaseResponse<BindNetworkDashboardData>>

    @POST("App/GetIncomeWiseReport")
    suspend fun getIncomeRepost(@Body body: FilterReq): Response<NetworkReportRes?>

    /**
     * Sent with an empty body, like the other parameterless calls. The list may contain null
     * items.
     */
    @POST("Dashboard/SingleLegTeam")
    suspend fun singleLegTeam(): Response<BaseResponse<List<SingleLegTeamList?>>>

    @POST("GetTopupDetailsByUserID")
    suspend fun getTopUpDetailsByUserID(@Body body: Map<String, ActivateUserRequest?>): Response<ActivateUserResponse>

    @POST("App/AppDocumentDetails")
    suspend fun appDocumentDetails(@Body body: Map<String, Int>): Response<CommonRes>

    @POST("App/DownloadMerchantCeritificate")
    suspend fun getCertificateUrl(@Body body: Map<String, Int>): Response<ResponseBody>

    @POST("App/UpdateKYCStatus")
    suspend fun updateKYCStatus(@Body body: Map<String, Int>): Response<CommonRes>

    @POST("App/Check2faStatus")
    suspend fun check2faStatus(@Body body: Map<String, Int>): Response<CommonRes>

    @POST("App/Do2FactorAuthentication")
    suspend fun do2FactorAuthentication(@Body body: Map<String, String>): Response<CommonRes>

    @POST("App/GetAppNews")
    suspend fun getAppNews(): Response<CommonRes>

    @POST("App/GetAppBanner")
    suspend fun getAppBanner(): Response<CommonRes>

    @POST("App/GetAppNotification")
    suspend fun getAppNotification(): Response<CommonRes>

    @POST("App/GetSettlementAccount")
    suspend fun getSettlementAccount(): Response<SettlementBankResponse>

    @POST("App/UpdateSettlementAccount")
    suspend fun updateSettlementAccount(@Body body: SettlementBankReq): Response<CommonRes>

    @POST("App/AppFundTransfer")
    suspend fun appFundTransfer(@Body body: Map<String, String>): Response<CommonRes>

    @POST("App/AppUserList")
    suspend fun getAppUserList(): Response<CommonRes>

    @POST("App/GetAvailablePackages")
    suspend fun getAvailablePackages(): Response<CommonRes>

    @POST("App/PGGenerateChecksumOnly")
    suspend fun pgGenerateChecksumOnly(@Body body: Map<String, String>): Response<CommonRes>

    @POST("App/PGatewayTransaction")
    suspend fun paymentGatewayTransaction(@Body body: Map<String, String>): Response<CommonRes>

    @POST("App/UPIPaymentUpdate")
    suspend fun upiPaymentUpdate(@Body body: Map<String, String>): Response<CommonRes>

    /**
     * The Kotlin name differs from the server path: this call posts to CashFreeStatusCheck.
     */
    @POST("App/CashFreeStatusCheck")
    suspend fun webUpiStatusCheck(@Body body: Map<String, String>): Response<CommonRes>

    @POST("App/CheckPGStatus")
    suspend fun checkPGStatus(@Body body: Map<String, String>): Response<CommonRes>

    @POST("App/UpgradePackage")
    suspend fun upgradePackage(@Body body: Map<String, String>): Response<CommonRes>

    @POST("App/DeleteSettlementAcount")
    suspend fun deleteSettlementAccount(@Body body: Map<String, Int>): Response<CommonRes>

    /**
     * Values are Any, so one map can mix strings, numbers and nested objects. The annotation stops
     * a wildcard from appearing in the generated signature, and each value is serialised according
     * to its runtime type by the converter.
     */
    @JvmSuppressWildcards
    @POST("App/BankTranferServiceMLM")
    suspend fun getBankTranferServiceMLM(@Body body: Map<String, Any>): Response<SettlementBankResponse>

    @POST("App/ToggleDefaulSettlementAcount")
    suspend fun toggleDefaultSettlementAccount(@Body body: Map<String, Int>): Response<CommonRes>

    @POST("App/VerifySettlementAccountOfUser")
    suspend fun verifySettlementAccountOfUser(@Body body: Map<String, Int>): Response<CommonRes>

    /**
     * Sender e-KYC, creation and lookup all take the same DMTReq and return GetSenderResponse, so
     * the screen can follow any of them with one parsing path.
     */
    @POST("App/doSenderEKYC")
    suspend fun doSenderEKYC(@Body body: DMTReq): Response<GetSenderResponse>

    @POST("App/CreateSender")
    suspend fun createSender(@Body body: DMTReq): Response<GetSenderResponse>

    @POST("App/GetSender")
    suspend fun getSender(@Body body: DMTReq): Response<GetSenderResponse>

    @POST("App/CreateBeneficiary")
    suspend fun createBeneficiary(@Body body: AddBeneficiaryReq): Response<CommonRes>

    /**
     * DMTResponse is generic, and the type argument given here, a list of Beneficiary, reaches the
     * converter unchanged. The same wrapper carries a String for the OTP call and a
     * TransactionState for the transfer.
     */
    @POST("App/GetBeneficiaries")
    suspend fun getBeneficiaries(@Body body: DMTReq): Response<DMTResponse<List<Beneficiary>>>

    /**
     * The split amounts come back as a list of Amount entries inside a BaseResponse.
     */
    @POST("App/splitAmounts")
    suspend fun getSplitAmounts(@Body body: DMTReq): Response<BaseResponse<List<Amount>>>

    /**
     * The OTP call and the transfer that follows both take a TransactionReq, so the same request
     * can be sent first to get the OTP and then, completed, to run the transfer.
     */
    @POST("App/sendTransactionOTP")
    suspend fun sendTransactionOTP(@Body body: TransactionReq): Response<DMTResponse<String>>

    @POST("App/DMTTransaction")
    suspend fun dmtTransaction(@Body body: TransactionReq): Response<DMTResponse<TransactionState>>

    @POST("App/DeleteBeneficiary")
    suspend fun deleteBeneficiary(@Body body: DMTReq): Response<CommonRes>

    /**
     * Receipt parameters may contain nulls, handled as described for the other nullable maps.
     */
    @POST("App/GetDMTReceipt")
    suspend fun getDMTReceipt(@Body params: Map<String, String?>): Response<CommonRes>

    @POST("App/DMTReport")
    suspend fun getDMTReport(@Body body: FilterReq): Response<ReportRes>

    @POST("App/UserDaybookDMR")
    suspend fun getUserDaybookDMR(@Body body: FilterReq): Response<ReportRes>

    @POST("App/AllUPIStatusCheck")
    suspend fun allUPIStatusCheck(@Body body: Map<String, String>): Response<CommonRes>

    @POST("App/RealTimeCommission")
    suspend fun realTimeCommission(): Response<RealTimeCommissionResponse>

    /**
     * The single Boolean entry is sent as a JSON boolean only if the converter maps Kotlin Boolean
     * that way. Boolean is final, so no wildcard handling is needed.
     */
    @POST("App/ChangeRealAPIStatus")
    suspend fun changeRealAPIStatus(@Body body: Map<String, Boolean>): Response<CommonRes>

    @POST("App/GetWalletType")
    suspend fun getWalletType(): Response<WalletTypeResponse>

    @POST("App/MoveToWallet")
    suspend fun moveToWallet(@Body body: MoveToWalletReq): Response<CommonRes>

    /**
     * The Aadhaar-based calls (deposit, Aadhaar pay, balance, withdrawal and mini statement) all
     * send an AepsReq. Only the mini statement parses its reply as ReportRes; the others use
     * CommonRes.
     */
    @POST("App/DepositNow")
    suspend fun depositNow(@Body body: AepsReq): Response<CommonRes>

    @POST("App/Aadharpay")
    suspend fun aadhaarPay(@Body body: AepsReq): Response<CommonRes>

    @POST("App/GetBalanceAEPS")
    suspend fun getBalanceAEPS(@Body body: AepsReq): Response<CommonRes>

    @POST("App/GenerateAadharOTP")
    suspend fun generateAadhaarOTP(@Body body: Map<String, String>): Response<CommonRes>

    @POST("App/ValidateAadharOTP")
    suspend fun validateAadhaarOTP(@Body body: Map<String, String>): Response<CommonRes>

    @POST("App/AEPSWithdrawal")
    suspend fun aepsWithdrawal(@Body body: AepsReq): Response<CommonRes>

    @POST("App/GetChargedAmountP")
    suspend fun getChargedAmountP(@Body body: GetChargesReq): Response<CommonRes>

    /**
     * The bank list for Aadhaar services is parsed with the report model rather than a
     * list-specific type.
     */
    @POST("App/GetAEPSBanks")
    suspend fun getAEPSBanks(): Response<ReportRes>

    @POST("App/CallOnboarding")
    suspend fun callOnboarding(@Body body: Map<String, String?>): Response<CommonRes>

    @POST("App/AEPSReport")
    suspend fun getAEPSReport(@Body body: FilterReq): Response<ReportRes>

    @POST("App/GetASSumm")
    suspend fun getASSumm(@Body body: FilterReq): Response<ReportRes>

    @POST("App/BankMiniStatement")
    suspend fun bankMiniStatement(@Body body: AepsReq): Response<ReportRes>

    @POST("App/FundRequestTo")
    suspend fun fundRequestTo(): Response<CommonRes>

    /**
     * Same multipart layout as uploadDocs, but the JSON-bearing part is named UserFundRequest, and
     * the server matches that name exactly.
     */
    @Multipart
    @POST("App/AppFundOrder")
    suspend fun appFundOrder(@Part file: MultipartBody.Part, @Part("UserFundRequest") userRequest: RequestBody): Response<CommonRes>

    /**
     * The body is declared as Any, so Retrofit hands the converter the declared type Object.
     * Serialisation then relies on the converter inspecting the runtime object.
     */
    @POST("App/RefundRequest")
    suspend fun addRefundRequest(@Body body: Any): Response<ReportRes>

    @POST("App/RefundLog")
    suspend fun getRefundLog(@Body body: FilterReq): Response<ReportRes>

    @POST("App/RechargeReport")
    suspend fun getRechargeReport(@Body body: FilterReq): Response<ReportRes>

    /**
     * The v2 balance path returns BalanceResponseV2, a different model from the one used by
     * getBalance, so the two results cannot be swapped between callers.
     */
    @POST("App/v2/GetBalance")
    suspend fun getBalanceV2(): Response<BalanceResponseV2>

    @POST("App/MoveToBankReport")
    suspend fun getMoveToBankReport(@Body body: FilterReq): Response<ReportRes>

    @POST("App/FundDCReport")
    suspend fun getFundDCReport(@Body body: FilterReq): Response<ReportRes>

    @POST("App/FundOrderReport")
    suspend fun getFundOrderReport(@Body body: FilterReq): Response<ReportRes>

    /**
     * Employee variants of the fund and daybook reports reuse FilterReq and ReportRes, so one
     * filter screen can drive either endpoint.
     */
    @POST("App/FundDCReportForEmployee")
    suspend fun getFundDCReportForEmployee(@Body body: FilterReq): Response<ReportRes>

    @POST("App/UserDaybook")
    suspend fun getUserDaybook(@Body body: FilterReq): Response<ReportRes>

    @POST("App/UserDaybookForEmployee")
    suspend fun getUserDaybookForEmployee(@Body body: FilterReq): Response<ReportRes>

    @POST("App/ChangeDFStatus")
    suspend fun changeDFStatus(@Body body: Map<String, String>): Response<CommonRes>

    /**
     * This wallet-to-wallet call sits outside the App/ prefix and sends its typed request as the
     * whole body.
     */
    @POST("WalletToWalletTransfer")
    suspend fun walletToWalletTransfer(@Body body: WalletToWalletRequest): Response<CommonRes>

    @POST("App/UpdateFCMID")
    suspend fun updateFCMID(@Body body: Map<String, String>): Response<CommonRes>

    @POST("App/LedgerReport")
    suspend fun getLedgerReport(@Body body: FilterReq): Response<ReportRes>

    @POST("App/ChangeUserStatus")
    suspend fun changeUserStatus(@Body body: Map<String, String>): Response<CommonRes>

    @POST("App/GetBankAndPaymentMode")
    suspend fun getBankAndPaymentMode(@Body body: Map<String, Int>): Response<CommonRes>

    @POST("App/GetBankList")
    suspend fun getBankList(): Response<CommonRes>

    @POST("App/UpdateUTRByUser")
    suspend fun updateUTRByUser(@Body body: Map<String, String>): Response<CommonRes>

    /**
     * Like the other log and report calls near the end, this one takes a FilterReq as the whole
     * body and returns rows in ReportRes.
     */
    @POST("App/WTRLog")
    suspend fun getWTRLog(@Body body: FilterReq): Response<ReportRes>

}
