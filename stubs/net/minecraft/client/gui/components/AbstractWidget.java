// Stand-in for Minecraft: a widget of a screen, in its bounds.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;

public abstract class AbstractWidget {
    public final int x, y, width, height;
    public boolean f_93623_ = true;

    protected AbstractWidget(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /**
     * Skips Minecraft's active and visible checks; only the bounds count here.
     */
    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    public abstract void render(GuiGraphics graphics, Font font);

    public void onClick() {}
}
