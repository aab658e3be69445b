/*
 * Supplies the Boolean marker from ServerConfigViewModel_HiltModules.KeyModule through one
 * stateless factory instance that all callers share.
 */
package de.renrora.pos.ui.viewmodels;

import dagger.internal.Factory;

public final class ServerConfigViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // The primitive true from provide is boxed to Boolean.
    return provide();
  }

  public static ServerConfigViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class is initialized on first access, so INSTANCE is built lazily and exactly
    // once.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ServerConfigViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final ServerConfigViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ServerConfigViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
