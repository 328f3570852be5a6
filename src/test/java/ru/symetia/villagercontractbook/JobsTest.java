/*
 * End-to-end tests of the contract book that drive the mod through Game's client and server:
 * loading and registration, signing, the tooltip, opening, browsing and searching the screen, Find
 * and Delete, and the dead-villager list across kills, logins and world saves. Before each test a
 * new Game is built in a fresh temporary world and VillagerFinder is cleared, because its tracked
 * marker is static and would otherwise carry over from one test to the next. Most checks read chat
 * messages, the UUIDs stored in the held book, or the text of one rendered frame.
 */
package ru.symetia.villagercontractbook;

import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

import ru.symetia.villagercontractbook.client.VillagerFinder;
import ru.symetia.villagercontractbook.data.ContractBookData;
import ru.symetia.villagercontractbook.server.DeadVillagersSavedData;

// One test a job of ../shared/jobs.md, in its order.
class JobsTest {
    @TempDir
    Path world;
    Game game;

    @BeforeEach
    void start() {
        game = new Game(world);
        VillagerFinder.clear();
    }

    /**
     * Renders one frame with the mouse at (230, 110), over the selected villager's first trade,
     * and checks that each text appears; a failure prints the whole frame.
     */
    private void assertShows(String... texts) {
        String screen = game.render(230, 110);
        for (String text : texts) assertTrue(screen.contains(text), text + " in\n" + screen);
    }

    @Test
    void loadRegistersTheBookAndLogs() {
        assertEquals("villagercontractbook:contract_book", ForgeRegistries.ITEMS.getKey(VillagerContractBookMod.CONTRACT_BOOK.get()).toString());
        // The book must not stack.
        assertEquals(1, VillagerContractBookMod.CONTRACT_BOOK.get().getMaxStackSize());
        assertTrue(Game.LOAD_LOG.contains("Villager Contract Book loaded"), Game.LOAD_LOG);
    }

    @Test
    void bookIsListedOnlyInToolsAndUtilities() {
        // Passes only if the book appears in tab f_256869_'s contents and in no other tab's.
        ModLoader.TAB_CONTENTS.forEach((tab, items) -> assertEquals(tab == CreativeModeTabs.f_256869_,
                items.contains(VillagerContractBookMod.CONTRACT_BOOK.get()), tab.toString()));
    }

    @Test
    void signingRecordsTheVillagerAndUpdatesItInPlace() {
        Villager farmer = game.villager(VillagerProfession.FARMER, 2, Game.offer(Items.WHEAT, Items.EMERALD, 3, 16));
        Villager librarian = game.villager(VillagerProfession.LIBRARIAN, 1);
        // The first signing must report SUCCESS; the chat line then names the unnamed villager by
        // its profession.
        assertEquals(InteractionResult.SUCCESS, game.mc.interact(farmer, MAIN_HAND));
        game.sign(librarian);
        assertEquals("Contract recorded: Farmer", game.player.messages.get(0).getString());

        farmer.m_6616_().add(Game.offer(Items.EMERALD, Items.BREAD, 12, 12));
        // Signing the farmer again after it gains an offer keeps the farmer in first place, so the
        // entry is updated in place rather than added a second time.
        game.sign(farmer);
        assertEquals(List.of(farmer.m_20148_(), librarian.m_20148_()), Game.uuids(game.held()));
        ContractBookData.ContractEntry entry = ContractBookData.read(game.held()).get(0);
        // The level is the tier the farmer was spawned with; profession and type are namespaced
        // ids.
        assertEquals(List.of("Farmer", "minecraft:farmer", 2, "minecraft:plains"), List.of(entry.name(), entry.professionId(), entry.level(), entry.typeId()));
        ContractBookData.TradeLine sold = entry.trades().get(1);
        // The second trade is the bread offer added later: five emeralds, no second cost, one
        // bread, and 12 of 12 uses, so it is marked locked.
        assertEquals(List.of(Items.EMERALD, 5, true, Items.BREAD, 12, 12, true), List.of(sold.costA().getItem(), sold.costA().getCount(),
                sold.costB().m_41619_(), sold.result().getItem(), sold.uses(), sold.maxUses(), sold.locked()));
    }

