// Stand-in for Flywheel's Translate: fluent translations.
package dev.engine_room.flywheel.lib.transform;

import org.joml.Vector3fc;

import net.minecraft.core.Vec3i;
import net.minecraft.world.phys.Vec3;

public interface Translate<Self extends Translate<Self>> {
	Self translate(float x, float y, float z);

	default Self translate(double x, double y, double z) { return translate((float) x, (float) y, (float) z); }
	default Self translate(float v) { return translate(v, v, v); }
	default Self translate(Vec3i v) { return translate(v.getX(), v.getY(), v.getZ()); }
	default Self translate(Vector3fc v) { return translate(v.x(), v.y(), v.z()); }
	default Self translate(Vec3 v) { return translate(v.x, v.y, v.z); }
	default Self translateX(float x) { return translate(x, 0, 0); }
	default Self translateY(float y) { return translate(0, y, 0); }
	default Self translateZ(float z) { return translate(0, 0, z); }
	default Self translateY(double y) { return translateY((float) y); }
	default Self translateBack(float x, float y, float z) { return translate(-x, -y, -z); }
	default Self translateBack(Vec3 v) { return translate(-v.x, -v.y, -v.z); }
	default Self translateBack(Vector3fc v) { return translate(-v.x(), -v.y(), -v.z()); }
	default Self center() { return translate(.5f, .5f, .5f); }
	default Self uncenter() { return translate(-.5f, -.5f, -.5f); }
}
