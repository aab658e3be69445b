/*
 * Creates ReceiptViewModel from a single KasseApi. get takes the api from its provider and builds
 * a new view model per call, and newInstance builds one from an api passed in directly.
 */
package de.renrora.pos.ui.viewmodels;

import dagger.internal.Factory;

import de.renrora.pos.data.remote.api.KasseApi;

import javax.inject.Provider;

public final class ReceiptViewModel_Factory implements Factory<ReceiptViewModel> {
  private final Provider<KasseApi> apiProvider;

  public ReceiptViewModel_Factory(Provider<KasseApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public ReceiptViewModel get() {
    return newInstance(apiProvider.get());
  }

  public static ReceiptViewModel_Factory create(Provider<KasseApi> apiProvider) {
    // Wraps the provider only; construction happens in get.
    return new ReceiptViewModel_Factory(apiProvider);
  }

  public static ReceiptViewModel newInstance(KasseApi api) {
    return new ReceiptViewModel(api);
  }
}
