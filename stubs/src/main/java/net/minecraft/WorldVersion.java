// Stand-in for Minecraft's WorldVersion: the game version and its pack formats.
package net.minecraft;

import net.minecraft.server.packs.PackType;

public interface WorldVersion {
	String getId();
	String getName();
	int getProtocolVersion();
	int getPackVersion(PackType type);
}
