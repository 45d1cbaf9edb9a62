/*
 * Registers the mod's server commands and carries out their effects: config edits through
 * `/zenmerex`, skin changes, clears, a hard reset and a skin-history menu. Skin changes go through
 * `executeSkinChange`, which checks the cooldown and the source toggles, then fetches
 * asynchronously and applies on the server thread via `applyAndSaveSkin` and `applySkinSilent`.
 * `SKIN_HISTORY` and `COOLDOWNS` are static maps shared by these paths and emptied by the hard
 * reset. On the client, a local `/uploadskin` opens a file-picker screen that uploads a PNG and
 * sends the result in an `UploadSkinPayload`; the server stores it under a new `$` code and
 * applies it. `tr` localizes every player-facing message, falling back to English and then to the
 * raw key.
 */
package zenmerex;

import com.mojang.authlib.properties.Property;
import com.mojang.authlib.properties.PropertyMap;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import dev.architectury.event.events.client.ClientCommandRegistrationEvent;
import dev.architectury.event.events.client.ClientTickEvent;
import dev.architectury.networking.NetworkManager;
import dev.architectury.platform.Platform;
import dev.architectury.utils.Env;
import dev.architectury.utils.EnvExecutor;

import io.netty.buffer.ByteBuf;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1707;
import net.minecraft.class_1713;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2172;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_3908;
import net.minecraft.class_3917;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_747;
import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;
import net.minecraft.class_9290;
import net.minecraft.class_9296;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

import org.lwjgl.PointerBuffer;
import org.lwjgl.system.MemoryStack;
import org.lwjgl.util.tinyfd.TinyFileDialogs;

public class ModCommands {

    /**
     * Last time, in epoch milliseconds, that a skin was applied to each player UUID.
     * `applySkinSilent` writes it and `executeSkinChange` reads it; the key is the target's UUID,
     * not the sender's.
     */
    private static final Map<UUID, Long> COOLDOWNS = new HashMap<>();

    /**
     * One remembered skin: the raw input string that produced it and the resolved skin data. The
     * history menu shows the input in the item's lore and reapplies the data.
     */
    public static class SkinHistoryEntry {
        public final String input;
        public final SkinManager.SkinData data;

        public SkinHistoryEntry(String input, SkinManager.SkinData data) {
            this.input = input;
            this.data = data;
        }
    }
    /**
     * Per-player skin history, newest first and capped at 27 entries by `applySkinSilent` so it
     * fits the 27-slot history menu. It is held in this static map, and the hard reset clears it.
     */
    public static final Map<UUID, List<SkinHistoryEntry>> SKIN_HISTORY = new HashMap<>();
    /**
     * Used only for tab suggestions on `/zenmerex config`. Each of these 15 keys has a matching
     * case in `executeConfigChange`; a key added here without a case there is reported as unknown.
     */
    private static final String[] CONFIG_KEYS = {
            "language",
            "auto_skin_on_join",
            "unop_set_skin",
            "unop_upload_skin",
            "enable_mojang",
            "enable_tlskin",
            "enable_imgur",
            "enable_url",
            "enable_file",
            "enable_history",
            "cooldown",
            "prioritize_tl_skin",
            "disable_saving",
            "use_uuids",
            "disable_tl_warning"
    };

    /**
     * `ClientSide::init` runs only when the environment is the client. The supplier wrapper means
     * the client-only class is not reached on a dedicated server.
     */
    public static void init() {
        EnvExecutor.runInEnv(Env.CLIENT, () -> ClientSide::init);
    }

