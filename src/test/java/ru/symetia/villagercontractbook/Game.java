/*
 * Builds a test world around the mod, which the static block loads once per JVM while catching
 * everything it writes to standard error into LOAD_LOG. Each Game owns one server, its level, a
 * player named Steve holding a fresh contract book in slot 0, and a client that plays that same
 * player. The helpers then make villagers and offers, sign villagers by right-clicking them, open
 * the book, and read back chat messages, book contents and the rendered screen. The render, widget
 * and click helpers all act on mc's current screen, so a test must open the book before using
 * them.
 */
package ru.symetia.villagercontractbook;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerData;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

import ru.symetia.villagercontractbook.data.ContractBookData;

// The host's part for the tests: the mod loaded once per JVM as Forge does, a world per test.
final class Game {
    /**
     * Everything the mod wrote to standard error while it loaded; a test searches it for the load
     * message.
     */
    static final String LOAD_LOG;

    static {
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Standard error is redirected only for the load, and the finally block restores it even
        // when loading throws.
        System.setErr(new PrintStream(log, true));
        try {
            ModLoader.load(VillagerContractBookMod.class, Dist.CLIENT);
        } catch (Exception e) {
            // A load failure stops the class from initialising, so every test that builds a Game
            // fails.
            throw new ExceptionInInitializerError(e);
        } finally {
            System.setErr(err);
        }
        LOAD_LOG = log.toString();
    }

    final MinecraftServer server;
    final ServerLevel level;
    final ServerPlayer player;
    final Minecraft mc;

    Game(Path folder) {
        server = new MinecraftServer(folder);
        level = server.m_129783_();
        player = join("Steve");
        // Slot 0 is the slot that held() reads as the main hand, so the new player starts holding
        // an empty book.
        player.m_150109_().setItem(0, book());
        mc = new Minecraft(player);
    }

    ServerPlayer join(String name) {
        ServerPlayer joined = new ServerPlayer(level, name);
        // Placing the player on the list is the login step; RulesTest builds a player without this
        // so it can fill his inventory before he logs in.
        server.m_6846_().placeNewPlayer(joined);
        return joined;
    }

    static ItemStack book() { return new ItemStack(VillagerContractBookMod.CONTRACT_BOOK.get(), 1); }

    static MerchantOffer offer(Item cost, Item result, int uses, int maxUses) {
        // Every cost is five of the item with no second cost, and every result is one item;
        // JobsTest reads that count of 5 back from a book.
        return new MerchantOffer(new ItemStack(cost, 5), ItemStack.EMPTY, new ItemStack(result, 1), uses, maxUses);
    }

    Villager villager(VillagerProfession profession, int tier, MerchantOffer... offers) {
        Villager villager = new Villager(level, new VillagerData(VillagerType.PLAINS, profession, tier));
        // All villagers stand at (3, 0, 3), so several villagers in one test share the same spot.
        villager.setPos(3, 0, 3);
        // Offers keep their argument order, and that is the order the book reads them back in.
        villager.m_6616_().addAll(List.of(offers));
        level.entities.add(villager);
        return villager;
    }

    Villager named(String name, VillagerProfession profession) {
        // A named villager is tier 1 and has no offers.
        Villager villager = villager(profession, 1);
        villager.setCustomName(Component.m_237113_(name));
        return villager;
    }

    // Right-clicks each villager with the held book, as the game does.
    void sign(Villager... villagers) {
        for (Villager villager : villagers) mc.interact(villager, InteractionHand.MAIN_HAND);
    }

    void open() { mc.useItem(InteractionHand.MAIN_HAND); }

    ItemStack held() { return player.m_21120_(InteractionHand.MAIN_HAND); }

    /**
     * The villager UUIDs stored in the book, in stored order.
     */
    static List<UUID> uuids(ItemStack book) { return ContractBookData.read(book).stream().map(ContractBookData.ContractEntry::uuid).toList(); }

    /**
     * Throws if the player has no messages yet.
     */
    String lastMessage() { return player.messages.get(player.messages.size() - 1).getString(); }

    String render(int mouseX, int mouseY) {
        GuiGraphics graphics = new GuiGraphics();
        // Throws if no screen is open; the text comes back as one "(x,y) text" line per drawn
        // item.
        mc.f_91080_.m_88315_(graphics, mouseX, mouseY, 0);
        return graphics.toString();
    }

    // The screen's widgets: 0 search, 1 Find, 2 Delete.
    AbstractWidget widget(int index) { return mc.f_91080_.widgets.get(index); }

    /**
     * Clicks one pixel in from the widget's top-left corner, which lies inside it for any widget
     * at least 2 wide and 2 high.
     */
    void click(AbstractWidget widget) { mc.f_91080_.m_6375_(widget.x + 1, widget.y + 1, 0); }

    // The screen's list row, from the top: the book is 340x230 in the middle of the GUI.
    void clickRow(int row) { mc.f_91080_.m_6375_(80, 70 + 24 * row, 0); }
}
