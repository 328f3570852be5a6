// The host's part, played on the stand-in: loads the mod, signs two villagers with the book and opens it.
import java.nio.file.Files;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerData;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

import ru.symetia.villagercontractbook.VillagerContractBookMod;

/**
 * Runnable demo rather than a test: it signs two villagers with the book, opens it, and prints the
 * drawn screen and the player's chat messages.
 */
public final class ContractBookExample {
    private ContractBookExample() {}

    public static void main(String[] args) throws Exception {
        // Runs before CONTRACT_BOOK.get() below, which takes the book the mod registers.
        ModLoader.load(VillagerContractBookMod.class, Dist.CLIENT);
        // A fresh temporary folder gives a new world on every run.
        MinecraftServer server = new MinecraftServer(Files.createTempDirectory("contract-book-world"));
        ServerLevel level = server.m_129783_();
        ServerPlayer player = new ServerPlayer(level, "Steve");
        // Slot 0 is the main hand that interact and useItem use below.
        player.m_150109_().setItem(0, new ItemStack(VillagerContractBookMod.CONTRACT_BOOK.get(), 1));
        server.m_6846_().placeNewPlayer(player);
        // The client shares the server's player object and the level that player is in.
        Minecraft minecraft = new Minecraft(player);

        Villager farmer = spawn(level, VillagerProfession.FARMER, 2, 3);
        // Arguments are cost A, cost B, result, uses and max uses; this offer has been used 3
        // times out of 16.
        farmer.m_6616_().add(new MerchantOffer(new ItemStack(Items.WHEAT, 20), ItemStack.EMPTY, new ItemStack(Items.EMERALD, 1), 3, 16));
        // At 12 of 12 uses this offer is used up.
        farmer.m_6616_().add(new MerchantOffer(new ItemStack(Items.EMERALD, 1), ItemStack.EMPTY, new ItemStack(Items.BREAD, 6), 12, 12));
        Villager librarian = spawn(level, VillagerProfession.LIBRARIAN, 1, -4);
        librarian.setCustomName(Component.m_237113_("Old Ivan"));
        librarian.m_6616_().add(new MerchantOffer(new ItemStack(Items.PAPER, 24), ItemStack.EMPTY, new ItemStack(Items.EMERALD, 1), 0, 16));
        // Two costs: nine emeralds plus one book buy a bookshelf.
        librarian.m_6616_().add(new MerchantOffer(new ItemStack(Items.EMERALD, 9), new ItemStack(Items.BOOK, 1), new ItemStack(Items.BOOKSHELF, 1), 1, 12));

        // Each right-click with the held book records that villager; the farmer comes first, so it
        // is the first row.
        minecraft.interact(farmer, InteractionHand.MAIN_HAND);
        minecraft.interact(librarian, InteractionHand.MAIN_HAND);
        // Using the book opens its screen, which is drawn below.
        minecraft.useItem(InteractionHand.MAIN_HAND);

        // The mouse rests on the selected villager's first trade.
        GuiGraphics graphics = new GuiGraphics();
        // This is the same mouse point JobsTest's assertShows uses, so the output shows what those
        // tests check.
        minecraft.f_91080_.m_88315_(graphics, 230, 110, 0);
        System.out.println("Screen:\n" + graphics);
        System.out.println("Messages:");
        // Each message is printed as plain text, indented.
        player.messages.forEach(message -> System.out.println("  " + message.getString()));
    }

    /**
     * Adding the villager to the level's entity list is what lets the game find it near the
     * player; every villager is placed at y 0 and z 2.
     */
    private static Villager spawn(ServerLevel level, VillagerProfession profession, int tier, double x) {
        Villager villager = new Villager(level, new VillagerData(VillagerType.PLAINS, profession, tier));
        villager.setPos(x, 0, 2);
        level.entities.add(villager);
        return villager;
    }
}
