// Stand-in for Catnip's LerpedFloat: a float that keeps its previous value and chases a target by a chaser function.
package net.createmod.catnip.animation;

import net.minecraft.util.Mth;

public class LerpedFloat {
	protected Interpolator interpolator;
	protected float previousValue, value;
	protected Chaser chaseFunction = Chaser.IDLE;
	protected float chaseTarget, chaseSpeed;
	protected boolean angularChase;

	public LerpedFloat(Interpolator interpolator) { this.interpolator = interpolator; }

	public static LerpedFloat linear() { return new LerpedFloat((p, a, b) -> (float) Mth.lerp(p, a, b)); }

	public static LerpedFloat angular() {
		LerpedFloat f = new LerpedFloat((p, a, b) -> (float) (a + p * (((b - a) % 360 + 540) % 360 - 180)));
		f.angularChase = true;
		return f;
	}

	public LerpedFloat startWithValue(double v) { previousValue = value = chaseTarget = (float) v; return this; }

	public LerpedFloat chase(double target, double speed, Chaser f) {
		chaseTarget = (float) target; chaseSpeed = (float) speed; chaseFunction = f; return this;
	}

	public void updateChaseTarget(float target) { chaseTarget = target; }

	public boolean updateChaseTarget(float target, boolean keep) { boolean c = chaseTarget != target; chaseTarget = target; return c; }

	public void tickChaser() {
		previousValue = value;
		if (chaseFunction == null) return;
		float target = chaseTarget;
		if (angularChase) target = value + (((target - value) % 360 + 540) % 360 - 180);
		if (Mth.equal(value, target)) { value = target; return; }
		value = (float) chaseFunction.chase(value, chaseSpeed, target);
	}

	public void setValue(double v) { previousValue = value; value = (float) v; }
	public float getValue() { return getValue(1); }
	public float getValue(float partialTicks) { return interpolator.interpolate(partialTicks, previousValue, value); }

	@FunctionalInterface
	public interface Interpolator { float interpolate(double progress, double current, double target); }

	@FunctionalInterface
	public interface Chaser {
		Chaser IDLE = (c, s, t) -> c;
		Chaser EXP = exp(Double.MAX_VALUE);
		Chaser LINEAR = (c, s, t) -> c + Mth.clamp(t - c, -s, s);

		static Chaser exp(double maxEffectiveSpeed) {
			return (c, s, t) -> c + Mth.clamp((t - c) * s, -maxEffectiveSpeed, maxEffectiveSpeed);
		}

		double chase(double current, double speed, double target);
	}
}
