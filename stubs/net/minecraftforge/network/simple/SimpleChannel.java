// Stand-in for Forge: a channel looped back between the one client and the server, through bytes.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private record Message<M>(int id, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {}

    private final Map<Integer, Message<?>> byId = new HashMap<>();
    private final Map<Class<?>, Message<?>> byType = new HashMap<>();

    public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {
        Message<M> message = new Message<>(id, encoder, decoder, handler, direction);
        if (byId.putIfAbsent(id, message) != null || byType.putIfAbsent(type, message) != null) {
            throw new IllegalStateException("Message id " + id + " or " + type.getName() + " registered twice");
        }
    }

    /**
     * The server's handler runs before this returns, with the client's player as sender, whereas
     * Forge sends the message over the network.
     */
    public <M> void sendToServer(M message) {
        deliver(message, NetworkDirection.PLAY_TO_SERVER, (ServerPlayer) Minecraft.m_91087_().f_91074_);
    }

    // The one client gets what is sent to its player.
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        // A message for any other player is dropped here, where Forge would send it to that
        // player's client.
        if (target.player().get() == Minecraft.m_91087_().f_91074_) deliver(message, NetworkDirection.PLAY_TO_CLIENT, null);
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, NetworkDirection direction, @Nullable ServerPlayer sender) {
        Message<M> sent = (Message<M>) Objects.requireNonNull(byType.get(message.getClass()), () -> "Unregistered " + message.getClass());
        FriendlyByteBuf buf = new FriendlyByteBuf();
        buf.writeInt(sent.id);
        sent.encoder.accept(message, buf);
        Message<Object> received = (Message<Object>) byId.get(buf.readInt());
        if (received.direction.isPresent() && received.direction.get() != direction) {
            throw new IllegalStateException(message.getClass().getSimpleName() + " cannot go " + direction);
        }
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        received.handler.accept(received.decoder.apply(buf), () -> context);
        if (!context.getPacketHandled()) throw new IllegalStateException(message.getClass().getSimpleName() + " was not handled");
    }
}
