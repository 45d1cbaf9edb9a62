/*
 * Keeps a player's skin texture in their game profile in step with stored skin data, and pushes
 * the change to clients. Setting, clearing and the join-time restore all edit the profile's
 * "textures" property and then call updateSkinPackets. Setting and clearing also record or remove
 * the entry in ZenmeRex.dataManager, keyed by getIdentifier. updateSkinPackets removes and re-adds
 * the player for the tab list, for nearby players in the same world, and for the player's own
 * client. On join with no saved skin, an optional fetch runs off the server thread and hands its
 * result back through server.execute.
 */
package zenmerex;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;
import com.mojang.datafixers.util.Pair;

import dev.architectury.event.events.common.PlayerEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.class_1293;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_2604;
import net.minecraft.class_2649;
import net.minecraft.class_2703;
import net.minecraft.class_2716;
import net.minecraft.class_2724;
import net.minecraft.class_2739;
import net.minecraft.class_2744;
import net.minecraft.class_2783;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7828;
import net.minecraft.server.MinecraftServer;

public class PlayerSkinManager {

    /**
     * Called from ZenmeRex.init, whose initialized flag keeps this join handler to a single
     * registration.
     */
    public static void init() {
        PlayerEvent.PLAYER_JOIN.register(PlayerSkinManager::onPlayerJoin);
    }

    /**
     * Applies a skin to a player.
     * This handles applying it to the profile, saving the skin data, and refreshing the player for clients.
     */
    public static void setPlayerSkin(class_3222 player, SkinManager.SkinData skinData) {
        // A null player or null skin data makes this a no-op: nothing is stored and no packets are
        // sent.
        if (player == null || skinData == null) return;

        // The profile is changed before the refresh, so the list entry and spawn packets built
        // from the player afterwards reflect the new texture.
        applySkinQuietly(player, skinData);
        // The key is the UUID string or the profile name, depending on useUuids, matching what
        // onPlayerJoin looks up later.
        ZenmeRex.dataManager.setSkin(getIdentifier(player), skinData);

        updateSkinPackets(player);
    }

    /**
     * Clears a player's custom skin.
     */
    public static void clearPlayerSkin(class_3222 player) {
        // A null player is ignored; no stored entry is removed.
        if (player == null) return;

        // Remove our custom skin from data
        ZenmeRex.dataManager.removeSkin(getIdentifier(player));

        // Remove the texture property from the profile
        player.method_7334().getProperties().removeAll("textures");

        // Refresh the player so the change is visible
        updateSkinPackets(player);
    }

    /**
     * Forces clients to refresh the skin by removing and re-adding the player.
     */
    private static void updateSkinPackets(class_3222 player) {
        MinecraftServer server = player.method_5682();
        // With no server, only the refresh is skipped; the profile edit and the data change the
        // caller already made stay in place.
        if (server == null) return;

        // The same world is used both for choosing which players to refresh and for building the
        // player's own respawn packet.
        class_3218 world = player.method_51469();

        // 1. Remove player from tab list
        server.method_3760().method_14581(
                new class_7828(List.of(player.method_5667()))
        );

        // 2. Re-add the player list entry
        server.method_3760().method_14581(
                class_2703.method_43886(List.of(player))
        );

        // 3. Destroy nearby clients' view of this player
        class_2716 destroyPacket =
                new class_2716(new int[]{player.method_5628()});

        // Only players in this player's world are visited, and each one gets destroy, spawn,
        // metadata and equipment packets in that order.
        for (class_3222 nearby : world.method_18456()) {
            // The player's own client cannot be refreshed by a spawn packet for itself, so it is
            // handled separately in step 4.
            if (nearby == player) continue;

            // The bound is 128 * 128 = 16384; players for whom method_5858 returns that value or
            // more receive nothing here.
            if (nearby.method_5858(player) < 128 * 128) {

                // The destroy packet goes first, so the client drops its current copy of this
                // entity id before the spawn packet with the same id arrives.
                nearby.field_13987.method_14364(destroyPacket);

                // Spawn packet
                class_2604 spawnPacket =
                        new class_2604(
                                player.method_5628(),
                                player.method_5667(),
                                player.method_23317(),
                                player.method_23318(),
                                player.method_23321(),
                                player.method_36455(),
                                player.method_36454(),
                                class_1299.field_6097,
                                0,
                                class_243.field_1353,
                                player.method_5791()
                        );

                nearby.field_13987.method_14364(spawnPacket);

                // Metadata
                List<class_2945.class_7834<?>> dataEntries =
                        player.method_5841().method_46357();

                // Metadata is sent only when method_46357 returns a non-null list.
                if (dataEntries != null) {
                    nearby.field_13987.method_14364(
                            new class_2739(player.method_5628(), dataEntries)
                    );
                }

                // Equipment
                List<Pair<class_1304, class_1799>> equipment = new ArrayList<>();

                for (class_1304 slot : class_1304.values()) {
                    class_1799 stack = player.method_6118(slot);
                    if (!stack.method_7960()) {
                        equipment.add(Pair.of(slot, stack.method_7972()));
                    }
                }

                // When every slot was left out, no equipment packet is sent at all.
                if (!equipment.isEmpty()) {
                    nearby.field_13987.method_14364(
                            new class_2744(player.method_5628(), equipment)
                    );
                }
            }
        }

        // 4. Respawn the player on their own client
        player.field_13987.method_14364(
                new class_2724(
                        player.method_52374(world),
                        (byte) 3
                )
        );

        player.method_7355();

        // The current coordinates and rotation are resent after the respawn packet, so the client
        // places the player where the server has them.
        player.field_13987.method_14363(
                player.method_23317(),
                player.method_23318(),
                player.method_23321(),
                player.method_36454(),
                player.method_36455()
        );

        player.method_14217();

        // These player-list calls come after the respawn packet, so whatever they send reaches the
        // client's new state rather than the one it is replacing.
        server.method_3760().method_14576(player);
        server.method_3760().method_14606(player, world);
        server.method_3760().method_14594(player);

        // 5. Resend potion effects
        for (class_1293 effect : player.method_6026()) {
            // One packet is sent per active effect, after the respawn, so the client lists them
            // again.
            player.field_13987.method_14364(
                    new class_2783(player.method_5628(), effect, false)
            );
        }

        // 6. Resync inventory
        player.field_13987.method_14364(
                new class_2649(
                        player.field_7498.field_7763,
                        player.field_7498.method_37421(),
                        player.field_7498.method_7602(),
                        player.field_7498.method_34255()
                ));

        // The open container is resynced only when it is a different object from the player's own
        // inventory menu, so the same menu is never sent twice.
        if (player.field_7512 != player.field_7498) {
            player.field_13987.method_14364(
                    new class_2649(
                            player.field_7512.field_7763,
                            player.field_7512.method_37421(),
                            player.field_7512.method_7602(),
                            player.field_7512.method_34255()
                    ));
        }
    }

