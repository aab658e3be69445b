/*
 * Registers ServerConfigViewModel with Hilt through two nested modules. KeyModule contributes its
 * class key to the key set, and BindsModule maps that same key to the injected
 * ServerConfigViewModel, upcast to ViewModel.
 */
package de.renrora.pos.ui.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ServerConfigViewModel_HiltModules {
  /**
   * Holds only the nested modules and cannot be instantiated.
   */
  private ServerConfigViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(ServerConfigViewModel.class)
    public static boolean provide() {

      // A fixed marker value; only the key's membership in the set matters.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(ServerConfigViewModel.class)
    public abstract ViewModel binds(ServerConfigViewModel viewModel);
  }
}
