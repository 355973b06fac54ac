package com.ixnenix.createrancher.content.feeder;

import com.ixnenix.createrancher.compat.sable.Moves;
import com.ixnenix.createrancher.compat.sable.SubLevels;
import com.ixnenix.createrancher.content.alfalfa.PelletFeeding;
import com.ixnenix.createrancher.index.ArmPointTypeRegistry;
import com.ixnenix.createrancher.index.ItemRegistry;
import com.ixnenix.createrancher.index.LangRegistry;
import com.ixnenix.createrancher.mixin.ArmBlockEntityAccessor;
import com.ixnenix.createrancher.mixin.MushroomCowAccessor;
import com.mojang.authlib.GameProfile;
import com.simibubi.create.content.kinetics.mechanicalArm.AllArmInteractionPointTypes;
import com.simibubi.create.content.kinetics.mechanicalArm.ArmBlockEntity;
import com.simibubi.create.content.kinetics.mechanicalArm.ArmInteractionPoint;
import com.simibubi.create.foundation.advancement.AdvancementBehaviour;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import com.simibubi.create.foundation.blockEntity.behaviour.scrollValue.ScrollOptionBehaviour;

import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

import javax.annotation.Nullable;

import net.createmod.catnip.lang.FontHelper;
import net.createmod.catnip.math.VecHelper;
import net.createmod.catnip.nbt.NBTHelper;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.Clearable;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.MushroomCow;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SuspiciousEffectHolder;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.common.util.FakePlayerFactory;

/**
 * A mechanical arm that takes items from a single linked pickup point and feeds
 * them to animals within its area.
 */
public class MechanicalFeederBlockEntity extends ArmBlockEntity implements Clearable {
	// Fixed identity for the fake player used to hand flowers to mooshrooms
	private static final GameProfile FEEDER = new GameProfile(
		UUID.fromString("0f9d2b7c-5a41-4e5e-8f3c-6b2d1e7a9c13"), "[Mechanical Feeder]");
	/**
	 * The feeding area is the feeder block inflated by 3 horizontally and 1 vertically, which
	 * gives a box 7 wide, 3 tall and 7 deep.
	 */
	public static final int AREA_RADIUS = 3;
	public static final int AREA_HALF_HEIGHT = 1;
	/**
	 * An aimed animal may stand up to one block outside the area, inside a 9x5x9 box, and still be
	 * fed.
	 */
	private static final double AIM_TOLERANCE = 1;

	@Nullable
	private CompoundTag pickupPoint; // serialized pickup point, its mode cycled once when linked
	private boolean moved; /// Set when loaded at a different origin - the pickup point is turned to match.
	@Nullable
	private UUID feedTarget;

    public enum LinkStatus {
        LINKED,
        TOO_FAR,
        NOT_A_PICKUP,
        /// The pickup is not on the same sub-level as the feeder
        INVALID_TARGET;

        public String getMessageKey() {
            return "createrancher.message.feeder." + name().toLowerCase(Locale.ROOT);
        }
    }

	private int feedTargetId = -1; /// client-side entity id of feedTarget
	@Nullable
	private Vec3 lastFeedTargetTop; /// local coords of the last aim point
	/**
	 * When set, this takes priority over feedTarget as the aim point. It is never serialized.
	 */
	@Nullable
	private Entity presentedTarget;
	public MechanicalFeederBlockEntity(net.minecraft.world.level.block.entity.BlockEntityType<?> type, BlockPos pos, BlockState state) {
		super(type, pos, state);
	}

	@Override
	public void addBehaviours(List<BlockEntityBehaviour> behaviours) {
		super.addBehaviours(behaviours);
		// The feeder drops the arm's scroll option and advancement behaviours.
		behaviours.removeIf(b -> b instanceof ScrollOptionBehaviour || b instanceof AdvancementBehaviour);
	}

	@Override
	public void tick() {
		// The arm builds its interaction points during tick, so feeding points can only be created
		// inside this wrapper.
		FeedingPoint.whileFeederTicks(() -> super.tick());
	}

	@Override
	public void clearContent() {
		((ArmBlockEntityAccessor) this).createrancher$setHeldItem(ItemStack.EMPTY);
	}

	@Override
	public void lazyTick() {
		super.lazyTick();
		if (!level.isClientSide)
			checkPickupStillThere();
	}

