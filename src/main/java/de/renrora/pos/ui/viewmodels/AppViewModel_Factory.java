/*
 * Builds AppViewModel from a single TokenStore. get pulls one from the provider and constructs a
 * new view model on every call, while newInstance takes the TokenStore directly.
 */
package de.renrora.pos.ui.viewmodels;

import dagger.internal.Factory;

import de.renrora.pos.data.local.TokenStore;

import javax.inject.Provider;

public final class AppViewModel_Factory implements Factory<AppViewModel> {
  private final Provider<TokenStore> tokenStoreProvider;

  public AppViewModel_Factory(Provider<TokenStore> tokenStoreProvider) {
    this.tokenStoreProvider = tokenStoreProvider;
  }

  @Override
  public AppViewModel get() {
    return newInstance(tokenStoreProvider.get());
  }

  public static AppViewModel_Factory create(Provider<TokenStore> tokenStoreProvider) {
    // Stores the provider only; no view model exists until get is called.
    return new AppViewModel_Factory(tokenStoreProvider);
  }

  public static AppViewModel newInstance(TokenStore tokenStore) {
    return new AppViewModel(tokenStore);
  }
}
