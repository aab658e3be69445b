/*
 * Lets a component inject dependencies into a KasseApplication instance.
 */
package de.renrora.pos;

public interface KasseApplication_GeneratedInjector {
  void injectKasseApplication(KasseApplication kasseApplication);
}
