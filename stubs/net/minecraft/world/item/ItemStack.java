// Stand-in for Minecraft: a count of an item with an optional tag.
package net.minecraft.world.item;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);
    private final Item item;
    private final int count;
    @Nullable
    private CompoundTag tag;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public Item getItem() { return m_41619_() ? Items.AIR : item; }
    public int getCount() { return m_41619_() ? 0 : count; }
    public boolean m_41619_() { return item == Items.AIR || count <= 0; }
    public boolean m_150930_(Item other) { return getItem() == other; }

    public ItemStack m_41777_() {
        // Copying an empty stack gives a new stack here; Minecraft returns EMPTY itself.
        ItemStack copy = new ItemStack(item, count);
        copy.tag = tag == null ? null : tag.copy();
        return copy;
    }

    @Nullable
    public CompoundTag m_41783_() { return tag; }

    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    public CompoundTag m_41739_(CompoundTag out) {
        out.m_128359_("id", ForgeRegistries.ITEMS.getKey(getItem()).toString());
        // Count is an int tag here; Minecraft saves it as a byte, so counts above 127 wrap there.
        out.m_128405_("Count", getCount());
        if (tag != null) out.m_128365_("tag", tag.copy());
        return out;
    }

    public static ItemStack m_41712_(CompoundTag saved) {
        Item item = ForgeRegistries.ITEMS.getValue(ResourceLocation.m_135820_(saved.m_128461_("id")));
        if (item == null || item == Items.AIR) return EMPTY;
        ItemStack stack = new ItemStack(item, saved.m_128451_("Count"));
        if (saved.m_128425_("tag", 10)) stack.tag = saved.m_128469_("tag");
        return stack;
    }

    public Component m_41786_() {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(getItem());
        return Component.m_237115_("item." + id.namespace() + "." + id.path());
    }
}
