// Stand-in for Minecraft: a button that calls its action when clicked.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Button extends AbstractWidget {
    private final Component message;
    private final OnPress onPress;

    private Button(Component message, OnPress onPress, int x, int y, int width, int height) {
        super(x, y, width, height);
        this.message = message;
        this.onPress = onPress;
    }

    public static Builder m_253074_(Component message, OnPress onPress) { return new Builder(message, onPress); }

    @Override
    public void onClick() { onPress.onPress(this); }

    @Override
    public void render(GuiGraphics graphics, Font font) {
        // Draws only the centred label, with no button background, unlike Minecraft.
        graphics.m_280614_(font, message, x + (width - font.m_92895_(message.getString())) / 2, y + (height - 8) / 2,
                f_93623_ ? 0xFFFFFF : 0xA0A0A0, true);
    }

    public interface OnPress { void onPress(Button button); }

    public static class Builder {
        private final Component message;
        private final OnPress onPress;
        /**
         * Bounds that are never set stay 0 here; Minecraft's builder defaults to 150 by 20.
         */
        private int x, y, width, height;

        Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public Builder m_252987_(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public Button m_253136_() { return new Button(message, onPress, x, y, width, height); }
    }
}
