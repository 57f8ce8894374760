/*
 * Gives Gson the full generic type List<Operator>, which a plain class token cannot express.
 */
package com.evrerex.mmultipay.util

import com.google.gson.reflect.TypeToken
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.Operator

class OperatorListType : TypeToken<List<Operator>>(){

}
