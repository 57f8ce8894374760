package com.evrerex.mmultipay.ui.modules.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.google.gson.Gson
import com.evrerex.mmultipay.ui.composables.ErrorTextView
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.Operator
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.addBene.AddBeneficiaryScreen

class AddBeneficiaryDestination(
    private val mainNavController: NavHostController
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Parsing happens inside the composable, so it repeats on every recomposition.
        // A missing "operator" argument becomes "{}", which yields a default Operator, not null,
        // so the null check below does not catch it.
        val optStr = entry.arguments?.getString("operator") ?: "{}"
        val operator = Gson().fromJson(optStr, Operator::class.java)
        // A missing sender becomes the empty string, which the blank check below rejects.
        val sender = entry.arguments?.getString("sender") ?: ""

        // The beneficiary screen is shown only with a parsed operator and a non-blank sender; a
        // whitespace-only sender shows the error instead.
        if (operator != null && sender.isNotBlank()) {
            AddBeneficiaryScreen(mainNavController, operator, sender)
        } else {
            ErrorTextView(
                "Operator not found",
                Modifier.fillMaxSize()
            )
        }
    }
}
