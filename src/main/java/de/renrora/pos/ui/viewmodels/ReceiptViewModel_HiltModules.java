/*
 * Makes ReceiptViewModel resolvable through Hilt. KeyModule places its class key in the key set,
 * and BindsModule maps the same key to the injected ReceiptViewModel as a ViewModel.
 */
package de.renrora.pos.ui.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ReceiptViewModel_HiltModules {
  private ReceiptViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(ReceiptViewModel.class)
    public static boolean provide() {

      // Marker only; what counts is that the key is present in the set.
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
    @LazyClassKey(ReceiptViewModel.class)
    public abstract ViewModel binds(ReceiptViewModel viewModel);
  }
}