    @Test
    void tooltipCountsTheContracts() {
        game.sign(game.villager(VillagerProfession.FARMER, 1));
        List<Component> tooltip = new ArrayList<>();
        // Asks the item for its tooltip lines, using the client level.
        game.held().getItem().m_7373_(game.held(), game.mc.f_91073_, tooltip, TooltipFlag.NORMAL);
        assertEquals(List.of("Contracts: 1", "Right-click a villager to record its trades"), tooltip.stream().map(Component::getString).toList());
    }

    @Test
    void openingAsksTheServerWhichDropsTheDeadAndRefreshesAnOpenScreen() {
        Villager farmer = game.villager(VillagerProfession.FARMER, 1);
        Villager librarian = game.villager(VillagerProfession.LIBRARIAN, 1);
        game.sign(farmer, librarian);
        // The farmer is only marked dead and stays in the world, so only the server's dead list
        // can remove it when the book opens.
        DeadVillagersSavedData.get(game.level).markDead(farmer.m_20148_());
        game.open();
        Screen screen = game.mc.f_91080_;
        // The held book has already lost the farmer, and the screen counts just the librarian.
        assertEquals(List.of(librarian.m_20148_()), Game.uuids(game.held()));
        assertShows("1 of 1 contracts");

        game.sign(game.villager(VillagerProfession.TOOLSMITH, 1));
        game.open();
        // Opening again while the screen is up must reuse that same Screen, which now counts the
        // toolsmith too.
        assertSame(screen, game.mc.f_91080_);
        assertShows("2 of 2 contracts");
    }

    @Test
    void browsingListsSelectsAndShowsTrades() {
        game.sign(game.villager(VillagerProfession.FARMER, 2, Game.offer(Items.WHEAT, Items.EMERALD, 3, 16)));
        Villager ivan = game.named("Ivan", VillagerProfession.LIBRARIAN);
        ivan.m_6616_().add(Game.offer(Items.PAPER, Items.EMERALD, 16, 16));
        game.sign(ivan);
        game.open();
        // The unnamed farmer shows as "Villager" with tier 2 as Apprentice, and the tier-1
        // librarian is matched only by a name prefix; the mouse sits on the wheat-for-emerald
        // trade, which gives the result and use-count tooltips.
        assertShows("2 of 2 contracts", ") Villager", "Farmer / Apprentice", ") Ivan", "Librarian / Nov",
                "[Wheat]", "->", "[Emerald]", "3/16", "tooltip: Emerald", "tooltip: Used 3 of 16");
        // Selecting row 1 puts Ivan in the detail pane at (225, 73), and his only trade, at 16 of
        // 16 uses, is out of stock.
        game.clickRow(1);
        assertShows("(225,73) Ivan", "tooltip: Out of stock");
    }

    @Test
    void searchFiltersByNameProfessionOrItem() {
        game.sign(game.named("Ivan", VillagerProfession.FARMER), game.villager(VillagerProfession.LIBRARIAN, 1, Game.offer(Items.PAPER, Items.BREAD, 0, 8)));
        game.open();
        EditBox search = (EditBox) game.widget(0);
        // Each query matches exactly one contract, whatever its case: by name, by profession, by
        // result item and by cost item.
        for (String query : List.of("ivan", "LIBRARIAN", "bread", "paper")) {
            search.m_94144_(query);
            assertShows("1 of 2 contracts");
        }
        search.m_94144_("diamond");
        assertShows("0 of 2 contracts");
        // With no contract listed, neither Find nor Delete may have f_93623_ set.
        assertFalse(game.widget(1).f_93623_ || game.widget(2).f_93623_);
    }

