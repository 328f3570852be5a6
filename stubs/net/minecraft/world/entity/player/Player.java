// Stand-in for Minecraft: a player with inventory, ender chest and the messages shown to it.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;

import com.mojang.logging.LogUtils;

import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends Entity {
    public static final int OFF_HAND_SLOT = 40;
    private static final Logger LOGGER = LogUtils.getLogger();
    private final String name;
    private final Container inventory = new Container(41);
    private final Container enderChest = new Container(27);
    public final List<Component> messages = new ArrayList<>();
    // The selected hotbar slot, held in the main hand.
    public int selected;

    public Player(Level level, String name) {
        super(level);
        this.name = name;
    }

    @Override
    protected Component typeName() { return Component.m_237113_(name); }

    public ItemStack m_21120_(InteractionHand hand) {
        return inventory.m_8020_(hand == InteractionHand.MAIN_HAND ? selected : OFF_HAND_SLOT);
    }

    public Container m_150109_() { return inventory; }
    public Container m_36327_() { return enderChest; }

    /**
     * The action bar flag is ignored and every message is kept and logged; Minecraft shows it in
     * chat or the action bar.
     */
    public void m_5661_(Component message, boolean actionBar) {
        messages.add(message);
        LOGGER.info("[{}] {}", name, message.getString());
    }
}
