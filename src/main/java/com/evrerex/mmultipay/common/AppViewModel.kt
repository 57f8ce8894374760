/*
 * Holds the app-wide session for a logged-in user: the login response plus observable state for
 * balance, balance V2, wallet type, company profile and user profile. A CommonRepo must be passed
 * to setCommonRepo before data can load. setLoginResponse, reached directly or through
 * isUserLoggedIn restoring a saved login, starts the FCM token sync and the four fetches. Each
 * fetch writes the repo's callback result into a private MutableStateFlow, exposed read-only.
 * logout clears stored user data and resets the session.
 */
package com.evrerex.mmultipay.common

import android.content.Context
import android.util.Log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.firebase.messaging.FirebaseMessaging
import com.evrerex.mmultipay.common.data.BalanceData
import com.evrerex.mmultipay.common.data.CommonRepo
import com.evrerex.mmultipay.common.data.UserDetailInfo
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.getDataOrNull
import com.evrerex.mmultipay.retrofit.isSuccess
import com.evrerex.mmultipay.ui.modules.auth.data.LoginData
import com.evrerex.mmultipay.ui.modules.auth.data.LoginResponse
import com.evrerex.mmultipay.ui.modules.fintech.services.aeps.data.WalletTypeResponse
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.CompanyProfile
import com.evrerex.mmultipay.ui.modules.networking.home.data.BalanceResponseV2
import com.evrerex.mmultipay.util.UserPreferenceStore

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class AppViewModel : ViewModel() {
    private var _loginResponse: LoginResponse? = null
    /**
     * Set only through setCommonRepo. Four fetchers check isInitialized and silently do nothing
     * until it is set, but getProfile and the FCM update use it without that check.
     */
    private lateinit var commonRepo: CommonRepo

    fun setCommonRepo(repo: CommonRepo) {
        commonRepo = repo
    }

    var isUPI: Boolean = false

    var isPaymentGateway: Boolean = false

    fun getLoginResponse(): LoginResponse? = _loginResponse
    fun getLoginData(): LoginData? = _loginResponse?.data


    /**
     * The response is stored before the fetches start, so getLoginData already returns it while
     * they run. The fetches are launched, not awaited, so this returns before any result arrives.
     */
    fun setLoginResponse(loginResponse: LoginResponse, context: Context) {
        this._loginResponse = loginResponse
        updateFCMToken(context)
        getWalletType()
        getBalance()
        getBalanceV2()
        getCompanyProfile()
    }


    private val _balanceDataState = MutableStateFlow<UiState<BalanceData>>(UiState.None)
    val balanceDataState: StateFlow<UiState<BalanceData>> = _balanceDataState


    private val _balanceDataV2State = MutableStateFlow<UiState<BalanceResponseV2>>(UiState.None)
    val balanceDataV2State: StateFlow<UiState<BalanceResponseV2>> = _balanceDataV2State

    private val _userDetailInfoState = MutableStateFlow<UiState<UserDetailInfo>>(UiState.None)
    val userDetailInfoState: StateFlow<UiState<UserDetailInfo>> = _userDetailInfoState



    private val _companyProfileState = MutableStateFlow<UiState<CompanyProfile>>(UiState.None)
    val companyProfileState: StateFlow<UiState<CompanyProfile>> = _companyProfileState



    private val _walletTypeState = MutableStateFlow<UiState<WalletTypeResponse>>(UiState.None)
    val walletTypeState: StateFlow<UiState<WalletTypeResponse>> = _walletTypeState



    /**
     * Reads the stored token and fetches the current Firebase token. The new token is saved
     * locally only after the server update succeeds, so a failed update leaves the old value and
     * is retried on the next call.
     */
    fun updateFCMToken(context: Context) {

        UserPreferenceStore.getString(UserPreferenceStore.FCM_TOKEN_KEY, context) { existingToken ->
            fetchFcmToken { token ->

                Log.w("TAG", "updateFCMToken: ${if (token != null) "received" else "null"}")
                // Launched in a new scope rather than viewModelScope, so clearing the ViewModel
                // does not cancel this work.
                CoroutineScope(Dispatchers.IO).launch {
                    // Only send the token to the server when it differs from the stored one
                    if (token != null) {
                        // A null stored token also differs from token, so the first run always
                        // sends the token.
                        if (existingToken != token) {
                            commonRepo.updateFCMID(token) {
                                if (it.isSuccess) {
                                    UserPreferenceStore.saveString(
                                        UserPreferenceStore.FCM_TOKEN_KEY, token, context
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
     * A failed Firebase task is reported as null, which updateFCMToken treats as nothing to send.
     */
    private fun fetchFcmToken(onResult: (String?) -> Unit) {
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                onResult(task.result)
            } else {
                onResult(null)
            }
        }
    }

    /**
     * Stored data is cleared before the in-memory state is reset. walletTypeState is not reset
     * here.
     */
    suspend fun logout(context: Context) {
        UserPreferenceStore.clearAllUserData(context)

        _balanceDataState.value = UiState.None
        _balanceDataV2State.value = UiState.None
        _companyProfileState.value = UiState.None
        _userDetailInfoState.value = UiState.None
        _loginResponse = null
    }

    /**
     * A saved login goes through setLoginResponse, so a restored session starts the same token
     * sync and fetches as a fresh login.
     */
    suspend fun isUserLoggedIn(context: Context): Boolean {

        val loginResponse = UserPreferenceStore.getLoginData(context)

        return if (loginResponse != null) {
            setLoginResponse(loginResponse, context)
            true
        } else {
            false
        }
    }


    /**
     * Each state the repo passes to the callback replaces the current flow value.
     */
    fun getBalance() {
        if(::commonRepo.isInitialized){
            viewModelScope.launch {
                commonRepo.getBalance {
                    _balanceDataState.value = it
                }
            }
        }

    }


    fun getBalanceV2() {
        if(::commonRepo.isInitialized){
            viewModelScope.launch {
                commonRepo.getBalanceV2 {
                    _balanceDataV2State.value = it
                }
            }
        }

    }



    fun getWalletType() {
        if(::commonRepo.isInitialized){
            viewModelScope.launch {
                commonRepo.getWalletType {
                    _walletTypeState.value = it
                }
            }
        }

    }





    fun getCompanyProfile() {
        if(::commonRepo.isInitialized){
            viewModelScope.launch {
                commonRepo.getCompanyProfile {
                    _companyProfileState.value = it
                }
            }
        }

    }


    /**
     * With refresh false, the call returns early when getDataOrNull finds data in the current
     * state. For example, getProfile(false) after a successful load makes no request, while with
     * no data yet it still fetches.
     */
    fun getProfile(refresh:Boolean=true) {
        if(!refresh && getDataOrNull(_userDetailInfoState.value)!=null)
            return
        viewModelScope.launch {
            commonRepo.getProfile {
                _userDetailInfoState.value = it
            }
        }

    }


}
