// Stand-in for Minecraft: a text field; every change of its value calls the responder.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private boolean bordered = true;
    private int textColour = 0xE0E0E0;
    private int uneditableColour = 0x707070;
    private int maxLength = 32;
    @Nullable
    private Component hint;
    @Nullable
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height);
        this.font = font;
    }

    public void m_94182_(boolean bordered) { this.bordered = bordered; }
    public void m_94202_(int colour) { textColour = colour; }
    public void m_94205_(int colour) { uneditableColour = colour; }
    public void m_257771_(Component hint) { this.hint = hint; }
    public void m_94151_(Consumer<String> responder) { this.responder = responder; }
    public String m_94155_() { return value; }

    public void m_94199_(int maxLength) {
        this.maxLength = maxLength;
        m_94144_(value);
    }

    // setValue: also what typing leaves in the field.
    public void m_94144_(String text) {
        String next = text.length() > maxLength ? text.substring(0, maxLength) : text;
        // Skips the responder on unchanged text; Minecraft's setValue calls it every time.
        if (next.equals(value)) return;
        value = next;
        if (responder != null) responder.accept(value);
    }

    @Override
    public void render(GuiGraphics graphics, Font ignored) {
        if (bordered) graphics.m_280509_(x - 1, y - 1, x + width + 1, y + height + 1, 0xFFA0A0A0);
        boolean showHint = value.isEmpty() && hint != null;
        // Insets the text by 4 even when unbordered, unlike Minecraft, which drops the inset then.
        graphics.m_280056_(font, showHint ? hint.getString() : value, x + 4, y + (height - 8) / 2,
                showHint ? uneditableColour : textColour, false);
    }
}
