// Stand-in for Minecraft: a level and the entities in it.
package net.minecraft.world.level;

import java.util.List;

import net.minecraft.world.entity.Entity;

public abstract class Level {
    public final boolean f_46443_;
    public final List<Entity> entities;

    protected Level(boolean isClientSide, List<Entity> entities) {
        this.f_46443_ = isClientSide;
        this.entities = entities;
    }

    public boolean m_5776_() { return f_46443_; }
}
