// Stand-in for Minecraft: a font of fixed width.
package net.minecraft.client.gui;

public class Font {
    public int m_92895_(String text) { return 6 * text.length(); }
}
