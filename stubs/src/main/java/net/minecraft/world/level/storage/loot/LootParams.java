// Stand-in for Minecraft's LootParams: the inputs of a loot roll, checked against a parameter set.
package net.minecraft.world.level.storage.loot;

import java.util.*;
import javax.annotation.*;
import net.minecraft.server.level.*;
import net.minecraft.world.level.storage.loot.parameters.*;

public class LootParams {
    private final ServerLevel level;
    private final Map<LootContextParam<?>, Object> params;
    private final float luck;

    private LootParams(ServerLevel level, Map<LootContextParam<?>, Object> params, float luck) {
        this.level = level;
        this.params = params;
        this.luck = luck;
    }

    public ServerLevel getLevel() { return level; }
    public float getLuck() { return luck; }

    @SuppressWarnings("unchecked")
    public <T> T getParameter(LootContextParam<T> param) {
        T v = (T) params.get(param);
        if (v == null) throw new java.util.NoSuchElementException(param.toString());
        return v;
    }

    @Nullable @SuppressWarnings("unchecked")
    public <T> T getParamOrNull(LootContextParam<T> param) { return (T) params.get(param); }

    public static class Builder {
        private final ServerLevel level;
        private final Map<LootContextParam<?>, Object> params = new HashMap<>();
        private float luck;

        public Builder(ServerLevel level) { this.level = level; }

        public ServerLevel getLevel() { return level; }
        public <T> Builder withParameter(LootContextParam<T> param, T value) { params.put(param, value); return this; }
        public <T> Builder withOptionalParameter(LootContextParam<T> param, @Nullable T value) {
            if (value == null) params.remove(param); else params.put(param, value);
            return this;
        }
        public Builder withLuck(float luck) { this.luck = luck; return this; }

        /**
         * An absent parameter gives null in this stub, while Minecraft throws
         * NoSuchElementException.
         */
        @SuppressWarnings("unchecked")
        public <T> T getParameter(LootContextParam<T> param) { return (T) params.get(param); }

        public LootParams create(LootContextParamSet set) {
            for (LootContextParam<?> p : params.keySet())
                if (!set.allowed().contains(p)) throw new IllegalArgumentException("Parameters not allowed in this parameter set: " + p);
            for (LootContextParam<?> p : set.required())
                if (!params.containsKey(p)) throw new IllegalArgumentException("Missing required parameters: " + p);
            return new LootParams(level, Map.copyOf(params), luck);
        }
    }
}
