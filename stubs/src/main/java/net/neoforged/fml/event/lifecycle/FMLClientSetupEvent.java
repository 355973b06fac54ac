// Stand-in for FML's FMLClientSetupEvent: posted on the mod bus of a client after common setup.
package net.neoforged.fml.event.lifecycle;

import net.neoforged.fml.ModContainer;

public class FMLClientSetupEvent extends ParallelDispatchEvent {
    public FMLClientSetupEvent(ModContainer container) { super(container); }
}
