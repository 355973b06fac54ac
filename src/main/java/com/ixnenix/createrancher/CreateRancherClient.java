/*
 * Client-only setup that registers partial models and adds the mod's Ponder plugin to the Ponder
 * index.
 */
package com.ixnenix.createrancher;

import com.ixnenix.createrancher.index.PartialModelRegistry;
import com.ixnenix.createrancher.ponder.CreateRancherPonderPlugin;

import net.createmod.ponder.foundation.PonderIndex;

public class CreateRancherClient {
	public static void init() {
		PartialModelRegistry.register();
		PonderIndex.addPlugin(new CreateRancherPonderPlugin());
	}
}
