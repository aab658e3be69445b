/*
 * Wraps KeyModule.provide as a Dagger Factory; create always returns the same instance, and get
 * boxes the constant from the static provide.
 */
package de.renrora.pos.ui.viewmodels;

import dagger.internal.Factory;

public final class TagesabschlussViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TagesabschlussViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TagesabschlussViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder builds the shared instance lazily on the first create call, and class
   * initialization makes sure this happens only once.
   */
  private static final class InstanceHolder {
    private static final TagesabschlussViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TagesabschlussViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
