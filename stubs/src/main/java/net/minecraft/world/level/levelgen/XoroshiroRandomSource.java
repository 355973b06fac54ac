// Stand-in for Minecraft's XoroshiroRandomSource: the Xoroshiro128++ generator seeded from one long.
package net.minecraft.world.level.levelgen;

import net.minecraft.util.*;

public class XoroshiroRandomSource implements RandomSource {
    private long lo, hi;
    private double nextNextGaussian;
    private boolean haveNextNextGaussian;

    public XoroshiroRandomSource(long seed) { setSeed(seed); }

    public XoroshiroRandomSource(long lo, long hi) {
        this.lo = lo;
        this.hi = hi;
        if ((lo | hi) == 0L) { this.lo = -7046029254386353131L; this.hi = 7640891576956012809L; }
    }

    private static long mixStafford13(long z) {
        z = (z ^ z >>> 30) * -4658895280553007687L;
        z = (z ^ z >>> 27) * -7723592293110705685L;
        return z ^ z >>> 31;
    }

    @Override public void setSeed(long seed) {
        long l = seed ^ 7640891576956012809L;
        long h = l + -7046029254386353131L;
        lo = mixStafford13(l);
        hi = mixStafford13(h);
        if ((lo | hi) == 0L) { lo = -7046029254386353131L; hi = 7640891576956012809L; }
        haveNextNextGaussian = false;
    }

    @Override public RandomSource fork() { return new XoroshiroRandomSource(nextLong(), nextLong()); }

    @Override public long nextLong() {
        long l = lo, h = hi;
        long result = Long.rotateLeft(l + h, 17) + l;
        h ^= l;
        lo = Long.rotateLeft(l, 49) ^ h ^ h << 21;
        hi = Long.rotateLeft(h, 28);
        return result;
    }

    private long nextBits(int bits) { return nextLong() >>> 64 - bits; }

    @Override public int nextInt() { return (int) nextLong(); }

    @Override public int nextInt(int bound) {
        if (bound <= 0) throw new IllegalArgumentException("Bound must be positive");
        long l = Integer.toUnsignedLong(nextInt());
        long m = l * bound;
        long n = m & 4294967295L;
        if (n < bound) {
            for (int i = Integer.remainderUnsigned(~bound + 1, bound); n < i; n = m & 4294967295L) {
                l = Integer.toUnsignedLong(nextInt());
                m = l * bound;
            }
        }
        return (int) (m >> 32);
    }

    @Override public boolean nextBoolean() { return (nextLong() & 1L) != 0L; }
    @Override public float nextFloat() { return nextBits(24) * 5.9604645E-8F; }
    @Override public double nextDouble() { return nextBits(53) * 1.110223E-16F; }

    @Override public double nextGaussian() {
        if (haveNextNextGaussian) { haveNextNextGaussian = false; return nextNextGaussian; }
        while (true) {
            double a = 2.0 * nextDouble() - 1.0, b = 2.0 * nextDouble() - 1.0, s = a * a + b * b;
            if (s < 1.0 && s != 0.0) {
                double f = Math.sqrt(-2.0 * Math.log(s) / s);
                nextNextGaussian = b * f;
                haveNextNextGaussian = true;
                return a * f;
            }
        }
    }
}
