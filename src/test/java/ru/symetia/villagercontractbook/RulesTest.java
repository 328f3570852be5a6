/*
 * Checks the smaller rules beneath the jobs: ContractBookData's remove, prune and container walks;
 * fallback profession names and the shown level; which interactions signing ignores; revival when
 * a villager is signed again; packets naming a hand with no book; the screen's empty texts,
 * scrolling and selection clamping; and VillagerFinder.clearIf. There is no @BeforeEach here, so
 * the tests that need a world build their own Game in the temp folder, while the rest use only
 * static helpers and the fixed UUIDs A, B and C.
 */
package ru.symetia.villagercontractbook;

import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static net.minecraft.world.InteractionHand.OFF_HAND;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

import ru.symetia.villagercontractbook.client.VillagerFinder;
import ru.symetia.villagercontractbook.data.ContractBookData;
import ru.symetia.villagercontractbook.data.ContractBookData.ContractEntry;
import ru.symetia.villagercontractbook.network.ModNetwork;
import ru.symetia.villagercontractbook.network.RemoveContractPacket;
import ru.symetia.villagercontractbook.network.RequestOpenBookPacket;
import ru.symetia.villagercontractbook.server.DeadVillagersSavedData;

// The rules the jobs rest on.
class RulesTest {
    private static final UUID A = new UUID(0, 1), B = new UUID(0, 2), C = new UUID(0, 3);
    private static final Item BOOK = VillagerContractBookMod.CONTRACT_BOOK.get();

    @TempDir
    Path world;

    /**
     * Entries differ only in profession id and level; UUID, name, type and the empty trade list
     * are fixed.
     */
    private static ContractEntry entry(String professionId, int level) {
        return new ContractEntry(A, "Bob", professionId, level, "minecraft:plains", List.of());
    }

    private static ItemStack bookOf(ItemStack stack, UUID... uuids) {
        // Writes one placeholder entry per UUID, in order and with duplicates kept, onto any
        // stack, whether or not it is a book.
        ContractBookData.write(stack, List.of(uuids).stream().map(u -> new ContractEntry(u, "", "", 1, "", List.of())).toList());
        return stack;
    }

    @Test
    void bookDataRemovesPrunesAndWalksOnlyBooks() {
        ItemStack book = bookOf(Game.book(), A, B, A);
        // With A stored twice, one call removes both copies: the second call finds nothing and
        // only B is left.
        assertTrue(ContractBookData.removeByUuid(book, A));
        assertFalse(ContractBookData.removeByUuid(book, A));
        assertEquals(List.of(B), Game.uuids(book));
        // Of A, B and C only B is in the set, so one entry is pruned; the random UUID matches
        // nothing.
        assertEquals(1, ContractBookData.pruneUuids(bookOf(Game.book(), A, B, C), Set.of(B, UUID.randomUUID())));
        ItemStack blank = Game.book();
        assertEquals(0, ContractBookData.pruneUuids(blank, Set.of(A)));
        // Pruning a blank book removes nothing and must not give it a tag.
        assertNull(blank.m_41783_());

        Container chest = new Container(3);
        chest.setItem(0, bookOf(new ItemStack(Items.PAPER, 1), A));
        chest.setItem(2, bookOf(Game.book(), A, B));
        // The purge touches only stacks of BOOK: the paper in slot 0 keeps A, while the book in
        // slot 2 loses it.
        assertTrue(ContractBookData.purgeUuidFromContainer(chest, A, BOOK));
        // The book in slot 2 now holds only B, so pruning A and B from the container removes 1
        // entry.
        assertEquals(1, ContractBookData.pruneContainer(chest, Set.of(A, B), BOOK));
        assertEquals(List.of(A), Game.uuids(chest.m_8020_(0)));
        assertEquals(List.of(), Game.uuids(chest.m_8020_(2)));
    }

    @Test
    void entryNamesFallBackToNoneAndClampTheShownLevel() {
        // The none profession, an unregistered id and text that is not a valid id all fall back to
        // "Villager".
        for (String id : List.of("minecraft:none", "mod:unknown", "Not An Id")) {
            assertEquals("Villager", entry(id, 1).professionName().getString(), id);
        }
        assertEquals("Librarian", entry("minecraft:librarian", 1).professionName().getString());
        // Level 0 is shown as Novice.
        assertEquals("Novice", entry("minecraft:none", 0).levelName().getString());
        ItemStack book = Game.book();
        ContractBookData.write(book, List.of(entry("minecraft:farmer", 7)));
        ContractEntry read = ContractBookData.read(book).get(0);
        // Level 7 is stored as 7 but shown as Master, so the clamp applies only to the name.
        assertEquals(List.of(7, "Master"), List.of(read.level(), read.levelName().getString()));
    }