    /**
     * Builds the Brigadier trees for every server command. Each `requires` predicate is evaluated
     * per sender when checked and reads the current `dataManager` flags, so config changes affect
     * access without registering again.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        // `/zenmerex` and all its subcommands are gated by `method_9259(2)` on the sender. A bare
        // `reset` only prints warnings; the destructive path needs the extra `confirm` literal.
        dispatcher.register(
                class_2170.method_9247("zenmerex")
                        .requires(sender -> sender.method_9259(2))
                        .then(class_2170.method_9247("about").executes(ctx -> {
                            class_2168 cs = ctx.getSource();
                            cs.method_9226(() -> class_2561.method_43470(tr("about.title")), false);
                            cs.method_9226(() -> class_2561.method_43470(tr("about.1")), false);
                            cs.method_9226(() -> class_2561.method_43470(tr("about.2")), false);
                            cs.method_9226(() -> class_2561.method_43470(tr("about.3")), false);
                            return 1;
                        }))
                        .then(class_2170.method_9247("help").executes(ctx -> {
                            class_2168 cs = ctx.getSource();
                            cs.method_9226(() -> class_2561.method_43470(tr("help.title")), false);
                            cs.method_9226(() -> class_2561.method_43470(tr("help.skin")), false);
                            cs.method_9226(() -> class_2561.method_43470(tr("help.setskin")), false);
                            cs.method_9226(() -> class_2561.method_43470(tr("help.clearskin")), false);
                            cs.method_9226(() -> class_2561.method_43470(tr("help.uploadskin")), false);
                            cs.method_9226(() -> class_2561.method_43470(tr("help.skinhistory")), false);
                            cs.method_9226(() -> class_2561.method_43470(tr("help.code")), false);
                            return 1;
                        }))
                        .then(class_2170.method_9247("reset")
                                .executes(ctx -> {
                                    class_2168 cs = ctx.getSource();
                                    cs.method_9226(() -> class_2561.method_43470(tr("reset.warn1")), false);
                                    cs.method_9226(() -> class_2561.method_43470(tr("reset.warn2")), false);
                                    return 1;
                                })
                                .then(class_2170.method_9247("confirm")
                                        .executes(ctx -> {
                                            executeHardReset(ctx.getSource());
                                            return 1;
                                        })))
                        .then(class_2170.method_9247("config")
                                .then(class_2170
                                        .method_9244("key", StringArgumentType.word())
                                        .suggests((ctx, builder) -> class_2172.method_9253(CONFIG_KEYS,
                                                builder))
                                        .then(class_2170
                                                .method_9244("value", StringArgumentType.greedyString())
                                                .executes(ctx -> {
                                                    // The key is lowercased so `Cooldown` and `cooldown`
                                                    // hit the same switch case. It is a single word,
                                                    // while `value` is greedy and takes the rest of the
                                                    // line.
                                                    String key = StringArgumentType.getString(ctx, "key")
                                                            .toLowerCase();
                                                    // Trimmed so trailing spaces do not reach `parseInt`
                                                    // or `parseBoolean`; for example, `" 30 "` becomes
                                                    // `"30"`.
                                                    String value = StringArgumentType.getString(ctx, "value").trim();
                                                    return executeConfigChange(ctx.getSource(), key, value);
                                                })))));

        // /skin
        dispatcher.register(
                class_2170.method_9247("skin")
                        .requires(sender -> sender.method_9259(2) || ZenmeRex.dataManager.unopSetSkin)
                        .then(class_2170
                                .method_9244("source", StringArgumentType.greedyString())
                                .executes(ctx -> {
                                    class_3222 target = ctx.getSource().method_9207();
                                    String input = StringArgumentType.getString(ctx, "source").trim();
                                    return executeSkinChange(ctx.getSource(), target, input);
                                })));

        // /setskin
        dispatcher.register(
                class_2170.method_9247("setskin")
                        .requires(sender -> sender.method_9259(2))
                        .then(class_2170
                                .method_9244("target", class_2186.method_9305())
                                .then(class_2170
                                        .method_9244("source", StringArgumentType.greedyString())
                                        .executes(ctx -> {
                                            // Same flow as `/skin`, but the target is a named
                                            // player and only `method_9259(2)` senders may run it.
                                            // The cooldown inside `executeSkinChange` is then
                                            // skipped, because it only applies when that check
                                            // fails.
                                            class_3222 target = class_2186.method_9315(ctx, "target");
                                            String input = StringArgumentType.getString(ctx, "source").trim();
                                            return executeSkinChange(ctx.getSource(), target, input);
                                        }))));

        // /clearskin
        dispatcher.register(
                class_2170.method_9247("clearskin")
                        .requires(sender -> sender.method_9259(2) || ZenmeRex.dataManager.unopSetSkin)
                        .executes(ctx -> {
                            class_3222 target = ctx.getSource().method_9207();
                            zenmerexAPI.clearPlayerSkin(target);
                            ctx.getSource().method_9226(() -> class_2561.method_43470(tr("clear.self")), false);
                            return 1;
                        })
                        .then(class_2170
                                .method_9244("target", class_2186.method_9305())
                                .requires(sender -> sender.method_9259(2))
                                .executes(ctx -> {
                                    class_3222 target = class_2186.method_9315(ctx, "target");
                                    zenmerexAPI.clearPlayerSkin(target);
                                    ctx.getSource().method_9226(
                                            () -> class_2561.method_43470(tr("clear.other", target.method_5477().getString())),
                                            false);
                                    return 1;
                                })));

        // /skinhistory
        dispatcher.register(
                class_2170.method_9247("skinhistory")
                        .requires(sender -> ZenmeRex.dataManager.enableHistory)
                        .executes(ctx -> {
                            class_3222 player = ctx.getSource().method_9207();
                            openSkinHistoryGUI(player);
                            return 1;
                        }));

        // /uploadskin
        dispatcher.register(
                class_2170.method_9247("uploadskin")
                        .requires(sender -> sender.method_9259(2) || ZenmeRex.dataManager.unopUploadSkin)
                        .executes(ctx -> {
                            ctx.getSource().method_9226(
                                    () -> class_2561.method_43470(tr("upload.client")),
                                    false);
                            return 1;
                        }));
    }

    /**
     * Returns 1 on success and 0 on any rejection. `saveConfig` runs only after a case completes,
     * so an unknown key, a bad language or a bad number writes nothing. Boolean keys use
     * `Boolean.parseBoolean`, which yields true only for "true" in any letter case. Any other
     * text, such as "yes" or "1", stores false and still reports success.
     */
    private static int executeConfigChange(class_2168 source, String key, String value) {
        try {
            switch (key) {
                case "language":
                    // Only these four codes are accepted; for example, `EN` is lowercased to `en`
                    // and stored, while `de` returns 0 and leaves the language unchanged.
                    String lang = value.toLowerCase();
                    if (lang.equals("en") || lang.equals("es") || lang.equals("ru") || lang.equals("pt")) {
                        ZenmeRex.dataManager.language = lang;
                    } else {
                        source.method_9226(
                                () -> class_2561.method_43470("§cInvalid language! Supported: en, es, ru, pt"),
                                false);
                        return 0;
                    }
                    break;
                case "auto_skin_on_join":
                    ZenmeRex.dataManager.autoSkinOnJoin = Boolean.parseBoolean(value);
                    break;
                case "unop_set_skin":
                    ZenmeRex.dataManager.unopSetSkin = Boolean.parseBoolean(value);
                    break;
                case "unop_upload_skin":
                    ZenmeRex.dataManager.unopUploadSkin = Boolean.parseBoolean(value);
                    break;
                case "enable_mojang":
                    ZenmeRex.dataManager.enableMojang = Boolean.parseBoolean(value);
                    break;
                case "enable_tlskin":
                    ZenmeRex.dataManager.enableTlSkin = Boolean.parseBoolean(value);
                    break;
                case "enable_imgur":
                    ZenmeRex.dataManager.enableImgur = Boolean.parseBoolean(value);
                    break;
                case "enable_url":
                    ZenmeRex.dataManager.enableUrl = Boolean.parseBoolean(value);
                    break;
                case "enable_file":
                    ZenmeRex.dataManager.enableFile = Boolean.parseBoolean(value);
                    break;
                case "enable_history":
                    ZenmeRex.dataManager.enableHistory = Boolean.parseBoolean(value);
                    break;
                case "prioritize_tl_skin":
                    ZenmeRex.dataManager.prioritizeTlSkin = Boolean.parseBoolean(value);
                    break;
                case "disable_saving":
                    ZenmeRex.dataManager.disableSaving = Boolean.parseBoolean(value);
                    break;
                case "use_uuids":
                    ZenmeRex.dataManager.useUuids = Boolean.parseBoolean(value);
                    break;
                case "disable_tl_warning":
                    ZenmeRex.dataManager.disableTlWarning = Boolean.parseBoolean(value);
                    break;
                case "cooldown":
                    // The only numeric key. A value like `"abc"` or `"3.5"` throws
                    // `NumberFormatException`, handled by the first catch below before the generic
                    // one. Any int, including zero or negative, is accepted; values of zero or
                    // less turn off the cooldown check in `executeSkinChange`.
                    ZenmeRex.dataManager.cooldown = Integer.parseInt(value);
                    break;
                default:
                    source.method_9226(() -> class_2561.method_43470(tr("config.unknown", key)), false);
                    return 0;
            }
            // Reached only by a `break`. Every rejecting branch above returns before this, so a
            // failed change is never persisted.
            ZenmeRex.dataManager.saveConfig();
            source.method_9226(() -> class_2561.method_43470(tr("config.success", key, value)), true);
            return 1;
        } catch (NumberFormatException e) {
            source.method_9226(() -> class_2561.method_43470(tr("config.invalid", value)), false);
            return 0;
        } catch (Exception e) {
            source.method_9226(() -> class_2561.method_43470(tr("config.fail", e.getMessage())), false);
            return 0;
        }
    }

