// Stand-in for Minecraft: the game's registries that the mod reads.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.entity.npc.VillagerType;

public final class BuiltInRegistries {
    public static final Registry<VillagerType> f_256934_ = new Registry<>();

    private BuiltInRegistries() {}
}
