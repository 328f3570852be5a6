// Stand-in for Minecraft: the server's level with its saved data.
package net.minecraft.server.level;

import java.util.ArrayList;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage storage;

    public ServerLevel(MinecraftServer server, DimensionDataStorage storage) {
        super(false, new ArrayList<>());
        this.server = server;
        this.storage = storage;
    }

    public MinecraftServer m_7654_() { return server; }
    public DimensionDataStorage m_8895_() { return storage; }
}
