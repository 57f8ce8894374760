/*
 * Declares a Gson type token for AepsBank, visible only in this file.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.aeps.aepsHome

import com.google.gson.reflect.TypeToken
import com.evrerex.mmultipay.ui.modules.fintech.services.aeps.data.AepsBank

private class AepsBankTypeToken : TypeToken<AepsBank>()
