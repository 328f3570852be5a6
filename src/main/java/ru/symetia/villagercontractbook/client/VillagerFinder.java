package ru.symetia.villagercontractbook.client;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.client.event.RenderNameTagEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Replaces the name tag of a tracked villager (by UUID) with a marker for a
 * limited time, and lets the book UI query which entry is being tracked.
 * Driven client-side from RenderNameTagEvent.
 */
public final class VillagerFinder {
    private static final int MARK_DURATION_TICKS = 20 * 60;
    private static final double SEARCH_RADIUS = 96.0;

    @Nullable
    private static UUID trackedUuid;
    @Nullable
    private static Component trackedLabel;
    private static int ticksLeft;

    private VillagerFinder() {}

    public static void init() {
        MinecraftForge.EVENT_BUS.register(VillagerFinder.class);
    }

    public static void track(UUID uuid, Component label) {
        trackedUuid = uuid;
        trackedLabel = label;
        ticksLeft = MARK_DURATION_TICKS;
    }

    public static void clear() {
        trackedUuid = null;
        trackedLabel = null;
        ticksLeft = 0;
    }

    public static void clearIf(UUID uuid) {
        if (trackedUuid != null && trackedUuid.equals(uuid)) clear();
    }

    public static boolean isTracking(UUID uuid) {
        return trackedUuid != null && trackedUuid.equals(uuid) && ticksLeft > 0;
    }

    /** Searches for the villager and starts marking it. Returns whether it was found. */
    public static boolean findAndMark(UUID uuid, Component label) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null) return false;
        AABB box = mc.f_91074_.m_20191_().m_82400_(SEARCH_RADIUS);
        List<Villager> villagers = mc.f_91073_.m_6443_(Villager.class, box, v -> v.m_20148_().equals(uuid));
        if (villagers.isEmpty()) {
            // Fall back to any entity loaded for rendering.
            for (Entity e : mc.f_91073_.m_104735_()) {
                if (e.m_20148_().equals(uuid)) {
                    track(uuid, label);
                    return true;
                }
            }
            return false;
        }
        track(uuid, label);
        return true;
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (ticksLeft > 0) {
            ticksLeft--;
            if (ticksLeft <= 0) clear();
        }
    }

    @SubscribeEvent
    public static void onNameTag(RenderNameTagEvent event) {
        Entity entity = event.getEntity();
        if (!isTracking(entity.m_20148_())) return;
        Component label = trackedLabel != null
                ? Component.m_237110_("message.villagercontractbook.marker", trackedLabel)
                : Component.m_237115_("message.villagercontractbook.marker_generic");
        // Replace the name tag with the marker while tracking.
        event.setContent(label);
        event.setResult(Event.Result.ALLOW);
    }
}
