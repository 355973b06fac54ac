/*
 * Client screen for one herder block entity, with a mob filter text field that autocompletes, an
 * age filter, an area size picker and a drop-off status line. init builds the widgets. Typing in
 * the mob field runs resolveMob and then findSuggestions, and their results drive the field
 * colour, the ghost text, the suggestion list, the icons and the rotating preview entity. While
 * the suggestion list is open it takes arrow, tab, enter and escape keys, clicks and scrolling,
 * and all tooltips are held back. The settings go to the server in one packet only when the screen
 * is removed.
 */
package com.ixnenix.createrancher.content.herder;

import com.ixnenix.createrancher.compat.sable.SubLevels;
import com.ixnenix.createrancher.index.BlockRegistry;
import com.simibubi.create.foundation.gui.AllGuiTextures;
import com.simibubi.create.foundation.gui.AllIcons;
import com.simibubi.create.foundation.gui.widget.IconButton;
import com.simibubi.create.foundation.gui.widget.SelectionScrollInput;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import javax.annotation.Nullable;

import net.createmod.catnip.animation.AnimationTickHolder;
import net.createmod.catnip.gui.AbstractSimiScreen;
import net.createmod.catnip.gui.element.GuiGameElement;
import net.createmod.catnip.gui.element.ScreenElement;
import net.createmod.catnip.gui.widget.AbstractSimiWidget;
import net.createmod.catnip.lang.FontHelper;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.PacketDistributor;

import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.lwjgl.glfw.GLFW;

public class MechanicalHerderScreen extends AbstractSimiScreen {

    /**
     * Y offsets of the three input rows, measured from guiTop. Each is ROW_HEIGHT below the one
     * before.
     */
    private static final int MOB_ROW = 21;
    private static final int AGE_ROW = 45;
    private static final int AREA_ROW = 69;
    private static final int ROW_HEIGHT = 24;
    private static final int DROP_OFF_LABEL_WIDTH = 84;
    private static final int TITLE_COLOR = 0x592424;
    private static final int INVALID_COLOR = 0xFF6B6B;
    /**
     * How long the area outline shows after scrolling the area input. The show-area button uses
     * its own, longer 100.
     */
    private static final int AREA_PREVIEW_TICKS = 60;
    /**
     * Suggestion list layout: at most 6 rows of 12 px are visible at once, in a box 228 px wide.
     */
    private static final int SUGGESTION_ROWS = 6;
    private static final int SUGGESTION_HEIGHT = 12;
    private static final int SUGGESTION_WIDTH = 228;

    private final AllGuiTextures background = AllGuiTextures.THRESHOLD_SWITCH;
    /**
     * One row taller than the texture. renderBackgroundTexture fills the extra row by drawing a
     * texture row a second time.
     */
    private final int backgroundHeight = background.getHeight() + ROW_HEIGHT;
    private final ItemStack renderedItem = BlockRegistry.MECHANICAL_HERDER.asStack();
    private final MechanicalHerderBlockEntity be;
    /**
     * Captured once per screen, and empty when there is no client level. In that case every
     * non-empty text fails to resolve and no suggestions appear.
     */
    private final List<EntityType<?>> creatures;

    private EditBox mobField;
    private SelectionScrollInput ageInput;
    private SelectionScrollInput areaInput;
    @Nullable
    private EntityType<?> selectedMob;
    /**
     * False only when the field holds non-empty text that matches no creature. A true value with a
     * null selectedMob means the field is empty, which is the "any mob" filter.
     */
    private boolean mobValid = true;
    private List<EntityType<?>> suggestions = List.of();
    private boolean showSuggestions;
    /**
     * suggestionIndex is an absolute index into suggestions. suggestionScroll is the index of the
     * first visible row.
     */
    private int suggestionIndex;
    private int suggestionScroll;
    @Nullable
    private LivingEntity previewEntity;
    @Nullable
    private EntityType<?> previewType;
    private int previewAge = -1;

    public MechanicalHerderScreen(MechanicalHerderBlockEntity be) {
        super(Component.translatable("createrancher.gui.mechanical_herder.title"));
        this.be = be;
        Level level = Minecraft.getInstance().level;
        creatures = level == null ? List.of() : HerderCreatures.all(level);
    }

