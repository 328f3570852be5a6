/*
 * Makes the contract book item open its GUI through a server round trip and show the contract
 * count in its tooltip. On use, only the client side sends a request naming the hand, and the
 * server answers with the book's data.
 */
package ru.symetia.villagercontractbook.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

import ru.symetia.villagercontractbook.data.ContractBookData;
import ru.symetia.villagercontractbook.network.ModNetwork;
import ru.symetia.villagercontractbook.network.RequestOpenBookPacket;

/**
 * Книга контрактов.
 *
 * ПКМ на клиенте запрашивает у сервера открытие GUI.
 */
public class ContractBookItem extends Item {
    public ContractBookItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        boolean isClient = level.f_46443_;

        if (isClient) {
            // The server does nothing in this method; all opening logic runs in the packet handler
            // after it checks what the player holds.
            ModNetwork.CHANNEL.sendToServer(new RequestOpenBookPacket(hand));
        }

        // Returns success on the client and pass on the server, with the held stack unchanged.
        return InteractionResultHolder.m_19092_(stack, isClient);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // Decodes every entry just to count them, and this runs each time the tooltip is built.
        int count = ContractBookData.read(stack).size();
        tooltip.add(Component.m_237110_(
                "item.villagercontractbook.contract_book.contracts",
                count
        ));
        tooltip.add(Component.m_237115_("item.villagercontractbook.contract_book.hint"));
    }
}
