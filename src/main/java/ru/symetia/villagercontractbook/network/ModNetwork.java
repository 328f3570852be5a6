/*
 * Creates the mod's single network channel and registers its three packet types, two sent from
 * client to server and one from server to client. Version "1" must match on both ends for a
 * connection to be accepted.
 */
package ru.symetia.villagercontractbook.network;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

import ru.symetia.villagercontractbook.VillagerContractBookMod;

public final class ModNetwork {
    private static final String PROTOCOL = "1";

    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(VillagerContractBookMod.MOD_ID, "main"),
            () -> PROTOCOL,
            PROTOCOL::equals,
            PROTOCOL::equals
    );

    /**
     * Discriminators come from registration order (0, 1, 2), so both sides must register the same
     * packets in the same order.
     */
    private static int id = 0;

    private ModNetwork() {
    }

    /**
     * Must run once during setup; a second call would register the packets again under ids 3 to 5.
     */
    public static void register() {
        CHANNEL.registerMessage(
                id++,
                RequestOpenBookPacket.class,
                RequestOpenBookPacket::encode,
                RequestOpenBookPacket::decode,
                RequestOpenBookPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_SERVER)
        );

        CHANNEL.registerMessage(
                id++,
                RemoveContractPacket.class,
                RemoveContractPacket::encode,
                RemoveContractPacket::decode,
                RemoveContractPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_SERVER)
        );

        CHANNEL.registerMessage(
                id++,
                OpenBookPacket.class,
                OpenBookPacket::encode,
                OpenBookPacket::decode,
                OpenBookPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_CLIENT)
        );
    }
}