    @Test
    void signingPassesOtherItemsEntitiesAndTheClientSide() {
        Game game = new Game(world);
        Villager farmer = game.villager(VillagerProfession.FARMER, 1);
        // The client-side event, posted with the client level, must not be cancelled.
        assertFalse(MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(game.player, game.mc.f_91073_, MAIN_HAND, farmer)));
        // Right-clicking another player passes and leaves the book untagged.
        assertEquals(InteractionResult.PASS, game.mc.interact(game.join("Alex"), MAIN_HAND));
        assertNull(game.held().m_41783_());
        game.player.m_150109_().setItem(1, new ItemStack(Items.BREAD, 1));
        // Selecting slot 1 puts bread in the main hand, so the click on the farmer passes, and
        // held() now returns the untagged bread.
        game.player.selected = 1;
        assertEquals(InteractionResult.PASS, game.mc.interact(farmer, MAIN_HAND));
        assertNull(game.held().m_41783_());
    }

    @Test
    void signingRevivesTheVillagerAndDropsOtherDeadFromThatBook() {
        Game game = new Game(world);
        Villager farmer = game.villager(VillagerProfession.FARMER, 1);
        Villager librarian = game.villager(VillagerProfession.LIBRARIAN, 1);
        game.sign(librarian);
        DeadVillagersSavedData dead = DeadVillagersSavedData.get(game.level);
        dead.markDead(farmer.m_20148_());
        dead.markDead(librarian.m_20148_());
        // Signing the farmer clears its dead mark and drops the dead librarian from this book.
        game.sign(farmer);
        assertFalse(dead.isDead(farmer.m_20148_()));
        assertEquals(List.of(farmer.m_20148_()), Game.uuids(game.held()));
    }

    @Test
    void serverIgnoresAHandThatHoldsNoBook() {
        Game game = new Game(world);
        Villager farmer = game.villager(VillagerProfession.FARMER, 1);
        game.sign(farmer);
        DeadVillagersSavedData.get(game.level).markDead(farmer.m_20148_());
        // Both packets name the off hand, which holds nothing, so no screen opens and the dead
        // farmer stays in the book.
        ModNetwork.CHANNEL.sendToServer(new RequestOpenBookPacket(OFF_HAND));
        ModNetwork.CHANNEL.sendToServer(new RemoveContractPacket(farmer.m_20148_(), OFF_HAND));
        assertNull(game.mc.f_91080_);
        assertEquals(List.of(farmer.m_20148_()), Game.uuids(game.held()));
    }

    @Test
    void screenShowsEmptyTextsScrollsAndClampsTheSelection() {
        Game game = new Game(world);
        game.open();
        assertTrue(game.render(0, 0).contains("No contracts here."));
        // One farmer with four trades, six named farmers and a librarian make eight contracts.
        game.sign(game.villager(VillagerProfession.FARMER, 1, Game.offer(Items.WHEAT, Items.EMERALD, 0, 9),
                Game.offer(Items.PAPER, Items.EMERALD, 0, 9), Game.offer(Items.BOOK, Items.EMERALD, 0, 9), Game.offer(Items.BOOK, Items.BREAD, 0, 9)));
        for (int i = 1; i < 7; i++) game.sign(game.named("Villager " + i, VillagerProfession.FARMER));
        game.sign(game.villager(VillagerProfession.LIBRARIAN, 1));
        game.open();
        // Scrolling down over the trade pane brings the book-for-bread trade into view and pushes
        // the wheat trade out.
        game.mc.f_91080_.m_6050_(230, 110, -1);
        assertTrue(game.render(0, 0).contains("[Bread]") && !game.render(0, 0).contains("[Wheat]"));
        // Three scroll steps over the list, then row 4 selects a contract with no offers.
        for (int i = 0; i < 3; i++) game.mc.f_91080_.m_6050_(80, 100, -1);
        game.clickRow(4);
        assertTrue(game.render(0, 0).contains("No trades"));

        // Deleting the selected contract must leave a valid selection, Villager 6, in the detail
        // pane.
        game.click(game.widget(2));
        assertTrue(game.render(0, 0).contains("(225,73) Villager 6"));
    }

    @Test
    void finderClearsOnlyItsOwnVillager() {
        VillagerFinder.track(A, Component.m_237113_("Bob"));
        // Clearing a different UUID leaves A tracked.
        VillagerFinder.clearIf(B);
        assertTrue(VillagerFinder.isTracking(A));
        VillagerFinder.clearIf(A);
        assertFalse(VillagerFinder.isTracking(A));
    }
}
