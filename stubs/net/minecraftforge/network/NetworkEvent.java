// Stand-in for Forge: what a message handler is given.
package net.minecraftforge.network;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    public static class Context {
        @Nullable
        private final ServerPlayer sender;
        private boolean handled;

        public Context(@Nullable ServerPlayer sender) {
            this.sender = sender;
        }

        // The loop-back delivers on the game's thread already.
        public void enqueueWork(Runnable work) { work.run(); }
        public void setPacketHandled(boolean handled) { this.handled = handled; }
        public boolean getPacketHandled() { return handled; }
        @Nullable
        public ServerPlayer getSender() { return sender; }
    }
}
