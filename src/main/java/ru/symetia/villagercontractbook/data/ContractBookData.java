/*
 * Stores villager trade contracts in a book item's NBT as a "Contracts" list with one compound per
 * villager, keyed by villager UUID. Every change follows the same steps: read the whole list into
 * immutable records, edit the Java list, then write the full list back over the tag. The records
 * ContractEntry and TradeLine each convert to and from NBT, and fromVillager takes a snapshot of a
 * live villager's profession, level, type, name and offers. Container helpers run the per-book
 * removals over every matching stack in an inventory.
 */
package ru.symetia.villagercontractbook.data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerData;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Читает и пишет контракты, хранящиеся в предмете книги в NBT.
 *
 * Контракт привязан к UUID жителя: если книга уже содержит контракт
 * с таким UUID, мы обновляем его на месте, иначе добавляем новый.
 *
 * Хранение в каждом контракте использует plain vanilla NBT — никаких custom data types.
 */
public final class ContractBookData {
    /**
     * Key of the list tag under the book's root tag; read and write must use the same key.
     */
    private static final String ROOT = "Contracts";

    private ContractBookData() {
    }

    /**
     * Прочитать все контракты книги в список.
     */
    public static List<ContractEntry> read(ItemStack book) {
        List<ContractEntry> entries = new ArrayList<>();
        // A book that was never written to may have no tag at all, so the null case below returns
        // an empty list.
        CompoundTag tag = book.m_41783_();
        // 9 — тип ListTag, 10 — тип CompoundTag
        if (tag == null || !tag.m_128425_(ROOT, 9)) {
            return entries;
        }
        // Entries are decoded in stored order, so indices in the returned list match the NBT list.
        ListTag list = tag.m_128437_(ROOT, 10);
        for (int i = 0; i < list.size(); i++) {
            entries.add(ContractEntry.fromNbt(list.m_128728_(i)));
        }
        return entries;
    }

    /**
     * Записать список контрактов обратно в книгу.
     */
    public static void write(ItemStack book, List<ContractEntry> entries) {
        ListTag list = new ListTag();
        for (ContractEntry entry : entries) {
            list.add(entry.toNbt());
        }
        // Replaces the whole list in one step; an empty list is still written, leaving an empty
        // "Contracts" tag.
        book.m_41784_().m_128365_(ROOT, list);
    }

    /**
     * Добавить или обновить контракт жителя: существующий контракт с тем же UUID
     * перезаписывается, иначе добавляется новый.
     */
    public static void upsertFromVillager(ItemStack book, Villager villager) {
        List<ContractEntry> entries = read(book);
        ContractEntry fresh = ContractEntry.fromVillager(villager);
        // Only the first entry with a matching UUID is found, so if a book somehow holds
        // duplicates, later ones stay unchanged.
        Optional<ContractEntry> existing = entries.stream()
                .filter(e -> e.uuid().equals(fresh.uuid()))
                .findFirst();
        if (existing.isPresent()) {
            // Records compare by value, and any earlier equal entry would share the UUID, so this
            // index is the first UUID match.
            int index = entries.indexOf(existing.get());
            // Replacing in place keeps the contract's position in the book; a new villager goes to
            // the end.
            entries.set(index, fresh);
        } else {
            entries.add(fresh);
        }
        write(book, entries);
    }

    public static boolean removeByUuid(ItemStack book, UUID uuid) {
        List<ContractEntry> entries = read(book);
        // Unlike the upsert, this removes every entry with the UUID, including duplicates.
        boolean removed = entries.removeIf(e -> e.uuid().equals(uuid));
        // Writing only on change avoids creating a tag on a book that had none.
        if (removed) {
            write(book, entries);
        }
        return removed;
    }

    /**
     * Удалить из книги все контракты, чьи UUID жителей помечены как мёртвые.
     * Возвращает количество удалённых контрактов.
     */
    public static int pruneUuids(ItemStack book, Collection<UUID> dead) {
        // Null or empty input returns 0 before the book is read, so nothing is written.
        if (dead == null || dead.isEmpty()) {
            return 0;
        }
        List<ContractEntry> entries = read(book);
        int before = entries.size();
        entries.removeIf(e -> dead.contains(e.uuid()));
        // Example: 5 entries, 2 with dead UUIDs, gives 5 - 3 = 2 removed.
        int removed = before - entries.size();
        if (removed > 0) {
            write(book, entries);
        }
        return removed;
    }

