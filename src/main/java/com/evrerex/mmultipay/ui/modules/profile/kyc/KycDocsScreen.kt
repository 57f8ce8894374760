/*
 * Lists the user's KYC documents, lets each one be uploaded as an image, and lets the user apply
 * for KYC. KycDocsScreen collects two flows from KycDocsViewModel: the document list and the apply
 * status. It shows the apply button only while the list state is a success, and hands both states
 * to KycDocsScreenBody. KycDocItem reads a picked image into bytes and calls uploadDocs with the
 * document's docTypeID. The item's button spins only when the upload status is loading and the
 * view model's uploadedDocTypeId matches that document. verifyStatusText turns a status code into
 * its label.
 */
package com.evrerex.mmultipay.ui.modules.profile.kyc

import android.content.Context
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.isLoading
import com.evrerex.mmultipay.retrofit.isSuccess
import com.evrerex.mmultipay.ui.composables.BackButton
import com.evrerex.mmultipay.ui.composables.KeyValue
import com.evrerex.mmultipay.ui.composables.RoundedButton
import com.evrerex.mmultipay.ui.modules.profile.data.KycDoc
import com.evrerex.mmultipay.util.appViewModel
import com.evrerex.mmultipay.util.showToast

/**
 * The user's KYC documents (KycDocsScreenBody) under a top bar, with a button that applies for KYC
 * once the list has loaded.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun KycDocsScreen(navController: NavHostController, viewModel: KycDocsViewModel = hiltViewModel()) {
    val context = LocalContext.current
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so the
    // states do not update in the background.
    val kycDocListState = viewModel.kycDocListState.collectAsStateWithLifecycle()
    val kycUpdateStatusState = viewModel.kycUpdateStatusState.collectAsStateWithLifecycle()
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("KYC Documents") },
                navigationIcon = { BackButton(navController) },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.primary,
                    navigationIconContentColor = MaterialTheme.colorScheme.onPrimary,
                    titleContentColor = MaterialTheme.colorScheme.onPrimary
                )
            )
        },
        bottomBar = {
            if (kycDocListState.value.isSuccess) {
                // While the list is loading, has failed or is None, the bottom bar is empty and
                // KYC cannot be applied for.
                RoundedButton(
                    text = "Apply for KYC",
                    isLoading = kycUpdateStatusState.value.isLoading,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp)
                ) {
                    // The user id is read from the app-wide view model at click time. When there
                    // is no login data, null is passed on as is.
                    viewModel.updateKYCStatus(context.appViewModel().getLoginData()?.userID)
                }
            }
        },
        content = { padding ->
            KycDocsScreenBody(
                viewModel = viewModel,
                mainNavController = navController,
                kycDocListState = kycDocListState,
                context = context,
                kycUpdateStatusState = kycUpdateStatusState
            )(padding)
        }
    )
}

/**
 * One document of the list: its name, upload and verification status and the remark, with a
 * button that picks an image from the device and uploads it for this document type. The button
 * shows progress while this document's upload runs.
 */
@Composable
fun KycDocItem(
    items: List<KycDoc>,
    context: Context,
    viewModel: KycDocsViewModel,
    status: UiState<String>,
    index: Int
) {
    // index must lie within items, or this throws.
    val doc = items[index]
    // The GetContent launcher is remembered, so every recomposition reuses the same registration
    // and the picked uri comes back to this callback. A cancelled pick gives a null uri and does
    // nothing.
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let {
            // A failed open or read, or a null stream from the resolver, leaves bytes null. The
            // whole file is read into memory.
            val bytes = runCatching { context.contentResolver.openInputStream(it)?.use { stream -> stream.readBytes() } }.getOrNull()
            if (bytes != null) viewModel.uploadDocs(bytes, doc.docTypeID) else context.showToast("Unable to read the file")
        }
    }
    // A document counts as uploaded only when its URL is non-blank, and only then is its verify
    // status shown.
    val uploaded = !doc.docUrl.isNullOrBlank()
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 6.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceContainer)
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(
                text = doc.docName ?: "",
                style = MaterialTheme.typography.titleSmall,
                color = MaterialTheme.colorScheme.primary
            )
            // For example, docUrl set and verifyStatus 2 gives "Verified", while a blank docUrl
            // gives "Not Uploaded" whatever verifyStatus holds.
            KeyValue(key = "Status", value = if (uploaded) verifyStatusText(doc.verifyStatus) else "Not Uploaded")
            // A null or blank remark hides the row.
            if (!doc.remark.isNullOrBlank()) {
                KeyValue(key = "Remark", value = doc.remark)
            }
            RoundedButton(
                text = if (uploaded) "Upload Again" else "Upload",
                isLoading = status.isLoading && viewModel.uploadedDocTypeId == doc.docTypeID,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp)
            ) {
                picker.launch("image/*")
            }
        }
    }
}

/**
 * Text of a document's verifyStatus: 1 pending, 2 verified, 3 rejected; other codes read as
 * uploaded.
 */
private fun verifyStatusText(verifyStatus: Int?): String = when (verifyStatus) {
    // A null code also falls to else and reads as Uploaded.
    1 -> "Pending"
    2 -> "Verified"
    3 -> "Rejected"
    else -> "Uploaded"
}
