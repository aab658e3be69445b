/*
 * Lets a component inject dependencies into a MainActivity instance.
 */
package de.renrora.pos;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
