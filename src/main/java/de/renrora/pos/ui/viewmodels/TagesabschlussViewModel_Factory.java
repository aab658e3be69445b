/*
 * Builds TagesabschlussViewModel instances for Dagger by holding a provider for each constructor
 * dependency; get draws a KasseApi and a TokenStore from them and passes both through newInstance
 * to the constructor.
 */
package de.renrora.pos.ui.viewmodels;

import dagger.internal.Factory;

import de.renrora.pos.data.local.TokenStore;
import de.renrora.pos.data.remote.api.KasseApi;

import javax.inject.Provider;

public final class TagesabschlussViewModel_Factory implements Factory<TagesabschlussViewModel> {
  private final Provider<KasseApi> apiProvider;

  private final Provider<TokenStore> tokenStoreProvider;

  public TagesabschlussViewModel_Factory(Provider<KasseApi> apiProvider,
      Provider<TokenStore> tokenStoreProvider) {
    this.apiProvider = apiProvider;
    this.tokenStoreProvider = tokenStoreProvider;
  }

  @Override
  public TagesabschlussViewModel get() {
    // Both providers are asked again on each call, so sharing of the API client or token store
    // between view models follows the providers' own scoping.
    return newInstance(apiProvider.get(), tokenStoreProvider.get());
  }

  public static TagesabschlussViewModel_Factory create(Provider<KasseApi> apiProvider,
      Provider<TokenStore> tokenStoreProvider) {
    return new TagesabschlussViewModel_Factory(apiProvider, tokenStoreProvider);
  }

  /**
   * Static entry point that skips the providers, for callers that already hold both dependencies.
   */
  public static TagesabschlussViewModel newInstance(KasseApi api, TokenStore tokenStore) {
    return new TagesabschlussViewModel(api, tokenStore);
  }
}
