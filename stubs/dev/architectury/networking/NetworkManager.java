// Stand-in for Architectury's NetworkManager: hands a payload from the local client to the server through its codec.
package dev.architectury.networking;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1657;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public final class NetworkManager {
    private static final Map<class_8710.class_9154<?>, Receiver<?>> SERVER_RECEIVERS = new HashMap<>();

    public enum Side {
        S2C,
        C2S
    }

    public static Side c2s() {
        return Side.C2S;
    }

    public static <T extends class_8710> void registerReceiver(Side side, class_8710.class_9154<T> type,
            class_9139<? super ByteBuf, T> codec, NetworkReceiver<T> receiver) {
        // S2C receivers are dropped here, while Architectury registers them on the client.
        if (side == Side.C2S) {
            SERVER_RECEIVERS.put(type, new Receiver<>(codec, receiver));
        }
    }

    public static void sendToServer(class_8710 payload) {
        // Delivers at once on the calling thread through a local encode and decode, and nothing
        // goes over a connection.
        SERVER_RECEIVERS.get(payload.method_56479()).deliver(payload, class_310.method_1551().player);
    }

    public interface NetworkReceiver<T> {
        void receive(T value, PacketContext context);
    }

    public interface PacketContext {
        class_1657 getPlayer();

        void queue(Runnable task);
    }

    private record Receiver<T extends class_8710>(class_9139<? super ByteBuf, T> codec, NetworkReceiver<T> receiver) {
        @SuppressWarnings("unchecked")
        void deliver(class_8710 payload, class_3222 sender) {
            ByteBuf buf = Unpooled.buffer();
            codec.encode(buf, (T) payload);
            receiver.receive(codec.decode(buf), new PacketContext() {
                @Override
                public class_1657 getPlayer() {
                    return sender;
                }

                @Override
                public void queue(Runnable task) {
                    sender.method_5682().execute(task);
                }
            });
        }
    }
}