    @Override
    protected void init() {
        // The window is sized one row taller than the texture, and shifted 20 px left to leave
        // room for the preview on the right.
        setWindowSize(background.getWidth(), backgroundHeight);
        setWindowOffset(-20, 0);
        super.init();
        int x = guiLeft;
        int y = guiTop;
        ResourceLocation filter = be.getMobFilter();
        // init runs again when the screen is resized. The old widgets still hold the player's
        // unsaved edits, so they win over the block entity's stored values.
        String mobText = mobField != null ? mobField.getValue() : (filter == null ? "" : filter.toString());
        int ageState = ageInput != null ? ageInput.getState() : be.getAgeFilter().ordinal();
        int areaSize = areaInput != null ? getSelectedAreaSize() : be.getAreaSize();

        mobField = new EditBox(font, x + 50, y + MOB_ROW + 6, 100, 10, Component.translatable("createrancher.gui.mechanical_herder.mob_filter"));
        mobField.setBordered(false);
        mobField.setMaxLength(128);
        mobField.setTextColor(0xFFFFFF);
        mobField.setHint(Component.translatable("createrancher.gui.mechanical_herder.any_mob").withStyle(ChatFormatting.GRAY));
        mobField.setValue(mobText);
        mobField.moveCursorToStart(false);
        // The text is resolved before the responder is attached. setValue therefore does not
        // trigger onMobTextChanged, and the suggestion list stays closed until the player types.
        resolveMob(mobField.getValue());
        mobField.setResponder(this::onMobTextChanged);

        // Options are listed in AgeFilter ordinal order, so the state index equals the ordinal.
        // renderWindow and removed both rely on this through values()[state] and getState().
        ageInput = (SelectionScrollInput) new QuietScrollInput(x + 48, y + AGE_ROW + 2, 103, 18)
                .forOptions(List.of(MechanicalHerderBlockEntity.AgeFilter.values())
                        .stream()
                        .map(it -> Component.translatable(it.getTranslationKey()))
                        .toList())
                .titled(Component.translatable("createrancher.gui.mechanical_herder.age_filter"))
                .setState(ageState);

        // Builds one option per AREA_SIZES entry and finds the stored size's index. That index
        // stays 0 if the stored size is not in the array.
        List<Component> areaOptions = new ArrayList<>();
        int selectedArea = 0;
        int maxArea = 0;
        for (int i = 0; i < MechanicalHerderBlockEntity.AREA_SIZES.length; i++) {
            int size = MechanicalHerderBlockEntity.AREA_SIZES[i];
            areaOptions.add(areaName(size));
            if (size == areaSize) {
                selectedArea = i;
            }
            // maxArea ends as one past the highest index whose size does not put the drop-off
            // inside the area. For example, with statuses VALID, VALID, IN_AREA it ends as 2, so
            // only the first two sizes can be picked.
            if (MechanicalHerderBlockEntity.checkDropOff(be.getLevel(), be.getBlockPos(), be.getFacing(), size, be.getDropOff()) != MechanicalHerderBlockEntity.DropOffStatus.IN_AREA) {
                maxArea = i + 1;
            }
        }
        // Keeps the stored size selectable even when it would contain the drop-off, so opening the
        // screen never moves the selection.
        maxArea = Math.max(maxArea, selectedArea + 1);
        areaInput = (SelectionScrollInput) new QuietScrollInput(x + 48, y + AREA_ROW + 2, 103, 18)
                .forOptions(areaOptions)
                .withRange(0, maxArea)
                .titled(Component.translatable("createrancher.gui.mechanical_herder.area_size"))
                .calling(state -> MechanicalHerderClient.showAreaPreview(be, MechanicalHerderBlockEntity.AREA_SIZES[state], AREA_PREVIEW_TICKS));
        // The hint appears only when the larger sizes were cut off.
        if (maxArea < areaOptions.size()) {
            areaInput.addHint(Component.translatable("createrancher.gui.mechanical_herder.area_limited"));
        }
        areaInput.setState(selectedArea);

        IconButton confirmButton = new QuietIconButton(x + background.getWidth() - 33, y + backgroundHeight - 24, AllIcons.I_CONFIRM);
        confirmButton.withCallback(this::onClose);
        IconButton showAreaButton = new QuietIconButton(x + background.getWidth() - 62, y + backgroundHeight - 24, AllIcons.I_TARGET);
        showAreaButton.setToolTip(Component.translatable("createrancher.gui.mechanical_herder.show_area"));
        // The size is read before the screen closes. The preview is then shown for 100 ticks with
        // the screen out of the way.
        showAreaButton.withCallback(() -> {
            int size = getSelectedAreaSize();
            onClose();
            MechanicalHerderClient.showAreaPreview(be, size, 100);
        });

        addRenderableWidget(mobField);
        addRenderableWidgets(ageInput, areaInput);
        addRenderableWidgets(confirmButton, showAreaButton);
    }

