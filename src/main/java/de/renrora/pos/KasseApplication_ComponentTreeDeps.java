/*
 * Holds no members; an empty marker class for the app's component tree.
 */
package de.renrora.pos;

public final class KasseApplication_ComponentTreeDeps {
}
