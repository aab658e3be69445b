package de.renrora.pos.ui.viewmodels;

import dagger.internal.Factory;

import de.renrora.pos.data.local.TokenStore;
import de.renrora.pos.data.remote.api.KasseApi;

import javax.inject.Provider;

/**
 * Builds AuthViewModel from a KasseApi and a TokenStore. get fetches both from their providers and
 * creates a new view model each time, and newInstance does the same construction from values
 * passed in directly.
 */
public final class AuthViewModel_Factory implements Factory<AuthViewModel> {
  private final Provider<KasseApi> apiProvider;

  private final Provider<TokenStore> tokenStoreProvider;

  public AuthViewModel_Factory(Provider<KasseApi> apiProvider,
      Provider<TokenStore> tokenStoreProvider) {
    this.apiProvider = apiProvider;
    this.tokenStoreProvider = tokenStoreProvider;
  }

  @Override
  public AuthViewModel get() {
    // Here the api is fetched before the token store, following AuthViewModel's constructor order,
    // which differs from AppShellViewModel's.
    return newInstance(apiProvider.get(), tokenStoreProvider.get());
  }

  public static AuthViewModel_Factory create(Provider<KasseApi> apiProvider,
      Provider<TokenStore> tokenStoreProvider) {
    // Only keeps the providers; construction waits for get.
    return new AuthViewModel_Factory(apiProvider, tokenStoreProvider);
  }

  public static AuthViewModel newInstance(KasseApi api, TokenStore tokenStore) {
    return new AuthViewModel(api, tokenStore);
  }
}