    /**
     * Удалить контракт с указанным UUID из всех книг в контейнере.
     * Возвращает true, если хотя бы одна книга изменилась.
     */
    public static boolean purgeUuidFromContainer(Container container, UUID uuid, Item bookItem) {
        boolean any = false;
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);
            // Short-circuit: removeByUuid runs only for stacks of the given book item; other items
            // are skipped.
            if (stack.m_150930_(bookItem) && removeByUuid(stack, uuid)) {
                any = true;
            }
        }
        return any;
    }

    public static int pruneContainer(Container container, Collection<UUID> dead, Item bookItem) {
        int total = 0;
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);
            if (stack.m_150930_(bookItem)) {
                // Sums per-book counts, e.g. books losing 1 and 2 contracts give 3.
                total += pruneUuids(stack, dead);
            }
        }
        return total;
    }

    /**
     * Одна строка сделки: два входных stack-а + результат + счётчики.
     */
    public record TradeLine(
            ItemStack costA,
            ItemStack costB,
            ItemStack result,
            int uses,
            int maxUses,
            boolean locked
    ) {
        /**
         * Every stack is saved, including an empty second cost, so fromNbt always finds all three
         * keys.
         */
        CompoundTag toNbt() {
            CompoundTag tag = new CompoundTag();
            tag.m_128365_("CostA", costA.m_41739_(new CompoundTag()));
            tag.m_128365_("CostB", costB.m_41739_(new CompoundTag()));
            tag.m_128365_("Result", result.m_41739_(new CompoundTag()));
            tag.m_128405_("Uses", uses);
            tag.m_128405_("MaxUses", maxUses);
            tag.m_128379_("Locked", locked);
            return tag;
        }

        /**
         * Missing keys read back as defaults (empty compounds, 0, false), so a partial tag still
         * decodes.
         */
        static TradeLine fromNbt(CompoundTag tag) {
            return new TradeLine(
                    ItemStack.m_41712_(tag.m_128469_("CostA")),
                    ItemStack.m_41712_(tag.m_128469_("CostB")),
                    ItemStack.m_41712_(tag.m_128469_("Result")),
                    tag.m_128451_("Uses"),
                    tag.m_128451_("MaxUses"),
                    tag.m_128471_("Locked")
            );
        }
    }

    /**
     * Полный контракт одного жителя.
     */
    public record ContractEntry(
            UUID uuid,
            String name,
            String professionId,
            int level,
            String typeId,
            List<TradeLine> trades
    ) {
        /**
         * Example: "minecraft:farmer" resolves, and the key path gives
         * "entity.minecraft.villager.farmer"; an unknown id, or the profession compared against on
         * the next line, uses the "none" key.
         */
        public Component professionName() {
            var profession = ForgeRegistries.VILLAGER_PROFESSIONS
                    .getValue(ResourceLocation.m_135820_(professionId));
            if (profession == null || profession == VillagerProfession.f_35585_) {
                return Component.m_237115_("entity.minecraft.villager.none");
            }
            ResourceLocation key = ForgeRegistries.VILLAGER_PROFESSIONS.getKey(profession);
            String path = key != null ? key.m_135815_() : "none";
            return Component.m_237115_("entity.minecraft.villager." + path);
        }

        public Component levelName() {
            // Clamps to 1..5 so that only existing translation keys are built: level 0 gives
            // "merchant.level.1" and level 7 gives "merchant.level.5".
            return Component.m_237115_("merchant.level." + Math.max(1, Math.min(5, level)));
        }

        CompoundTag toNbt() {
            CompoundTag tag = new CompoundTag();
            tag.m_128362_("UUID", uuid);
            tag.m_128359_("Name", name);
            tag.m_128359_("Profession", professionId);
            tag.m_128405_("Level", level);
            tag.m_128359_("Type", typeId);
            ListTag tradeList = new ListTag();
            for (TradeLine trade : trades) {
                tradeList.add(trade.toNbt());
            }
            tag.m_128365_("Trades", tradeList);
            return tag;
        }

        static ContractEntry fromNbt(CompoundTag tag) {
            List<TradeLine> trades = new ArrayList<>();
            // A tag with no "Trades" list yields an empty list rather than failing.
            ListTag tradeList = tag.m_128437_("Trades", 10);
            for (int i = 0; i < tradeList.size(); i++) {
                trades.add(TradeLine.fromNbt(tradeList.m_128728_(i)));
            }
            return new ContractEntry(
                    tag.m_128342_("UUID"),
                    tag.m_128461_("Name"),
                    tag.m_128461_("Profession"),
                    tag.m_128451_("Level"),
                    tag.m_128461_("Type"),
                    List.copyOf(trades)
            );
        }

        static ContractEntry fromVillager(Villager villager) {
            VillagerData data = villager.m_7141_();
            // Profession and type are stored as registry id strings, which professionName parses
            // back later.
            String professionId = ForgeRegistries.VILLAGER_PROFESSIONS.getKey(data.m_35571_()).toString();
            String typeId = BuiltInRegistries.f_256934_.m_7981_(data.m_35560_()).toString();
            // A custom name takes priority over the default display name; both are frozen to plain
            // strings.
            String name = villager.m_8077_()
                    ? villager.m_7770_().getString()
                    : villager.m_5446_().getString();

            List<TradeLine> trades = new ArrayList<>();
            MerchantOffers offers = villager.m_6616_();
            for (MerchantOffer offer : offers) {
                trades.add(new TradeLine(
                        offer.m_45358_().m_41777_(),
                        offer.m_45364_().m_41777_(),
                        offer.m_45368_().m_41777_(),
                        offer.m_45371_(),
                        offer.m_45373_(),
                        offer.m_45380_()
                ));
            }
            return new ContractEntry(
                    villager.m_20148_(),
                    name,
                    professionId,
                    data.m_35576_(),
                    typeId,
                    List.copyOf(trades)
            );
        }
    }
}
