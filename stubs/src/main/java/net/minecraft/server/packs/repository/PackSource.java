// Stand-in for Minecraft's PackSource: where a pack came from, and whether it is enabled automatically.
package net.minecraft.server.packs.repository;

import net.minecraft.network.chat.Component;

public interface PackSource {
    PackSource DEFAULT = create(false), BUILT_IN = create(true), FEATURE = create(false), WORLD = create(true), SERVER = create(true);

    Component decorate(Component name);
    boolean shouldAddAutomatically();

    static PackSource create(boolean automatic) {
        return new PackSource() {
            // Returns the name unchanged; the game's sources add a source label.
            @Override public Component decorate(Component name) { return name; }
            @Override public boolean shouldAddAutomatically() { return automatic; }
        };
    }
}
