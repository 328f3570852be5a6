// Stand-in for Minecraft: villager types, registered by their real ids.
package net.minecraft.world.entity.npc;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public record VillagerType(String name) {
    /**
     * Only two of Minecraft's villager types exist here.
     */
    public static final VillagerType PLAINS = register("plains");
    public static final VillagerType DESERT = register("desert");

    private static VillagerType register(String name) {
        return BuiltInRegistries.f_256934_.register(new ResourceLocation("minecraft", name), new VillagerType(name));
    }
}
