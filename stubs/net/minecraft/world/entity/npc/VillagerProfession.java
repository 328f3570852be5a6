// Stand-in for Minecraft: villager professions, registered by their real ids.
package net.minecraft.world.entity.npc;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public record VillagerProfession(String name) {
    /**
     * Only a few of Minecraft's professions exist here.
     */
    public static final VillagerProfession f_35585_ = register("none");
    public static final VillagerProfession FARMER = register("farmer");
    public static final VillagerProfession LIBRARIAN = register("librarian");
    public static final VillagerProfession TOOLSMITH = register("toolsmith");

    private static VillagerProfession register(String name) {
        return ForgeRegistries.VILLAGER_PROFESSIONS.register(new ResourceLocation("minecraft", name), new VillagerProfession(name));
    }
}
