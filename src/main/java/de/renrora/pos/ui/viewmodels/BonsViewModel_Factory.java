/*
 * Creates BonsViewModel instances from one KasseApi. get takes the api from the provider and
 * returns a new view model on each call, and newInstance builds one from an api passed in
 * directly.
 */
package de.renrora.pos.ui.viewmodels;

import dagger.internal.Factory;

import de.renrora.pos.data.remote.api.KasseApi;

import javax.inject.Provider;

public final class BonsViewModel_Factory implements Factory<BonsViewModel> {
  private final Provider<KasseApi> apiProvider;

  public BonsViewModel_Factory(Provider<KasseApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public BonsViewModel get() {
    return newInstance(apiProvider.get());
  }

  public static BonsViewModel_Factory create(Provider<KasseApi> apiProvider) {
    // Wraps the provider; nothing is built yet.
    return new BonsViewModel_Factory(apiProvider);
  }

  public static BonsViewModel newInstance(KasseApi api) {
    return new BonsViewModel(api);
  }
}