    @Test
    void findMarksANearbyVillagerOrSaysItIsNotNearby() {
        Villager pyotr = game.named("Pyotr", VillagerProfession.FARMER);
        Villager gone = game.villager(VillagerProfession.LIBRARIAN, 1);
        game.sign(gone, pyotr);
        // Taking the first signed villager out of the level's entities makes it not nearby, yet it
        // stays in the book as the first row.
        game.level.entities.remove(gone);
        game.open();

        // The first row is selected when the screen opens, so Find reports that the missing
        // villager is not nearby.
        game.click(game.widget(1));
        assertEquals("Villager is not nearby", game.lastMessage());
        game.clickRow(1);
        game.click(game.widget(1));
        assertEquals("Found Pyotr: look for the marker", game.lastMessage());
        // A successful Find closes the screen and wraps the villager's name tag in markers.
        assertNull(game.mc.f_91080_);
        assertEquals(">> Pyotr <<", game.mc.nameTag(pyotr).getString());
    }

    @Test
    void markerExpiresAfterSixtySeconds() {
        Villager farmer = game.villager(VillagerProfession.FARMER, 1);
        VillagerFinder.track(farmer.m_20148_(), Component.m_237113_("Bob"));
        // 1199 ticks keep the marker; the 1200th (sixty seconds at twenty ticks a second) removes
        // it, and the tag goes back to the villager's own name.
        for (int tick = 1; tick < 1200; tick++) game.mc.tick();
        assertEquals(">> Bob <<", game.mc.nameTag(farmer).getString());
        game.mc.tick();
        assertEquals("Farmer", game.mc.nameTag(farmer).getString());
    }

    @Test
    void deleteRemovesTheEntryOnTheServerAndRefreshesTheScreen() {
        Villager farmer = game.villager(VillagerProfession.FARMER, 1);
        game.sign(farmer, game.villager(VillagerProfession.LIBRARIAN, 1));
        game.open();
        // Tracking the farmer that is about to be deleted checks that Delete also clears its
        // marker.
        VillagerFinder.track(farmer.m_20148_(), Component.m_237113_("Bob"));

        // Delete acts on the selected first row, which is the farmer.
        game.click(game.widget(2));
        assertEquals(1, Game.uuids(game.held()).size());
        assertEquals("Contract removed", game.lastMessage());
        assertFalse(VillagerFinder.isTracking(farmer.m_20148_()));
        assertShows("1 of 1 contracts");
    }

    @Test
    void deathRemovesTheContractFromEveryOnlineBook() {
        Villager farmer = game.villager(VillagerProfession.FARMER, 1);
        game.sign(farmer);
        // A copy goes into Alex's ender chest, so the kill must reach every online player's
        // storage and not only Steve's hand.
        ItemStack copy = game.held().m_41777_();
        game.join("Alex").m_36327_().setItem(3, copy);

        farmer.kill();
        // The kill alone marks the farmer dead in the level's saved data and empties both books.
        assertTrue(DeadVillagersSavedData.get(game.level).isDead(farmer.m_20148_()));
        assertEquals(List.of(), Game.uuids(game.held()));
        assertEquals(List.of(), Game.uuids(copy));
    }

    @Test
    void loginPrunesTheDeadFromInventoryAndEnderChest() {
        Villager farmer = game.villager(VillagerProfession.FARMER, 1);
        game.sign(farmer);
        DeadVillagersSavedData.get(game.level).markDead(farmer.m_20148_());
        // Alex is created without logging in, so his items are in place before the login runs.
        ServerPlayer alex = new ServerPlayer(game.level, "Alex");
        alex.m_150109_().setItem(7, game.held().m_41777_());
        alex.m_36327_().setItem(0, game.held().m_41777_());

        // This placement is the login, and it must prune the dead farmer from inventory slot 7 and
        // ender-chest slot 0.
        game.server.m_6846_().placeNewPlayer(alex);
        assertEquals(List.of(), Game.uuids(alex.m_150109_().m_8020_(7)));
        assertEquals(List.of(), Game.uuids(alex.m_36327_().m_8020_(0)));
    }

    @Test
    void deadListIsKeptWithTheWorld() throws Exception {
        Villager farmer = game.villager(VillagerProfession.FARMER, 1);
        DeadVillagersSavedData.get(game.level).markDead(farmer.m_20148_());
        // Saving and then building a new server on the same folder checks that the dead list is
        // read back from disk.
        game.server.save();
        MinecraftServer reloaded = new MinecraftServer(world);
        assertTrue(DeadVillagersSavedData.get(reloaded.m_129783_()).isDead(farmer.m_20148_()));
    }
}
