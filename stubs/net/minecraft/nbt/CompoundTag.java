// Stand-in for Minecraft: named tags; missing keys read as 0, false, "" or an empty tag.
package net.minecraft.nbt;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public int getId() { return 10; }

    public void m_128365_(String key, Tag tag) { tags.put(key, tag); }
    public void m_128405_(String key, int value) { tags.put(key, new IntTag(value)); }
    public void m_128379_(String key, boolean value) { tags.put(key, new ByteTag((byte) (value ? 1 : 0))); }
    public void m_128359_(String key, String value) { tags.put(key, new StringTag(value)); }
    public void m_128362_(String key, UUID value) { tags.put(key, NbtUtils.m_129226_(value)); }

    /**
     * Only an IntTag reads; Minecraft's getInt reads any numeric tag, where this gives 0.
     */
    public int m_128451_(String key) { return tags.get(key) instanceof IntTag t ? t.value() : 0; }
    /**
     * Only a ByteTag counts; Minecraft's getBoolean reads any numeric tag.
     */
    public boolean m_128471_(String key) { return tags.get(key) instanceof ByteTag t && t.value() != 0; }
    public String m_128461_(String key) { return tags.get(key) instanceof StringTag t ? t.value() : ""; }
    public UUID m_128342_(String key) { return NbtUtils.m_129233_(tags.get(key)); }
    public CompoundTag m_128469_(String key) { return tags.get(key) instanceof CompoundTag t ? t : new CompoundTag(); }

    public ListTag m_128437_(String key, int elementType) {
        return tags.get(key) instanceof ListTag t && (t.isEmpty() || t.elementType() == elementType) ? t : new ListTag();
    }

    /**
     * Type 99 matches no tag here; Minecraft takes it as any numeric tag.
     */
    public boolean m_128425_(String key, int type) {
        return tags.containsKey(key) && tags.get(key).getId() == type;
    }

    // A deep copy, through bytes.
    public CompoundTag copy() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            write(new DataOutputStream(bytes));
            return read(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void write(DataOutput out) throws IOException {
        for (Map.Entry<String, Tag> entry : tags.entrySet()) {
            out.writeByte(entry.getValue().getId());
            out.writeUTF(entry.getKey());
            entry.getValue().write(out);
        }
        out.writeByte(0);
    }

    public static CompoundTag read(DataInput in) throws IOException {
        CompoundTag tag = new CompoundTag();
        for (int type = in.readByte(); type != 0; type = in.readByte()) {
            String key = in.readUTF();
            tag.tags.put(key, Tag.read(type, in));
        }
        return tag;
    }
}
