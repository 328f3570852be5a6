// Stand-in for Minecraft: a tag of named binary data, written to bytes and read back by its type id.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public interface Tag {
    int getId();

    void write(DataOutput out) throws IOException;

    static Tag read(int id, DataInput in) throws IOException {
        return switch (id) {
            case 1 -> new ByteTag(in.readByte());
            case 3 -> new IntTag(in.readInt());
            case 8 -> new StringTag(in.readUTF());
            case 9 -> ListTag.read(in);
            case 10 -> CompoundTag.read(in);
            case 11 -> {
                int[] values = new int[in.readInt()];
                for (int i = 0; i < values.length; i++) values[i] = in.readInt();
                yield new IntArrayTag(values);
            }
            default -> throw new IOException("Unknown tag type " + id);
        };
    }
}
