// Stand-in for NeoForge's VanillaGameEvent: posted when a level emits a game event; cancelling stops it.
package net.neoforged.neoforge.event;

import net.minecraft.core.Holder;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public class VanillaGameEvent extends Event implements ICancellableEvent {
    private final Level level;
    /**
     * NeoForge exposes these through getVanillaEvent() and getEventPosition(); this stub stores
     * them with no getter.
     */
    private final Holder<GameEvent> vanillaEvent;
    private final Vec3 position;
    private final GameEvent.Context context;

    public VanillaGameEvent(Level level, Holder<GameEvent> vanillaEvent, Vec3 position, GameEvent.Context context) {
        this.level = level;
        this.vanillaEvent = vanillaEvent;
        this.position = position;
        this.context = context;
    }

    public Level getLevel() { return level; }
    public GameEvent.Context getContext() { return context; }
}
