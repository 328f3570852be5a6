// Stand-in for Minecraft: an int array tag.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public record IntArrayTag(int[] value) implements Tag {
    public int getId() { return 11; }

    public void write(DataOutput out) throws IOException {
        out.writeInt(value.length);
        for (int v : value) out.writeInt(v);
    }
}