    /**
     * Every edit resets the highlight to the top row. The list is hidden when its only entry is
     * the mob the text already resolves to, so a fully typed id shows no list.
     */
    private void onMobTextChanged(String text) {
        resolveMob(text);
        suggestions = findSuggestions(text);
        suggestionIndex = 0;
        suggestionScroll = 0;
        boolean exactMatch = mobValid && selectedMob != null && suggestions.size() == 1 && suggestions.get(0) == selectedMob;
        showSuggestions = !suggestions.isEmpty() && !exactMatch;
        updateGhostText(text);
    }

    /**
     * An exact id match is tried first, with the text lowercased, so "Cow" parses to
     * minecraft:cow. If the text does not parse, tryParse gives null and no id matches. The
     * fallback matches the display name ignoring case, but only when exactly one creature has that
     * name; a name shared by two creatures stays invalid.
     */
    private void resolveMob(String text) {
        String query = text.trim();
        mobValid = true;
        selectedMob = null;
        if (query.isEmpty()) {
            mobField.setTextColor(0xFFFFFF);
            return;
        }
        ResourceLocation id = ResourceLocation.tryParse(query.toLowerCase(Locale.ROOT));
        Optional<EntityType<?>> match = creatures.stream().filter(it -> EntityType.getKey(it).equals(id)).findFirst();
        if (match.isEmpty()) {
            List<EntityType<?>> byName = creatures.stream()
                    .filter(it -> it.getDescription().getString().equalsIgnoreCase(query))
                    .toList();
            if (byName.size() == 1) {
                match = Optional.of(byName.get(0));
            }
        }
        selectedMob = match.orElse(null);
        mobValid = match.isPresent();
        mobField.setTextColor(mobValid ? 0xFFFFFF : INVALID_COLOR);
    }

    /**
     * Rank 0 means the query is a prefix of the name, the id path or the full id. Rank 1 means the
     * query appears anywhere in the name or the full id. Results are sorted by rank, then by
     * lowercased name, and capped at 50. For example, "co" gives "cow" rank 0, while "ow" gives it
     * rank 1.
     */
    private List<EntityType<?>> findSuggestions(String text) {
        String query = text.trim().toLowerCase(Locale.ROOT);
        if (query.isEmpty()) {
            return List.of();
        }
        record Ranked(EntityType<?> type, int rank, String name) {}
        List<Ranked> matches = new ArrayList<>();
        for (EntityType<?> type : creatures) {
            String name = type.getDescription().getString().toLowerCase(Locale.ROOT);
            ResourceLocation id = EntityType.getKey(type);
            String idText = id.toString();
            if (name.startsWith(query) || id.getPath().startsWith(query) || idText.startsWith(query)) {
                matches.add(new Ranked(type, 0, name));
            } else if (name.contains(query) || idText.contains(query)) {
                matches.add(new Ranked(type, 1, name));
            }
        }
        return matches.stream()
                .sorted(Comparator.<Ranked>comparingInt(Ranked::rank).thenComparing(Ranked::name))
                .limit(50)
                .map(Ranked::type)
                .toList();
    }

    /**
     * Ghost text is the rest of the highlighted suggestion after what was typed. The id is
     * compared case-sensitively. The name is compared ignoring case, but the suffix keeps the
     * name's own casing. For example, "co" against "Cow" gives "w". A rank-1 match that is not a
     * prefix gets no ghost text.
     */
    private void updateGhostText(String text) {
        String suffix = null;
        if (showSuggestions && !text.isEmpty()) {
            // showSuggestions is only true when suggestions is non-empty, so suggestionIndex is in
            // range here.
            String id = EntityType.getKey(suggestions.get(suggestionIndex)).toString();
            String name = suggestions.get(suggestionIndex).getDescription().getString();
            if (id.startsWith(text)) {
                suffix = id.substring(text.length());
            } else if (name.toLowerCase(Locale.ROOT).startsWith(text.toLowerCase(Locale.ROOT))) {
                suffix = name.substring(text.length());
            }
        }
        mobField.setSuggestion(suffix);
    }

