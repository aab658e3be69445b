/*
 * Provides the Boolean marker from ReceiptViewModel_HiltModules.KeyModule through one stateless
 * factory object shared by every caller.
 */
package de.renrora.pos.ui.viewmodels;

import dagger.internal.Factory;

public final class ReceiptViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive true from provide into a Boolean.
    return provide();
  }

  public static ReceiptViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // INSTANCE lives in a nested holder, so it is created lazily on the first create call and only
    // once.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ReceiptViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final ReceiptViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ReceiptViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