    // =========================
    // EVENT HANDLER
    // =========================

    private static void onPlayerJoin(class_3222 player) {
        // The server is captured here because the async fetch below needs it to get back onto the
        // server thread.
        MinecraftServer server = player.method_5682();
        String identifier = getIdentifier(player);
        SkinManager.SkinData savedSkin = ZenmeRex.dataManager.getSkin(identifier);

        // A saved skin always wins. The auto-fetch runs only when none is saved and autoSkinOnJoin
        // is on. The saved path only applies the skin and refreshes, without storing it again.
        if (savedSkin != null) {
            applySkinQuietly(player, savedSkin);
            updateSkinPackets(player);
        } else if (ZenmeRex.dataManager.autoSkinOnJoin) {
            // The name is read on the server thread before the async task starts, so the task
            // never touches the player's profile itself.
            String fetchName = player.method_7334().getName();

            CompletableFuture.runAsync(() -> {
                SkinManager.SkinData fetchedSkin = null;
                try {
                    // With prioritizeTlSkin on, the name gets a "tlskin:" prefix, so "Steve" is
                    // fetched as "tlskin:Steve"; getSkinDataSync decides what the prefix means.
                    if (ZenmeRex.dataManager.prioritizeTlSkin) {
                        fetchedSkin = ZenmeRex.skinManager.getSkinDataSync("tlskin:" + fetchName);
                    } else {
                        fetchedSkin = ZenmeRex.skinManager.getSkinDataSync(fetchName);
                    }
                } catch (Exception e) {
                    // On any exception only a message is printed, fetchedSkin stays null, and the
                    // join goes on without a skin.
                    System.err.println("[ZenmeRex] Could not auto-fetch skin for " + fetchName);
                }

                if (fetchedSkin != null) {
                    SkinManager.SkinData finalSkin = fetchedSkin;
                    // The result is applied back on the server thread, to the player now online
                    // under this UUID, because they may have left or rejoined while the fetch was
                    // running.
                    server.execute(() -> {
                        class_3222 online = server.method_3760().method_14602(player.method_5667());
                        // If no player is online under this UUID any more, the fetched skin is
                        // dropped. Otherwise setPlayerSkin also stores it, so it becomes the saved
                        // skin on later joins.
                        if (online != null) {
                            setPlayerSkin(online, finalSkin);
                        }
                    });
                }
            });
        }
    }

    /**
     * Changes only the in-memory profile: no storage and no packets, which is why callers follow
     * it with a save and/or updateSkinPackets.
     */
    private static void applySkinQuietly(class_3222 player, SkinManager.SkinData skinData) {
        GameProfile profile = player.method_7334();
        // Clearing before the put leaves the profile with exactly one "textures" entry, however
        // many it held before.
        profile.getProperties().removeAll("textures");

        // A missing signature becomes an empty string instead of null when the property is built.
        String signature = skinData.getSignature() != null ? skinData.getSignature() : "";

        profile.getProperties().put(
                "textures",
                new Property("textures", skinData.getValue(), signature)
        );
    }

    /**
     * Picks the storage key from the useUuids setting: the UUID in string form, or otherwise the
     * profile name.
     */
    private static String getIdentifier(class_3222 player) {
        if (ZenmeRex.dataManager.useUuids) {
            return player.method_5667().toString();
        }
        return player.method_7334().getName();
    }
}
