/*
 * Supplies the Retrofit dependency from two inputs, an OkHttpClient and a ServerConfig. Each comes
 * from its own provider when get runs, and both are passed to AppModule.INSTANCE.provideRetrofit.
 * The OkHttpClient type is the output of the OkHttpClient factory, and the Retrofit produced here
 * is the input the KasseApi factory takes.
 */
package de.renrora.pos.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.renrora.pos.config.ServerConfig;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class AppModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<ServerConfig> serverConfigProvider;

  public AppModule_ProvideRetrofitFactory(Provider<OkHttpClient> okHttpClientProvider,
      Provider<ServerConfig> serverConfigProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.serverConfigProvider = serverConfigProvider;
  }

  @Override
  public Retrofit get() {
    // Java evaluates arguments left to right, so the client is obtained before the server config.
    return provideRetrofit(okHttpClientProvider.get(), serverConfigProvider.get());
  }

  public static AppModule_ProvideRetrofitFactory create(
      Provider<OkHttpClient> okHttpClientProvider, Provider<ServerConfig> serverConfigProvider) {
    return new AppModule_ProvideRetrofitFactory(okHttpClientProvider, serverConfigProvider);
  }

  public static Retrofit provideRetrofit(OkHttpClient okHttpClient, ServerConfig serverConfig) {
    // Null from the module method is rejected with an exception here.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideRetrofit(okHttpClient, serverConfig));
  }
}
