/*
 * Provides the Boolean marker from BonsViewModel_HiltModules.KeyModule through one stateless,
 * shared factory object.
 */
package de.renrora.pos.ui.viewmodels;

import dagger.internal.Factory;

public final class BonsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive true returned by provide.
    return provide();
  }

  public static BonsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // InstanceHolder is initialized on first access, so the single instance is created lazily and
    // only once, under class initialization.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BonsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final BonsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BonsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
