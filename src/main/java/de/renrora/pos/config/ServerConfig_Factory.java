/*
 * Builds ServerConfig objects for Dagger from an application Context provider; this factory itself
 * keeps no instance.
 */
package de.renrora.pos.config;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServerConfig_Factory implements Factory<ServerConfig> {
  private final Provider<Context> contextProvider;

  public ServerConfig_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ServerConfig get() {
    // Fetches the Context when get() is called and passes it to the constructor, so each call
    // builds a new ServerConfig.
    return newInstance(contextProvider.get());
  }

  public static ServerConfig_Factory create(Provider<Context> contextProvider) {
    return new ServerConfig_Factory(contextProvider);
  }

  public static ServerConfig newInstance(Context context) {
    return new ServerConfig(context);
  }
}
