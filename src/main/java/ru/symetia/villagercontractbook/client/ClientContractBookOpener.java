/*
 * Opens the contract book screen for a stack and hand, or, if that screen is already showing,
 * swaps the new stack into it so its search and selection carry over.
 */
package ru.symetia.villagercontractbook.client;

import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

public final class ClientContractBookOpener {
    private ClientContractBookOpener() {}

    public static void openOrRefresh(ItemStack book, InteractionHand hand) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91080_ instanceof ContractBookScreen screen) {
            screen.replaceBook(book, hand);
        } else {
            mc.m_91152_(new ContractBookScreen(book.m_41777_(), hand));
        }
    }
}
