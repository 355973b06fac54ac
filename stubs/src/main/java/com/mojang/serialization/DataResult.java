// Stand-in for DataFixerUpper's DataResult: a success value or an error message with an optional partial value.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.*;

/**
 * No Lifecycle is tracked here, unlike the library's DataResult, so success and error take no
 * lifecycle and results carry none.
 */
public final class DataResult<R> {
	public record Error<R>(Supplier<String> messageSupplier, Optional<R> partialResult) {
		public String message() { return messageSupplier.get(); }
	}
	private final R value;
	private final Supplier<String> message;
	private final boolean partial;

	private DataResult(R value, Supplier<String> message, boolean partial) { this.value = value; this.message = message; this.partial = partial; }
	public static <R> DataResult<R> success(R r) { return new DataResult<>(r, null, false); }
	public static <R> DataResult<R> error(Supplier<String> m) { return new DataResult<>(null, m, false); }
	public static <R> DataResult<R> error(Supplier<String> m, R partial) { return new DataResult<>(partial, m, true); }

	public boolean isSuccess() { return message == null; }
	public boolean isError() { return message != null; }
	public Optional<R> result() { return isSuccess() ? Optional.ofNullable(value) : Optional.empty(); }
	public Optional<Error<R>> error() { return isError() ? Optional.of(new Error<>(message, partial ? Optional.ofNullable(value) : Optional.empty())) : Optional.empty(); }
	public boolean hasResultOrPartial() { return isSuccess() || partial; }
	public Optional<R> resultOrPartial() { return hasResultOrPartial() ? Optional.ofNullable(value) : Optional.empty(); }
	public Optional<R> resultOrPartial(Consumer<String> onError) { if (isError()) onError.accept(message.get()); return resultOrPartial(); }
	public R getOrThrow() { return getOrThrow(IllegalStateException::new); }
	public <E extends Throwable> R getOrThrow(Function<String, E> ex) throws E { if (isError()) throw ex.apply(message.get()); return value; }
	public <T> DataResult<T> map(Function<? super R, ? extends T> f) {
		if (isSuccess()) return success(f.apply(value));
		return partial ? error(message, f.apply(value)) : error(message);
	}
	public <T> DataResult<T> flatMap(Function<? super R, ? extends DataResult<T>> f) {
		if (isSuccess()) return f.apply(value);
		if (!partial) return error(message);
		DataResult<T> next = f.apply(value);
		Supplier<String> m = message;
		return next.isSuccess() ? error(m, next.value) : next.partial ? error(() -> m.get() + "; " + next.message.get(), next.value) : error(() -> m.get() + "; " + next.message.get());
	}
	public DataResult<R> mapError(UnaryOperator<String> f) { return isSuccess() ? this : new DataResult<>(value, () -> f.apply(message.get()), partial); }
	@Override public String toString() { return isSuccess() ? "DataResult.Success[" + value + "]" : "DataResult.Error['" + message.get() + "']"; }
}
