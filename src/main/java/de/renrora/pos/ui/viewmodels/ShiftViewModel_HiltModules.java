/*
 * Registers ShiftViewModel with Hilt's ViewModel multibindings: BindsModule enters the instance
 * into a map keyed by its class, and KeyModule enters the same class key into a separate key set.
 */
package de.renrora.pos.ui.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ShiftViewModel_HiltModules {
  private ShiftViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds adds no construction logic; it only exposes the injected ShiftViewModel under the
     * ViewModel supertype.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(ShiftViewModel.class)
    public abstract ViewModel binds(ShiftViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(ShiftViewModel.class)
    public static boolean provide() {
      // The returned value carries no meaning; only the presence of the class key in the key set
      // matters.
      return true;
    }
  }
}
