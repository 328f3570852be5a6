// Stand-in for Minecraft: a byte tag.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public record ByteTag(byte value) implements Tag {
    public int getId() { return 1; }

    public void write(DataOutput out) throws IOException { out.writeByte(value); }
}
