/*
 * Answers a client's request to open a contract book. On the main thread the server checks that
 * the sender holds the book in the named hand, removes contracts whose villager UUID is in the
 * dead-villager saved data for the sender's level, and returns a copy of the updated book in an
 * OpenBookPacket. Pruning happens before sending, so the GUI never lists villagers the saved data
 * marks as dead.
 */
package ru.symetia.villagercontractbook.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

import ru.symetia.villagercontractbook.VillagerContractBookMod;
import ru.symetia.villagercontractbook.data.ContractBookData;
import ru.symetia.villagercontractbook.server.DeadVillagersSavedData;

/**
 * C2S: игрок ПКМ'нул книгу. Сервер проверит, что игрок реально держит книгу в этой
 * руке — и отдаст обратно "OpenBookPacket" с полным содержимым NBT, чтобы клиент
 * открыл GUI поверх актуальных данных.
 */
public final class RequestOpenBookPacket {
    /**
     * The hand is the only payload; the book itself is always read on the server.
     */
    private final InteractionHand hand;

    public RequestOpenBookPacket(InteractionHand hand) {
        this.hand = hand;
    }

    public static void encode(RequestOpenBookPacket packet, FriendlyByteBuf buf) {
        buf.m_130068_(packet.hand);
    }

    public static RequestOpenBookPacket decode(FriendlyByteBuf buf) {
        return new RequestOpenBookPacket(buf.m_130066_(InteractionHand.class));
    }

    public static void handle(RequestOpenBookPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // Without a sender there is no player to reply to.
            if (player == null) {
                return;
            }

            ItemStack stack = player.m_21120_(packet.hand);
            if (!stack.m_150930_(VillagerContractBookMod.CONTRACT_BOOK.get())) {
                return;
            }

            // Почистить запись — вдруг один из жителей с контракта мёртвый.
            DeadVillagersSavedData dead = DeadVillagersSavedData.get(player.m_284548_());
            // The removed count is ignored; the book is sent back whether or not anything changed.
            ContractBookData.pruneUuids(stack, dead.deadIds());

            ModNetwork.CHANNEL.send(
                    PacketDistributor.PLAYER.with(() -> player),
                    new OpenBookPacket(stack.m_41777_(), packet.hand)
            );
        });
        context.setPacketHandled(true);
    }
}
