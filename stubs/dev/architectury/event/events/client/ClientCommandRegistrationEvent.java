// Stand-in for Architectury's ClientCommandRegistrationEvent: fired when the client builds its own commands.
package dev.architectury.event.events.client;

import com.mojang.brigadier.CommandDispatcher;

import dev.architectury.event.Event;

public interface ClientCommandRegistrationEvent {
    Event<ClientCommandRegistrationEvent> EVENT = new Event<>();

    // The build context is the game's; the mod does not read it.
    void register(CommandDispatcher<ClientCommandSourceStack> dispatcher, Object context);

    interface ClientCommandSourceStack {
    }
}
