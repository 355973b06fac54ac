// Stand-in for Catnip's Pointing: the four screen directions an input hint can point, with their roll.
package net.createmod.catnip.math;

public enum Pointing {
	UP(0), LEFT(90), DOWN(180), RIGHT(270);

	private final int xRotation;

	Pointing(int xRotation) { this.xRotation = xRotation; }

}
