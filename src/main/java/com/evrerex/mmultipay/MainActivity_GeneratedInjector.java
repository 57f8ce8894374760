/*
 * Declares the injection method that ActivityC implements for MainActivity.
 */
package com.evrerex.mmultipay;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
