// Stand-in for NeoForge's RegisterCapabilitiesEvent: posted on the mod bus; providers registered here answer the capability lookups.
package net.neoforged.neoforge.capabilities;

import java.util.ArrayList;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterCapabilitiesEvent extends Event implements IModBusEvent {
    public RegisterCapabilitiesEvent() {}


    @SuppressWarnings("unchecked")
    public <T, C, BE extends BlockEntity> void registerBlockEntity(BlockCapability<T, C> capability, BlockEntityType<BE> type,
                                                                   ICapabilityProvider<? super BE, C, T> provider) {
        // Stored per type, asked after block providers; NeoForge adds it to each valid block in
        // call order.
        capability.blockEntityProviders.computeIfAbsent(type, t -> new ArrayList<>())
                .add((ICapabilityProvider<? super BlockEntity, C, T>) (ICapabilityProvider<?, C, T>) provider);
    }

}
