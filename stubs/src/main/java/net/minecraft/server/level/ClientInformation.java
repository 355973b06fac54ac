// Stand-in for Minecraft's ClientInformation: the settings a client reports for its player.
package net.minecraft.server.level;

/**
 * Unlike the game's record, this stub has no chat-visibility or main-hand components.
 */
public record ClientInformation(String language, int viewDistance, boolean chatColors, int modelCustomisation, boolean textFilteringEnabled, boolean allowsListing) {
    public static final int MAX_LANGUAGE_LENGTH = 16;

    public static ClientInformation createDefault() { return new ClientInformation("en_us", 2, true, 0, false, false); }
}
