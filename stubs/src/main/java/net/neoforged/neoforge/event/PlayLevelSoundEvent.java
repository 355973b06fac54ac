// Stand-in for NeoForge's PlayLevelSoundEvent: posted when a level plays a sound; cancelling silences it.
package net.neoforged.neoforge.event;

import net.minecraft.core.Holder;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;
import org.jetbrains.annotations.Nullable;

public abstract class PlayLevelSoundEvent extends Event implements ICancellableEvent {
    private final Level level;
    @Nullable
    private final Holder<SoundEvent> sound;
    private final SoundSource source;
    private final float volume, pitch;

    protected PlayLevelSoundEvent(Level level, Holder<SoundEvent> sound, SoundSource source, float volume, float pitch) {
        this.level = level;
        this.sound = sound;
        this.source = source;
        this.volume = volume;
        this.pitch = pitch;
    }

    public Level getLevel() { return level; }
    @Nullable public Holder<SoundEvent> getSound() { return sound; }
    public SoundSource getSource() { return source; }
    /**
     * There are no setters here, so listeners cannot change sound, volume or pitch, unlike
     * NeoForge.
     */
    public float getNewVolume() { return volume; }
    public float getNewPitch() { return pitch; }

    public static class AtEntity extends PlayLevelSoundEvent {
        private final Entity entity;

        public AtEntity(Entity entity, Holder<SoundEvent> sound, SoundSource source, float volume, float pitch) {
            super(entity.level(), sound, source, volume, pitch);
            this.entity = entity;
        }

        public Entity getEntity() { return entity; }
    }

    public static class AtPosition extends PlayLevelSoundEvent {
        private final Vec3 position;

        public AtPosition(Level level, Vec3 position, Holder<SoundEvent> sound, SoundSource source, float volume, float pitch) {
            super(level, sound, source, volume, pitch);
            this.position = position;
        }

        public Vec3 getPosition() { return position; }
    }
}
