// Stand-in for Minecraft: a list of tags of one type.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Mixed element types are accepted here; Minecraft's ListTag throws on a mismatched type.
 */
public class ListTag extends ArrayList<Tag> implements Tag {
    public int getId() { return 9; }

    public int elementType() { return isEmpty() ? 0 : get(0).getId(); }

    public CompoundTag m_128728_(int index) {
        return get(index) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    public void write(DataOutput out) throws IOException {
        out.writeByte(elementType());
        out.writeInt(size());
        for (Tag tag : this) tag.write(out);
    }

    static ListTag read(DataInput in) throws IOException {
        ListTag list = new ListTag();
        int type = in.readByte();
        for (int i = in.readInt(); i > 0; i--) list.add(Tag.read(type, in));
        return list;
    }
}
