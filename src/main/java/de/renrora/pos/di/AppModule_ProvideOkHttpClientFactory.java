/*
 * Supplies the OkHttpClient dependency by passing a TokenStore from its provider to
 * AppModule.INSTANCE.provideOkHttpClient. create only stores the provider, and no client is built
 * until get is called.
 */
package de.renrora.pos.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.renrora.pos.data.local.TokenStore;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AppModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<TokenStore> tokenStoreProvider;

  public AppModule_ProvideOkHttpClientFactory(Provider<TokenStore> tokenStoreProvider) {
    this.tokenStoreProvider = tokenStoreProvider;
  }

  @Override
  public OkHttpClient get() {
    // The TokenStore comes from the provider on each call to get.
    return provideOkHttpClient(tokenStoreProvider.get());
  }

  public static AppModule_ProvideOkHttpClientFactory create(
      Provider<TokenStore> tokenStoreProvider) {
    return new AppModule_ProvideOkHttpClientFactory(tokenStoreProvider);
  }

  public static OkHttpClient provideOkHttpClient(TokenStore tokenStore) {
    // A null result from the module method fails here with an exception and never reaches callers.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideOkHttpClient(tokenStore));
  }
}
