// Stand-in for Minecraft: the creative tabs' keys.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

public final class CreativeModeTabs {
    public static final ResourceLocation BUILDING_BLOCKS = new ResourceLocation("minecraft", "building_blocks");
    public static final ResourceLocation f_256869_ = new ResourceLocation("minecraft", "tools_and_utilities");
    public static final ResourceLocation COMBAT = new ResourceLocation("minecraft", "combat");
    public static final ResourceLocation FOOD_AND_DRINKS = new ResourceLocation("minecraft", "food_and_drinks");
    /**
     * TABS holds only these four tabs, while Minecraft has more tabs than these.
     */
    public static final List<ResourceLocation> TABS = List.of(BUILDING_BLOCKS, f_256869_, COMBAT, FOOD_AND_DRINKS);

    private CreativeModeTabs() {}
}
