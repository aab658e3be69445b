package de.renrora.pos.ui.viewmodels;

import dagger.internal.Factory;

import de.renrora.pos.data.local.TokenStore;
import de.renrora.pos.data.remote.api.KasseApi;

import javax.inject.Provider;

/**
 * Builds PaymentViewModel from a KasseApi and a TokenStore. get draws both from their providers
 * and returns a fresh view model per call, while newInstance takes the two values directly for
 * callers that already hold them.
 */
public final class PaymentViewModel_Factory implements Factory<PaymentViewModel> {
  private final Provider<KasseApi> apiProvider;

  private final Provider<TokenStore> tokenStoreProvider;

  public PaymentViewModel_Factory(Provider<KasseApi> apiProvider,
      Provider<TokenStore> tokenStoreProvider) {
    this.apiProvider = apiProvider;
    this.tokenStoreProvider = tokenStoreProvider;
  }

  @Override
  public PaymentViewModel get() {
    // The api is fetched before the token store, matching the constructor's order.
    return newInstance(apiProvider.get(), tokenStoreProvider.get());
  }

  public static PaymentViewModel_Factory create(Provider<KasseApi> apiProvider,
      Provider<TokenStore> tokenStoreProvider) {
    // Only stores the providers; building waits for get.
    return new PaymentViewModel_Factory(apiProvider, tokenStoreProvider);
  }

  public static PaymentViewModel newInstance(KasseApi api, TokenStore tokenStore) {
    return new PaymentViewModel(api, tokenStore);
  }
}
