package de.renrora.pos.ui.viewmodels;

import dagger.internal.Factory;

import de.renrora.pos.data.remote.api.KasseApi;

import javax.inject.Provider;

/**
 * Creates KdsViewModel from a KasseApi; a new instance per get().
 */
public final class KdsViewModel_Factory implements Factory<KdsViewModel> {
  private final Provider<KasseApi> apiProvider;

  public KdsViewModel_Factory(Provider<KasseApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public KdsViewModel get() {
    return newInstance(apiProvider.get());
  }

  public static KdsViewModel_Factory create(Provider<KasseApi> apiProvider) {
    return new KdsViewModel_Factory(apiProvider);
  }

  /**
   * Constructs without a provider, for callers holding the api.
   */
  public static KdsViewModel newInstance(KasseApi api) {
    return new KdsViewModel(api);
  }
}
