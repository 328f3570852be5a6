// Stand-in for Minecraft: a level's saved data, one instance a key, kept in <world>/data/<key>.dat.
package net.minecraft.world.level.storage;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Loads each key once and caches it; the stub reads and writes plain uncompressed NBT and throws
 * on read errors, whereas the game stores these .dat files gzip-compressed.
 */
public class DimensionDataStorage {
    private final Path folder;
    private final Map<String, SavedData> loaded = new HashMap<>();

    public DimensionDataStorage(Path folder) {
        this.folder = folder;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String key) {
        return (T) loaded.computeIfAbsent(key, k -> {
            Path file = folder.resolve(k + ".dat");
            if (!Files.exists(file)) return create.get();
            try (DataInputStream in = new DataInputStream(Files.newInputStream(file))) {
                return load.apply(CompoundTag.read(in).m_128469_("data"));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    // Writes every dirty data back to its file.
    public void save() throws IOException {
        Files.createDirectories(folder);
        for (Map.Entry<String, SavedData> entry : loaded.entrySet()) {
            if (!entry.getValue().isDirty()) continue;
            CompoundTag root = new CompoundTag();
            root.m_128365_("data", entry.getValue().m_7176_(new CompoundTag()));
            try (DataOutputStream out = new DataOutputStream(Files.newOutputStream(folder.resolve(entry.getKey() + ".dat")))) {
                root.write(out);
            }
            entry.getValue().setDirty(false);
        }
    }
}
