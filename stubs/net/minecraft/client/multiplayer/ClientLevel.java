// Stand-in for Minecraft: the client's view of the server level's entities, as they are.
package net.minecraft.client.multiplayer;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class ClientLevel extends Level {
    public ClientLevel(ServerLevel server) {
        // Shares the server's list; a real client level keeps its own synced entities.
        super(true, server.entities);
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        return entities.stream().filter(type::isInstance).map(type::cast)
                .filter(e -> e.m_20191_().intersects(box) && filter.test(e)).toList();
    }

    public Iterable<Entity> m_104735_() { return entities; }
}