    /**
     * Wipes in-memory state and both data files, rebuilds the data manager, then clears every
     * online player's skin. If the rebuilt config has `autoSkinOnJoin` on, it also starts a
     * background refetch for each player. The completion message is sent right away, so the
     * refetches may finish afterwards.
     */
    private static void executeHardReset(class_2168 source) {
        source.method_9226(() -> class_2561.method_43470(tr("reset.start")), true);

        // In-memory state is cleared first, so no history or cooldown survives even if a file
        // deletion below fails.
        SKIN_HISTORY.clear();
        COOLDOWNS.clear();

        // Both files live in a `zenmerex` folder under the platform config directory. The `delete`
        // results are not checked, so a file that cannot be deleted stays and the reset continues.
        File configDir = new File(Platform.getConfigFolder().toFile(), "zenmerex");
        File configFile = new File(configDir, "config.toml");
        File dataFile = new File(configDir, "skins.json");

        if (configFile.exists())
            configFile.delete();
        if (dataFile.exists())
            dataFile.delete();

        // Built only after the deletions, so the new manager is constructed while those two files
        // are absent. Every later read of `ZenmeRex.dataManager` in this class sees this new
        // instance.
        ZenmeRex.dataManager = new DataManager(Platform.getConfigFolder().toFile());

        MinecraftServer server = source.method_9211();
        // The loop runs on the thread executing the command. Only the fetch inside the lambda
        // leaves that thread.
        for (class_3222 p : server.method_3760().method_14571()) {

            // Clearing happens for every player regardless of the config, so the reset ends with
            // default skins unless the auto-fetch below replaces them.
            zenmerexAPI.clearPlayerSkin(p);

            // This reads the flag from the freshly built manager, not the old one.
            if (ZenmeRex.dataManager.autoSkinOnJoin) {
                // The name is captured now, on the calling thread, so the background task does not
                // read the player object's profile later.
                String fetchName = p.method_7334().getName();

                CompletableFuture.runAsync(() -> {
                    try {
                        SkinManager.SkinData fetchedSkin;
                        // With `prioritizeTlSkin` on, the fetch input is the name with the
                        // `tlskin:` prefix, the same form a player can type to `/skin`. Otherwise
                        // it is the bare name, which `executeSkinChange` treats as the default
                        // name lookup.
                        if (ZenmeRex.dataManager.prioritizeTlSkin) {
                            fetchedSkin = zenmerexAPI.fetchSkinSync("tlskin:" + fetchName);
                        } else {
                            fetchedSkin = zenmerexAPI.fetchSkinSync(fetchName);
                        }

                        if (fetchedSkin != null) {
                            // The result is handed back to the server thread with `execute`, so
                            // applying the skin and writing history and cooldowns happen there,
                            // not on the async pool.
                            server.execute(() -> {
                                // The player may leave or rejoin while the fetch is running. The
                                // apply goes to the player online under their UUID when the task
                                // runs, if any.
                                class_3222 online = server.method_3760().method_14602(p.method_5667());
                                if (online != null) {
                                    applySkinSilent(online, fetchedSkin, fetchName);
                                }
                            });
                        }
                    } catch (Exception ignored) {
                    }
                });
            }
        }

        source.method_9226(() -> class_2561.method_43470(tr("reset.done")), true);
    }

    /**
     * Checks the cooldown, sorts the input by prefix to choose which toggle must be on, then
     * either applies a stored `$` code at once or starts an async fetch. It returns 1 as soon as a
     * fetch is started, so a later fetch failure reaches the sender only as a chat message, not as
     * the command's result.
     */
    private static int executeSkinChange(class_2168 source, class_3222 target, String input) {
        // Senders passing `method_9259(2)` skip the cooldown, and a cooldown of zero or less turns
        // it off entirely. A target with no entry defaults to 0 ms, which is always long enough
        // ago.
        if (!source.method_9259(2) && ZenmeRex.dataManager.cooldown > 0) {
            long last = COOLDOWNS.getOrDefault(target.method_5667(), 0L);
            long timePassed = System.currentTimeMillis() - last;
            if (timePassed < (ZenmeRex.dataManager.cooldown * 1000L)) {
                // Remaining seconds are truncated by integer division. For example, with a
                // cooldown of 30 and 12,500 ms passed: (30,000 − 12,500) / 1,000 = 17, so the
                // message says 17 s even though 17.5 s remain.
                long left = ((ZenmeRex.dataManager.cooldown * 1000L) - timePassed) / 1000L;
                source.method_9226(() -> class_2561.method_43470(tr("skin.cooldown", left)), false);
                return 0;
            }
        }

        // The prefixes are tested in this order: `$`, then `http`, then `tlskin:`. Anything else
        // is a plain name. A `$` code is looked up directly in `dataManager` storage with no
        // network fetch, and it is governed by `enableFile` because codes come from file uploads.
        if (input.startsWith("$")) {
            if (!ZenmeRex.dataManager.enableFile) {
                source.method_9226(() -> class_2561.method_43470(tr("skin.disabled.file")), false);
                return 0;
            }
            // A null result covers codes that were never issued and codes lost when storage was
            // wiped, such as by a hard reset.
            SkinManager.SkinData data = ZenmeRex.dataManager.getSkin(input);
            if (data == null) {
                source.method_9226(() -> class_2561.method_43470(tr("skin.code.invalid")), false);
                return 0;
            }
            // Applied synchronously on the command thread, unlike the fetched sources below.
            applyAndSaveSkin(target, data, source, input);
            return 1;
        } else if (input.startsWith("http")) {
            // Any input starting with "http" counts as a URL, so both `http:` and `https:` links
            // land here.
            boolean imgur = isImgurUrl(input);
            if (!ZenmeRex.dataManager.enableUrl && !imgur) {
                source.method_9226(() -> class_2561.method_43470(tr("skin.disabled.url")), false);
                return 0;
            }
            // Reached only by URLs that passed the check above, so an Imgur link needs
            // `enableImgur` whatever the `enableUrl` setting.
            if (imgur && !ZenmeRex.dataManager.enableImgur) {
                source.method_9226(() -> class_2561.method_43470(tr("skin.disabled.imgur")), false);
                return 0;
            }
        } else if (input.startsWith("tlskin:")) {
            if (!ZenmeRex.dataManager.enableTlSkin) {
                source.method_9226(() -> class_2561.method_43470(tr("skin.disabled.tl")), false);
                return 0;
            }
        } else {
            if (!ZenmeRex.dataManager.enableMojang) {
                source.method_9226(() -> class_2561.method_43470(tr("skin.disabled.mojang")), false);
                return 0;
            }
        }

        // Sent before the fetch starts, so the sender gets feedback while the lookup is pending.
        source.method_9226(() -> class_2561.method_43470(tr("skin.fetching")), false);

        // The callback may run on any thread, so the work is queued back onto the target's server
        // with `execute` before touching the player. This covers both an exception and a null
        // result from the fetch.
        zenmerexAPI.fetchSkinAsync(input)
                .whenComplete((skinData, ex) -> target.method_5682().execute(() -> {
                    if (ex != null || skinData == null) {
                        source.method_9226(() -> class_2561.method_43470(tr("skin.fetch_fail", input)), false);
                    } else {
                        applyAndSaveSkin(target, skinData, source, input);
                    }
                }));

        return 1;
    }

