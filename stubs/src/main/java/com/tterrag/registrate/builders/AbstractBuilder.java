// Stand-in for Registrate's AbstractBuilder: the chain shared by all builders; data-generation steps are no-ops.
package com.tterrag.registrate.builders;

import java.util.ArrayList;
import java.util.List;

import com.tterrag.registrate.AbstractRegistrate;
import com.tterrag.registrate.providers.ProviderType;
import com.tterrag.registrate.util.nullness.*;

@SuppressWarnings("unchecked")
public abstract class AbstractBuilder<R, T extends R, P, S extends AbstractBuilder<R, T, P, S>> {
	protected final AbstractRegistrate<?> owner;
	protected final P parent;
	protected final String name;
	protected final List<NonNullConsumer<? super T>> callbacks = new ArrayList<>();
	protected AbstractRegistrate.Memo<T> memo;

	protected AbstractBuilder(AbstractRegistrate<?> owner, P parent, String name) {
		this.owner = owner;
		this.parent = parent;
		this.name = name;
	}

	protected S self() { return (S) this; }

	public S onRegister(NonNullConsumer<? super T> callback) {
		callbacks.add(callback);
		return self();
	}

	public <S2> S2 transform(NonNullFunction<S, S2> func) {
		return func.apply(self());
	}

	/**
	 * Ignores both arguments in this stub, unlike Registrate, which records the callback to run
	 * during data generation.
	 */
	public S setData(ProviderType<?> type, NonNullBiConsumer<?, ?> cons) { return self(); }

	/** Queues the object (once) and returns its entry. */
	public abstract Object register();

	public P build() {
		register();
		return parent;
	}
}
