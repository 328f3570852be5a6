/*
 * Keeps a saved set of villager UUIDs marked as dead, written as an NBT list under the key "Dead".
 * get passes load and the no-argument constructor to m_164861_ with KEY, so callers reach the set
 * through that lookup rather than building their own. markDead and unmark call m_77762_ only when
 * the set actually changes.
 */
package ru.symetia.villagercontractbook.server;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public final class DeadVillagersSavedData extends SavedData {
    private static final String KEY = "villagercontractbook_dead";
    private final Set<UUID> dead = new HashSet<>();

    public static DeadVillagersSavedData get(ServerLevel level) {
        return level.m_7654_().m_129783_().m_8895_().m_164861_(DeadVillagersSavedData::load,
                DeadVillagersSavedData::new,
                KEY);
    }

    public static DeadVillagersSavedData load(CompoundTag tag) {
        DeadVillagersSavedData data = new DeadVillagersSavedData();
        ListTag list = tag.m_128437_("Dead", 11); // NBT id 11 = INT_ARRAY for UUID
        for (int i = 0; i < list.size(); i++) {
            data.dead.add(NbtUtils.m_129233_(list.get(i)));
        }
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag list = new ListTag();
        for (UUID uuid : dead) {
            list.add(NbtUtils.m_129226_(uuid));
        }
        tag.m_128365_("Dead", list);
        return tag;
    }

    public void markDead(UUID uuid) {
        // m_77762_ runs only when add returns true, so marking an already-dead UUID again changes
        // nothing.
        if (dead.add(uuid)) m_77762_();
    }

    public void unmark(UUID uuid) {
        if (dead.remove(uuid)) m_77762_();
    }

    public boolean isDead(UUID uuid) {
        return dead.contains(uuid);
    }

    public Set<UUID> deadIds() {
        // The view is read-only but tracks the live set, so callers see later marks yet cannot
        // edit it directly.
        return Collections.unmodifiableSet(dead);
    }
}
