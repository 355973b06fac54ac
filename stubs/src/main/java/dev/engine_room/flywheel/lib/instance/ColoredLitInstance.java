// Stand-in for Flywheel's ColoredLitInstance: an instance with a colour, overlay and packed light.
package dev.engine_room.flywheel.lib.instance;

import dev.engine_room.flywheel.api.instance.InstanceHandle;
import dev.engine_room.flywheel.api.instance.InstanceType;

public abstract class ColoredLitInstance extends AbstractInstance implements FlatLit {
	public byte red = (byte) 0xFF, green = (byte) 0xFF, blue = (byte) 0xFF, alpha = (byte) 0xFF;
	public int overlay;
	public int light;

	protected ColoredLitInstance(InstanceType<?> type, InstanceHandle handle) { super(type, handle); }

	public ColoredLitInstance color(int r, int g, int b) { return color(r, g, b, 255); }

	public ColoredLitInstance color(int r, int g, int b, int a) {
		red = (byte) r; green = (byte) g; blue = (byte) b; alpha = (byte) a;
		return this;
	}

	public ColoredLitInstance color(float r, float g, float b) { return color((int) (r * 255), (int) (g * 255), (int) (b * 255)); }
	public ColoredLitInstance overlay(int overlay) { this.overlay = overlay; return this; }

	@Override
	public ColoredLitInstance light(int packedLight) { light = packedLight; return this; }
}
