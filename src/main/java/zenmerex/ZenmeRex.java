package zenmerex;

import dev.architectury.event.events.common.CommandRegistrationEvent;
import dev.architectury.event.events.common.LifecycleEvent;
import dev.architectury.platform.Platform;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Entry point shared by the platforms. It holds the two managers as static fields that the other
 * classes read.
 */
public class ZenmeRex {
    public static final String MOD_ID = "zenmerex";
    private static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Both are null until init has run.
     */
    public static SkinManager skinManager;
    public static DataManager dataManager;

    private static boolean initialized = false;

    public static void init() {
        // The guard makes repeated init calls harmless. Without it, every event, command and
        // network receiver would be registered twice.
        if (initialized) return;
        initialized = true;

        // Initialize managers using Architectury's cross-platform config path
        File configDir = Platform.getConfigFolder().toFile();
        // dataManager is created before any listener is registered, because the join, command and
        // network handlers all read it.
        dataManager = new DataManager(configDir);
        skinManager = new SkinManager();

        // Server starting hook (no work needed at startup)
        LifecycleEvent.SERVER_STARTING.register(server -> {
        });

        // Register commands
        CommandRegistrationEvent.EVENT.register((dispatcher, registryAccess, environment) -> {
            // Commands are registered each time the event fires, which is not just once at init.
            ModCommands.register(dispatcher);
        });

        ModCommands.init();

        // Initialize our Player Skin event listener
        PlayerSkinManager.init();

        // Register the receiver for our custom network packet
        ZenmeRexNetwork.register();
    }
}
