/*
 * Static entry points for other code to read, set, clear, fetch and upload skins, each passing
 * straight through to PlayerSkinManager or ZenmeRex's managers. These managers are set in
 * ZenmeRex.init, so that must have run before any call.
 */
package zenmerex;

import java.util.concurrent.CompletableFuture;

import net.minecraft.class_3222;

public class zenmerexAPI {

    public static SkinManager.SkinData getPlayerSkin(class_3222 player) {
        // Builds the key with the same rule as PlayerSkinManager.getIdentifier, so skins stored
        // through either path are found here.
        String identifier = ZenmeRex.dataManager.useUuids
                ? player.method_5667().toString()
                : player.method_7334().getName();

        return ZenmeRex.dataManager.getSkin(identifier);
    }

    public static void setPlayerSkin(class_3222 player, SkinManager.SkinData skinData) {
        PlayerSkinManager.setPlayerSkin(player, skinData);
    }

    public static void clearPlayerSkin(class_3222 player) {
        PlayerSkinManager.clearPlayerSkin(player);
    }

    /**
     * PlayerSkinManager calls this same method only inside CompletableFuture.runAsync, away from
     * the server thread.
     */
    public static SkinManager.SkinData fetchSkinSync(String input) {
        return ZenmeRex.skinManager.getSkinDataSync(input);
    }

    public static CompletableFuture<SkinManager.SkinData> fetchSkinAsync(String input) {
        return ZenmeRex.skinManager.getSkinFromString(input);
    }

    public static CompletableFuture<SkinManager.SkinData> uploadSkinAsync(byte[] imageBytes) {
        return ZenmeRex.skinManager.upload(imageBytes);
    }
}
