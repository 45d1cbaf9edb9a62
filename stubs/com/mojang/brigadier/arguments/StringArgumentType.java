// Stand-in for Brigadier's StringArgumentType (word and greedy string only).
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringArgumentType implements ArgumentType<String> {
    private final boolean greedy;

    private StringArgumentType(boolean greedy) {
        this.greedy = greedy;
    }

    public static StringArgumentType word() {
        return new StringArgumentType(false);
    }

    public static StringArgumentType greedyString() {
        return new StringArgumentType(true);
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    @Override
    public String parse(String text) throws CommandSyntaxException {
        // Any text counts as a word here, while Brigadier's word stops at characters other than
        // letters, digits and _-.+.
        if (!greedy && text.isEmpty()) {
            throw new CommandSyntaxException("Expected a word");
        }
        return text;
    }

    @Override
    public boolean greedy() {
        return greedy;
    }
}
