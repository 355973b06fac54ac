// Stand-in for Create's BehaviourType: the key a behaviour is stored under in its SmartBlockEntity.
package com.simibubi.create.foundation.blockEntity.behaviour;

public class BehaviourType<T extends BlockEntityBehaviour> {
	private final String name;

	public BehaviourType(String name) { this.name = name; }

	public BehaviourType() { this(""); }

	public String getName() { return name; }
}
