/*
 * Builds PosViewModel from a KasseApi and a TokenStore. get pulls both from their providers and
 * returns a new view model on every call, and newInstance performs the same construction from
 * values supplied directly.
 */
package de.renrora.pos.ui.viewmodels;

import dagger.internal.Factory;

import de.renrora.pos.data.local.TokenStore;
import de.renrora.pos.data.remote.api.KasseApi;

import javax.inject.Provider;

public final class PosViewModel_Factory implements Factory<PosViewModel> {
  private final Provider<KasseApi> apiProvider;

  private final Provider<TokenStore> tokenStoreProvider;

  public PosViewModel_Factory(Provider<KasseApi> apiProvider,
      Provider<TokenStore> tokenStoreProvider) {
    this.apiProvider = apiProvider;
    this.tokenStoreProvider = tokenStoreProvider;
  }

  @Override
  public PosViewModel get() {
    // Arguments are evaluated left to right, so the api is obtained before the token store.
    return newInstance(apiProvider.get(), tokenStoreProvider.get());
  }

  public static PosViewModel_Factory create(Provider<KasseApi> apiProvider,
      Provider<TokenStore> tokenStoreProvider) {
    // Holds the providers; no instance is made until get.
    return new PosViewModel_Factory(apiProvider, tokenStoreProvider);
  }

  public static PosViewModel newInstance(KasseApi api, TokenStore tokenStore) {
    return new PosViewModel(api, tokenStore);
  }
}
