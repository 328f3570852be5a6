/*
 * Asks the server to delete one villager's contract from the book in the sender's given hand. On
 * the main thread the handler checks the sender and the held item, removes every entry with that
 * UUID, shows an action-bar message only if something was removed, and always sends an
 * OpenBookPacket back so the client's GUI matches the server's data.
 */
package ru.symetia.villagercontractbook.network;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

import ru.symetia.villagercontractbook.VillagerContractBookMod;
import ru.symetia.villagercontractbook.data.ContractBookData;

/**
 * C2S: удалить конкретный контракт из книги.
 */
public final class RemoveContractPacket {
    private final UUID villagerUuid;
    private final InteractionHand hand;

    public RemoveContractPacket(UUID villagerUuid, InteractionHand hand) {
        this.villagerUuid = villagerUuid;
        this.hand = hand;
    }

    public static void encode(RemoveContractPacket packet, FriendlyByteBuf buf) {
        // Field order here must match decode: UUID first, then hand.
        buf.m_130077_(packet.villagerUuid);
        buf.m_130068_(packet.hand);
    }

    public static RemoveContractPacket decode(FriendlyByteBuf buf) {
        return new RemoveContractPacket(
                buf.m_130259_(),
                buf.m_130066_(InteractionHand.class)
        );
    }

    public static void handle(RemoveContractPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            // The sender may be null; in that case the packet is ignored.
            ServerPlayer player = context.getSender();
            if (player == null) {
                return;
            }

            ItemStack stack = player.m_21120_(packet.hand);
            // The hand is re-read on the server, so a request naming a hand that no longer holds a
            // contract book has no effect.
            if (!stack.m_150930_(VillagerContractBookMod.CONTRACT_BOOK.get())) {
                return;
            }

            if (ContractBookData.removeByUuid(stack, packet.villagerUuid)) {
                // The true flag shows the message on the action bar rather than in chat.
                player.m_5661_(
                        Component.m_237115_("message.villagercontractbook.removed"),
                        true
                );
            }

            // Освежить GUI на клиенте.
            ModNetwork.CHANNEL.send(
                    PacketDistributor.PLAYER.with(() -> player),
                    new OpenBookPacket(stack.m_41777_(), packet.hand)
            );
        });
        context.setPacketHandled(true);
    }
}
