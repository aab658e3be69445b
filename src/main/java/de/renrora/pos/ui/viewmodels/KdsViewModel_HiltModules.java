package de.renrora.pos.ui.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class KdsViewModel_HiltModules {
  private KdsViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value is always true, so it carries no information beyond the key.
     */
    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(KdsViewModel.class)
    public static boolean provide() {

      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Registers the view model in the ViewModel map.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(KdsViewModel.class)
    public abstract ViewModel binds(KdsViewModel viewModel);
  }
}
