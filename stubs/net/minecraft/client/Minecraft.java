// Stand-in for Minecraft: the client of a single-player game, playing the server's player.
package net.minecraft.client;

import javax.annotation.Nullable;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.client.event.RenderNameTagEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

public class Minecraft {
    public static final int GUI_WIDTH = 427;
    public static final int GUI_HEIGHT = 240;
    private static Minecraft instance;
    public final Font font = new Font();
    public final ClientLevel f_91073_;
    // In single player the client plays the server's player itself: no syncing.
    public final Player f_91074_;
    @Nullable
    public Screen f_91080_;

    public Minecraft(ServerPlayer player) {
        this.f_91073_ = new ClientLevel(player.m_284548_());
        this.f_91074_ = player;
        instance = this;
    }

    public static Minecraft m_91087_() { return instance; }

    public void m_91152_(@Nullable Screen screen) {
        f_91080_ = screen;
        if (screen != null) screen.init(this, GUI_WIDTH, GUI_HEIGHT);
    }

    // Right-clicks an entity: the interaction is posted on the client side, then on the server side.
    public InteractionResult interact(Entity target, InteractionHand hand) {
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(f_91074_, f_91073_, hand, target));
        var onServer = new PlayerInteractEvent.EntityInteract(f_91074_, f_91074_.m_9236_(), hand, target);
        return MinecraftForge.EVENT_BUS.post(onServer) ? onServer.getCancellationResult() : InteractionResult.PASS;
    }

    // Uses the held item on the client level, then on the server's.
    public void useItem(InteractionHand hand) {
        f_91074_.m_21120_(hand).getItem().m_7203_(f_91073_, f_91074_, hand);
        f_91074_.m_21120_(hand).getItem().m_7203_(f_91074_.m_9236_(), f_91074_, hand);
    }

    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    // The name tag an entity shows this frame.
    public Component nameTag(Entity entity) {
        RenderNameTagEvent event = new RenderNameTagEvent(entity, entity.m_5446_());
        MinecraftForge.EVENT_BUS.post(event);
        return event.getContent();
    }
}
