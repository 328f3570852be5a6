// Stand-in for Minecraft: a registry, ids to values and back.
package net.minecraft.core;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final Map<ResourceLocation, T> values = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> keys = new HashMap<>();

    /**
     * Never frozen here, unlike Minecraft's registries, which refuse registration after freezing.
     */
    public <V extends T> V register(ResourceLocation key, V value) {
        if (values.putIfAbsent(key, value) != null) throw new IllegalStateException("Duplicate registration of " + key);
        keys.put(value, key);
        return value;
    }

    @Nullable
    public T getValue(@Nullable ResourceLocation key) { return key == null ? null : values.get(key); }

    @Nullable
    public ResourceLocation getKey(T value) { return keys.get(value); }

    @Nullable
    public ResourceLocation m_7981_(T value) { return getKey(value); }
}
