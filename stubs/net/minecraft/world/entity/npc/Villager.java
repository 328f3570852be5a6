// Stand-in for Minecraft: a villager with its data and trades.
package net.minecraft.world.entity.npc;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class Villager extends Entity {
    private final VillagerData data;
    private final MerchantOffers offers = new MerchantOffers();

    public Villager(Level level, VillagerData data) {
        super(level);
        this.data = data;
    }

    public VillagerData m_7141_() { return data; }
    /**
     * The list starts empty and only fills if other code adds to it, unlike Minecraft, whose first
     * call fills the trades.
     */
    public MerchantOffers m_6616_() { return offers; }

    @Override
    protected Component typeName() {
        return Component.m_237115_("entity.minecraft.villager." + ForgeRegistries.VILLAGER_PROFESSIONS.getKey(data.m_35571_()).m_135815_());
    }
}
