/*
 * Registers AppViewModel with Hilt through two nested modules. KeyModule contributes the class key
 * to the key set, and BindsModule binds the injected AppViewModel as a ViewModel under that same
 * key.
 */
package de.renrora.pos.ui.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AppViewModel_HiltModules {
  private AppViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(AppViewModel.class)
    public static boolean provide() {

      // A constant marker value; only the key's presence in the set is used.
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
    @LazyClassKey(AppViewModel.class)
    public abstract ViewModel binds(AppViewModel viewModel);
  }
}
