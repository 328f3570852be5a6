// Stand-in for Forge: the registries the mod reads and fills.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.Item;

public final class ForgeRegistries {
    public static final Registry<Item> ITEMS = new Registry<>();
    public static final Registry<VillagerProfession> VILLAGER_PROFESSIONS = new Registry<>();

    private ForgeRegistries() {}
}
