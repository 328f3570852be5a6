// Stand-in for Minecraft: a namespaced id, namespace:path.
package net.minecraft.resources;

import javax.annotation.Nullable;

public record ResourceLocation(String namespace, String path) {
    @Nullable
    public static ResourceLocation m_135820_(String id) {
        // An empty namespace, as in ":x", gives null here; Minecraft reads it as minecraft.
        String[] parts = id.contains(":") ? id.split(":", -1) : new String[]{"minecraft", id};
        boolean valid = parts.length == 2 && parts[0].matches("[a-z0-9_.-]+") && parts[1].matches("[a-z0-9_./-]+");
        return valid ? new ResourceLocation(parts[0], parts[1]) : null;
    }

    public String m_135815_() { return path; }

    @Override
    public String toString() { return namespace + ":" + path; }
}
