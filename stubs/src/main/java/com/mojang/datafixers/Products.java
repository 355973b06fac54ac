// Stand-in for DataFixerUpper's Products: the groups of record fields that RecordCodecBuilder.Instance.group returns.
package com.mojang.datafixers;

import com.mojang.datafixers.util.*;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.*;

@SuppressWarnings("unchecked")
public final class Products {
    private Products() {}
    public static final class P1<O, T1> {
        final RecordCodecBuilder<O, ?>[] f;
        public P1(RecordCodecBuilder<O, ?>... f) { this.f = f; }
        public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> i, Function<T1, O> fn) { return RecordCodecBuilder.build(f, a -> fn.apply((T1) a[0])); }
    }
    public static final class P2<O, T1,T2> {
        final RecordCodecBuilder<O, ?>[] f;
        public P2(RecordCodecBuilder<O, ?>... f) { this.f = f; }
        public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> i, BiFunction<T1,T2, O> fn) { return RecordCodecBuilder.build(f, a -> fn.apply((T1) a[0], (T2) a[1])); }
    }
    public static final class P3<O, T1,T2,T3> {
        final RecordCodecBuilder<O, ?>[] f;
        public P3(RecordCodecBuilder<O, ?>... f) { this.f = f; }
        public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> i, Function3<T1,T2,T3, O> fn) { return RecordCodecBuilder.build(f, a -> fn.apply((T1) a[0], (T2) a[1], (T3) a[2])); }
    }
    public static final class P4<O, T1,T2,T3,T4> {
        final RecordCodecBuilder<O, ?>[] f;
        public P4(RecordCodecBuilder<O, ?>... f) { this.f = f; }
        public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> i, Function4<T1,T2,T3,T4, O> fn) { return RecordCodecBuilder.build(f, a -> fn.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3])); }
    }
    public static final class P5<O, T1,T2,T3,T4,T5> {
        final RecordCodecBuilder<O, ?>[] f;
        public P5(RecordCodecBuilder<O, ?>... f) { this.f = f; }
        public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> i, Function5<T1,T2,T3,T4,T5, O> fn) { return RecordCodecBuilder.build(f, a -> fn.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4])); }
    }
    public static final class P6<O, T1,T2,T3,T4,T5,T6> {
        final RecordCodecBuilder<O, ?>[] f;
        public P6(RecordCodecBuilder<O, ?>... f) { this.f = f; }
        public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> i, Function6<T1,T2,T3,T4,T5,T6, O> fn) { return RecordCodecBuilder.build(f, a -> fn.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4], (T6) a[5])); }
    }
    public static final class P7<O, T1,T2,T3,T4,T5,T6,T7> {
        final RecordCodecBuilder<O, ?>[] f;
        public P7(RecordCodecBuilder<O, ?>... f) { this.f = f; }
        public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> i, Function7<T1,T2,T3,T4,T5,T6,T7, O> fn) { return RecordCodecBuilder.build(f, a -> fn.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4], (T6) a[5], (T7) a[6])); }
    }
    public static final class P8<O, T1,T2,T3,T4,T5,T6,T7,T8> {
        final RecordCodecBuilder<O, ?>[] f;
        public P8(RecordCodecBuilder<O, ?>... f) { this.f = f; }
        public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> i, Function8<T1,T2,T3,T4,T5,T6,T7,T8, O> fn) { return RecordCodecBuilder.build(f, a -> fn.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4], (T6) a[5], (T7) a[6], (T8) a[7])); }
    }
    public static final class P9<O, T1,T2,T3,T4,T5,T6,T7,T8,T9> {
        final RecordCodecBuilder<O, ?>[] f;
        public P9(RecordCodecBuilder<O, ?>... f) { this.f = f; }
        public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> i, Function9<T1,T2,T3,T4,T5,T6,T7,T8,T9, O> fn) { return RecordCodecBuilder.build(f, a -> fn.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4], (T6) a[5], (T7) a[6], (T8) a[7], (T9) a[8])); }
    }
    public static final class P10<O, T1,T2,T3,T4,T5,T6,T7,T8,T9,T10> {
        final RecordCodecBuilder<O, ?>[] f;
        public P10(RecordCodecBuilder<O, ?>... f) { this.f = f; }
        public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> i, Function10<T1,T2,T3,T4,T5,T6,T7,T8,T9,T10, O> fn) { return RecordCodecBuilder.build(f, a -> fn.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4], (T6) a[5], (T7) a[6], (T8) a[7], (T9) a[8], (T10) a[9])); }
    }
    public static final class P11<O, T1,T2,T3,T4,T5,T6,T7,T8,T9,T10,T11> {
        final RecordCodecBuilder<O, ?>[] f;
        public P11(RecordCodecBuilder<O, ?>... f) { this.f = f; }
        public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> i, Function11<T1,T2,T3,T4,T5,T6,T7,T8,T9,T10,T11, O> fn) { return RecordCodecBuilder.build(f, a -> fn.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4], (T6) a[5], (T7) a[6], (T8) a[7], (T9) a[8], (T10) a[9], (T11) a[10])); }
    }
    public static final class P12<O, T1,T2,T3,T4,T5,T6,T7,T8,T9,T10,T11,T12> {
        final RecordCodecBuilder<O, ?>[] f;
        public P12(RecordCodecBuilder<O, ?>... f) { this.f = f; }
        public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> i, Function12<T1,T2,T3,T4,T5,T6,T7,T8,T9,T10,T11,T12, O> fn) { return RecordCodecBuilder.build(f, a -> fn.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4], (T6) a[5], (T7) a[6], (T8) a[7], (T9) a[8], (T10) a[9], (T11) a[10], (T12) a[11])); }
    }
    public static final class P13<O, T1,T2,T3,T4,T5,T6,T7,T8,T9,T10,T11,T12,T13> {
        final RecordCodecBuilder<O, ?>[] f;
        public P13(RecordCodecBuilder<O, ?>... f) { this.f = f; }
        public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> i, Function13<T1,T2,T3,T4,T5,T6,T7,T8,T9,T10,T11,T12,T13, O> fn) { return RecordCodecBuilder.build(f, a -> fn.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4], (T6) a[5], (T7) a[6], (T8) a[7], (T9) a[8], (T10) a[9], (T11) a[10], (T12) a[11], (T13) a[12])); }
    }
    public static final class P14<O, T1,T2,T3,T4,T5,T6,T7,T8,T9,T10,T11,T12,T13,T14> {
        final RecordCodecBuilder<O, ?>[] f;
        public P14(RecordCodecBuilder<O, ?>... f) { this.f = f; }
        public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> i, Function14<T1,T2,T3,T4,T5,T6,T7,T8,T9,T10,T11,T12,T13,T14, O> fn) { return RecordCodecBuilder.build(f, a -> fn.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4], (T6) a[5], (T7) a[6], (T8) a[7], (T9) a[8], (T10) a[9], (T11) a[10], (T12) a[11], (T13) a[12], (T14) a[13])); }
    }
    public static final class P15<O, T1,T2,T3,T4,T5,T6,T7,T8,T9,T10,T11,T12,T13,T14,T15> {
        final RecordCodecBuilder<O, ?>[] f;
        public P15(RecordCodecBuilder<O, ?>... f) { this.f = f; }
        public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> i, Function15<T1,T2,T3,T4,T5,T6,T7,T8,T9,T10,T11,T12,T13,T14,T15, O> fn) { return RecordCodecBuilder.build(f, a -> fn.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4], (T6) a[5], (T7) a[6], (T8) a[7], (T9) a[8], (T10) a[9], (T11) a[10], (T12) a[11], (T13) a[12], (T14) a[13], (T15) a[14])); }
    }
    public static final class P16<O, T1,T2,T3,T4,T5,T6,T7,T8,T9,T10,T11,T12,T13,T14,T15,T16> {
        final RecordCodecBuilder<O, ?>[] f;
        public P16(RecordCodecBuilder<O, ?>... f) { this.f = f; }
        public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> i, Function16<T1,T2,T3,T4,T5,T6,T7,T8,T9,T10,T11,T12,T13,T14,T15,T16, O> fn) { return RecordCodecBuilder.build(f, a -> fn.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4], (T6) a[5], (T7) a[6], (T8) a[7], (T9) a[8], (T10) a[9], (T11) a[10], (T12) a[11], (T13) a[12], (T14) a[13], (T15) a[14], (T16) a[15])); }
    }
}
