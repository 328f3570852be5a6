// Stand-in for Minecraft: one trade (cost A, cost B or EMPTY, result, uses, max uses), under the mod's accessor names.
package net.minecraft.world.item.trading;

import net.minecraft.world.item.ItemStack;

public record MerchantOffer(ItemStack m_45358_, ItemStack m_45364_, ItemStack m_45368_, int m_45371_, int m_45373_) {
    public boolean m_45380_() { return m_45371_ >= m_45373_; }
}
