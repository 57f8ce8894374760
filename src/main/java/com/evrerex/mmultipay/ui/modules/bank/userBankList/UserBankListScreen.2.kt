package com.evrerex.mmultipay.ui.modules.bank.userBankList

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.evrerex.mmultipay.ui.composables.OutlineButton
import com.evrerex.mmultipay.ui.composables.RoundedButton
import com.evrerex.mmultipay.ui.composables.textField.BasicIconTextField
import com.evrerex.mmultipay.util.showToast

@Composable
fun UTRUpdateCard(noticeText: String, onCancel: () -> Unit, onSend: (String) -> Unit) {
    val context = LocalContext.current
    // TextFieldValue keeps cursor and selection along with the text. remember keeps it across
    // recompositions but not configuration changes.
    var utrNo by remember { mutableStateOf(TextFieldValue("")) }

    Column(modifier = Modifier
        .fillMaxWidth()
        .wrapContentHeight()
        .background(MaterialTheme.colorScheme.surface)
        .padding(16.dp)) {

        Text(
            text = "Update UTR",
            modifier = Modifier.fillMaxWidth(),
            fontSize = 20.sp,
            textAlign = TextAlign.Center
        )

        BasicIconTextField(
            value = utrNo,
            label = "Enter UTR number",
            leadingIcon = Icons.Default.Star,
            modifier = Modifier.padding(top = 16.dp)
        ) { value ->
            // Ignore input once the trimmed text would exceed 50 characters
            if (value.text.trim().length <= 50) {
                // A rejected edit leaves utrNo unchanged, so the field keeps its last text. The
                // limit counts trimmed length, so edge spaces may push the raw text past 50.
                utrNo = value
            }
        }

        // Shown even when noticeText is empty, so its padding still takes space.
        Text(
            text = noticeText,
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            color = MaterialTheme.colorScheme.error,
            fontSize = 14.sp
        )

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 16.dp,
                    end = 16.dp,
                    top = 8.dp,
                    bottom = 8.dp
                ),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Cancel Button
            OutlineButton(
                text = "Cancel",
                modifier = Modifier.weight(1f),
                onClick = onCancel,
            )

            // Submit Button
            RoundedButton(
                text = "Submit",
                modifier = Modifier.weight(1f),
                onClick = {
                    if (utrNo.text.trim().length > 3) {
                        // Only the trimmed text is sent, so edge spaces never reach onSend. For
                        // example, " 1234 " is sent as "1234", while "123" falls through to the
                        // toast.
                        onSend(utrNo.text.trim())
                    } else {
                        context.showToast("Enter valid UTR number")
                    }
                }
            )
        }
    }
}
