// Stand-in for Minecraft's DetectedVersion: the built-in game version (1.21.1).
package net.minecraft;

import net.minecraft.server.packs.PackType;

public final class DetectedVersion implements WorldVersion {
	public static final WorldVersion BUILT_IN = new DetectedVersion();
	private DetectedVersion() {}
	public String getId() { return "1.21.1"; }
	public String getName() { return "1.21.1"; }
	public int getProtocolVersion() { return SharedConstants.getProtocolVersion(); }
	public int getPackVersion(PackType type) { return type == PackType.SERVER_DATA ? SharedConstants.DATA_PACK_FORMAT : SharedConstants.RESOURCE_PACK_FORMAT; }
}
