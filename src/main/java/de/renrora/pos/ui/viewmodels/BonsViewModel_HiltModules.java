/*
 * Makes BonsViewModel available to Hilt's view model factory. KeyModule places its class key in
 * the key set, and BindsModule maps the same key to the injected BonsViewModel as a ViewModel.
 */
package de.renrora.pos.ui.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BonsViewModel_HiltModules {
  private BonsViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(BonsViewModel.class)
    public static boolean provide() {

      // A fixed marker; only the key's membership matters.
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
    @LazyClassKey(BonsViewModel.class)
    public abstract ViewModel binds(BonsViewModel viewModel);
  }
}