	// Drops the pickup link once its point is gone or no longer on the feeder's sub-level.
	// Unloaded pickups keep their link, unless the feeder sits on a sub-level.
	private void checkPickupStillThere() {
		ArmBlockEntityAccessor accessor = (ArmBlockEntityAccessor) this;
		// While the arm is rebuilding its points, the inputs list does not yet reflect
		// pickupPoint.
		if (pickupPoint == null || accessor.createrancher$isUpdatingInteractionPoints())
			return;
		List<ArmInteractionPoint> inputs = accessor.createrancher$getInputs();
		// A stored pickup with no built input means the point could not be created, so the link is
		// dropped.
		if (!inputs.isEmpty()) {
			ArmInteractionPoint input = inputs.getFirst();
			boolean onSubLevel = SubLevels.isOnSubLevel(level, worldPosition);
			boolean pickupLoaded = level.isLoaded(input.getPos());
			if (!pickupLoaded && !onSubLevel)
				return; /// Never drop a link on an unloaded chunk
			// A feeder on the world keeps the link even when a loaded pickup is invalid. Only a
			// sub-level mismatch drops it there.
			boolean pickupMissing = onSubLevel && (!pickupLoaded || !input.isValid());
			if (!pickupMissing && SubLevels.sameSubLevel(level, worldPosition, input.getPos()))
				return; /// Pickup still there
		}
		setPickupPoint(null);
		sendData();
		setChanged();
	}

	/**
	 * The pickup goes first and the feeding point last, so inputs.getFirst() is the pickup. The
	 * flag makes the arm rebuild its points from this list.
	 */
	private void setPickupPoint(@Nullable CompoundTag tag) {
		pickupPoint = tag;
		ListTag points = new ListTag();
		if (tag != null)
			points.add(tag.copy());
		points.add(feedingPointTag());
		((ArmBlockEntityAccessor) this).createrancher$setInteractionPointTag(points);
		((ArmBlockEntityAccessor) this).createrancher$setUpdatingInteractionPoints(true);
	}

	/**
	 * The area is in the feeder's local coordinates. Entity positions are converted with toLocal
	 * before they are tested against it.
	 */
	public AABB getFeedingArea() {
		return new AABB(worldPosition).inflate(AREA_RADIUS, AREA_HALF_HEIGHT, AREA_RADIUS);
	}

	public static boolean isPickupCandidate(Level level, BlockPos pos) {
		ArmInteractionPoint point = ArmInteractionPoint.create(level, pos, level.getBlockState(pos));
		// Null means no point type accepts the block. Deposit-only points can never be linked as a
		// pickup.
		return point != null && !(point instanceof AllArmInteractionPointTypes.DepositOnlyArmInteractionPoint);
	}

	public LinkStatus linkPickup(BlockPos pos) {
		if (level == null || !isPickupCandidate(level, pos)) // deposit-only points cannot be picked up from
			return LinkStatus.NOT_A_PICKUP;
		// feeder and pickup have to be on the same body (both on the same
		// sub-level, or both fixed to the world)
		if (!SubLevels.sameSubLevel(level, worldPosition, pos))
			return LinkStatus.INVALID_TARGET;
		if (!pos.closerThan(worldPosition, getRange()))
			return LinkStatus.TOO_FAR;
		// This cannot be null, because isPickupCandidate just built a point for the same block.
		ArmInteractionPoint point = ArmInteractionPoint.create(level, pos, level.getBlockState(pos));
		point.cycleMode(); // make the point an input
		setPickupPoint(point.serialize(worldPosition));
		sendData();
		setChanged();
		return LinkStatus.LINKED;
	}

	public boolean hasPickupPoint() {
		return pickupPoint != null;
	}

	private static CompoundTag feedingPointTag() {
		CompoundTag tag = new CompoundTag();
		tag.putString("Type", ArmPointTypeRegistry.ANIMAL_FEEDING.getId().toString());
		// The position is relative to the feeder, so ZERO places the feeding point on the feeder
		// itself, as FeedingPoint.insert requires.
		tag.put("Pos", NbtUtils.writeBlockPos(BlockPos.ZERO));
		NBTHelper.writeEnum(tag, "Mode", ArmInteractionPoint.Mode.DEPOSIT);
		return tag;
	}

