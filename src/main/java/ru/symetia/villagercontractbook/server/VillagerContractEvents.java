/*
 * Forge event handlers that keep contract books in step with villager deaths, sharing state only
 * through DeadVillagersSavedData. Using a contract book on a villager clears that villager's dead
 * mark, prunes dead UUIDs from the book, then records the villager into it. A villager's death
 * marks its UUID dead and purges it from books in two containers of each listed player. Login
 * prunes every dead UUID from the same two containers, so books missed at the time of a death are
 * cleaned later.
 */
package ru.symetia.villagercontractbook.server;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import ru.symetia.villagercontractbook.VillagerContractBookMod;
import ru.symetia.villagercontractbook.data.ContractBookData;

public final class VillagerContractEvents {
    private VillagerContractEvents() {
    }

    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        if (event.getLevel().m_5776_()) return;
        if (!(event.getTarget() instanceof Villager villager)) return;

        Player player = event.getEntity();
        ItemStack stack = event.getItemStack();
        if (!stack.m_150930_(VillagerContractBookMod.CONTRACT_BOOK.get())) return;

        // Unmark runs before the prune so deadIds no longer holds this villager, and other dead
        // villagers' entries are dropped before the fresh record is written.
        if (event.getLevel() instanceof ServerLevel serverLevel) {
            // revive mark removed if player re-records
            DeadVillagersSavedData.get(serverLevel).unmark(villager.m_20148_());
            ContractBookData.pruneUuids(stack, DeadVillagersSavedData.get(serverLevel).deadIds());
        }

        ContractBookData.upsertFromVillager(stack, villager);
        player.m_5661_(
                Component.m_237110_("message.villagercontractbook.recorded", villager.m_5446_()),
                true
        );

        // Cancelling with SUCCESS stops the villager's own interaction from also running, so the
        // click only records.
        event.setCancellationResult(InteractionResult.SUCCESS);
        event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onVillagerDeath(LivingDeathEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) return;
        if (!(event.getEntity() instanceof Villager villager)) return;
        if (!(villager.m_9236_() instanceof ServerLevel serverLevel)) return;

        UUID uuid = villager.m_20148_();
        // The mark is saved so that books not reached by the loop below are still pruned when
        // their owner next logs in.
        DeadVillagersSavedData.get(serverLevel).markDead(uuid);

        // proactive cleanup on death: remove from the books of all online players immediately
        for (ServerPlayer player : serverLevel.m_7654_().m_6846_().m_11314_()) {
            ContractBookData.purgeUuidFromContainer(player.m_150109_(), uuid, VillagerContractBookMod.CONTRACT_BOOK.get());
            ContractBookData.purgeUuidFromContainer(player.m_36327_(), uuid, VillagerContractBookMod.CONTRACT_BOOK.get());
        }
    }

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // The full dead set is applied at login, catching deaths that happened while this player's
        // books were out of reach.
        DeadVillagersSavedData dead = DeadVillagersSavedData.get(player.m_284548_());
        ContractBookData.pruneContainer(player.m_150109_(), dead.deadIds(), VillagerContractBookMod.CONTRACT_BOOK.get());
        ContractBookData.pruneContainer(player.m_36327_(), dead.deadIds(), VillagerContractBookMod.CONTRACT_BOOK.get());
    }
}
