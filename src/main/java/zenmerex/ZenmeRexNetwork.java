/*
 * Registers the server-side receiver for the client-to-server skin upload payload, using the type
 * and codec defined in ModCommands. Handling is queued through context.queue. The payload reaches
 * handleServerSide only when the sender is a server player; otherwise it is dropped.
 */
package zenmerex;

import dev.architectury.networking.NetworkManager;

import net.minecraft.class_1657;
import net.minecraft.class_3222;

public class ZenmeRexNetwork {
    public static void register() {
        NetworkManager.registerReceiver(
                NetworkManager.c2s(),
                ModCommands.UploadSkinPayload.TYPE,
                ModCommands.UploadSkinPayload.CODEC,
                (payload, context) ->
                        context.queue(() -> {
                        class_1657 player = context.getPlayer();
                        if (player instanceof class_3222 serverPlayer) {
                                ModCommands.UploadSkinPayload.handleServerSide(payload, serverPlayer);
                        }
                                })
        );
    }
}