	/// Feeds one item of the stack to the aimed animal and returns the rest.
	/// A simulated call picks the target; a real call only feeds when the aimed
	/// animal still takes the stack and is within reach, otherwise it re-aims and
	/// keeps the stack. Buckets are never fed.
	public ItemStack feed(ItemStack stack, boolean simulate) {
		// An empty stack or a bucket comes back unchanged, and no target is chosen.
		if (stack.isEmpty() || stack.getItem() instanceof BucketItem)
			return stack;
		Animal aimed = getAimedAnimal();
		// The aim holds only while the aimed animal still takes this stack and stands within the
		// tolerance box.
		boolean aimLocked = aimed != null && wouldEat(aimed, stack)
			&& getFeedingArea().inflate(AIM_TOLERANCE).contains(SubLevels.toLocal(level, worldPosition, aimed.position()));
		if (simulate) {
			Animal target = aimLocked ? aimed : chooseAnimal(stack);
			setFeedTarget(target);
			// A simulated call only reports that one item would be taken. The caller's stack is
			// never changed.
			return target == null ? stack : withOneLess(stack);
		}
		// Without a valid aim, the real call re-aims and keeps the whole stack.
		if (!aimLocked) {
			setFeedTarget(chooseAnimal(stack));
			return stack;
		}
		if (isPellets(stack))
			PelletFeeding.feed(aimed);
		else if (wantsFlower(aimed, stack)) // brown mooshrooms take the flower for suspicious stew
			feedFlower((MushroomCow) aimed, stack);
		else {
			aimed.setInLove(null); // no player, so no breeding criteria are triggered
			level.playSound(null, aimed.blockPosition(), aimed.getEatingSound(stack), SoundSource.NEUTRAL, 1f, 1f);
		}
		return withOneLess(stack);
	}

	/**
	 * The copy leaves the caller's stack intact. For example, 16 items become a new stack of 15.
	 */
	private static ItemStack withOneLess(ItemStack stack) {
		ItemStack reserved = stack.copy();
		reserved.shrink(1);
		return reserved;
	}

	@Nullable
	private Animal getAimedAnimal() {
		// This is always null on the client, where entities are not looked up by UUID.
		return feedTarget != null && level instanceof ServerLevel sl
			&& sl.getEntity(feedTarget) instanceof Animal animal ? animal : null;
	}

	@Nullable
	public UUID getFeedTarget() {
		return feedTarget;
	}

	private static boolean isPellets(ItemStack stack) {
		return stack.is(ItemRegistry.ALFALFA_PELLETS.get());
	}

	/// Whether this animal would take the stack right now.
	private boolean wouldEat(Animal animal, ItemStack stack) {
		if (isPellets(stack))
			return PelletFeeding.canFeed(animal);
		if (wantsFlower(animal, stack))
			return true;
		// Ordinary food needs a possible partner, so that no item is spent on an animal that
		// cannot breed.
		return animal.isFood(stack) && canBeFed(animal) && hasPartner(animal, animalsEating(stack));
	}

	/// Every living animal in the area this food is for.
	private List<Animal> animalsEating(ItemStack stack) {
		return level.getEntitiesOfClass(Animal.class, getFeedingArea(),
			a -> a.isAlive() && a.isFood(stack));
	}

	/// Whether another adult of the same type is in love or could be fed, so breeding can happen.
	private static boolean hasPartner(Animal animal, List<Animal> animals) {
		for (Animal partner : animals)
			if (partner != animal && partner.getType() == animal.getType()
				&& isBreedingAdult(partner) && (partner.isInLove() || canBeFed(partner)))
				return true;
		return false;
	}

