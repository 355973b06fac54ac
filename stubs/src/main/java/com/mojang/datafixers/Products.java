// Stand-in for DataFixerUpper's Products: the field groups that RecordCodecBuilder.Instance.group returns.
package com.mojang.datafixers;

import com.mojang.datafixers.util.*;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.*;

@SuppressWarnings("unchecked")
public final class Products {
	private Products() {}
	/**
	 * Each apply ignores its Instance argument and hands the fields and the constructor straight
	 * to RecordCodecBuilder.build; in the library, apply works through that instance.
	 */
	public abstract static class P<O> {
		final RecordCodecBuilder<O, ?>[] f;
		P(RecordCodecBuilder<O, ?>[] f) { this.f = f; }
		RecordCodecBuilder<O, O> b(Function<Object[], O> c) { return RecordCodecBuilder.build(f, c); }
	}
	public static final class P1<O,T1> extends P<O> {
		public P1(RecordCodecBuilder<O, ?>... f) { super(f); }
		public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> i, Function<T1,O> fn) { return b(a -> fn.apply((T1)a[0])); }
	}
	public static final class P2<O,T1,T2> extends P<O> {
		public P2(RecordCodecBuilder<O, ?>... f) { super(f); }
		public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> i, BiFunction<T1,T2,O> fn) { return b(a -> fn.apply((T1)a[0],(T2)a[1])); }
	}
	public static final class P3<O,T1,T2,T3> extends P<O> {
		public P3(RecordCodecBuilder<O, ?>... f) { super(f); }
		public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> i, Function3<T1,T2,T3,O> fn) { return b(a -> fn.apply((T1)a[0],(T2)a[1],(T3)a[2])); }
	}
	public static final class P4<O,T1,T2,T3,T4> extends P<O> {
		public P4(RecordCodecBuilder<O, ?>... f) { super(f); }
		public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> i, Function4<T1,T2,T3,T4,O> fn) { return b(a -> fn.apply((T1)a[0],(T2)a[1],(T3)a[2],(T4)a[3])); }
	}
	public static final class P5<O,T1,T2,T3,T4,T5> extends P<O> {
		public P5(RecordCodecBuilder<O, ?>... f) { super(f); }
		public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> i, Function5<T1,T2,T3,T4,T5,O> fn) { return b(a -> fn.apply((T1)a[0],(T2)a[1],(T3)a[2],(T4)a[3],(T5)a[4])); }
	}
	public static final class P6<O,T1,T2,T3,T4,T5,T6> extends P<O> {
		public P6(RecordCodecBuilder<O, ?>... f) { super(f); }
		public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> i, Function6<T1,T2,T3,T4,T5,T6,O> fn) { return b(a -> fn.apply((T1)a[0],(T2)a[1],(T3)a[2],(T4)a[3],(T5)a[4],(T6)a[5])); }
	}
	public static final class P7<O,T1,T2,T3,T4,T5,T6,T7> extends P<O> {
		public P7(RecordCodecBuilder<O, ?>... f) { super(f); }
		public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> i, Function7<T1,T2,T3,T4,T5,T6,T7,O> fn) { return b(a -> fn.apply((T1)a[0],(T2)a[1],(T3)a[2],(T4)a[3],(T5)a[4],(T6)a[5],(T7)a[6])); }
	}
	public static final class P8<O,T1,T2,T3,T4,T5,T6,T7,T8> extends P<O> {
		public P8(RecordCodecBuilder<O, ?>... f) { super(f); }
		public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> i, Function8<T1,T2,T3,T4,T5,T6,T7,T8,O> fn) { return b(a -> fn.apply((T1)a[0],(T2)a[1],(T3)a[2],(T4)a[3],(T5)a[4],(T6)a[5],(T7)a[6],(T8)a[7])); }
	}
}
