// Stand-in for Architectury's LifecycleEvent: the server's start.
package dev.architectury.event.events.common;

import dev.architectury.event.Event;

import net.minecraft.server.MinecraftServer;

public interface LifecycleEvent {
    Event<ServerState> SERVER_STARTING = new Event<>();

    interface ServerState {
        void stateChanged(MinecraftServer server);
    }
}
