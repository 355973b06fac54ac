// Stand-in for NeoForge SPI's IModFileInfo: the info of a mod file, giving the file.
package net.neoforged.neoforgespi.language;

import net.neoforged.neoforgespi.locating.IModFile;

public interface IModFileInfo {
    IModFile getFile();
}
