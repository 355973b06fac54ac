// Stand-in for Minecraft's SingleQuadParticle: a camera-facing quad of quadSize.
package net.minecraft.client.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public abstract class SingleQuadParticle extends Particle {
    protected float quadSize = 0.1F * (random.nextFloat() * 0.5F + 0.5F) * 2.0F;

    protected SingleQuadParticle(ClientLevel level, double x, double y, double z) {
        super(level, x, y, z);
    }

    protected SingleQuadParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        super(level, x, y, z, xd, yd, zd);
    }

    @Override
    public void render(VertexConsumer buffer, Camera camera, float partialTick) {
        Quaternionf rotation = new Quaternionf(camera.rotation());
        if (roll != 0.0F) rotation.rotateZ(Mth.lerp(partialTick, oRoll, roll));
        Vec3 cam = camera.getPosition();
        float px = (float) (Mth.lerp(partialTick, xo, x) - cam.x());
        float py = (float) (Mth.lerp(partialTick, yo, y) - cam.y());
        float pz = (float) (Mth.lerp(partialTick, zo, z) - cam.z());
        float size = getQuadSize(partialTick);
        int light = getLightColor(partialTick);
        vertex(buffer, rotation, px, py, pz, 1, -1, size, getU1(), getV1(), light);
        vertex(buffer, rotation, px, py, pz, 1, 1, size, getU1(), getV0(), light);
        vertex(buffer, rotation, px, py, pz, -1, 1, size, getU0(), getV0(), light);
        vertex(buffer, rotation, px, py, pz, -1, -1, size, getU0(), getV1(), light);
    }

    private void vertex(VertexConsumer buffer, Quaternionf rotation, float x, float y, float z, float cx, float cy, float size, float u, float v, int light) {
        Vector3f p = new Vector3f(cx, cy, 0).rotate(rotation).mul(size).add(x, y, z);
        buffer.addVertex(p.x(), p.y(), p.z()).setUv(u, v).setColor(rCol, gCol, bCol, alpha).setLight(light);
    }

    public float getQuadSize(float partialTick) {
        return quadSize;
    }

    @Override
    public Particle scale(float scale) {
        quadSize *= scale;
        return super.scale(scale);
    }

    protected abstract float getU0();

    protected abstract float getU1();

    protected abstract float getV0();

    protected abstract float getV1();
}
