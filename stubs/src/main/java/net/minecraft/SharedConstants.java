// Stand-in for Minecraft's SharedConstants: version numbers and tick rate.
package net.minecraft;

public final class SharedConstants {
	private SharedConstants() {}
	public static final int RESOURCE_PACK_FORMAT = 34, DATA_PACK_FORMAT = 48, TICKS_PER_SECOND = 20, TICKS_PER_MINUTE = 1200, TICKS_PER_GAME_DAY = 24000;
	public static final boolean IS_RUNNING_IN_IDE = false;
	public static WorldVersion getCurrentVersion() { return DetectedVersion.BUILT_IN; }
	public static int getProtocolVersion() { return 767; }
}
