// Stand-in for Minecraft: a screen of widgets in the window's GUI size.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    public final Component f_96539_;
    public final List<AbstractWidget> widgets = new ArrayList<>();
    public Minecraft f_96541_;
    public Font f_96547_;
    public int f_96543_;
    public int f_96544_;

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    public void init(Minecraft minecraft, int width, int height) {
        f_96541_ = minecraft;
        f_96547_ = minecraft.font;
        f_96543_ = width;
        f_96544_ = height;
        widgets.clear();
        m_7856_();
    }

    protected void m_7856_() {}

    protected <T extends AbstractWidget> T m_142416_(T widget) {
        widgets.add(widget);
        return widget;
    }

    public void m_7379_() { f_96541_.m_91152_(null); }

    public boolean m_7043_() { return true; }

    public void m_280273_(GuiGraphics graphics) { graphics.m_280509_(0, 0, f_96543_, f_96544_, 0xC0101010); }

    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (AbstractWidget widget : widgets) widget.render(graphics, f_96547_);
    }

    /**
     * Any button clicks here, with no focus given; Minecraft's widgets take only valid buttons,
     * left by default.
     */
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        for (AbstractWidget widget : List.copyOf(widgets)) {
            if (widget.f_93623_ && widget.isMouseOver(mouseX, mouseY)) {
                widget.onClick();
                return true;
            }
        }
        return false;
    }

    /**
     * Always false; Minecraft hands scrolls to the child under the mouse.
     */
    public boolean m_6050_(double mouseX, double mouseY, double delta) { return false; }
}
