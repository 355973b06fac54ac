// Stand-in for NeoForge SPI's IModFile: a mod file whose resources can be found by path.
package net.neoforged.neoforgespi.locating;

import java.nio.file.Path;

public interface IModFile {
    Path findResource(String... pathName);
    String getFileName();
}
