// Stand-in for Forge: loads one mod as Forge does, from its @Mod class on a side.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerType;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.RegisterEvent;

public final class ModLoader {
    // What each creative tab lists, by tab key.
    public static final Map<ResourceLocation, List<Item>> TAB_CONTENTS = new LinkedHashMap<>();

    private ModLoader() {}

    public static Object load(Class<?> modClass, Dist dist) throws ReflectiveOperationException, IOException {
        FMLEnvironment.dist = dist;
        String modId = modClass.getAnnotation(Mod.class).value();
        if (!declared(modId)) throw new IllegalStateException("No META-INF/mods.toml declares the mod " + modId);
        // The game's own entries are registered before any mod's.
        for (Class<?> vanilla : List.of(Items.class, VillagerProfession.class, VillagerType.class)) {
            Class.forName(vanilla.getName());
        }
        IEventBus modBus = new FMLJavaModLoadingContext(new IEventBus()).getModEventBus();
        Object mod = modClass.getDeclaredConstructor().newInstance();
        // One RegisterEvent fills every registry here; Forge posts one for each registry.
        modBus.post(new RegisterEvent());
        FMLCommonSetupEvent setup = new FMLCommonSetupEvent();
        modBus.post(setup);
        setup.work.forEach(Runnable::run);
        for (ResourceLocation tab : CreativeModeTabs.TABS) {
            BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent(tab);
            modBus.post(event);
            TAB_CONTENTS.put(tab, event.entries);
        }
        return mod;
    }

    private static boolean declared(String modId) throws IOException {
        Pattern declaration = Pattern.compile("modId\\s*=\\s*\"" + Pattern.quote(modId) + "\"");
        for (URL url : Collections.list(ModLoader.class.getClassLoader().getResources("META-INF/mods.toml"))) {
            try (InputStream in = url.openStream()) {
                if (declaration.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8)).find()) return true;
            }
        }
        return false;
    }
}
