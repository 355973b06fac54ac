// Stand-in for Create's AndesiteFunnelBlock: the andesite funnel.
package com.simibubi.create.content.logistics.funnel;

public class AndesiteFunnelBlock extends FunnelBlock {
	public AndesiteFunnelBlock(Properties properties) { super(properties); }
}
