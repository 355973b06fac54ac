// Stand-in for Ponder's PonderScene: a storyboard's instructions played in order on a ponder level; non-blocking
// steps run alongside, blocking ones (idles) hold the rest, so idle times add up to the scene's length.
package net.createmod.ponder.foundation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.jetbrains.annotations.Nullable;

import net.createmod.catnip.outliner.Outliner;
import net.createmod.ponder.api.element.ElementLink;
import net.createmod.ponder.api.element.PonderElement;
import net.createmod.ponder.api.level.PonderLevel;
import net.createmod.ponder.api.scene.Selection;
import net.createmod.ponder.foundation.element.WorldSectionElementImpl;
import net.createmod.ponder.foundation.instruction.PonderInstruction;
import net.minecraft.locale.Language;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

public class PonderScene {
	/** A visual effect the scene showed (redstone or success indicator, block particles...). */
	public record Effect(String kind, BlockPos pos, int time) {}

	private final PonderLevel world;
	private final String namespace;
	private final ResourceLocation component;
	private final List<ResourceLocation> tags;
	private final List<PonderInstruction> schedule = new ArrayList<>();
	private final List<PonderInstruction> activeSchedule = new ArrayList<>();
	private final Map<UUID, PonderElement> linkedElements = new HashMap<>();
	private final Set<PonderElement> elements = new LinkedHashSet<>();
	private final List<Integer> keyframeTimes = new ArrayList<>();
	private final List<Effect> effects = new ArrayList<>();
	private final Outliner outliner = new Outliner();
	private final WorldSectionElementImpl baseWorldSection = new WorldSectionElementImpl(new Selection());
	private String sceneId = "";
	public int basePlateOffsetX, basePlateOffsetZ, basePlateSize;
	public float scaleFactor = 1, yOffset;
	private int currentTime, totalTime, texts;
	private float partialTicks;
	private boolean finished;

	public PonderScene(PonderLevel world, String namespace, ResourceLocation component, List<ResourceLocation> tags) {
		this.world = world;
		this.namespace = namespace;
		this.component = component;
		this.tags = List.copyOf(tags);
		world.scene = this;
		elements.add(baseWorldSection);
	}

	public void begin() {
		world.snapshot();
		activeSchedule.clear();
		activeSchedule.addAll(schedule);
		activeSchedule.forEach(i -> i.reset(this));
		currentTime = 0;
		finished = false;
	}

	public void tick() {
		if (finished) return;
		currentTime++;
		for (Iterator<PonderInstruction> it = activeSchedule.iterator(); it.hasNext();) {
			PonderInstruction instruction = it.next();
			instruction.tick(this);
			if (finished) break;
			if (instruction.isComplete()) {
				it.remove();
				if (instruction.isBlocking()) break;
				continue;
			}
			if (instruction.isBlocking()) break;
		}
		world.tick();
		outliner.tickOutlines();
		if (activeSchedule.isEmpty()) finished = true;
	}

	public void addInstruction(PonderInstruction instruction) {
		schedule.add(instruction);
		if (instruction.isBlocking() && instruction instanceof net.createmod.ponder.foundation.instruction.TickingInstruction t)
			totalTime += t.getTotalTicks();
	}

	public void addElement(PonderElement e) { elements.add(e); }
	public void removeElement(PonderElement e) { elements.remove(e); }
	public <E extends PonderElement> void linkElement(E e, ElementLink<E> link) { linkedElements.put(link.getId(), e); }

	@Nullable
	public <E extends PonderElement> E resolve(ElementLink<E> link) {
		PonderElement e = linkedElements.get(link.getId());
		return e == null ? null : link.cast(e);
	}

	public void addKeyframeAt(int time) { if (!keyframeTimes.contains(time)) keyframeTimes.add(time); }
	public void addEffect(String kind, BlockPos pos) { effects.add(new Effect(kind, pos, currentTime)); }
	/** Ends the scene here, dropping whatever steps are still running. */
	public void markFinished() { finished = true; activeSchedule.clear(); }
	public void setPartialTicks(float pt) { partialTicks = pt; }
	public void setId(String sceneId) { this.sceneId = sceneId; }

	public PonderLevel getWorld() { return world; }
	public String getNamespace() { return namespace; }
	public ResourceLocation getId() { return ResourceLocation.fromNamespaceAndPath(namespace, sceneId); }
	/** The title as the language gives it by the scene's header key (the key itself where it has none). */
	public String getTitle() { return Language.getInstance().getOrDefault(key("header")); }
	/** The language key of the scene's next own text: the host numbers them in the order the storyboard gives them. */
	public String nextTextKey() { return key("text_" + ++texts); }
	private String key(String name) { return namespace + ".ponder." + sceneId + "." + name; }
	public List<ResourceLocation> getTags() { return tags; }
	public Set<PonderElement> getElements() { return elements; }
	public WorldSectionElementImpl getBaseWorldSection() { return baseWorldSection; }
	public Outliner getOutliner() { return outliner; }
	public List<Effect> getEffects() { return effects; }
	public int getCurrentTime() { return currentTime; }
	public float getPartialTicks() { return partialTicks; }
	public int getTotalTime() { return totalTime; }
	public boolean isFinished() { return finished; }
}
