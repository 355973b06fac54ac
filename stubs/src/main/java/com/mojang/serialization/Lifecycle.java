// Stand-in for DataFixerUpper's Lifecycle: the stability of registered content.
package com.mojang.serialization;

/**
 * Only stable() is offered here; DataFixerUpper's Lifecycle also has experimental() and
 * deprecated(int).
 */
public final class Lifecycle {
	private static final Lifecycle STABLE = new Lifecycle(), EXPERIMENTAL = new Lifecycle();
	public static Lifecycle stable() { return STABLE; }
}
