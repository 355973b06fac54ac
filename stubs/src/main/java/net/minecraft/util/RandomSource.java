// Stand-in for Minecraft's RandomSource: a seeded source of random numbers.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
	static RandomSource create() { return new Seeded(new Random().nextLong()); }
	static RandomSource create(long seed) { return new Seeded(seed); }
	/**
	 * Both thread-safe factories return the plain source, which is not safe to share across
	 * threads; the game returns a thread-safe one.
	 */
	static RandomSource createNewThreadSafe() { return create(); }
	static RandomSource createThreadSafe() { return create(); }

	RandomSource fork();
	void setSeed(long seed);
	int nextInt();
	int nextInt(int bound);
	long nextLong();
	boolean nextBoolean();
	float nextFloat();
	double nextDouble();
	double nextGaussian();
	default int nextInt(int min, int max) { if (min >= max) throw new IllegalArgumentException("bound - origin is non positive"); return min + nextInt(max - min); }
	default int nextIntBetweenInclusive(int min, int max) { return nextInt(max - min + 1) + min; }
	default double triangle(double mid, double spread) { return mid + spread * (nextDouble() - nextDouble()); }
	default void consumeCount(int n) { for (int i = 0; i < n; i++) nextInt(); }

	/** java.util.Random backed source (the same linear congruential generator as the game's legacy source). */
	final class Seeded implements RandomSource {
		private final Random random;
		Seeded(long seed) { random = new Random(seed); }
		public RandomSource fork() { return new Seeded(random.nextLong()); }
		public void setSeed(long seed) { random.setSeed(seed); }
		public int nextInt() { return random.nextInt(); }
		public int nextInt(int bound) { return random.nextInt(bound); }
		public long nextLong() { return random.nextLong(); }
		public boolean nextBoolean() { return random.nextBoolean(); }
		public float nextFloat() { return random.nextFloat(); }
		public double nextDouble() { return random.nextDouble(); }
		public double nextGaussian() { return random.nextGaussian(); }
	}
}
