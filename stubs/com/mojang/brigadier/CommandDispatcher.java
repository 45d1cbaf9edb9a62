// Stand-in for Brigadier's CommandDispatcher: walks the builder tree word by word.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletionException;

/**
 * Unknown or incomplete input throws a message-only CommandSyntaxException, without Brigadier's
 * exception type and cursor.
 */
public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S, ?> node = walk(input, source, arguments);
        if (node == null || node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    /**
     * Brigadier has no such method; its getCompletionSuggestions returns a future of Suggestions
     * instead of a plain list.
     */
    public List<String> getCompletions(String input, S source) {
        int space = input.lastIndexOf(' ');
        String partial = input.substring(space + 1);
        Map<String, Object> arguments = new HashMap<>();
        List<String> completions = new ArrayList<>();
        ArgumentBuilder<S, ?> node;
        try {
            node = space < 0 ? root : walk(input.substring(0, space), source, arguments);
        } catch (CommandSyntaxException e) {
            return completions;
        }
        if (node == null) {
            return completions;
        }
        CommandContext<S> context = new CommandContext<>(source, arguments);
        for (ArgumentBuilder<S, ?> child : node.getArguments()) {
            if (!child.getRequirement().test(source)) {
                continue;
            }
            if (child instanceof LiteralArgumentBuilder<?> literal) {
                if (literal.getLiteral().startsWith(partial)) {
                    completions.add(literal.getLiteral());
                }
            } else if (child instanceof RequiredArgumentBuilder<?, ?> argument
                    && argument.getSuggestionsProvider() != null) {
                @SuppressWarnings("unchecked") // the child hangs in this dispatcher's tree, so its source is S
                SuggestionProvider<S> provider = (SuggestionProvider<S>) argument.getSuggestionsProvider();
                try {
                    completions.addAll(provider.getSuggestions(context, new SuggestionsBuilder(partial)).join().getList());
                } catch (CommandSyntaxException | CompletionException e) {
                    // A failing provider just suggests nothing.
                }
            }
        }
        return completions;
    }

    // Follows the input from the root; null when some word matches no child.
    private ArgumentBuilder<S, ?> walk(String input, S source, Map<String, Object> arguments)
            throws CommandSyntaxException {
        ArgumentBuilder<S, ?> node = root;
        int position = 0;
        while (true) {
            String rest = input.substring(position);
            int space = rest.indexOf(' ');
            String word = space < 0 ? rest : rest.substring(0, space);
            ArgumentBuilder<S, ?> next = null;
            String taken = word;
            for (ArgumentBuilder<S, ?> child : node.getArguments()) {
                if (child.getRequirement().test(source) && child instanceof LiteralArgumentBuilder<?> literal
                        && literal.getLiteral().equals(word)) {
                    next = child;
                    break;
                }
            }
            if (next == null) {
                // Only the first permitted argument child is tried, and a failed parse throws at
                // once, while Brigadier tries each argument child and keeps a parse that works.
                for (ArgumentBuilder<S, ?> child : node.getArguments()) {
                    if (child.getRequirement().test(source) && child instanceof RequiredArgumentBuilder<?, ?> argument) {
                        taken = argument.getType().greedy() ? rest : word;
                        arguments.put(argument.getName(), argument.getType().parse(taken));
                        next = child;
                        break;
                    }
                }
            }
            if (next == null) {
                return null;
            }
            node = next;
            position += taken.length();
            if (position == input.length()) {
                return node;
            }
            position++; // the space after the word
        }
    }
}
