package de.renrora.pos.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import de.renrora.pos.config.ServerConfig
import de.renrora.pos.data.local.TokenStore
import de.renrora.pos.data.remote.api.KasseApi
import javax.inject.Singleton
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Netzwerk-Graph: OkHttp mit Bearer-Token, Retrofit auf der konfigurierten Server-URL, KasseApi.
 */
@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    /** Hängt das gespeicherte Access-Token an jede Anfrage, sobald eines da ist. */
    @Provides
    @Singleton
    fun provideOkHttpClient(tokenStore: TokenStore): OkHttpClient =
        OkHttpClient.Builder()
            .addInterceptor { chain ->
                val token = runBlocking { tokenStore.getAccessToken() }
                val request = chain.request().newBuilder()
                if (token != null) request.header("Authorization", "Bearer $token")
                chain.proceed(request.build())
            }
            .build()

    /** The base URL is read once; a changed URL takes effect after a restart. */
    @Provides
    @Singleton
    fun provideRetrofit(okHttpClient: OkHttpClient, serverConfig: ServerConfig): Retrofit =
        Retrofit.Builder()
            .baseUrl(serverConfig.baseUrlSync)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()

    @Provides
    @Singleton
    fun provideKasseApi(retrofit: Retrofit): KasseApi = retrofit.create(KasseApi::class.java)
}
