// Stand-in for Minecraft's DelegatingOps: DynamicOps forwarding to another format.
package net.minecraft.resources;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.*;
import java.util.Map;
import java.util.stream.IntStream;
import java.util.stream.Stream;

/**
 * Only the methods written out here forward to the delegate; any other DynamicOps method runs its
 * interface default in this stub, whereas the game's DelegatingOps forwards further ones to the
 * delegate as well.
 */
public abstract class DelegatingOps<T> implements DynamicOps<T> {
	protected final DynamicOps<T> delegate;
	protected DelegatingOps(DynamicOps<T> delegate) { this.delegate = delegate; }
	public T empty() { return delegate.empty(); }
	public T createNumeric(Number n) { return delegate.createNumeric(n); }
	public T createByte(byte v) { return delegate.createByte(v); }
	public T createShort(short v) { return delegate.createShort(v); }
	public T createInt(int v) { return delegate.createInt(v); }
	public T createLong(long v) { return delegate.createLong(v); }
	public T createFloat(float v) { return delegate.createFloat(v); }
	public T createDouble(double v) { return delegate.createDouble(v); }
	public T createBoolean(boolean b) { return delegate.createBoolean(b); }
	public T createString(String s) { return delegate.createString(s); }
	public T createIntList(IntStream s) { return delegate.createIntList(s); }
	public T createList(Stream<T> s) { return delegate.createList(s); }
	public T createMap(Map<T, T> m) { return delegate.createMap(m); }
	public DataResult<Number> getNumberValue(T t) { return delegate.getNumberValue(t); }
	public DataResult<Boolean> getBooleanValue(T t) { return delegate.getBooleanValue(t); }
	public DataResult<String> getStringValue(T t) { return delegate.getStringValue(t); }
	public DataResult<Stream<T>> getStream(T t) { return delegate.getStream(t); }
	public DataResult<IntStream> getIntStream(T t) { return delegate.getIntStream(t); }
	public DataResult<Stream<Pair<T, T>>> getMapValues(T t) { return delegate.getMapValues(t); }
	public DataResult<MapLike<T>> getMap(T t) { return delegate.getMap(t); }
	public <U> U convertTo(DynamicOps<U> out, T in) { return delegate.convertTo(out, in); }
}
