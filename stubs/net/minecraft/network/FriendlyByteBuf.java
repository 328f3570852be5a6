// Stand-in for Minecraft: a packet's bytes, written first and then read back in the same order.
package net.minecraft.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public class FriendlyByteBuf {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);
    private DataInputStream in;

    public void m_130055_(ItemStack stack) { write(o -> stack.m_41739_(new CompoundTag()).write(o)); }
    public ItemStack m_130267_() { return ItemStack.m_41712_(read(CompoundTag::read)); }
    /**
     * Four bytes here; Minecraft writes the ordinal as a VarInt.
     */
    public void m_130068_(Enum<?> value) { writeInt(value.ordinal()); }
    public <T extends Enum<T>> T m_130066_(Class<T> type) { return type.getEnumConstants()[readInt()]; }
    public void writeInt(int value) { write(o -> o.writeInt(value)); }
    public int readInt() { return read(DataInput::readInt); }

    public void m_130077_(UUID id) {
        write(o -> {
            o.writeLong(id.getMostSignificantBits());
            o.writeLong(id.getLeastSignificantBits());
        });
    }

    public UUID m_130259_() { return read(i -> new UUID(i.readLong(), i.readLong())); }

    private interface Writer { void to(DataOutput out) throws IOException; }
    private interface Reader<T> { T from(DataInput in) throws IOException; }

    private void write(Writer writer) {
        try {
            writer.to(out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private <T> T read(Reader<T> reader) {
        try {
            // The bytes are snapshotted at the first read, so later writes are never read;
            // Minecraft's buffer reads them.
            if (in == null) in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
            return reader.from(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