	/**
	 * Picks the animal to feed: the closest brown mooshroom for stew flowers, the
	 * closest pellet taker for pellets, otherwise the closest feedable adult with a
	 * partner, preferring one whose partner is already in love.
	 */
	@Nullable
	private Animal chooseAnimal(ItemStack stack) {
		// entity positions are in world coordinates
		Vec3 here = SubLevels.toWorld(level, worldPosition, VecHelper.getCenterOf(worldPosition));
		if (isStewFlower(stack)) {
			// When no brown mooshroom wants the flower, the flower falls through to the normal
			// food rules.
			Animal flowerTarget = level.getEntitiesOfClass(MushroomCow.class, getFeedingArea(), c -> wantsFlower(c, stack))
				.stream().min(Comparator.comparingDouble(c -> c.distanceToSqr(here))).orElse(null);
			if (flowerTarget != null)
				return flowerTarget;
		}
		if (isPellets(stack))
			return level.getEntitiesOfClass(Animal.class, getFeedingArea(), PelletFeeding::canFeed)
				.stream().min(Comparator.comparingDouble(a -> a.distanceToSqr(here))).orElse(null);
		List<Animal> animals = animalsEating(stack);
		Animal target = null;
		// Example: an animal at distance 2 (squared 4) whose partner is already in love scores
		// -9996. That beats an animal at distance 0 without such a partner, which scores 0.
		// Squared distances inside the area stay far below 10000.
		double targetScore = Double.MAX_VALUE;
		for (Animal animal : animals)
			if (canBeFed(animal) && hasPartner(animal, animals)) {
				boolean boostsBaby = animals.stream().anyMatch(a -> a != animal && a.getType() == animal.getType()
					&& a.isInLove() && isBreedingAdult(a));
				double score = animal.distanceToSqr(here) - (boostsBaby ? 10000 : 0);
				if (score < targetScore) {
					target = animal;
					targetScore = score;
				}
			}
		return target;
	}

	private static boolean isStewFlower(ItemStack stack) {
		// A small flower that carries suspicious stew effects
		return stack.is(ItemTags.SMALL_FLOWERS)
			&& SuspiciousEffectHolder.tryGet(stack.getItem()) != null;
	}

	/// A living brown mooshroom that has no stew effects stored yet.
	private static boolean wantsFlower(Animal animal, ItemStack stack) {
		return animal instanceof MushroomCow cow && cow.isAlive()
			&& cow.getVariant() == MushroomCow.MushroomType.BROWN
			&& isStewFlower(stack)
			&& ((MushroomCowAccessor) cow).createrancher$getStewEffects() == null;
	}

	/// Hands one flower to the mooshroom through a fake player, using the cow's own interaction.
	private void feedFlower(MushroomCow cow, ItemStack stack) {
		if (!(level instanceof ServerLevel sl))
			return;
		// The fixed profile gives the feeder the same fake player every time.
		FakePlayer feeder = FakePlayerFactory.get(sl, FEEDER);
		feeder.setPos(cow.getX(), cow.getY(), cow.getZ());
		// The fake player is given a one-item copy. The caller's stack is reduced through
		// withOneLess instead.
		feeder.setItemInHand(InteractionHand.MAIN_HAND, stack.copyWithCount(1));
		cow.interact(feeder, InteractionHand.MAIN_HAND);
		// The hand is emptied so the fake player holds nothing between feedings.
		feeder.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
		sl.sendParticles(ParticleTypes.EFFECT, cow.getX(), cow.getY(0.5), cow.getZ(), 4, 0.25, 0.1, 0.25, 0);
	}

	private static boolean isBreedingAdult(Animal animal) {
		// An age of 0 means an adult that is off breeding cooldown. Untamed tamables and untamed
		// horses never count.
		return animal.isAlive() && animal.getAge() == 0
			&& !(animal instanceof TamableAnimal t && !t.isTame())
			&& !(animal instanceof AbstractHorse horse && !horse.isTamed());
	}

	private static boolean canBeFed(Animal animal) {
		return isBreedingAdult(animal) && animal.canFallInLove();
	}

	private void setFeedTarget(@Nullable Animal target) {
		UUID targetId = target == null ? null : target.getUUID();
		// Data is sent only when the target changes, not on every feed call.
		if (Objects.equals(targetId, feedTarget))
			return;
		feedTarget = targetId;
		sendData(); // the client needs the target to aim the arm
	}

	public Vec3 getFeedTargetTop() {
		// Local coordinates of the top of the presented target, else the feed target
		Entity seen = presentedTarget;
		// The presented target comes first. After it comes the server lookup by UUID, then the
		// client lookup by synced entity id.
		if (seen == null && level instanceof ServerLevel serverLevel && feedTarget != null)
			seen = serverLevel.getEntity(feedTarget);
		else if (seen == null && level.isClientSide && feedTargetId != -1)
			seen = level.getEntity(feedTargetId);
		if (seen != null)
			lastFeedTargetTop = SubLevels.toLocal(level, worldPosition, seen.position().add(0, seen.getBbHeight(), 0));
		// Keep the last known point while no target is found
		return lastFeedTargetTop != null
			? lastFeedTargetTop
			: VecHelper.getCenterOf(worldPosition).add(0, 1, 0);
	}

