/*
 * Declares the method through which an AddMoneyActivity receives its injected members.
 */
package com.evrerex.mmultipay.ui.modules.wallet.addMoney;

public interface AddMoneyActivity_GeneratedInjector {
  void injectAddMoneyActivity(AddMoneyActivity addMoneyActivity);
}
