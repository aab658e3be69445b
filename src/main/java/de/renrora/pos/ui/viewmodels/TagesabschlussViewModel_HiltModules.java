/*
 * Registers TagesabschlussViewModel with Hilt's ViewModel multibindings: BindsModule places the
 * instance into a map keyed by its class, while KeyModule adds that class key to a key set.
 */
package de.renrora.pos.ui.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TagesabschlussViewModel_HiltModules {
  private TagesabschlussViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds only exposes the injected TagesabschlussViewModel under the ViewModel supertype and
     * adds no construction logic.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(TagesabschlussViewModel.class)
    public abstract ViewModel binds(TagesabschlussViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(TagesabschlussViewModel.class)
    public static boolean provide() {
      // Only the class key's presence in the set matters; the boolean itself is never interpreted.
      return true;
    }
  }
}
