// Stand-in for Minecraft's SimpleMenuProvider: a menu constructor with a title.
package net.minecraft.world;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.inventory.*;

public final class SimpleMenuProvider implements MenuProvider {
    private final Component title;
    private final MenuConstructor menuConstructor;
    public SimpleMenuProvider(MenuConstructor c, Component title) { menuConstructor = c; this.title = title; }
    @Override public Component getDisplayName() { return title; }
    @Override public AbstractContainerMenu createMenu(int id, Inventory inv, Player player) { return menuConstructor.createMenu(id, inv, player); }
}
