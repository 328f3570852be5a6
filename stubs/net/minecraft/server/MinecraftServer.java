// Stand-in for Minecraft: a single-player server on a world folder, with one level.
package net.minecraft.server;

import java.io.IOException;
import java.nio.file.Path;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class MinecraftServer {
    private final ServerLevel overworld;
    private final PlayerList players = new PlayerList();

    public MinecraftServer(Path worldFolder) {
        this.overworld = new ServerLevel(this, new DimensionDataStorage(worldFolder.resolve("data")));
    }

    public ServerLevel m_129783_() { return overworld; }
    public PlayerList m_6846_() { return players; }

    /**
     * Only saved data is written; Minecraft's save also writes chunks and players.
     */
    public void save() throws IOException { overworld.m_8895_().save(); }
}