    static boolean isImgurUrl(String input) {
        try {
            // `getHost` is null for relative or opaque inputs such as `http:foo`, which the next
            // check handles.
            String host = new URI(input).getHost();
            if (host == null) {
                return false;
            }
            host = host.toLowerCase();
            return host.equals("imgur.com") || host.endsWith(".imgur.com");
        } catch (URISyntaxException e) {
            return false;
        }
    }

    /**
     * Applies the skin through `applySkinSilent`, then reports success to `source`. The upload
     * handler and the history menu also call this, passing the player's own source so the messages
     * go to that player.
     */
    private static void applyAndSaveSkin(class_3222 target, SkinManager.SkinData skinData, class_2168 source,
            String input) {
        applySkinSilent(target, skinData, input);
        source.method_9226(() -> class_2561.method_43470(tr("skin.success", target.method_5477().getString())), false);

        // The warning is appended after every successful apply unless `disableTlWarning` is set.
        if (!ZenmeRex.dataManager.disableTlWarning) {
            source.method_9226(() -> class_2561.method_43470(tr("skin.tl_warning")), false);
        }
    }

    /**
     * Applies a skin without messaging anyone. It is shared by the command, history, upload and
     * hard-reset paths. Each call both records history (when enabled) and restarts the target's
     * cooldown.
     */
    private static void applySkinSilent(class_3222 target, SkinManager.SkinData skinData, String input) {
        if (ZenmeRex.dataManager.enableHistory) {
            // The list is created on first use, so a player gets a history entry only after a
            // first apply while history is enabled.
            List<SkinHistoryEntry> history = SKIN_HISTORY.computeIfAbsent(target.method_5667(), k -> new ArrayList<>());
            // Entries are deduplicated by texture value, not by input. The same skin reached
            // through a name and then through a URL leaves a single entry, which takes the newer
            // input string.
            history.removeIf(s -> s.data.getValue().equals(skinData.getValue()));
            // The newest skin goes to index 0, so slot 0 of the history menu is always the most
            // recent.
            history.add(0, new SkinHistoryEntry(input, skinData));
            // The cap keeps the list at the menu's 27 slots. For example, a full list of 27 plus a
            // new skin reaches 28, and removing index 27 drops the oldest. If the skin was already
            // present, the `removeIf` above shrinks the list first, so nothing extra is dropped.
            if (history.size() > 27) {
                history.remove(27);
            }
        }

        zenmerexAPI.setPlayerSkin(target, skinData);
        // The timestamp is set on every apply, whoever triggered it, so an operator's `/setskin`
        // also starts the target's cooldown.
        COOLDOWNS.put(target.method_5667(), System.currentTimeMillis());
    }

    /**
     * Builds a 27-slot inventory of heads, one per history entry in list order, and opens it in a
     * `SkinHistoryContainer`. The container maps clicks back to entries by slot index.
     */
    private static void openSkinHistoryGUI(class_3222 player) {
        // The default list is not stored in the map, so viewing an empty history leaves
        // `SKIN_HISTORY` unchanged.
        List<SkinHistoryEntry> history = SKIN_HISTORY.getOrDefault(player.method_5667(), new ArrayList<>());

        if (history.isEmpty()) {
            player.method_64398(class_2561.method_43470(tr("history.empty")));
            return;
        }

        // The size matches the cap in `applySkinSilent`, so every entry gets a slot.
        class_1277 inv = new class_1277(27);

        for (int i = 0; i < history.size(); i++) {
            SkinHistoryEntry entry = history.get(i);
            SkinManager.SkinData data = entry.data;

            // Each head carries a profile with a `textures` property built from the entry's value
            // and signature, so it displays the stored skin.
            class_1799 head = new class_1799(class_1802.field_8575);

            PropertyMap properties = new PropertyMap();
            properties.put("textures", new Property("textures", data.getValue(), data.getSignature()));
            // A random UUID is generated for every item and on every opening; the display depends
            // on the textures property.
            class_9296 profile = new class_9296(Optional.empty(), Optional.of(UUID.randomUUID()),
                    properties);
            head.method_57379(class_9334.field_49617, profile);

            // Slot numbers are shown 1-based; entry 0 is labelled `Skin #1`.
            head.method_57379(class_9334.field_49631, class_2561.method_43470(tr("history.item.name", i + 1)));

            // The lore shows the raw input and the source type in upper case. It is built through
            // `tr`, so it follows the server language, not the viewer's.
            List<class_2561> loreLines = List.of(
                    class_2561.method_43470(tr("history.lore.input", entry.input)),
                    class_2561.method_43470(tr("history.lore.source", data.getType().toUpperCase())));

            head.method_57379(class_9334.field_49632, new class_9290(loreLines));
            inv.method_5447(i, head);
        }

        // The container factory captures the inventory built above and the current history list.
        // The container copies that list, so later history changes do not shift its slot mapping.
        class_3908 containerProvider = new class_747(
                (id, playerInv, p) -> new SkinHistoryContainer(id, playerInv, inv, history),
                class_2561.method_43470(tr("history.gui_title")));
        player.method_17355(containerProvider);
    }

    /**
     * Chest-style menu for the history. The top 27 slots act as buttons, and items there can never
     * be moved.
     */
    private static class SkinHistoryContainer extends class_1707 {
        private final List<SkinHistoryEntry> historyRef;

        public SkinHistoryContainer(int id, class_1661 playerInv, class_1277 inv,
                List<SkinHistoryEntry> history) {
            // Three rows of nine give the 27 top slots that the click handler below treats as
            // buttons.
            super(class_3917.field_17326, id, playerInv, inv, 3);
            this.historyRef = List.copyOf(history);
        }

        @Override
        public void method_7593(int slotId, int button, class_1713 clickType, class_1657 player) {
            // Every click on slots 0 to 26 ends at the `return` below and never reaches `super`,
            // so the heads cannot be taken out. A click on an empty slot past the end of the
            // history does nothing.
            if (slotId >= 0 && slotId < 27) {

                // The slot index maps directly to the history index. This holds because the GUI
                // was filled in the same order from the same list, which historyRef is a copy of,
                // so later skin changes do not shift it.
                if (slotId < historyRef.size()) {
                    // Reapplying needs a server-side player; clicks handled for any other player
                    // type do nothing.
                    if (player instanceof class_3222 serverPlayer) {
                        SkinHistoryEntry selected = historyRef.get(slotId);
                        // The menu is closed before applying, so the reapply runs with no
                        // container open. The reapply moves the chosen entry to the front of the
                        // player's history.
                        player.method_7346();

                        // The stored data is applied directly, with no fetch. The player's own
                        // source receives the success message. The stored input is kept as the
                        // entry's input, so its lore is unchanged after it moves to the front.
                        applyAndSaveSkin(serverPlayer, selected.data, serverPlayer.method_64396(),
                                selected.input);
                    }
                }
                return;
            }

            // Prevent shift-clicking items UP into the inventory of the GUI
            if (clickType == class_1713.field_7794) {
                return;
            }

            // Allow player to click inside their own inventory below the GUI
            super.method_7593(slotId, button, clickType, player);
        }
    }

