/*
 * Adds PosViewModel to Hilt's view model maps. KeyModule contributes the class key to the key set,
 * and BindsModule maps that key to the injected PosViewModel, typed as ViewModel.
 */
package de.renrora.pos.ui.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PosViewModel_HiltModules {
  private PosViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(PosViewModel.class)
    public static boolean provide() {

      // A constant marker; only the key's entry in the set is used.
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
    @LazyClassKey(PosViewModel.class)
    public abstract ViewModel binds(PosViewModel viewModel);
  }
}
