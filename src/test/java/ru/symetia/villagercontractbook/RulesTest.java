package ru.symetia.villagercontractbook;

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
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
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

    @TempDir
    Path world;

    private static ContractEntry entry(UUID uuid, String professionId, int level) {
        return new ContractEntry(uuid, "Bob", professionId, level, "minecraft:plains", List.of());
    }

    private static ItemStack bookOf(ItemStack stack, UUID... uuids) {
        ContractBookData.write(stack, List.of(uuids).stream().map(u -> entry(u, "minecraft:farmer", 1)).toList());
        return stack;
    }

    private static List<UUID> uuids(ItemStack book) { return ContractBookData.read(book).stream().map(ContractEntry::uuid).toList(); }

    @Test
    void bookDataRemovesPrunesAndWalksOnlyBooks() {
        ItemStack book = bookOf(Game.book(), A, B, A);
        assertTrue(ContractBookData.removeByUuid(book, A));
        assertFalse(ContractBookData.removeByUuid(book, A));
        assertEquals(List.of(B), uuids(book));
        assertEquals(1, ContractBookData.pruneUuids(bookOf(Game.book(), A, B, C), Set.of(B, UUID.randomUUID())));
        ItemStack blank = Game.book();
        assertEquals(0, ContractBookData.pruneUuids(blank, Set.of(A)));
        assertNull(blank.m_41783_());

        Container chest = new Container(3);
        chest.setItem(0, bookOf(new ItemStack(Items.PAPER, 1), A));
        chest.setItem(2, bookOf(Game.book(), A, B));
        assertTrue(ContractBookData.purgeUuidFromContainer(chest, A, VillagerContractBookMod.CONTRACT_BOOK.get()));
        assertEquals(1, ContractBookData.pruneContainer(chest, Set.of(A, B), VillagerContractBookMod.CONTRACT_BOOK.get()));
        assertEquals(List.of(A), uuids(chest.m_8020_(0)));
        assertEquals(List.of(), uuids(chest.m_8020_(2)));
    }

    @Test
    void entryNamesFallBackToNoneAndClampTheShownLevel() {
        for (String id : List.of("minecraft:none", "mod:unknown", "Not An Id")) {
            assertEquals("Villager", entry(A, id, 1).professionName().getString(), id);
        }
        assertEquals("Librarian", entry(A, "minecraft:librarian", 1).professionName().getString());
        assertEquals("Novice", entry(A, "minecraft:none", 0).levelName().getString());
        ItemStack book = Game.book();
        ContractBookData.write(book, List.of(entry(A, "minecraft:farmer", 7)));
        ContractEntry read = ContractBookData.read(book).get(0);
        assertEquals(7, read.level());
        assertEquals("Master", read.levelName().getString());
    }

    @Test
    void signingPassesOtherItemsEntitiesAndTheClientSide() {
        Game game = new Game(world);
        Villager farmer = game.villager(VillagerProfession.FARMER, 1);
        assertFalse(MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(game.player, game.mc.f_91073_, InteractionHand.MAIN_HAND, farmer)));
        assertEquals(InteractionResult.PASS, game.mc.interact(game.join("Alex"), InteractionHand.MAIN_HAND));
        assertNull(game.held().m_41783_());
        game.player.m_150109_().setItem(1, new ItemStack(Items.BREAD, 1));
        game.player.selected = 1;
        assertEquals(InteractionResult.PASS, game.mc.interact(farmer, InteractionHand.MAIN_HAND));
        assertNull(game.held().m_41783_());
    }

    @Test
    void signingRevivesTheVillagerAndDropsOtherDeadFromThatBook() {
        Game game = new Game(world);
        Villager farmer = game.villager(VillagerProfession.FARMER, 1);
        Villager librarian = game.villager(VillagerProfession.LIBRARIAN, 1);
        game.mc.interact(librarian, InteractionHand.MAIN_HAND);
        DeadVillagersSavedData dead = DeadVillagersSavedData.get(game.level);
        dead.markDead(farmer.m_20148_());
        dead.markDead(librarian.m_20148_());
        game.mc.interact(farmer, InteractionHand.MAIN_HAND);
        assertFalse(dead.isDead(farmer.m_20148_()));
        assertEquals(List.of(farmer.m_20148_()), uuids(game.held()));
    }

    @Test
    void serverIgnoresAHandThatHoldsNoBook() {
        Game game = new Game(world);
        Villager farmer = game.villager(VillagerProfession.FARMER, 1);
        game.mc.interact(farmer, InteractionHand.MAIN_HAND);
        DeadVillagersSavedData.get(game.level).markDead(farmer.m_20148_());
        ModNetwork.CHANNEL.sendToServer(new RequestOpenBookPacket(InteractionHand.OFF_HAND));
        ModNetwork.CHANNEL.sendToServer(new RemoveContractPacket(farmer.m_20148_(), InteractionHand.OFF_HAND));
        assertNull(game.mc.f_91080_);
        assertEquals(List.of(farmer.m_20148_()), uuids(game.held()));
    }

    @Test
    void screenShowsEmptyTextsScrollsAndClampsTheSelection() {
        Game game = new Game(world);
        game.mc.useItem(InteractionHand.MAIN_HAND);
        assertTrue(game.render(0, 0).contains("No contracts here."));
        Villager[] villagers = new Villager[7];
        for (int i = 0; i < villagers.length; i++) {
            villagers[i] = game.villager(VillagerProfession.FARMER, 1, Game.offer(Items.WHEAT, Items.EMERALD, i, 9),
                    Game.offer(Items.PAPER, Items.EMERALD, 0, 9), Game.offer(Items.BOOK, Items.EMERALD, 0, 9), Game.offer(Items.BOOK, Items.BREAD, 0, 9));
            villagers[i].setCustomName(Component.m_237113_("Villager " + i));
            game.mc.interact(villagers[i], InteractionHand.MAIN_HAND);
        }
        game.mc.interact(game.villager(VillagerProfession.LIBRARIAN, 1), InteractionHand.MAIN_HAND);
        game.mc.useItem(InteractionHand.MAIN_HAND);
        game.mc.f_91080_.m_6050_(230, 110, -1);
        assertTrue(game.render(0, 0).contains("[Bread]") && !game.render(0, 0).contains("[Wheat]"));
        for (int i = 0; i < 3; i++) game.mc.f_91080_.m_6050_(80, 100, -1);
        game.clickRow(4);
        assertTrue(game.render(0, 0).contains("No trades"));

        game.click(game.widget(2));
        assertTrue(game.render(0, 0).contains("(225,73) Villager 6"));
    }

    @Test
    void finderClearsOnlyItsOwnVillager() {
        VillagerFinder.track(A, Component.m_237113_("Bob"));
        VillagerFinder.clearIf(B);
        assertTrue(VillagerFinder.isTracking(A));
        VillagerFinder.clearIf(A);
        assertFalse(VillagerFinder.isTracking(A));
    }
}
