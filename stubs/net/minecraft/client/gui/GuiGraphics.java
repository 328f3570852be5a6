// Stand-in for Minecraft: no renderer; keeps what was drawn as text, in order, with positions.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    public final List<String> drawn = new ArrayList<>();

    // A fill leaves no text.
    public void m_280509_(int x1, int y1, int x2, int y2, int colour) {}

    public int m_280614_(Font font, Component text, int x, int y, int colour, boolean shadow) {
        return m_280056_(font, text.getString(), x, y, colour, shadow);
    }

    public int m_280056_(Font font, String text, int x, int y, int colour, boolean shadow) {
        draw(x, y, text);
        return x + font.m_92895_(text);
    }

    public void m_280480_(ItemStack stack, int x, int y) {
        if (!stack.m_41619_()) draw(x, y, "[" + stack.m_41786_().getString() + "]");
    }

    // The count of a stack of more than one.
    public void m_280370_(Font font, ItemStack stack, int x, int y) {
        String count = String.valueOf(stack.getCount());
        if (stack.getCount() > 1) draw(x + 17 - font.m_92895_(count), y + 9, count);
    }

    public void m_280666_(Font font, List<Component> lines, int x, int y) {
        for (int i = 0; i < lines.size(); i++) draw(x + 12, y - 12 + 10 * i, "tooltip: " + lines.get(i).getString());
    }

    private void draw(int x, int y, String text) {
        drawn.add("(" + x + "," + y + ") " + text);
    }

    @Override
    public String toString() { return String.join("\n", drawn); }
}
