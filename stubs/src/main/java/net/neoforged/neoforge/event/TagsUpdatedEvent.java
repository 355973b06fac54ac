// Stand-in for NeoForge's TagsUpdatedEvent: posted on the game bus after tags are bound (server data load or client sync).
package net.neoforged.neoforge.event;

import net.minecraft.core.RegistryAccess;
import net.neoforged.bus.api.Event;

public class TagsUpdatedEvent extends Event {
    private final RegistryAccess registryAccess;
    private final UpdateCause updateCause;
    /**
     * NeoForge reads this in shouldUpdateStaticData(); this stub stores it with no reader.
     */
    private final boolean integratedServer;

    public TagsUpdatedEvent(RegistryAccess registryAccess, boolean fromClientPacket, boolean isIntegratedServerConnection) {
        this.registryAccess = registryAccess;
        this.updateCause = fromClientPacket ? UpdateCause.CLIENT_PACKET_RECEIVED : UpdateCause.SERVER_DATA_LOAD;
        this.integratedServer = isIntegratedServerConnection;
    }

    public RegistryAccess getRegistryAccess() { return registryAccess; }
    public UpdateCause getUpdateCause() { return updateCause; }

    public enum UpdateCause { SERVER_DATA_LOAD, CLIENT_PACKET_RECEIVED }
}
