// Stand-in for Minecraft's ServerLevelAccessor: a level accessor backed by a server level.
package net.minecraft.world.level;

import net.minecraft.server.level.*;

public interface ServerLevelAccessor extends LevelAccessor {
    ServerLevel getLevel();
}
