/*
 * Builds ShiftViewModel instances for Dagger by keeping one provider for each constructor
 * dependency; each get call pulls a KasseApi and a TokenStore from them and hands both to
 * newInstance.
 */
package de.renrora.pos.ui.viewmodels;

import dagger.internal.Factory;

import de.renrora.pos.data.local.TokenStore;
import de.renrora.pos.data.remote.api.KasseApi;

import javax.inject.Provider;

public final class ShiftViewModel_Factory implements Factory<ShiftViewModel> {
  private final Provider<KasseApi> apiProvider;

  private final Provider<TokenStore> tokenStoreProvider;

  public ShiftViewModel_Factory(Provider<KasseApi> apiProvider,
      Provider<TokenStore> tokenStoreProvider) {
    this.apiProvider = apiProvider;
    this.tokenStoreProvider = tokenStoreProvider;
  }

  @Override
  public ShiftViewModel get() {
    // The providers are queried again on every call, so whether two view models share a KasseApi
    // or TokenStore depends on the scope each provider was bound with.
    return newInstance(apiProvider.get(), tokenStoreProvider.get());
  }

  public static ShiftViewModel_Factory create(Provider<KasseApi> apiProvider,
      Provider<TokenStore> tokenStoreProvider) {
    return new ShiftViewModel_Factory(apiProvider, tokenStoreProvider);
  }

  public static ShiftViewModel newInstance(KasseApi api, TokenStore tokenStore) {
    return new ShiftViewModel(api, tokenStore);
  }
}
