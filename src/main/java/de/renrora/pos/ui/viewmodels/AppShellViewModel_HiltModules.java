/*
 * Registers AppShellViewModel with Hilt's view model maps through two nested modules. KeyModule
 * adds its class key to the key set, and BindsModule maps the same key to the injected instance,
 * typed as ViewModel.
 */
package de.renrora.pos.ui.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AppShellViewModel_HiltModules {
  /**
   * Only holds the nested modules and cannot be instantiated.
   */
  private AppShellViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(AppShellViewModel.class)
    public static boolean provide() {

      // The value is only a marker; what matters is that the key is present in the set.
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
    @LazyClassKey(AppShellViewModel.class)
    public abstract ViewModel binds(AppShellViewModel viewModel);
  }
}
