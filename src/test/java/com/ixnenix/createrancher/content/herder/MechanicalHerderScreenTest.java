/*
 * Drives the herder's configuration screen with simulated input, then checks what the block entity
 * holds once the screen has closed. open right-clicks the herder as the client player with an
 * empty hand and fails unless a MechanicalHerderScreen is showing. widgets, click, type and scroll
 * then act on that screen's children by their place and position. The last test skips the screen
 * and sends ConfigureMechanicalHerderPacket directly. All tests share the launcher from
 * MechanicalHerderTest, each at its own x position.
 */
package com.ixnenix.createrancher.content.herder;

import static org.junit.jupiter.api.Assertions.*;

import com.ixnenix.createrancher.content.herder.MechanicalHerderBlockEntity.AgeFilter;
import com.simibubi.create.foundation.gui.widget.IconButton;
import com.simibubi.create.foundation.gui.widget.ScrollInput;
import java.util.List;
import java.util.Optional;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import standin.Launcher;

class MechanicalHerderScreenTest {
    static final Launcher game = MechanicalHerderTest.game;

    static MechanicalHerderScreen open(BlockPos pos) {
        MechanicalHerderTest.hold(game.clientPlayer, ItemStack.EMPTY);
        game.useItemOn(game.clientPlayer, InteractionHand.MAIN_HAND, pos, Direction.UP);
        return assertInstanceOf(MechanicalHerderScreen.class, game.minecraft.screen);
    }

    /**
     * Keeps child order, so getFirst and get(n) pick widgets by position: the first EditBox is the
     * mob id field, ScrollInput 0 the age filter and ScrollInput 1 the area size.
     */
    static <T> List<T> widgets(MechanicalHerderScreen s, Class<T> type) {
        return s.children().stream().filter(type::isInstance).map(type::cast).toList();
    }

    static void click(MechanicalHerderScreen s, AbstractWidget w) {
        // Clicks two pixels in from the widget's top-left corner with button 0, so the point falls
        // on the widget rather than on its edge.
        s.mouseClicked(w.getX() + 2, w.getY() + 2, 0);
    }

    static void type(MechanicalHerderScreen s, String text) {
        for (char c : text.toCharArray())
            s.charTyped(c, 0);
    }

    /**
     * Renders one frame with the cursor over the widget, then sends one scroll event per notch
     * using the sign of notches as the delta; -1 gives a single event of -1.0, and 0 gives none.
     */
    static void scroll(MechanicalHerderScreen s, AbstractWidget w, int notches) {
        s.render(new GuiGraphics(game.minecraft, game.minecraft.renderBuffers().bufferSource()), w.getX() + 2, w.getY() + 2, 0);
        for (int i = 0; i < Math.abs(notches); i++)
            s.mouseScrolled(w.getX() + 2, w.getY() + 2, 0, Math.signum(notches));
    }

    @Test
    void playerConfiguresHerderThroughScreen() {
        MechanicalHerderBlockEntity be = MechanicalHerderTest.placeLinked(1060, 0);
        MechanicalHerderScreen s = open(be.getBlockPos());
        EditBox mob = widgets(s, EditBox.class).getFirst();
        List<ScrollInput> inputs = widgets(s, ScrollInput.class);
        click(s, mob);
        type(s, "minecraft:she");
        assertEquals("ep", mob.getSuggestion());
        s.keyPressed(GLFW.GLFW_KEY_TAB, 0, 0);
        assertEquals("minecraft:sheep", mob.getValue());
        s.keyPressed(GLFW.GLFW_KEY_ENTER, 0, 0);
        // The asserts below show that two notches up on the age input end at ADULTS, and one notch
        // down on the area input takes the default 5 to 3.
        scroll(s, inputs.get(0), 2);
        scroll(s, inputs.get(1), -1);
        click(s, widgets(s, IconButton.class).getFirst());
        assertNull(game.minecraft.screen);
        assertEquals(EntityType.getKey(EntityType.SHEEP), be.getMobFilter());
        assertEquals(AgeFilter.ADULTS, be.getAgeFilter());
        assertEquals(3, be.getAreaSize());

        // Reopened, the screen shows the stored settings; unknown text keeps the stored filter, Escape closes and sends.
        s = open(be.getBlockPos());
        mob = widgets(s, EditBox.class).getFirst();
        assertEquals("minecraft:sheep", mob.getValue());
        assertEquals(AgeFilter.ADULTS.ordinal(), widgets(s, ScrollInput.class).get(0).getState());
        click(s, mob);
        // END moves the cursor past "minecraft:sheep", so the text becomes "minecraft:sheepzz",
        // which names no type; closing with it must keep the stored sheep filter.
        s.keyPressed(GLFW.GLFW_KEY_END, 0, 0);
        type(s, "zz");
        s.keyPressed(GLFW.GLFW_KEY_ESCAPE, 0, 0);
        // Only the state after both presses is checked, so the test holds whichever press ends up
        // closing the screen.
        s.keyPressed(GLFW.GLFW_KEY_ESCAPE, 0, 0);
        assertNull(game.minecraft.screen);
        assertEquals(EntityType.getKey(EntityType.SHEEP), be.getMobFilter());

        // A typed id in another case resolves to its type; emptied text means any mob.
        s = open(be.getBlockPos());
        mob = widgets(s, EditBox.class).getFirst();
        // onClose alone sends the settings, and "Minecraft:COW" in mixed case still resolves to
        // the cow type.
        mob.setValue("Minecraft:COW");
        s.onClose();
        assertEquals(EntityType.getKey(EntityType.COW), be.getMobFilter());
        s = open(be.getBlockPos());
        widgets(s, EditBox.class).getFirst().setValue("");
        s.onClose();
        assertNull(be.getMobFilter());
    }