    /**
     * setValue fires the responder, which resolves the id and may reopen the list. The list is
     * therefore closed after it, not before.
     */
    private void acceptSuggestion(EntityType<?> type) {
        mobField.setValue(EntityType.getKey(type).toString());
        showSuggestions = false;
        mobField.setSuggestion(null);
    }

    /**
     * Clamps the highlight into the list, then scrolls just enough to keep it among the 6 visible
     * rows. For example, moving to index 6 with scroll 0 sets scroll to 1, so rows 1 to 6 show.
     */
    private void moveSuggestionSelection(int delta) {
        suggestionIndex = Mth.clamp(suggestionIndex + delta, 0, suggestions.size() - 1);
        if (suggestionIndex < suggestionScroll) {
            suggestionScroll = suggestionIndex;
        }
        if (suggestionIndex >= suggestionScroll + SUGGESTION_ROWS) {
            suggestionScroll = suggestionIndex - SUGGESTION_ROWS + 1;
        }
        updateGhostText(mobField.getValue());
    }

    /**
     * The list is shown only while the mob field has focus, so clicking elsewhere hides it without
     * clearing it.
     */
    private boolean suggestionsVisible() {
        return showSuggestions && mobField.isFocused() && !suggestions.isEmpty();
    }

    /**
     * Normally sits under the field. It is pushed left so its 228 px stay inside the screen, and
     * never goes left of x=1.
     */
    private int suggestionsX() {
        return Math.max(1, Math.min(guiLeft + 48, width - SUGGESTION_WIDTH - 2));
    }

    private int suggestionsY() {
        return guiTop + MOB_ROW + 20;
    }

    private int visibleSuggestionCount() {
        return Math.min(SUGGESTION_ROWS, suggestions.size());
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (mobField.isFocused()) {
            if (suggestionsVisible()) {
                switch (keyCode) {
                    case GLFW.GLFW_KEY_DOWN -> {
                        moveSuggestionSelection(1);
                        return true;
                    }
                    case GLFW.GLFW_KEY_UP -> {
                        moveSuggestionSelection(-1);
                        return true;
                    }
                    case GLFW.GLFW_KEY_TAB, GLFW.GLFW_KEY_ENTER, GLFW.GLFW_KEY_KP_ENTER -> {
                        acceptSuggestion(suggestions.get(suggestionIndex));
                        return true;
                    }
                    case GLFW.GLFW_KEY_ESCAPE -> {
                        showSuggestions = false;
                        mobField.setSuggestion(null);
                        return true;
                    }
                    default -> {
                    }
                }
            } else if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) {
                mobField.setFocused(false);
                return true;
            }
        }
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // A click on a visible row accepts that entry. Clicks anywhere else go to the normal
        // widget handling.
        if (suggestionsVisible()) {
            int row = suggestionRowAt(mouseX, mouseY);
            if (row != -1) {
                acceptSuggestion(suggestions.get(row));
                return true;
            }
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double deltaX, double deltaY) {
        // Scrolling only moves the list while the pointer is over it. Each notch moves one row,
        // and scrolling up lowers suggestionScroll. The highlight does not follow, so it can
        // scroll out of view.
        if (suggestionsVisible() && suggestionRowAt(mouseX, mouseY) != -1) {
            int maxScroll = Math.max(0, suggestions.size() - SUGGESTION_ROWS);
            suggestionScroll = Mth.clamp(suggestionScroll - (int) Math.signum(deltaY), 0, maxScroll);
            return true;
        }
        return super.mouseScrolled(mouseX, mouseY, deltaX, deltaY);
    }

    /**
     * Returns an absolute suggestion index, or -1. There is no explicit bottom edge; rows past the
     * visible count are rejected instead. For example, with listY 100 and mouseY 125, row 2
     * becomes suggestionScroll + 2 when more than 2 rows show.
     */
    private int suggestionRowAt(double mouseX, double mouseY) {
        int listX = suggestionsX();
        int listY = suggestionsY();
        if (mouseX < listX || mouseX >= listX + SUGGESTION_WIDTH || mouseY < listY) {
            return -1;
        }
        int row = (int) (mouseY - listY) / SUGGESTION_HEIGHT;
        return row < visibleSuggestionCount() ? suggestionScroll + row : -1;
    }

