// Stand-in for Minecraft: the game's items that runs trade with, by their real ids.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class Items {
    public static final Item AIR = register("air");
    public static final Item EMERALD = register("emerald");
    public static final Item WHEAT = register("wheat");
    public static final Item BREAD = register("bread");
    public static final Item PAPER = register("paper");
    public static final Item BOOK = register("book");
    public static final Item BOOKSHELF = register("bookshelf");

    private Items() {}

    private static Item register(String name) {
        // Plain items stacking to 64; Minecraft's bread is food, the bookshelf a block item.
        return ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", name), new Item(new Item.Properties()));
    }
}
