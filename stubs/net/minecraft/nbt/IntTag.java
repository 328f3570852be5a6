// Stand-in for Minecraft: a int tag.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public record IntTag(int value) implements Tag {
    public int getId() { return 3; }

    public void write(DataOutput out) throws IOException { out.writeInt(value); }
}