    @Override
    protected void renderWindow(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        int x = guiLeft;
        int y = guiTop;
        renderBackgroundTexture(graphics, x, y);
        graphics.drawString(font, title, x + background.getWidth() / 2 - font.width(title) / 2, y + 4, TITLE_COLOR, false);
        MechanicalHerderBlockEntity.AgeFilter age = MechanicalHerderBlockEntity.AgeFilter.values()[ageInput.getState()];
        int areaSize = getSelectedAreaSize();
        BlockPos dropOff = be.getDropOff();
        MechanicalHerderBlockEntity.DropOffStatus status = MechanicalHerderBlockEntity.checkDropOff(be.getLevel(), be.getBlockPos(), be.getFacing(), areaSize, dropOff);

        for (int row : new int[]{MOB_ROW, AGE_ROW, AREA_ROW}) {
            AllGuiTextures.THRESHOLD_SWITCH_MISC_INPUTS.render(graphics, x + 44, y + row);
        }
        drawInputText(graphics, Component.translatable(age.getTranslationKey()), x + 53, y + AGE_ROW + 7, 0xFFFFFF);
        drawInputText(graphics, areaName(areaSize), x + 53, y + AREA_ROW + 7, status == MechanicalHerderBlockEntity.DropOffStatus.IN_AREA ? INVALID_COLOR : 0xFFFFFF);

        graphics.renderItem(mobIcon(), x + 24, y + MOB_ROW + 3);
        graphics.renderItem(ageIcon(age), x + 24, y + AGE_ROW + 3);
        graphics.renderItem(new ItemStack(Items.OAK_FENCE), x + 24, y + AREA_ROW + 3);

        int dropOffX = x + 13;
        int dropOffY = y + backgroundHeight - 23;
        graphics.renderItem(dropOffIcon(dropOff), dropOffX, dropOffY);
        // The label is red for TOO_FAR, IN_AREA and INVALID_TARGET, and grey-blue for NONE and
        // VALID.
        int dropOffLabelColor = status != MechanicalHerderBlockEntity.DropOffStatus.TOO_FAR
                && status != MechanicalHerderBlockEntity.DropOffStatus.IN_AREA
                && status != MechanicalHerderBlockEntity.DropOffStatus.INVALID_TARGET
                ? 0x575F7A
                : 0xB23434;
        List<FormattedCharSequence> dropOffText = font.split(dropOffLabel(dropOff, status), DROP_OFF_LABEL_WIDTH);
        // Centres the wrapped label on the icon. Each extra line shifts the start up by half the
        // 10 px line step, so two lines start at dropOffY - 1.
        int textY = dropOffY + 4 - (dropOffText.size() - 1) * 5;
        for (FormattedCharSequence line : dropOffText) {
            graphics.drawString(font, line, dropOffX + 21, textY, dropOffLabelColor, false);
            textY += 10;
        }

        renderPreview(graphics, x + background.getWidth(), y + backgroundHeight, age);

        // No tooltips are drawn while the suggestion list is open. The drop-off tooltip takes
        // priority over the mob field tooltip.
        if (suggestionsVisible()) {
            return;
        }
        if (mouseX >= dropOffX && mouseX < dropOffX + 16 && mouseY >= dropOffY && mouseY < dropOffY + 16) {
            graphics.renderComponentTooltip(font, dropOffTooltip(dropOff, status), mouseX, mouseY);
            return;
        }
        if (mouseX >= x + 44 && mouseX < x + 159 && mouseY >= y + MOB_ROW && mouseY < y + MOB_ROW + ROW_HEIGHT - 2) {
            graphics.renderComponentTooltip(font, mobFieldTooltip(), mouseX, mouseY);
        }
    }

    @Override
    protected void renderWindowForeground(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        // While the list is shown it replaces the superclass foreground pass, and it is drawn last
        // so it sits over the widgets.
        if (suggestionsVisible()) {
            renderSuggestions(graphics, mouseX, mouseY);
            return;
        }
        super.renderWindowForeground(graphics, mouseX, mouseY, partialTicks);
    }

