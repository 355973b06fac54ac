// Stand-in for Minecraft's Player: inventory, abilities, food, menus, fishing, stats, messages shown, and interaction with entities.
package net.minecraft.world.entity.player;

import java.util.*;
import java.util.function.Consumer;
import javax.annotation.Nullable;
import com.mojang.authlib.GameProfile;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.*;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.stats.Stat;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.food.*;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public abstract class Player extends LivingEntity {
    /** A message shown to the player (chat or action bar), kept so a run can read it. */
    public record ShownMessage(Component message, boolean actionBar) {}

    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    protected FoodData foodData = new FoodData();
    public final InventoryMenu inventoryMenu;
    public AbstractContainerMenu containerMenu;
    @Nullable public FishingHook fishing;
    public int experienceLevel, totalExperience;
    public float experienceProgress;
    private final GameProfile gameProfile;
    private int containerCounter;
    public final List<ShownMessage> shownMessages = new ArrayList<>();
    private final Map<Object, Integer> stats = new HashMap<>();

    public Player(Level level, BlockPos pos, float yRot, GameProfile profile) {
        super(EntityType.PLAYER, level);
        gameProfile = profile;
        setUUID(profile.getId());
        moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, yRot, 0);
        inventoryMenu = new InventoryMenu(inventory, !level.isClientSide, this);
        containerMenu = inventoryMenu;
    }

    @Override public Component getName() { return Component.literal(gameProfile.getName()); }
    public Inventory getInventory() { return inventory; }
    public Abilities getAbilities() { return abilities; }
    public FoodData getFoodData() { return foodData; }
    public boolean isCreative() { return abilities.instabuild; }
    @Override public boolean hasInfiniteMaterials() { return abilities.instabuild; }
    public boolean mayBuild() { return abilities.mayBuild; }
    public boolean isSecondaryUseActive() { return isShiftKeyDown(); }
    /** Whether breaking the block drops its loot: it needs no tool, or the selected stack is a correct one for it. */
    public boolean hasCorrectToolForDrops(net.minecraft.world.level.block.state.BlockState state) { return !state.requiresCorrectToolForDrops() || inventory.getSelected().isCorrectToolForDrops(state); }
    /**
     * Fixed values here, while Minecraft reads this range from the player's block interaction
     * range attribute.
     */
    public double blockInteractionRange() { return isCreative() ? 5.0 : 4.5; }
    public boolean isLocalPlayer() { return false; }
    /**
     * Fixed here, while Minecraft's eye height changes with pose and is lower when crouching or
     * swimming.
     */
    @Override public float getEyeHeight() { return 1.62f; }
    /**
     * Always 0 here, while Minecraft returns the player's luck attribute, so fishing loot gets no
     * luck from potions or gear.
     */
    @Override public float getLuck() { return 0; }

    // hands map to the inventory
    @Override public ItemStack getItemBySlot(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.getSelected();
            case OFFHAND -> inventory.offhand.get(0);
            case FEET, LEGS, CHEST, HEAD -> inventory.armor.get(slot.ordinal() - 2);
            default -> ItemStack.EMPTY;
        };
    }
    @Override public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.setItem(inventory.selected, stack);
            case OFFHAND -> inventory.offhand.set(0, stack);
            case FEET, LEGS, CHEST, HEAD -> inventory.armor.set(slot.ordinal() - 2, stack);
            default -> {}
        }
    }

    /** Right-click on an entity: NeoForge's EntityInteract event, then the entity's own interaction, then the held item's. */
    public InteractionResult interactOn(Entity entity, InteractionHand hand) {
        if (isSpectator()) return InteractionResult.PASS;
        PlayerInteractEvent.EntityInteract event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(this, hand, entity));
        if (event.isCanceled()) return event.getCancellationResult();
        ItemStack held = getItemInHand(hand), copy = held.copy();
        InteractionResult r = entity.interact(this, hand);
        if (r.consumesAction()) {
            if (abilities.instabuild && held == getItemInHand(hand) && held.getCount() < copy.getCount()) held.setCount(copy.getCount());
            return r;
        }
        if (!held.isEmpty() && entity instanceof LivingEntity living) {
            if (abilities.instabuild) held = copy;
            InteractionResult r2 = held.interactLivingEntity(this, living, hand);
            if (r2.consumesAction()) {
                if (held.isEmpty() && !abilities.instabuild) setItemInHand(hand, ItemStack.EMPTY);
                return r2;
            }
        }
        return InteractionResult.PASS;
    }

    /**
     * Minecraft's Player does nothing here and leaves showing the message to its subclasses; this
     * one only records it in shownMessages.
     */
    public void displayClientMessage(Component message, boolean actionBar) { shownMessages.add(new ShownMessage(message, actionBar)); }

    public boolean canEat(boolean always) { return abilities.invulnerable || always || foodData.needsFood(); }
    @Override public ItemStack eat(Level level, ItemStack stack, FoodProperties food) { foodData.eat(food); return super.eat(level, stack, food); }

    @Nullable public ItemEntity drop(ItemStack stack, boolean includeThrower) {
        if (stack.isEmpty()) return null;
        ItemEntity e = new ItemEntity(level(), getX(), getEyeY() - 0.3, getZ(), stack);
        e.setPickUpDelay(40);
        if (includeThrower) e.setThrower(this);
        if (!level().isClientSide) level().addFreshEntity(e);
        return e;
    }
    public void take(Entity e, int count) {}

    // stats
    public void awardStat(Stat<?> stat) { awardStat(stat, 1); }
    /**
     * Minecraft's Player ignores stats and leaves them to ServerPlayer; this one sums them in a
     * map and counts a ResourceLocation under its own key, not as a custom stat.
     */
    public void awardStat(Stat<?> stat, int n) { stats.merge(stat, n, Integer::sum); }
    public void awardStat(ResourceLocation stat) { awardStat(stat, 1); }
    public void awardStat(ResourceLocation stat, int n) { stats.merge(stat, n, Integer::sum); }

    // menus
    public OptionalInt openMenu(@Nullable MenuProvider provider) { return openMenu(provider, buf -> {}); }
    /**
     * Minecraft's Player returns an empty result and lets only a server player open menus; this
     * one builds the menu itself, with ids cycling 1 to 100 and no packet sent.
     */
    public OptionalInt openMenu(@Nullable MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraData) {
        if (provider == null) return OptionalInt.empty();
        if (containerMenu != inventoryMenu) closeContainer();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, inventory, this);
        if (menu == null) return OptionalInt.empty();
        containerMenu = menu;
        return OptionalInt.of(containerCounter);
    }
    public void closeContainer() { doCloseContainer(); }
    public void doCloseContainer() { containerMenu.removed(this); containerMenu = inventoryMenu; }

    /**
     * Unlike Minecraft, no food, cooldown or other player upkeep runs here, only the two events
     * and the menu check.
     */
    @Override public void tick() {
        NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.tick.PlayerTickEvent.Pre(this));
        super.tick();
        if (!level().isClientSide && containerMenu != inventoryMenu && !containerMenu.stillValid(this)) closeContainer();
        NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.tick.PlayerTickEvent.Post(this));
    }

    /**
     * Only these three values are saved here; Minecraft also saves experience level and progress,
     * food, abilities and more.
     */
    @Override protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.put("Inventory", inventory.save(new ListTag()));
        tag.putInt("SelectedItemSlot", inventory.selected);
        tag.putInt("XpTotal", totalExperience);
    }
    @Override protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        inventory.load(tag.getList("Inventory", 10));
        inventory.selected = tag.getInt("SelectedItemSlot");
        totalExperience = tag.getInt("XpTotal");
    }
}
