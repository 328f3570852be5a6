// Stand-in for Minecraft: an entity in a level, at a position.
package net.minecraft.world.entity;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

public abstract class Entity {
    private final UUID uuid = UUID.randomUUID();
    private final Level level;
    private double x, y, z;
    @Nullable
    private Component customName;

    protected Entity(Level level) {
        this.level = level;
    }

    protected abstract Component typeName();

    public UUID m_20148_() { return uuid; }
    public Level m_9236_() { return level; }
    public Component m_5446_() { return customName != null ? customName : typeName(); }
    public boolean m_8077_() { return customName != null; }
    @Nullable
    public Component m_7770_() { return customName; }
    public void setCustomName(@Nullable Component name) { customName = name; }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public AABB m_20191_() { return new AABB(x - 0.3, y, z - 0.3, x + 0.3, y + 1.9, z + 0.3); }

    // The death is posted, then the entity leaves its level.
    public void kill() {
        // The entity leaves even if this event is cancelled; in Forge a cancelled LivingDeathEvent
        // keeps it alive.
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this));
        level.entities.remove(this);
    }
}
