/*
 * Gives Gson the full MasterBankItem type when decoding the selected bank.
 */
package com.evrerex.mmultipay.ui.modules.bank.addNew

import com.google.gson.reflect.TypeToken
import com.evrerex.mmultipay.ui.modules.bank.data.MasterBankItem

class MasterBankItemTypeToken : TypeToken<MasterBankItem>()
