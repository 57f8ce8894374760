package com.evrerex.mmultipay;

/**
 * Implemented by SingletonC; this is the entry point through which Application receives its
 * fields.
 */
public interface Application_GeneratedInjector {
  /**
   * Called only from Hilt_Application.hiltInternalInject, which lets it run once.
   */
  void injectApplication(Application application);
}
