/*
 * Wraps KeyModule.provide as a Dagger Factory; create returns one shared instance, and get boxes
 * the constant result of the static provide.
 */
package de.renrora.pos.ui.viewmodels;

import dagger.internal.Factory;

public final class ShiftViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ShiftViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ShiftViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder defers building the shared instance until create first reads it, and JVM class
   * initialization makes sure it is built only once.
   */
  private static final class InstanceHolder {
    private static final ShiftViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ShiftViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
