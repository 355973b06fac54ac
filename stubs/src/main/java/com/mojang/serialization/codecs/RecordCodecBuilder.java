// Stand-in for DataFixerUpper's RecordCodecBuilder: builds a map codec from record fields and their getters.
package com.mojang.serialization.codecs;

import com.mojang.datafixers.Products.*;
import com.mojang.serialization.*;
import java.util.function.Function;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class RecordCodecBuilder<O, F> {
	final Function<O, F> getter;
	final MapCodec<F> codec;

	private RecordCodecBuilder(Function<O, F> getter, MapCodec<F> codec) { this.getter = getter; this.codec = codec; }
	public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) { return new RecordCodecBuilder<>(getter, codec); }
	public static <O, F> RecordCodecBuilder<O, F> point(F value) { return new RecordCodecBuilder<>(o -> value, MapCodec.unit(value)); }
	public static <O> Codec<O> create(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) { return mapCodec(builder).codec(); }
	public static <O> MapCodec<O> mapCodec(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) { return builder.apply(new Instance<>()).codec; }

	/** Combines fields: decodes each, then builds the object; encodes each field from its getter. */
	public static <O> RecordCodecBuilder<O, O> build(RecordCodecBuilder<O, ?>[] fields, Function<Object[], O> ctor) {
		return new RecordCodecBuilder<>(o -> o, new MapCodec<O>() {
			public <T> DataResult<O> decode(DynamicOps<T> ops, MapLike<T> in) {
				Object[] a = new Object[fields.length];
				for (int i = 0; i < a.length; i++) {
					DataResult<?> r = fields[i].codec.decode(ops, in);
					// Stops at the first field that fails and keeps only its message, with no
					// partial value, whereas DataFixerUpper's RecordCodecBuilder decodes every
					// field and joins their errors.
					if (r.isError()) return DataResult.error(() -> r.error().get().message());
					a[i] = r.getOrThrow();
				}
				return DataResult.success(ctor.apply(a));
			}
			public <T> RecordBuilder<T> encode(O o, DynamicOps<T> ops, RecordBuilder<T> prefix) {
				for (RecordCodecBuilder f : fields) f.codec.encode(f.getter.apply(o), ops, prefix);
				return prefix;
			}
		});
	}

	// group takes at most eight fields here; DataFixerUpper's Instance has overloads for up to
	// sixteen.
	public static final class Instance<O> {
		public <A> RecordCodecBuilder<O, A> point(A a) { return RecordCodecBuilder.point(a); }
		public <T1> P1<O,T1> group(RecordCodecBuilder<O,T1> t1) { return new P1<>(t1); }
		public <T1,T2> P2<O,T1,T2> group(RecordCodecBuilder<O,T1> t1, RecordCodecBuilder<O,T2> t2) { return new P2<>(t1,t2); }
		public <T1,T2,T3> P3<O,T1,T2,T3> group(RecordCodecBuilder<O,T1> t1, RecordCodecBuilder<O,T2> t2, RecordCodecBuilder<O,T3> t3) { return new P3<>(t1,t2,t3); }
		public <T1,T2,T3,T4> P4<O,T1,T2,T3,T4> group(RecordCodecBuilder<O,T1> t1, RecordCodecBuilder<O,T2> t2, RecordCodecBuilder<O,T3> t3, RecordCodecBuilder<O,T4> t4) { return new P4<>(t1,t2,t3,t4); }
		public <T1,T2,T3,T4,T5> P5<O,T1,T2,T3,T4,T5> group(RecordCodecBuilder<O,T1> t1, RecordCodecBuilder<O,T2> t2, RecordCodecBuilder<O,T3> t3, RecordCodecBuilder<O,T4> t4, RecordCodecBuilder<O,T5> t5) { return new P5<>(t1,t2,t3,t4,t5); }
		public <T1,T2,T3,T4,T5,T6> P6<O,T1,T2,T3,T4,T5,T6> group(RecordCodecBuilder<O,T1> t1, RecordCodecBuilder<O,T2> t2, RecordCodecBuilder<O,T3> t3, RecordCodecBuilder<O,T4> t4, RecordCodecBuilder<O,T5> t5, RecordCodecBuilder<O,T6> t6) { return new P6<>(t1,t2,t3,t4,t5,t6); }
		public <T1,T2,T3,T4,T5,T6,T7> P7<O,T1,T2,T3,T4,T5,T6,T7> group(RecordCodecBuilder<O,T1> t1, RecordCodecBuilder<O,T2> t2, RecordCodecBuilder<O,T3> t3, RecordCodecBuilder<O,T4> t4, RecordCodecBuilder<O,T5> t5, RecordCodecBuilder<O,T6> t6, RecordCodecBuilder<O,T7> t7) { return new P7<>(t1,t2,t3,t4,t5,t6,t7); }
		public <T1,T2,T3,T4,T5,T6,T7,T8> P8<O,T1,T2,T3,T4,T5,T6,T7,T8> group(RecordCodecBuilder<O,T1> t1, RecordCodecBuilder<O,T2> t2, RecordCodecBuilder<O,T3> t3, RecordCodecBuilder<O,T4> t4, RecordCodecBuilder<O,T5> t5, RecordCodecBuilder<O,T6> t6, RecordCodecBuilder<O,T7> t7, RecordCodecBuilder<O,T8> t8) { return new P8<>(t1,t2,t3,t4,t5,t6,t7,t8); }
	}
}