    @Override
    protected void renderWindowBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
    }

    /**
     * Copies texture rows 0 to 69 unchanged. Then texture rows 45 to 69 go to screen rows 69 to
     * 93, and the rest of the texture, from row 69 on, is drawn 24 px lower.
     */
    private void renderBackgroundTexture(GuiGraphics graphics, int x, int y) {
        ResourceLocation location = background.getLocation();
        int imageX = background.getStartX();
        int imageY = background.getStartY();
        int width = background.getWidth();
        int lastRowEnd = AREA_ROW;
        graphics.blit(location, x, y, imageX, imageY, width, lastRowEnd);
        // The texture has one row less than the screen, so the age row is drawn again as the extra row
        graphics.blit(location, x, y + AREA_ROW, imageX, imageY + AGE_ROW, width, ROW_HEIGHT);
        graphics.blit(location, x, y + AREA_ROW + ROW_HEIGHT, imageX, imageY + lastRowEnd, width, background.getHeight() - lastRowEnd);
    }

    /**
     * Lifted to z 400 so the list covers items and widgets drawn earlier. A 1 px border fill is
     * drawn first, then the body. A row is highlighted when it is either the keyboard selection or
     * under the mouse.
     */
    private void renderSuggestions(GuiGraphics graphics, int mouseX, int mouseY) {
        int listX = suggestionsX();
        int listY = suggestionsY();
        int visible = visibleSuggestionCount();
        int hovered = suggestionRowAt(mouseX, mouseY);
        graphics.pose().pushPose();
        graphics.pose().translate(0, 0, 400);
        graphics.fill(listX - 1, listY - 1, listX + SUGGESTION_WIDTH + 1, listY + visible * SUGGESTION_HEIGHT + 1, 0xFF7A5230);
        graphics.fill(listX, listY, listX + SUGGESTION_WIDTH, listY + visible * SUGGESTION_HEIGHT, 0xF0201510);
        for (int i = 0; i < visible; i++) {
            int index = suggestionScroll + i;
            EntityType<?> type = suggestions.get(index);
            int rowY = listY + i * SUGGESTION_HEIGHT;
            boolean selected = index == suggestionIndex || index == hovered;
            if (selected) {
                graphics.fill(listX, rowY, listX + SUGGESTION_WIDTH, rowY + SUGGESTION_HEIGHT, 0xFF4A3524);
            }
            ResourceLocation id = EntityType.getKey(type);
            // Vanilla ids show no namespace. Other namespaces are right-aligned, and the name is
            // cut short to leave room for them.
            String namespace = id.getNamespace().equals("minecraft") ? "" : id.getNamespace();
            int nsWidth = namespace.isEmpty() ? 0 : font.width(namespace) + 4;
            String name = font.plainSubstrByWidth(type.getDescription().getString(), SUGGESTION_WIDTH - 6 - nsWidth);
            graphics.drawString(font, name, listX + 3, rowY + 2, selected ? 0xFFE9B0 : 0xFFFFFF, false);
            if (!namespace.isEmpty()) {
                graphics.drawString(font, namespace, listX + SUGGESTION_WIDTH - 3 - font.width(namespace), rowY + 2, 0x9A8A7A, false);
            }
        }
        // Shows how far down the visible rows reach against the total. For example, scroll 3 with
        // 6 rows out of 20 reads "9/20".
        if (suggestions.size() > visible) {
            String more = (suggestionScroll + visible) + "/" + suggestions.size();
            graphics.drawString(font, more, listX + SUGGESTION_WIDTH - font.width(more), listY + visible * SUGGESTION_HEIGHT + 3, 0xB0A090, true);
        }
        graphics.pose().popPose();
    }

    private void drawInputText(GuiGraphics graphics, Component text, int x, int y, int color) {
        // Cuts the text to 96 px so long option names stay inside the input frame.
        String visible = font.plainSubstrByWidth(text.getString(), 96);
        graphics.drawString(font, visible, x, y, color, true);
    }

    /**
     * Falls back to the herder item at 5x scale when there is no valid living mob.
     */
    private void renderPreview(GuiGraphics graphics, int right, int bottom, MechanicalHerderBlockEntity.AgeFilter age) {
        LivingEntity entity = getPreviewEntity(age);
        if (entity == null) {
            GuiGameElement.of(renderedItem).<GuiGameElement.GuiRenderBuilder>at(right + 6, bottom - 56, -200).scale(5.0).render(graphics);
            return;
        }
        float measuredSize = Math.max(entity.getBbHeight(), entity.getBbWidth());
        // Fits the larger bounding-box side to about 56 px, clamped to 4 to 30. A 1.4-tall mob
        // gets 40, a 0.5-tall mob is held at 30, and a 20-tall one at 4.
        float scale = Mth.clamp(56F / measuredSize, 4F, 30F);
        // Turns 2 degrees per render tick, one full turn every 180 ticks. The old ("O") rotation
        // fields are set equal to the current ones so frame interpolation does not blend back to
        // earlier angles.
        float rotateY = (AnimationTickHolder.getRenderTime() * 2F) % 360F;
        entity.setYRot(180 + rotateY);
        entity.yBodyRot = 180 + rotateY;
        entity.yBodyRotO = entity.yBodyRot;
        entity.setYHeadRot(entity.getYRot());
        entity.yHeadRotO = entity.getYRot();
        entity.setXRot(0);
        // Turns the model upright with a half turn about Z, and tilts the view 15 degrees (PI/12)
        // with the camera rotation.
        Quaternionf pose = new Quaternionf().rotateZ(Mth.PI);
        Quaternionf cameraOrientation = new Quaternionf().rotateX(Mth.PI / 12);
        pose.mul(cameraOrientation);
        try {
            InventoryScreen.renderEntityInInventory(graphics, right + 46, bottom - 44, scale, new Vector3f(0, entity.getBbHeight() / 2F, 0), pose, cameraOrientation, entity);
        } catch (RuntimeException e) {
            // Dropping the cached entity while previewType stays the same makes getPreviewEntity
            // return null from now on. The item fallback then shows until the mob or age changes.
            previewEntity = null;
        }
    }

    @Nullable
    private LivingEntity getPreviewEntity(MechanicalHerderBlockEntity.AgeFilter age) {
        EntityType<?> type = mobValid ? selectedMob : null;
        if (type == previewType && age.ordinal() == previewAge) {
            return previewEntity;
        }
        previewType = type;
        previewAge = age.ordinal();
        previewEntity = null;
        if (type == null || minecraft == null || minecraft.level == null) {
            return null;
        }
        try {
            Entity entity = type.create(minecraft.level);
            if (entity instanceof LivingEntity living) {
                if (living instanceof Mob mob) {
                    mob.setBaby(age == MechanicalHerderBlockEntity.AgeFilter.BABIES);
                }
                previewEntity = living;
            }
        } catch (RuntimeException ignored) {
        }
        return previewEntity;
    }

    private List<Component> mobFieldTooltip() {
        List<Component> tooltip = new ArrayList<>();
        tooltip.add(Component.translatable("createrancher.gui.mechanical_herder.mob_filter").withColor(AbstractSimiWidget.HEADER_RGB.getRGB()));
        if (!mobValid) {
            tooltip.add(Component.translatable("createrancher.gui.mechanical_herder.unknown_mob").withColor(INVALID_COLOR));
        }
        tooltip.addAll(FontHelper.cutTextComponent(Component.translatable("createrancher.gui.mechanical_herder.mob_filter_hint"), FontHelper.Palette.GRAY_AND_WHITE));
        return tooltip;
    }

    /**
     * With no drop-off set, shows the NONE hint filled with RANGE. Otherwise shows the block name
     * and the full position, plus the status hint in red for any status other than VALID.
     */
    private List<Component> dropOffTooltip(@Nullable BlockPos dropOff, MechanicalHerderBlockEntity.DropOffStatus status) {
        List<Component> tooltip = new ArrayList<>();
        tooltip.add(Component.translatable("createrancher.gui.mechanical_herder.drop_off").withColor(AbstractSimiWidget.HEADER_RGB.getRGB()));
        if (dropOff == null) {
            tooltip.add(Component.translatable("createrancher.gui.mechanical_herder.no_drop_off").withStyle(ChatFormatting.GRAY));
            tooltip.addAll(FontHelper.cutTextComponent(Component.translatable(MechanicalHerderBlockEntity.DropOffStatus.NONE.getHintKey(), MechanicalHerderBlockEntity.RANGE), FontHelper.Palette.GRAY_AND_WHITE));
            return tooltip;
        }
        tooltip.add(minecraft.level.getBlockState(dropOff).getBlock().getName().withStyle(ChatFormatting.GRAY));
        tooltip.add(dropOffPosition(dropOff, false).copy().withStyle(ChatFormatting.DARK_GRAY));
        if (status != MechanicalHerderBlockEntity.DropOffStatus.VALID) {
            tooltip.addAll(FontHelper.cutTextComponent(Component.translatable(status.getHintKey(), MechanicalHerderBlockEntity.RANGE), FontHelper.Palette.GRAY_AND_RED));
        }
        return tooltip;
    }

    /**
     * Absolute coordinates unless the herder is on a sub-level; then the offset from the herder is
     * shown instead. For example, a herder at 10,64,10 and a drop-off at 12,65,8 give 2,1,-2.
     * compact picks the "_short" translation key.
     */
    private Component dropOffPosition(BlockPos dropOff, boolean compact) {
        BlockPos herder = be.getBlockPos();
        if (!SubLevels.isOnSubLevel(be.getLevel(), herder)) {
            return Component.literal(dropOff.getX() + ", " + dropOff.getY() + ", " + dropOff.getZ());
        }
        BlockPos local = dropOff.subtract(herder);
        return Component.translatable("createrancher.gui.mechanical_herder.drop_off_offset" + (compact ? "_short" : ""), local.getX(), local.getY(), local.getZ());
    }

    /**
     * VALID shows the compact position. Every other status shows a fixed message.
     */
    private Component dropOffLabel(@Nullable BlockPos dropOff, MechanicalHerderBlockEntity.DropOffStatus status) {
        return switch (status) {
            case NONE -> Component.translatable("createrancher.gui.mechanical_herder.no_drop_off");
            case TOO_FAR -> Component.translatable("createrancher.gui.mechanical_herder.drop_off_too_far");
            case IN_AREA -> Component.translatable("createrancher.gui.mechanical_herder.drop_off_in_area");
            case INVALID_TARGET -> Component.translatable("createrancher.gui.mechanical_herder.drop_off_invalid");
            case VALID -> dropOffPosition(dropOff, true);
        };
    }

    /**
     * A size of 5 gives "5x3x5".
     */
    private static Component areaName(int size) {
        return Component.literal(size + "x3x" + size);
    }

    private int getSelectedAreaSize() {
        return MechanicalHerderBlockEntity.AREA_SIZES[areaInput.getState()];
    }

    /**
     * A barrier means text that does not resolve. A name tag means any mob, or a mob with no spawn
     * egg.
     */
    private ItemStack mobIcon() {
        if (!mobValid) {
            return new ItemStack(Items.BARRIER);
        }
        if (selectedMob == null) {
            return new ItemStack(Items.NAME_TAG);
        }
        SpawnEggItem spawnEgg = SpawnEggItem.byId(selectedMob);
        return new ItemStack(spawnEgg == null ? Items.NAME_TAG : spawnEgg);
    }

    private static ItemStack ageIcon(MechanicalHerderBlockEntity.AgeFilter age) {
        return new ItemStack(switch (age) {
            case ANY -> Items.CLOCK;
            case BABIES -> Items.EGG;
            case ADULTS -> Items.WHEAT;
        });
    }

    /**
     * Shows the drop-off block as an item. A block with no item form gives an empty stack and is
     * shown as a grass block instead.
     */
    private ItemStack dropOffIcon(@Nullable BlockPos dropOff) {
        if (dropOff == null || minecraft == null || minecraft.level == null) {
            return new ItemStack(Items.BARRIER);
        }
        ItemStack stack = new ItemStack(minecraft.level.getBlockState(dropOff).getBlock());
        return stack.isEmpty() ? new ItemStack(Items.GRASS_BLOCK) : stack;
    }

    @Override
    public void removed() {
        Optional<ResourceLocation> mobFilter = mobValid
                ? Optional.ofNullable(selectedMob).map(EntityType::getKey)
                : Optional.ofNullable(be.getMobFilter());
        PacketDistributor.sendToServer(new ConfigureMechanicalHerderPacket(be.getBlockPos(), mobFilter, ageInput.getState(), getSelectedAreaSize()));
    }

    /**
     * Holds back the button tooltip while the suggestion list is visible, so it cannot cover the
     * list. It is an inner class so it can read the screen's state.
     */
    private class QuietIconButton extends IconButton {
        QuietIconButton(int x, int y, ScreenElement icon) {
            super(x, y, icon);
        }

        @Override
        protected void renderTooltip(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
            if (!suggestionsVisible()) {
                super.renderTooltip(graphics, mouseX, mouseY, partialTicks);
            }
        }
    }

    /**
     * Holds back the scroll input tooltip while the suggestion list is visible, for the same
     * reason as QuietIconButton.
     */
    private class QuietScrollInput extends SelectionScrollInput {
        QuietScrollInput(int x, int y, int width, int height) {
            super(x, y, width, height);
        }

        @Override
        protected void renderTooltip(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
            if (!suggestionsVisible()) {
                super.renderTooltip(graphics, mouseX, mouseY, partialTicks);
            }
        }
    }
}
