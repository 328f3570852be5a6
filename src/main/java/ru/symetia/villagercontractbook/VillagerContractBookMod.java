/*
 * Sets up the contract book mod. The constructor hooks the deferred item register and two
 * lifecycle listeners onto the mod event bus, registers the server-side event handler class on the
 * Forge bus, and starts the villager finder only on the client. Network registration waits for
 * common setup, and the book is offered in one creative tab.
 */
package ru.symetia.villagercontractbook;

import com.mojang.logging.LogUtils;

import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.slf4j.Logger;

import ru.symetia.villagercontractbook.client.VillagerFinder;
import ru.symetia.villagercontractbook.item.ContractBookItem;
import ru.symetia.villagercontractbook.network.ModNetwork;
import ru.symetia.villagercontractbook.server.VillagerContractEvents;

@Mod(VillagerContractBookMod.MOD_ID)
public class VillagerContractBookMod {
    public static final String MOD_ID = "villagercontractbook";
    public static final Logger LOGGER = LogUtils.getLogger();

    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MOD_ID);
    /**
     * The supplier lambda delays building ContractBookItem until the deferred register fires,
     * rather than doing it at class load.
     */
    public static final RegistryObject<Item> CONTRACT_BOOK = ITEMS.register("contract_book",
            () -> new ContractBookItem(new Item.Properties().m_41487_(1)));

    public VillagerContractBookMod() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ITEMS.register(modBus);
        modBus.addListener(this::addCreative);
        modBus.addListener(this::commonSetup);
        MinecraftForge.EVENT_BUS.register(VillagerContractEvents.class);
        // VillagerFinder works with client-only classes and events, so it is initialised only when
        // running on the client distribution.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            VillagerFinder.init();
        }
        LOGGER.info("Villager Contract Book loaded");
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // enqueueWork defers channel registration so it runs on the main thread rather than in the
        // parallel setup phase.
        event.enqueueWork(ModNetwork::register);
    }

    private void addCreative(BuildCreativeModeTabContentsEvent event) {
        if (event.getTabKey() == CreativeModeTabs.f_256869_) event.accept(CONTRACT_BOOK);
    }
}