	public void presentTarget(@Nullable Entity target) {
		presentedTarget = target;
	}

	/**
	 * Sets the shown phase, held item and target point by round-tripping the
	 * client NBT, with the movement progress reset.
	 */
	public void presentPhase(ArmBlockEntity.Phase phase, ItemStack nbtItem, int targetIndex) {
		CompoundTag compound = new CompoundTag();
		// The current client data is written first, so every field not overridden below keeps its
		// value when it is read back.
		write(compound, level.registryAccess(), true);
		NBTHelper.writeEnum(compound, "Phase", phase);
		compound.put("HeldItem", nbtItem.saveOptional(level.registryAccess()));
		compound.putInt("TargetPointIndex", targetIndex);
		compound.putFloat("MovementProgress", 0);
		read(compound, level.registryAccess(), true);
	}

	@Override
	public boolean addToTooltip(List<Component> tooltip, boolean isPlayerSneaking) {
		// Hint how to link a pickup while none is set
		if (pickupPoint == null && !isPlayerSneaking) {
			LangRegistry.builder().translate("hint.feeder.no_pickup.title").style(ChatFormatting.GOLD).forGoggles(tooltip);
			for (Component line : FontHelper.cutTextComponent(Component
					.translatable("createrancher.hint.feeder.no_pickup", getRange()), FontHelper.Palette.GRAY_AND_WHITE))
				LangRegistry.builder().add(line).forGoggles(tooltip);
			return true;
		}
		return super.addToTooltip(tooltip, isPlayerSneaking);
	}

	@Override
	protected void initInteractionPoints() {
		// After a move, turn the pickup point with the feeder before the points are built
		if (moved && pickupPoint != null) {
			moved = false;
			Rotation rotation = Moves.armTurn(level, worldPosition, pickupPoint);
			// The list is rewritten only for a real turn. super.initInteractionPoints then builds
			// the points from it.
			if (rotation != Rotation.NONE) {
				Moves.turnPoint(pickupPoint, rotation);
				ListTag points = new ListTag();
				points.add(pickupPoint.copy());
				points.add(feedingPointTag());
				((ArmBlockEntityAccessor) this).createrancher$setInteractionPointTag(points);
			}
		}
		super.initInteractionPoints();
	}

	@Override
	public void write(CompoundTag compound, HolderLookup.Provider registries, boolean clientPacket) {
		super.write(compound, registries, clientPacket);
	    // The pickup is stored on its own so that read can rebuild the point list from it.
	    if (pickupPoint != null)
			compound.put("PickupPoint", pickupPoint);
		if (feedTarget != null)
			compound.putUUID("FeedTarget", feedTarget);
		// The origin is saved only to disk. Read compares it with the current position to set
		// moved.
		if (!clientPacket)
			Moves.saveOrigin(compound, worldPosition);
		if (clientPacket) {
			Entity target = level instanceof ServerLevel sl && feedTarget != null ? sl.getEntity(feedTarget) : null;
			// The client cannot resolve UUIDs, so it gets the numeric id. The id is -1 when the
			// target is not loaded; off the server, the synced id is kept.
			compound.putInt("FeedTargetId", target != null ? target.getId() : level instanceof ServerLevel ? -1 : feedTargetId);
		}
	}

	@Override
	protected void read(CompoundTag compound, HolderLookup.Provider registries, boolean clientPacket) {
		pickupPoint = compound.contains("PickupPoint") ? compound.getCompound("PickupPoint") : null;

		// Rebuild the interaction points from the stored pickup before the arm reads them
		if (pickupPoint != null) {
			ListTag points = new ListTag();
			points.add(pickupPoint.copy());
			points.add(feedingPointTag());
			compound.put("InteractionPoints", points);
		}

		super.read(compound, registries, clientPacket);
		// moved is derived only from disk data, never from client packets.
		if (!clientPacket)
			moved = Moves.moved(compound, worldPosition);
		feedTarget = compound.hasUUID("FeedTarget") ? compound.getUUID("FeedTarget") : null;
		if (clientPacket)
			feedTargetId = compound.getInt("FeedTargetId");
	}
}
