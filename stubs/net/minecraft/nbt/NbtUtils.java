// Stand-in for Minecraft: a UUID as an int array tag of four ints.
package net.minecraft.nbt;

import java.util.UUID;

public final class NbtUtils {
    private NbtUtils() {}

    public static IntArrayTag m_129226_(UUID id) {
        long most = id.getMostSignificantBits(), least = id.getLeastSignificantBits();
        return new IntArrayTag(new int[]{(int) (most >> 32), (int) most, (int) (least >> 32), (int) least});
    }

    public static UUID m_129233_(Tag tag) {
        int[] v = ((IntArrayTag) tag).value();
        return new UUID((long) v[0] << 32 | v[1] & 0xFFFFFFFFL, (long) v[2] << 32 | v[3] & 0xFFFFFFFFL);
    }
}
