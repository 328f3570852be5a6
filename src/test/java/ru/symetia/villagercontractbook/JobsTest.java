package ru.symetia.villagercontractbook;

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
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

import ru.symetia.villagercontractbook.client.ContractBookScreen;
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

    @Test
    void loadRegistersTheBookAndLogs() {
        assertEquals("villagercontractbook:contract_book", ForgeRegistries.ITEMS.getKey(VillagerContractBookMod.CONTRACT_BOOK.get()).toString());
        assertEquals(1, VillagerContractBookMod.CONTRACT_BOOK.get().getMaxStackSize());
        assertTrue(Game.LOAD_LOG.contains("Villager Contract Book loaded"), Game.LOAD_LOG);
    }

    @Test
    void bookIsListedOnlyInToolsAndUtilities() {
        ModLoader.TAB_CONTENTS.forEach((tab, items) -> assertEquals(tab == CreativeModeTabs.f_256869_,
                items.contains(VillagerContractBookMod.CONTRACT_BOOK.get()), tab.toString()));
    }

    @Test
    void signingRecordsTheVillagerAndUpdatesItInPlace() {
        Villager farmer = game.villager(VillagerProfession.FARMER, 2, Game.offer(Items.WHEAT, Items.EMERALD, 3, 16));
        Villager librarian = game.villager(VillagerProfession.LIBRARIAN, 1);
        assertEquals(InteractionResult.SUCCESS, game.mc.interact(farmer, InteractionHand.MAIN_HAND));
        game.mc.interact(librarian, InteractionHand.MAIN_HAND);
        assertEquals("Contract recorded: Farmer", game.player.messages.get(0).getString());

        farmer.m_6616_().add(Game.offer(Items.EMERALD, Items.BREAD, 12, 12));
        game.mc.interact(farmer, InteractionHand.MAIN_HAND);
        List<ContractBookData.ContractEntry> contracts = game.contracts();
        assertEquals(List.of(farmer.m_20148_(), librarian.m_20148_()), contracts.stream().map(ContractBookData.ContractEntry::uuid).toList());
        ContractBookData.ContractEntry entry = contracts.get(0);
        assertEquals(List.of("Farmer", "minecraft:farmer", 2, "minecraft:plains"), List.of(entry.name(), entry.professionId(), entry.level(), entry.typeId()));
        ContractBookData.TradeLine sold = entry.trades().get(1);
        assertEquals(List.of(Items.EMERALD, 5, Items.BREAD, 12, 12, true), List.of(sold.costA().getItem(), sold.costA().getCount(),
                sold.result().getItem(), sold.uses(), sold.maxUses(), sold.locked()));
        assertTrue(sold.costB().m_41619_());
    }

    @Test
    void tooltipCountsTheContracts() {
        game.mc.interact(game.villager(VillagerProfession.FARMER, 1), InteractionHand.MAIN_HAND);
        List<Component> tooltip = new ArrayList<>();
        game.held().getItem().m_7373_(game.held(), game.mc.f_91073_, tooltip, TooltipFlag.NORMAL);
        assertEquals(List.of("Contracts: 1", "Right-click a villager to record its trades"), tooltip.stream().map(Component::getString).toList());
    }

    @Test
    void openingAsksTheServerWhichDropsTheDeadAndRefreshesAnOpenScreen() {
        Villager farmer = game.villager(VillagerProfession.FARMER, 1);
        Villager librarian = game.villager(VillagerProfession.LIBRARIAN, 1);
        game.mc.interact(farmer, InteractionHand.MAIN_HAND);
        game.mc.interact(librarian, InteractionHand.MAIN_HAND);
        DeadVillagersSavedData.get(game.level).markDead(farmer.m_20148_());

        game.mc.useItem(InteractionHand.MAIN_HAND);
        ContractBookScreen screen = (ContractBookScreen) game.mc.f_91080_;
        assertEquals(List.of(librarian.m_20148_()), game.contracts().stream().map(ContractBookData.ContractEntry::uuid).toList());
        assertTrue(game.render(0, 0).contains("1 of 1 contracts"));

        game.mc.interact(game.villager(VillagerProfession.TOOLSMITH, 1), InteractionHand.MAIN_HAND);
        game.mc.useItem(InteractionHand.MAIN_HAND);
        assertSame(screen, game.mc.f_91080_);
        assertTrue(game.render(0, 0).contains("2 of 2 contracts"));
    }

    @Test
    void browsingListsSelectsAndShowsTrades() {
        game.mc.interact(game.villager(VillagerProfession.FARMER, 2, Game.offer(Items.WHEAT, Items.EMERALD, 3, 16)), InteractionHand.MAIN_HAND);
        Villager librarian = game.villager(VillagerProfession.LIBRARIAN, 1, Game.offer(Items.PAPER, Items.EMERALD, 16, 16));
        librarian.setCustomName(Component.m_237113_("Ivan"));
        game.mc.interact(librarian, InteractionHand.MAIN_HAND);
        game.mc.useItem(InteractionHand.MAIN_HAND);

        String screen = game.render(230, 110);
        for (String shown : List.of("2 of 2 contracts", ") Villager", "Farmer / Apprentice", ") Ivan", "Librarian / Nov",
                "[Wheat]", "->", "[Emerald]", "3/16", "tooltip: Emerald", "tooltip: Used 3 of 16")) {
            assertTrue(screen.contains(shown), shown + " in\n" + screen);
        }
        game.clickRow(1);
        screen = game.render(230, 110);
        assertTrue(screen.contains("(225,73) Ivan") && screen.contains("tooltip: Out of stock"), screen);
    }

    @Test
    void searchFiltersByNameProfessionOrItem() {
        game.mc.interact(game.villager(VillagerProfession.FARMER, 1, Game.offer(Items.WHEAT, Items.BREAD, 0, 8)), InteractionHand.MAIN_HAND);
        game.mc.interact(game.villager(VillagerProfession.LIBRARIAN, 1, Game.offer(Items.PAPER, Items.EMERALD, 0, 8)), InteractionHand.MAIN_HAND);
        game.mc.useItem(InteractionHand.MAIN_HAND);
        EditBox search = (EditBox) game.widget(0);
        for (String query : List.of("bread", "LIBRARIAN", "wheat")) {
            search.setValue(query);
            assertTrue(game.render(0, 0).contains("1 of 2 contracts"), query);
        }
        search.setValue("diamond");
        assertTrue(game.render(0, 0).contains("0 of 2 contracts"));
        assertFalse(game.widget(1).f_93623_ || game.widget(2).f_93623_);
    }

    @Test
    void findMarksANearbyVillagerOrSaysItIsNotNearby() {
        Villager farmer = game.villager(VillagerProfession.FARMER, 1);
        farmer.setCustomName(Component.m_237113_("Pyotr"));
        Villager gone = game.villager(VillagerProfession.LIBRARIAN, 1);
        game.mc.interact(gone, InteractionHand.MAIN_HAND);
        game.mc.interact(farmer, InteractionHand.MAIN_HAND);
        game.level.entities.remove(gone);
        game.mc.useItem(InteractionHand.MAIN_HAND);

        game.click(game.widget(1));
        assertEquals("Villager is not nearby", game.lastMessage());
        game.clickRow(1);
        game.click(game.widget(1));
        assertEquals("Found Pyotr: look for the marker", game.lastMessage());
        assertNull(game.mc.f_91080_);
        assertEquals(">> Pyotr <<", game.mc.nameTag(farmer).getString());
    }

    @Test
    void markerExpiresAfterSixtySeconds() {
        Villager farmer = game.villager(VillagerProfession.FARMER, 1);
        VillagerFinder.track(farmer.m_20148_(), Component.m_237113_("Farmer Bob"));
        for (int tick = 1; tick < 1200; tick++) game.mc.tick();
        assertEquals(">> Farmer Bob <<", game.mc.nameTag(farmer).getString());
        game.mc.tick();
        assertEquals("Farmer", game.mc.nameTag(farmer).getString());
    }

    @Test
    void deleteRemovesTheEntryOnTheServerAndRefreshesTheScreen() {
        Villager farmer = game.villager(VillagerProfession.FARMER, 1);
        game.mc.interact(farmer, InteractionHand.MAIN_HAND);
        game.mc.interact(game.villager(VillagerProfession.LIBRARIAN, 1), InteractionHand.MAIN_HAND);
        game.mc.useItem(InteractionHand.MAIN_HAND);
        VillagerFinder.track(farmer.m_20148_(), Component.m_237113_("Farmer"));

        game.click(game.widget(2));
        assertEquals(1, game.contracts().size());
        assertEquals("Contract removed", game.lastMessage());
        assertFalse(VillagerFinder.isTracking(farmer.m_20148_()));
        assertTrue(game.render(0, 0).contains("1 of 1 contracts"));
    }

    @Test
    void deathRemovesTheContractFromEveryOnlineBook() {
        Villager farmer = game.villager(VillagerProfession.FARMER, 1);
        ServerPlayer other = game.join("Alex");
        game.mc.interact(farmer, InteractionHand.MAIN_HAND);
        ItemStack copy = game.held().m_41777_();
        other.m_36327_().setItem(3, copy);

        farmer.kill();
        assertTrue(DeadVillagersSavedData.get(game.level).isDead(farmer.m_20148_()));
        assertEquals(0, game.contracts().size());
        assertEquals(0, ContractBookData.read(copy).size());
    }

    @Test
    void loginPrunesTheDeadFromInventoryAndEnderChest() {
        Villager farmer = game.villager(VillagerProfession.FARMER, 1);
        game.mc.interact(farmer, InteractionHand.MAIN_HAND);
        DeadVillagersSavedData.get(game.level).markDead(farmer.m_20148_());
        ServerPlayer returning = new ServerPlayer(game.level, "Alex");
        returning.m_150109_().setItem(7, game.held().m_41777_());
        returning.m_36327_().setItem(0, game.held().m_41777_());

        game.server.m_6846_().placeNewPlayer(returning);
        assertEquals(0, ContractBookData.read(returning.m_150109_().m_8020_(7)).size());
        assertEquals(0, ContractBookData.read(returning.m_36327_().m_8020_(0)).size());
    }

    @Test
    void deadListIsKeptWithTheWorld() throws Exception {
        Villager farmer = game.villager(VillagerProfession.FARMER, 1);
        DeadVillagersSavedData.get(game.level).markDead(farmer.m_20148_());
        game.server.save();
        MinecraftServer reloaded = new MinecraftServer(world);
        assertTrue(DeadVillagersSavedData.get(reloaded.m_129783_()).isDead(farmer.m_20148_()));
    }
}
