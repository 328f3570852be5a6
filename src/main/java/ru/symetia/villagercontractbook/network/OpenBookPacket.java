/*
 * Carries a full copy of a contract book and the hand holding it from server to client, where the
 * GUI is opened or refreshed from that data. Handling is deferred to the main thread, and the
 * client-only opener is reached only on the client side.
 */
package ru.symetia.villagercontractbook.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

import ru.symetia.villagercontractbook.client.ClientContractBookOpener;

/**
 * S2C: сервер просит клиента открыть или обновить GUI для конкретной книги + руки.
 */
public final class OpenBookPacket {
    private final ItemStack book;
    private final InteractionHand hand;

    public OpenBookPacket(ItemStack book, InteractionHand hand) {
        this.book = book;
        this.hand = hand;
    }

    public static void encode(OpenBookPacket packet, FriendlyByteBuf buf) {
        // The stack is written with its NBT, so the client receives the full contract list.
        buf.m_130055_(packet.book);
        // Decode must read fields in the same order: stack first, then hand.
        buf.m_130068_(packet.hand);
    }

    public static OpenBookPacket decode(FriendlyByteBuf buf) {
        return new OpenBookPacket(
                buf.m_130267_(),
                buf.m_130066_(InteractionHand.class)
        );
    }

    public static void handle(OpenBookPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // Runs the GUI code on the main thread rather than the network thread; the nested supplier
        // keeps the client class from being loaded on a dedicated server.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(
                Dist.CLIENT,
                () -> () -> ClientContractBookOpener.openOrRefresh(packet.book, packet.hand)
        ));
        context.setPacketHandled(true);
    }
}
