// Stand-in for Minecraft: slots of item stacks.
package net.minecraft.world;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class Container {
    private final ItemStack[] slots;

    public Container(int size) {
        slots = new ItemStack[size];
        Arrays.fill(slots, ItemStack.EMPTY);
    }

    public int m_6643_() { return slots.length; }
    public ItemStack m_8020_(int slot) { return slots[slot]; }
    public void setItem(int slot, ItemStack stack) { slots[slot] = stack; }
}
