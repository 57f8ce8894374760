/*
 * Shows which operator the BBPS form is for, as a 16dp-padded row with the logo on the left and
 * two lines of text on the right. The row is centred vertically, so the 48dp logo and the text
 * stay aligned. It reads only the operator passed in and keeps no state.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.bills.bbps

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.evrerex.mmultipay.R
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.Operator

/**
 * The form's header: the operator's logo beside the service it was chosen for (name) and its own
 * name (operatorName).
 */
@Composable
internal fun BBPSOperatorHeader(operator: Operator) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Coil loads operator.image into a 48dp circle. The light grey ColorPainter shows while
        // the image loads, and ic_image_not_found shows when the image model is null. The
        // primaryContainer background fills any transparent part of the logo.
        AsyncImage(
            model = operator.image,
            contentDescription = operator.operatorName,
            modifier = Modifier
                .size(48.dp)
                .clip(CircleShape)
                .background(MaterialTheme.colorScheme.primaryContainer),
            placeholder = ColorPainter(Color.LightGray),
            fallback = painterResource(id = R.drawable.ic_image_not_found)
        )
        Column {
            // orEmpty shows a null operatorName as an empty line rather than the text "null", so
            // the two-line layout holds.
            Text(text = operator.operatorName.orEmpty(), style = MaterialTheme.typography.titleMedium)
            Text(text = operator.name.orEmpty(), style = MaterialTheme.typography.bodySmall)
        }
    }
}
