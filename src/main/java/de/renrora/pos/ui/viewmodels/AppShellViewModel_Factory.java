/*
 * Builds AppShellViewModel instances from a TokenStore and a KasseApi. get draws both from their
 * providers and constructs a new view model on every call. create only wraps the providers, and
 * newInstance accepts the two dependencies directly without providers.
 */
package de.renrora.pos.ui.viewmodels;

import dagger.internal.Factory;

import de.renrora.pos.data.local.TokenStore;
import de.renrora.pos.data.remote.api.KasseApi;

import javax.inject.Provider;

public final class AppShellViewModel_Factory implements Factory<AppShellViewModel> {
  private final Provider<TokenStore> tokenStoreProvider;

  private final Provider<KasseApi> apiProvider;

  public AppShellViewModel_Factory(Provider<TokenStore> tokenStoreProvider,
      Provider<KasseApi> apiProvider) {
    this.tokenStoreProvider = tokenStoreProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public AppShellViewModel get() {
    // The TokenStore is fetched first, which matches the constructor's parameter order.
    return newInstance(tokenStoreProvider.get(), apiProvider.get());
  }

  public static AppShellViewModel_Factory create(Provider<TokenStore> tokenStoreProvider,
      Provider<KasseApi> apiProvider) {
    return new AppShellViewModel_Factory(tokenStoreProvider, apiProvider);
  }

  public static AppShellViewModel newInstance(TokenStore tokenStore, KasseApi api) {
    return new AppShellViewModel(tokenStore, api);
  }
}
