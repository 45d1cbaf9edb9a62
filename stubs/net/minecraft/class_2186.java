// Stand-in for Minecraft's EntityArgumentType (class_2186): a player argument, given by an online player's name.
package net.minecraft;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class class_2186 implements ArgumentType<String> {
    public static class_2186 method_9305() {
        return new class_2186();
    }

    @Override
    public String parse(String text) {
        return text;
    }

    public static class_3222 method_9315(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        String playerName = context.getArgument(name, String.class);
        for (class_3222 player : context.getSource().method_9211().method_3760().method_14571()) {
            // Names match case-sensitively here, and no selectors or UUIDs are read, unlike the
            // game.
            if (player.method_7334().getName().equals(playerName)) {
                return player;
            }
        }
        throw new CommandSyntaxException("No player was found");
    }
}
