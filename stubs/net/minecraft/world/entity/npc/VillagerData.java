// Stand-in for Minecraft: a villager's type, profession and level, under the mod's accessor names.
package net.minecraft.world.entity.npc;

public record VillagerData(VillagerType m_35560_, VillagerProfession m_35571_, int m_35576_) {}
