// Stand-in for Architectury's CommandRegistrationEvent: fired when the server builds its commands.
package dev.architectury.event.events.common;

import com.mojang.brigadier.CommandDispatcher;

import dev.architectury.event.Event;

import net.minecraft.class_2168;

public interface CommandRegistrationEvent {
    Event<CommandRegistrationEvent> EVENT = new Event<>();

    // The registry access and the command selection are the game's; the mod reads neither.
    void register(CommandDispatcher<class_2168> dispatcher, Object registry, Object selection);
}
