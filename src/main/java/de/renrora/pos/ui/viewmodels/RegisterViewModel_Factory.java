/*
 * Builds RegisterViewModel from a KasseApi and a TokenStore. get draws both from their providers
 * and returns a fresh view model each call, while newInstance accepts the values directly and
 * skips the providers.
 */
package de.renrora.pos.ui.viewmodels;

import dagger.internal.Factory;

import de.renrora.pos.data.local.TokenStore;
import de.renrora.pos.data.remote.api.KasseApi;

import javax.inject.Provider;

public final class RegisterViewModel_Factory implements Factory<RegisterViewModel> {
  private final Provider<KasseApi> apiProvider;

  private final Provider<TokenStore> tokenStoreProvider;

  public RegisterViewModel_Factory(Provider<KasseApi> apiProvider,
      Provider<TokenStore> tokenStoreProvider) {
    this.apiProvider = apiProvider;
    this.tokenStoreProvider = tokenStoreProvider;
  }

  @Override
  public RegisterViewModel get() {
    // The api is fetched first, then the token store, matching the constructor's parameter order.
    return newInstance(apiProvider.get(), tokenStoreProvider.get());
  }

  public static RegisterViewModel_Factory create(Provider<KasseApi> apiProvider,
      Provider<TokenStore> tokenStoreProvider) {
    // Only stores the providers; no view model is built until get.
    return new RegisterViewModel_Factory(apiProvider, tokenStoreProvider);
  }

  public static RegisterViewModel newInstance(KasseApi api, TokenStore tokenStore) {
    return new RegisterViewModel(api, tokenStore);
  }
}
