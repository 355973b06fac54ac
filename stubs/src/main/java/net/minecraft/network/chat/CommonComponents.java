// Stand-in for Minecraft's CommonComponents: shared constant components.
package net.minecraft.network.chat;

public final class CommonComponents {
	private CommonComponents() {}
	public static final Component EMPTY = Component.empty();
	public static final Component SPACE = Component.literal(" ");
	public static final Component NEW_LINE = Component.literal("\n");
	public static final Component GUI_DONE = Component.translatable("gui.done");
	public static final Component GUI_CANCEL = Component.translatable("gui.cancel");
}
