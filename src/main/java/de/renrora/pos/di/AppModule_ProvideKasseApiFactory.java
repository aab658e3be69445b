/*
 * Supplies the KasseApi dependency. get takes a Retrofit from the injected provider and passes it
 * to AppModule.INSTANCE.provideKasseApi, so the API object is built from whichever Retrofit the
 * graph supplies.
 */
package de.renrora.pos.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.renrora.pos.data.remote.api.KasseApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AppModule_ProvideKasseApiFactory implements Factory<KasseApi> {
  private final Provider<Retrofit> retrofitProvider;

  public AppModule_ProvideKasseApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public KasseApi get() {
    // A Retrofit is requested from the provider every time get runs.
    return provideKasseApi(retrofitProvider.get());
  }

  public static AppModule_ProvideKasseApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new AppModule_ProvideKasseApiFactory(retrofitProvider);
  }

  public static KasseApi provideKasseApi(Retrofit retrofit) {
    // Throws if the module method returns null, so callers never receive a null KasseApi.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideKasseApi(retrofit));
  }
}