    @Test
    void areaSizesThatCoverDropOffAreOfferedNeitherByScreenNorServer() {
        MechanicalHerderBlockEntity be = MechanicalHerderTest.placeLinked(1080, 0);
        assertEquals(MechanicalHerderBlockEntity.DropOffStatus.VALID, be.setDropOff(new BlockPos(1083, 64, 3)));
        MechanicalHerderScreen s = open(be.getBlockPos());
        // One step up from 5 would give 7, whose area would cover the drop-off at (1083, 64, 3),
        // so 5 stays; applySettings with 7 shows the block entity refuses it too.
        scroll(s, widgets(s, ScrollInput.class).get(1), 1);
        s.onClose();
        assertEquals(5, be.getAreaSize(), "7x3x7 would cover the drop-off");
        be.applySettings(null, AgeFilter.ANY, 7);
        assertEquals(5, be.getAreaSize());
    }

    @Test
    void packetIsCheckedOnTheServer() {
        MechanicalHerderBlockEntity be = MechanicalHerderTest.placeLinked(1100, 0);
        BlockPos pos = be.getBlockPos();
        ResourceLocation pig = EntityType.getKey(EntityType.PIG);
        // The asserts read the block entity right after each send. An age ordinal of 99 is clamped
        // to ADULTS, the highest, and a later -4 to ANY, the lowest.
        PacketDistributor.sendToServer(new ConfigureMechanicalHerderPacket(pos, Optional.of(pig), 99, 3));
        assertEquals(pig, be.getMobFilter());
        assertEquals(AgeFilter.ADULTS, be.getAgeFilter(), "age ordinal clamped");
        assertEquals(3, be.getAreaSize());
        PacketDistributor.sendToServer(new ConfigureMechanicalHerderPacket(pos, Optional.of(ResourceLocation.parse("nope:thing")), -4, 5));
        assertNull(be.getMobFilter(), "unknown type means any");
        assertEquals(AgeFilter.ANY, be.getAgeFilter());

        game.player.setPos(1100.5, 65, 40);
        PacketDistributor.sendToServer(new ConfigureMechanicalHerderPacket(pos, Optional.of(pig), 1, 7));
        // The previous packet left the filter null, so a pig filter here or below would mean a
        // rejected packet was applied. The player at z 40 is 40 blocks from the herder at z 0.
        assertNull(be.getMobFilter(), "too far away");
        game.player.setPos(1100.5, 65, -1.5);
        game.player.setSpectator(true);
        PacketDistributor.sendToServer(new ConfigureMechanicalHerderPacket(pos, Optional.of(pig), 1, 7));
        game.player.setSpectator(false);
        assertNull(be.getMobFilter(), "spectators may not");
        PacketDistributor.sendToServer(new ConfigureMechanicalHerderPacket(pos.above(), Optional.of(pig), 1, 7));
        assertNull(be.getMobFilter());
    }
}