    // --- Upload Skin Packet ---
    public record UploadSkinPayload(String uuid, String value, String signature) implements class_8710 {
        /**
         * The channel id is `zenmerex:upload_skin`. Both sides must register this same type for
         * the payload to be recognized.
         */
        public static final class_8710.class_9154<UploadSkinPayload> TYPE = new class_8710.class_9154<>(
                class_2960.method_60655("zenmerex", "upload_skin"));

        /**
         * Encodes three strings in the order uuid, value, signature, and decodes them in that same
         * order into the canonical constructor. Reordering any pair would mix up the fields across
         * the wire.
         */
        public static final class_9139<ByteBuf, UploadSkinPayload> CODEC = class_9139.method_56436(
                class_9135.field_48554, UploadSkinPayload::uuid,
                class_9135.field_48554, UploadSkinPayload::value,
                class_9135.field_48554, UploadSkinPayload::signature,
                UploadSkinPayload::new);

        /**
         * Client-side convenience that copies the three fields out of uploaded skin data.
         */
        public UploadSkinPayload(SkinManager.SkinData data) {
            this(data.getUuid(), data.getValue(), data.getSignature());
        }

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return TYPE;
        }

        /**
         * Runs the server side of an upload: checks permission and the file toggle, then stores
         * the skin under a new `$` code and applies it to the sender. The code can then be used by
         * anyone through `/skin $code`, which reads it back via `dataManager.getSkin`.
         */
        public static void handleServerSide(UploadSkinPayload msg, class_3222 sender) {
            if (sender == null)
                return;

            // The same rule as `/uploadskin`'s `requires`, checked again here because the packet
            // does not pass through the command tree.
            if (!sender.method_64396().method_9259(2) && !ZenmeRex.dataManager.unopUploadSkin) {
                sender.method_7353(class_2561.method_43470("§cYou do not have permission to upload skins."), false);
                return;
            }

            // `enableFile` also gates `$` codes in `executeSkinChange`, so turning it off stops
            // both new uploads and the use of existing codes.
            if (!ZenmeRex.dataManager.enableFile) {
                sender.method_7353(class_2561.method_43470(tr("upload.disabled")), false);
                return;
            }

            // The source is fixed to `FILE` regardless of what the client sent; only the three
            // string fields come from the packet.
            SkinManager.SkinData uploadedSkin = new SkinManager.SkinData(
                    msg.uuid, msg.value, msg.signature, SkinManager.SkinSource.FILE);

            // A null or empty value ends the handler with no reply, no stored code and no skin
            // change.
            if (msg.value != null && !msg.value.isEmpty()) {
                // The code is `$` plus the first six characters of a random UUID, which are hex
                // digits; for example, `$3f9a0c`. The result is not checked against existing codes
                // before it is stored.
                String shortcode = "$" + UUID.randomUUID().toString().substring(0, 6).toLowerCase();

                // Stored before applying, so the code can be looked up even if the apply below
                // throws.
                ZenmeRex.dataManager.setSkin(shortcode, uploadedSkin);

                // The shortcode is recorded as the history input, so the history lore shows the
                // `$` code rather than a file name.
                applyAndSaveSkin(sender, uploadedSkin, sender.method_64396(), shortcode);
                sender.method_7353(class_2561.method_43470(tr("upload.code", shortcode)), false);
            }
        }
    }

    // --- Client-Side Specific Implementation ---
    public static class ClientSide {

        /**
         * Set by the client `/uploadskin` command and consumed by the tick handler. The screen is
         * opened from the tick, not from inside command execution.
         */
        private static boolean openUploadScreenNextTick = false;

        /**
         * Registers the client-only `/uploadskin` command and a post-tick hook. The two share the
         * `openUploadScreenNextTick` flag.
         */
        public static void init() {
            ClientCommandRegistrationEvent.EVENT
                    .register((dispatcher, registryAccess) -> registerUploadCommand(dispatcher));

            ClientTickEvent.CLIENT_POST.register(client -> {
                // The flag stays set until a tick finds `field_1755` null, so the screen opens
                // only once that field has cleared. It is reset before opening, so it opens once
                // per command.
                if (openUploadScreenNextTick && client.field_1755 == null) {
                    openUploadScreenNextTick = false;
                    client.method_1507(new SkinUploadScreen());
                }
            });
        }

        /**
         * Generic over the source type because the command only flips a flag and never reads its
         * source.
         */
        private static <S> void registerUploadCommand(CommandDispatcher<S> dispatcher) {
            dispatcher.register(LiteralArgumentBuilder
                    .<S>literal("uploadskin")
                    .executes(ctx -> {
                        // Only the flag is set here; the screen opens on a later client tick.
                        openUploadScreenNextTick = true;
                        return 1;
                    }));
        }
    }

    // --- Client-Side GUI ---
    public static class SkinUploadScreen extends class_437 {

        /**
         * Text shown under the title and replaced as the upload moves through its steps. It uses
         * translatable components, unlike the `tr` messages, so it follows the client's own
         * language files.
         */
        private class_2561 statusMessage = class_2561.method_43471("zenmerex.gui.upload.status.idle");

        public SkinUploadScreen() {
            super(class_2561.method_43471("zenmerex.gui.upload.title"));
        }

        @Override
        protected void method_25426() {
            super.method_25426();
            // Two 200×20 buttons centred horizontally. The select button's top is 10 px above the
            // vertical centre, and cancel sits 30 px below it.
            this.method_37063(
                    class_4185.method_46430(class_2561.method_43471("zenmerex.gui.upload.button.select"), btn -> {
                        openNativeFileChooser();
                    }).method_46433(this.field_22789 / 2 - 100, this.field_22790 / 2 - 10).method_46437(200, 20)
                            .method_46431());

            this.method_37063(
                    class_4185.method_46430(class_2561.method_43471("zenmerex.gui.upload.button.cancel"), btn -> {
                        // Setting the screen to null closes this screen without starting anything.
                        this.field_22787.method_1507(null);
                    }).method_46433(this.field_22789 / 2 - 100, this.field_22790 / 2 + 20).method_46437(200, 20)
                            .method_46431());
        }

        /**
         * Shows a native open dialog limited to `*.png` and checks the chosen file. It reads and
         * uploads on a new thread so the render thread does not block. Results come back to the
         * client thread through `execute` before the status is changed or the payload sent.
         */
        private void openNativeFileChooser() {
            String filePath = null;
            try (MemoryStack stack = MemoryStack.stackPush()) {
                // Stack allocations are released when the try block ends. The dialog call must
                // therefore stay inside it, because the pattern strings live on that stack.
                PointerBuffer filterPatterns = stack.mallocPointer(1);
                // The `flip` sets position 0 and limit 1, so the dialog sees exactly one filter
                // pattern. Without it the buffer's remaining count would be zero.
                filterPatterns.put(stack.UTF8("*.png")).flip();

                String dialogTitle = class_2561.method_43471("zenmerex.gui.upload.dialog.title").getString();
                String filterDesc = class_2561.method_43471("zenmerex.gui.upload.dialog.filter").getString();

                filePath = TinyFileDialogs.tinyfd_openFileDialog(dialogTitle, "", filterPatterns, filterDesc, false);
            }

            if (filePath == null)
                return; // User canceled

            File file = new File(filePath);

            // The extension check ignores case, so `SKIN.PNG` passes. The dialog filter alone does
            // not guarantee this, because a path can still be typed in.
            if (file.exists() && file.isFile() && file.getName().toLowerCase().endsWith(".png")) {

                // The limit is 100 × 1024 = 102,400 bytes. A file of exactly 102,400 bytes passes,
                // and 102,401 is rejected before any read.
                if (file.length() > 100 * 1024) {
                    this.statusMessage = class_2561.method_43471("zenmerex.gui.upload.status.too_large");
                    return;
                }

                this.statusMessage = class_2561.method_43471("zenmerex.gui.upload.status.uploading");

                // The file read runs on a new thread. The upload returns a future, so this thread
                // ends once the read is done and the callback is attached.
                new Thread(() -> {
                    try {
                        byte[] bytes = Files.readAllBytes(file.toPath());

                        // Upload the PNG bytes and send the resulting skin data to the server
                        zenmerexAPI.uploadSkinAsync(bytes).whenComplete((skinData, ex) -> {
                            // The completion may arrive on any thread, so the status change and
                            // the screen switch are queued onto the client's main thread.
                            class_310.method_1551().execute(() -> {
                                if (ex != null || skinData == null) {
                                    this.statusMessage = class_2561.method_43471("zenmerex.gui.upload.status.api_error");
                                } else {
                                    // The server answers this payload in `handleServerSide`, which
                                    // replies with the new `$` code. The screen is closed right
                                    // after sending, without waiting for that reply.
                                    NetworkManager.sendToServer(new UploadSkinPayload(skinData));
                                    class_310.method_1551().method_1507(null);
                                }
                            });
                        });

                    } catch (Exception e) {
                        // Read failures are reported through the same main-thread hop as upload
                        // results.
                        class_310.method_1551().execute(() -> {
                            this.statusMessage = class_2561.method_43471("zenmerex.gui.upload.status.read_error");
                        });
                        e.printStackTrace();
                    }
                }).start();

            } else {
                this.statusMessage = class_2561.method_43471("zenmerex.gui.upload.status.invalid_file");
            }
        }

        @Override
        public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTicks) {
            super.method_25394(guiGraphics, mouseX, mouseY, partialTicks);
            // The title is drawn 60 px above centre and the status 35 px above. Both are above the
            // buttons and use fully opaque ARGB colours: white for the title, grey for the status.
            guiGraphics.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, this.field_22790 / 2 - 60,
                    0xFFFFFFFF);
            guiGraphics.method_27534(this.field_22793, this.statusMessage, this.field_22789 / 2,
                    this.field_22790 / 2 - 35, 0xFFA0A0A0);
        }
    }

    // --- Localization Engine ---
    private static String tr(String key, Object... args) {
        // A null language falls back to `en`. The stored value is lowercased again here, so a
        // mixed-case value in the config file still matches a table.
        String lang = ZenmeRex.dataManager.language != null ? ZenmeRex.dataManager.language.toLowerCase() : "en";

        String text = getRawTranslation(lang, key);

        // Fallback to English if the current language is missing the key
        if (text == null) {
            text = getRawTranslation("en", key);
        }

        // If it's still completely missing, just return the key so the server doesn't
        // crash
        if (text == null) {
            return key;
        }

        // Formatting runs only when arguments are given. For example, `tr("skin.cooldown", 17)`
        // with `en` yields "§cYou must wait 17s before changing your skin again."
        if (args.length > 0) {
            try {
                // A template whose specifier does not fit its argument throws; for example, `%d`
                // given a String throws `IllegalFormatConversionException`. The unformatted
                // template is then returned instead. Extra arguments for a template without
                // specifiers are ignored by `String.format`.
                return String.format(text, args);
            } catch (Exception e) {
                return text;
            }
        }
        return text;
    }

    /**
     * Returns the template for a language and key, or null when that language's table has no such
     * key. An unknown language code, including `en`, falls into the `default` table. The English
     * fallback in `tr` matters only for `es`, `ru` and `pt`.
     */
    private static String getRawTranslation(String lang, String key) {
        // Each inner switch returns on a match; a missing key falls out to `break` and then to the
        // final `return null`.
        switch (lang) {
            case "es":
                switch (key) {
                    case "about.title":
                        return "§6=== Mod ZenmeRex ===";
                    case "about.1":
                        return "§7Un mod de skins versátil para Forge.";
                    case "about.2":
                        return "§7Permite cambiar skins dinámicamente desde Mojang, TLauncher,";
                    case "about.3":
                        return "§7Imgur, URLs y Archivos PNG Locales vía MineSkin.";
                    case "help.title":
                        return "§6=== Ayuda de ZenmeRex ===";
                    case "help.skin":
                        return "§e/skin <url/nombre/$codigo> §7- Cambia tu skin.";
                    case "help.setskin":
                        return "§e/setskin <jugador> <entrada> §7- Cambia la skin de otro.";
                    case "help.clearskin":
                        return "§e/clearskin [jugador] §7- Restablece al defecto de Mojang.";
                    case "help.uploadskin":
                        return "§e/uploadskin §7- Abre UI para subir un .png local.";
                    case "help.skinhistory":
                        return "§e/skinhistory §7- Abre un menú con tus skins anteriores.";
                    case "help.code":
                        return "§b¿Qué es un $código? §7Al subir un archivo, obtienes un código de 6 letras (ej: $a1b2c). ¡Puedes compartirlo con otros para que usen tu skin!";
                    case "reset.warn1":
                        return "§c§lADVERTENCIA:§c ¡Ejecutar este comando BORRARÁ toda la configuración, skins guardadas e historiales! ¡Todos perderán sus skins al instante!";
                    case "reset.warn2":
                        return "§cEscribe §e/zenmerex reset confirm §cpara ejecutar esta acción.";
                    case "reset.start":
                        return "§eIniciando Restablecimiento Total...";
                    case "reset.done":
                        return "§a¡Restablecimiento Completo! Todas las configuraciones y skins volvieron a la normalidad.";
                    case "config.unknown":
                        return "§cClave de configuración desconocida: %s";
                    case "config.invalid":
                        return "§cFormato numérico inválido para el valor: %s";
                    case "config.fail":
                        return "§c¡Error al guardar config! Error: %s";
                    case "config.success":
                        return "§aSe actualizó correctamente §e%s§a a §b%s";
                    case "clear.self":
                        return "§aTu skin ha sido restablecida.";
                    case "clear.other":
                        return "§aSe borró la skin de %s";
                    case "upload.client":
                        return "§c¡Debes instalar ZenmeRex en tu CLIENTE para subir PNGs locales!";
                    case "skin.cooldown":
                        return "§cDebes esperar %ds antes de volver a cambiar tu skin.";
                    case "skin.disabled.file":
                        return "§cLas skins por archivo están desactivadas en este servidor.";
                    case "skin.code.invalid":
                        return "§c¡Código de skin inválido o expirado!";
                    case "skin.disabled.url":
                        return "§cLas skins por URL están desactivadas en este servidor.";
                    case "skin.disabled.imgur":
                        return "§cLas skins de Imgur están desactivadas en este servidor.";
                    case "skin.disabled.tl":
                        return "§cLas skins de TLauncher están desactivadas en este servidor.";
                    case "skin.disabled.mojang":
                        return "§cLas skins de Mojang están desactivadas en este servidor.";
                    case "skin.fetching":
                        return "§eObteniendo skin... Por favor espera.";
                    case "skin.fetch_fail":
                        return "§cError al encontrar skin para: %s";
                    case "skin.success":
                        return "§a¡Skin actualizada con éxito para %s!";
                    case "history.empty":
                        return "§cNo tienes skins registradas previamente en esta sesión.";
                    case "history.item.name":
                        return "§eSkin #%d";
                    case "history.lore.input":
                        return "§7Entrada: §f%s";
                    case "history.lore.source":
                        return "§7Fuente: §b%s";
                    case "history.gui_title":
                        return "Historial de Skins";
                    case "upload.disabled":
                        return "§c¡La subida de archivos está desactivada en el servidor!";
                    case "upload.code":
                        return "§bTu código de skin es: %s";
                    case "skin.tl_warning":
                        return "§c[!] §eSi no ves tu skin, ¡ve a configurar cuentas en TLauncher y activa las skins de Minecraft.net, o desactiva el mod 'TL Skin and Cape'!";
                }
                break;
            case "ru":
                switch (key) {
                    case "about.title":
                        return "§6=== Мод ZenmeRex ===";
                    case "about.1":
                        return "§7Универсальный мод для управления скинами для Forge.";
                    case "about.2":
                        return "§7Позволяет динамически менять скины из Mojang, TLauncher,";
                    case "about.3":
                        return "§7Imgur, URL и локальных PNG файлов через MineSkin.";
                    case "help.title":
                        return "§6=== Помощь ZenmeRex ===";
                    case "help.skin":
                        return "§e/skin <url/ник/$код> §7- Меняет ваш скин.";
                    case "help.setskin":
                        return "§e/setskin <игрок> <ввод> §7- Меняет чужой скин.";
                    case "help.clearskin":
                        return "§e/clearskin [игрок] §7- Сбрасывает на скин Mojang.";
                    case "help.uploadskin":
                        return "§e/uploadskin §7- Открывает меню для загрузки .png.";
                    case "help.skinhistory":
                        return "§e/skinhistory §7- Открывает меню с вашими прошлыми скинами.";
                    case "help.code":
                        return "§bЧто такое $код? §7При загрузке файла вы получаете 6-буквенный код (напр., $a1b2c). Вы можете поделиться им, чтобы другие могли использовать ваш скин!";
                    case "reset.warn1":
                        return "§c§lВНИМАНИЕ:§c Эта команда УДАЛИТ все файлы конфигурации, сохраненные скины и истории! Скины всех игроков будут мгновенно сброшены!";
                    case "reset.warn2":
                        return "§cВведите §e/zenmerex reset confirm §cдля подтверждения.";
                    case "reset.start":
                        return "§eНачинаем полный сброс...";
                    case "reset.done":
                        return "§aПолный сброс завершен! Все настройки и скины сброшены.";
                    case "config.unknown":
                        return "§cНеизвестный ключ настройки: %s";
                    case "config.invalid":
                        return "§cНеверный формат числа для значения: %s";
                    case "config.fail":
                        return "§cОшибка сохранения конфигурации! Ошибка: %s";
                    case "config.success":
                        return "§aУспешно обновлено §e%s§a на §b%s";
                    case "clear.self":
                        return "§aВаш скин был сброшен.";
                    case "clear.other":
                        return "§aСброшен скин для %s";
                    case "upload.client":
                        return "§cВам нужно установить ZenmeRex на свой КЛИЕНТ для загрузки PNG!";
                    case "skin.cooldown":
                        return "§cВы должны подождать %d сек. перед сменой скина.";
                    case "skin.disabled.file":
                        return "§cСкины из файлов отключены на сервере.";
                    case "skin.code.invalid":
                        return "§cНеверный или просроченный код скина!";
                    case "skin.disabled.url":
                        return "§cСкины по URL отключены на сервере.";
                    case "skin.disabled.imgur":
                        return "§cСкины с Imgur отключены на сервере.";
                    case "skin.disabled.tl":
                        return "§cСкины TLauncher отключены на сервере.";
                    case "skin.disabled.mojang":
                        return "§cСкины Mojang отключены на сервере.";
                    case "skin.fetching":
                        return "§eЗагрузка скина... Пожалуйста, подождите.";
                    case "skin.fetch_fail":
                        return "§cНе удалось найти скин для: %s";
                    case "skin.success":
                        return "§aСкин успешно обновлен для %s!";
                    case "history.empty":
                        return "§cУ вас нет истории скинов в этой сессии.";
                    case "history.item.name":
                        return "§eСкин #%d";
                    case "history.lore.input":
                        return "§7Ввод: §f%s";
                    case "history.lore.source":
                        return "§7Источник: §b%s";
                    case "history.gui_title":
                        return "История скинов";
                    case "upload.disabled":
                        return "§cЗагрузка файлов отключена на сервере!";
                    case "upload.code":
                        return "§bВаш код скина: %s";
                    case "skin.tl_warning":
                        return "§c[!] §eЕсли вы не видите свой скин, перейдите в настройки аккаунтов в TLauncher и включите скины Minecraft.net, либо отключите мод 'TL Skin and Cape'!";
                }
                break;
            case "pt":
                switch (key) {
                    case "about.title":
                        return "§6=== Mod ZenmeRex ===";
                    case "about.1":
                        return "§7Um mod de skins versátil para Forge.";
                    case "about.2":
                        return "§7Permite mudar skins dinamicamente da Mojang, TLauncher,";
                    case "about.3":
                        return "§7Imgur, URLs e Arquivos PNG Locais via MineSkin.";
                    case "help.title":
                        return "§6=== Ajuda do ZenmeRex ===";
                    case "help.skin":
                        return "§e/skin <url/nome/$codigo> §7- Muda sua skin.";
                    case "help.setskin":
                        return "§e/setskin <jogador> <entrada> §7- Muda a skin de outro.";
                    case "help.clearskin":
                        return "§e/clearskin [jogador] §7- Reseta para o padrão Mojang.";
                    case "help.uploadskin":
                        return "§e/uploadskin §7- Abre interface para upar um .png.";
                    case "help.skinhistory":
                        return "§e/skinhistory §7- Abre um menu com suas skins antigas.";
                    case "help.code":
                        return "§bO que é um $código? §7Ao fazer upload, você recebe um código de 6 letras (ex: $a1b2c). Pode compartilhar para outros usarem sua skin!";
                    case "reset.warn1":
                        return "§c§lAVISO:§c Executar este comando DELETARÁ todas as configurações, skins salvas e históricos! Todos perderão as skins na hora!";
                    case "reset.warn2":
                        return "§cDigite §e/zenmerex reset confirm §cpara executar esta ação.";
                    case "reset.start":
                        return "§eIniciando Reset Completo...";
                    case "reset.done":
                        return "§aReset Completo! Todas as configurações e skins foram zeradas.";
                    case "config.unknown":
                        return "§cChave de configuração desconhecida: %s";
                    case "config.invalid":
                        return "§cFormato numérico inválido para o valor: %s";
                    case "config.fail":
                        return "§cFalha ao salvar config! Erro: %s";
                    case "config.success":
                        return "§aAtualizado com sucesso §e%s§a para §b%s";
                    case "clear.self":
                        return "§aSua skin foi redefinida.";
                    case "clear.other":
                        return "§aSkin de %s apagada.";
                    case "upload.client":
                        return "§cVocê deve instalar o ZenmeRex no CLIENTE para fazer upload de PNGs!";
                    case "skin.cooldown":
                        return "§cVocê deve esperar %ds antes de mudar sua skin novamente.";
                    case "skin.disabled.file":
                        return "§cSkins por arquivo estão desativadas no servidor.";
                    case "skin.code.invalid":
                        return "§cCódigo de skin inválido ou expirado!";
                    case "skin.disabled.url":
                        return "§cSkins por URL estão desativadas no servidor.";
                    case "skin.disabled.imgur":
                        return "§cSkins do Imgur estão desativadas no servidor.";
                    case "skin.disabled.tl":
                        return "§cSkins do TLauncher estão desativadas no servidor.";
                    case "skin.disabled.mojang":
                        return "§cSkins da Mojang estão desativadas no servidor.";
                    case "skin.fetching":
                        return "§eBuscando skin... Por favor, aguarde.";
                    case "skin.fetch_fail":
                        return "§cFalha ao encontrar skin para: %s";
                    case "skin.success":
                        return "§aSkin atualizada com sucesso para %s!";
                    case "history.empty":
                        return "§cVocê não tem histórico de skins nesta sessão.";
                    case "history.item.name":
                        return "§eSkin #%d";
                    case "history.lore.input":
                        return "§7Entrada: §f%s";
                    case "history.lore.source":
                        return "§7Fonte: §b%s";
                    case "history.gui_title":
                        return "Histórico de Skins";
                    case "upload.disabled":
                        return "§cO upload de arquivos está desativado no servidor!";
                    case "upload.code":
                        return "§bSeu código de skin é: %s";
                    case "skin.tl_warning":
                        return "§c[!] §eSe você não ver sua skin, vá em configurar contas no TLauncher e ative as skins do Minecraft.net, ou desative o mod 'TL Skin and Cape'!";
                }
                break;
            // This table doubles as the fallback for any language code not listed above, so it
            // should hold every key used anywhere.
            default: // "en" and fallback
                switch (key) {
                    case "about.title":
                        return "§6=== ZenmeRex Mod ===";
                    case "about.1":
                        return "§7A versatile skin management mod for Forge.";
                    case "about.2":
                        return "§7Allows dynamic skin changing from Mojang, TLauncher,";
                    case "about.3":
                        return "§7Imgur, URLs, and Local PNG Files via MineSkin.";
                    case "help.title":
                        return "§6=== ZenmeRex Help ===";
                    case "help.skin":
                        return "§e/skin <url/name/$code> §7- Changes your skin.";
                    case "help.setskin":
                        return "§e/setskin <player> <input> §7- Changes another's skin.";
                    case "help.clearskin":
                        return "§e/clearskin [player] §7- Resets to Mojang default.";
                    case "help.uploadskin":
                        return "§e/uploadskin §7- Opens UI to upload a local .png.";
                    case "help.skinhistory":
                        return "§e/skinhistory §7- Opens GUI of your past skins.";
                    case "help.code":
                        return "§bWhat is a $code? §7When you upload a file, you get a 6-letter code (e.g., $a1b2c). You can share this code with others so they can easily use your uploaded skin!";
                    case "reset.warn1":
                        return "§c§lWARNING:§c Running this command will DELETE all configuration files, all saved player skins, and all skin histories. Everyone's skin will instantly reset!";
                    case "reset.warn2":
                        return "§cType §e/zenmerex reset confirm §cto execute this action.";
                    case "reset.start":
                        return "§eInitiating Hard Reset...";
                    case "reset.done":
                        return "§aHard Reset Complete! All configurations and skins have been defaulted.";
                    case "config.unknown":
                        return "§cUnknown config key: %s";
                    case "config.invalid":
                        return "§cInvalid number format for value: %s";
                    case "config.fail":
                        return "§cFailed to save config! Error: %s";
                    case "config.success":
                        return "§aSuccessfully updated §e%s§a to §b%s";
                    case "clear.self":
                        return "§aYour skin has been reset.";
                    case "clear.other":
                        return "§aCleared skin for %s";
                    case "upload.client":
                        return "§cYou must install the ZenmeRex mod on your CLIENT to upload local PNGs!";
                    case "skin.cooldown":
                        return "§cYou must wait %ds before changing your skin again.";
                    case "skin.disabled.file":
                        return "§cFile uploaded skins are disabled on this server.";
                    case "skin.code.invalid":
                        return "§cInvalid or expired skin code!";
                    case "skin.disabled.url":
                        return "§cURL skins are disabled on this server.";
                    case "skin.disabled.imgur":
                        return "§cImgur skins are disabled on this server.";
                    case "skin.disabled.tl":
                        return "§cTLauncher skins are disabled on this server.";
                    case "skin.disabled.mojang":
                        return "§cMojang skins are disabled on this server.";
                    case "skin.fetching":
                        return "§eFetching skin... Please wait.";
                    case "skin.fetch_fail":
                        return "§cFailed to find skin for: %s";
                    case "skin.success":
                        return "§aSkin successfully updated for %s!";
                    case "history.empty":
                        return "§cYou have no previous skins recorded in this session.";
                    case "history.item.name":
                        return "§eSkin #%d";
                    case "history.lore.input":
                        return "§7Input: §f%s";
                    case "history.lore.source":
                        return "§7Source: §b%s";
                    case "history.gui_title":
                        return "Skin History";
                    case "upload.disabled":
                        return "§cFile uploading is disabled on the server!";
                    case "upload.code":
                        return "§bYour skin code is: %s";
                    case "skin.tl_warning":
                        return "§c[!] §eIf you don't see your skin, go to configure accounts in TLauncher and enable Minecraft.net skins, or disable the 'TL Skin and Cape' mod!";
                }
                break;
        }
        // Reached only when the key is absent from the chosen table; `tr` then tries English and
        // finally returns the key itself.
        return null;
    }
}
