// Stand-in for the game and its loader (Minecraft with Fabric Loader): loads the mod from fabric.mod.json, starts a
// server with one world and a local client, fires Architectury's events and plays typed lines (README.md lists them).
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import dev.architectury.event.events.client.ClientCommandRegistrationEvent;
import dev.architectury.event.events.client.ClientTickEvent;
import dev.architectury.event.events.common.CommandRegistrationEvent;
import dev.architectury.event.events.common.LifecycleEvent;
import dev.architectury.event.events.common.PlayerEvent;
import dev.architectury.platform.Platform;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_1713;
import net.minecraft.class_2168;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.server.MinecraftServer;

public class GameRunner {
    private static final CommandDispatcher<class_2168> COMMANDS = new CommandDispatcher<>();
    private static final CommandDispatcher<ClientCommandRegistrationEvent.ClientCommandSourceStack> CLIENT_COMMANDS =
            new CommandDispatcher<>();
    private static final class_3218 WORLD = new class_3218();
    private static MinecraftServer server;
    private static class_310 client;
    private static Set<Thread> threadsAtStart;

    // Takes the game directory (default: run), then reads one action a line from standard input.
    public static void main(String[] args) throws Exception {
        start(Path.of(args.length > 0 ? args[0] : "run"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line(line);
        }
        line("wait");
    }

    public static void start(Path gameDir) throws Exception {
        Platform.gameFolder = gameDir;
        JsonObject mod = readJson("/fabric.mod.json").getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : readJson(
                "/assets/" + mod.get("id").getAsString() + "/lang/en_us.json").getAsJsonObject().entrySet()) {
            class_2561.LANGUAGE.put(entry.getKey(), entry.getValue().getAsString());
        }
        // Only the main entrypoints run. Fabric Loader also runs the client entrypoints when the
        // game runs as a client.
        for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("main")) {
            ((ModInitializer) Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance())
                    .onInitialize();
        }
        server = new MinecraftServer();
        client = new class_310();
        // SERVER_STARTING is the only lifecycle event fired here. The game goes on to fire the
        // started event as well.
        LifecycleEvent.SERVER_STARTING.listeners().forEach(listener -> listener.stateChanged(server));
        // Listeners get null for the registry context and the command selection, and the game
        // always passes both.
        CommandRegistrationEvent.EVENT.listeners().forEach(listener -> listener.register(COMMANDS, null, null));
        ClientCommandRegistrationEvent.EVENT.listeners().forEach(listener -> listener.register(CLIENT_COMMANDS, null));
        threadsAtStart = threads();
    }

    public static void line(String line) throws Exception {
        String[] words = line.trim().split(" +", 3);
        String rest = line.trim().substring(words[0].length()).trim();
        switch (words[0]) {
            case "" -> {
            }
            case "join" -> join(rest.split(" "));
            // Leaving only drops the player from the two lists and fires no PLAYER_QUIT event,
            // unlike the game.
            case "leave" -> {
                class_3222 player = player(words[1]);
                server.method_3760().method_14571().remove(player);
                WORLD.method_18456().remove(player);
            }
            case "tab" -> System.out.println(words[1] + ": completions "
                    + COMMANDS.getCompletions(words[2].substring(1), player(words[1]).method_64396()));
            // Every click uses mouse button 0 and one fixed action type. The game passes whichever
            // button and kind of click the player made.
            case "click" -> player(words[1]).field_7512.method_7593(Integer.parseInt(words[2]), 0,
                    class_1713.field_7790, player(words[1]));
            case "press" -> {
                for (class_4185 button : client.field_1755.buttons) {
                    if (button.getMessage().getString().equals(rest)) {
                        button.onPress();
                    }
                }
            }
            case "skin" -> System.out.println(words[1] + ": skin " + skinUrl(player(words[1])));
            case "wait" -> waitForBackgroundWork();
            default -> command(player(words[0]), rest.substring(1));
        }
        // CLIENT_POST fires once per input line, not once per client tick as in the game, and no
        // server tick event is fired.
        ClientTickEvent.CLIENT_POST.listeners().forEach(listener -> listener.tick(client));
        if (client.field_1755 != null) {
            class_332 context = new class_332();
            client.field_1755.method_25394(context, 0, 0, 0);
            StringBuilder shown = new StringBuilder("screen: " + String.join(" | ", context.drawn));
            client.field_1755.buttons.forEach(button -> shown.append(" [").append(button.getMessage().getString()).append("]"));
            System.out.println(shown);
        }
    }

    // NAME [op] [X Y Z]: the first to join is the local client's player.
    private static void join(String[] args) {
        boolean op = args.length > 1 && args[1].equals("op");
        int at = op ? 2 : 1;
        double[] pos = {0, 64, 0};
        for (int i = 0; i < 3 && at + i < args.length; i++) {
            pos[i] = Double.parseDouble(args[at + i]);
        }
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + args[0]).getBytes(StandardCharsets.UTF_8));
        class_3222 player = new class_3222(server, WORLD, new GameProfile(id, args[0]), op ? 4 : 0, pos[0], pos[1], pos[2]);
        server.method_3760().method_14571().add(player);
        WORLD.method_18456().add(player);
        if (client.player == null || client.player.method_5667().equals(id)) {
            client.player = player;
        }
        System.out.println(args[0] + " joined");
        PlayerEvent.PLAYER_JOIN.listeners().forEach(listener -> listener.join(player));
    }

    // The local client's player tries the client's own commands first; the rest go to the server.
    private static void command(class_3222 player, String command) {
        if (player == client.player) {
            try {
                CLIENT_COMMANDS.execute(command, new ClientCommandRegistrationEvent.ClientCommandSourceStack() {
                });
                return;
            } catch (CommandSyntaxException notForTheClient) {
                // The server's command, then.
            }
        }
        try {
            COMMANDS.execute(command, player.method_64396());
        } catch (CommandSyntaxException e) {
            player.method_64398(class_2561.method_43470(e.getMessage()));
        }
    }

    private static String skinUrl(class_3222 player) {
        Collection<Property> textures = player.method_7334().getProperties().get("textures");
        if (textures.isEmpty()) {
            return "none";
        }
        String json = new String(Base64.getDecoder().decode(textures.iterator().next().value()), StandardCharsets.UTF_8);
        return JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("textures").getAsJsonObject("SKIN")
                .get("url").getAsString();
    }

    // Waits for the threads the mod started (fetches, uploads), then runs what they handed to the server and the
    // client, until a round finds nothing left.
    private static void waitForBackgroundWork() throws InterruptedException {
        boolean busy;
        do {
            ForkJoinPool.commonPool().awaitQuiescence(1, TimeUnit.MINUTES);
            busy = false;
            for (Thread thread : threads()) {
                if (!thread.isDaemon() && !threadsAtStart.contains(thread) && thread != Thread.currentThread()) {
                    thread.join();
                    busy = true;
                }
            }
            // Tasks handed over from other threads run only in these rounds, on a wait line or at
            // the end of input. The game runs them every tick.
            busy |= server.runTasks() | client.runTasks();
        } while (busy);
    }

    // The live threads, as their groups list them: Thread.getAllStackTraces() leaves out a thread that has started
    // but not yet run.
    private static Set<Thread> threads() {
        ThreadGroup group = Thread.currentThread().getThreadGroup();
        while (group.getParent() != null) {
            group = group.getParent();
        }
        Thread[] threads = new Thread[group.activeCount() * 2 + 10];
        return Set.of(Arrays.copyOf(threads, group.enumerate(threads)));
    }

    public static class_3222 player(String name) {
        for (class_3222 player : server.method_3760().method_14571()) {
            if (player.method_7334().getName().equals(name)) {
                return player;
            }
        }
        throw new IllegalArgumentException("No player named " + name + " is on");
    }

    private static JsonElement readJson(String resource) throws Exception {
        try (Reader reader = new InputStreamReader(GameRunner.class.getResourceAsStream(resource), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        }
    }
}
