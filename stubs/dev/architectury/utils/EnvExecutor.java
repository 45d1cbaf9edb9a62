// Stand-in for Architectury's EnvExecutor: runs code only in the environment it names.
package dev.architectury.utils;

import java.util.function.Supplier;

public final class EnvExecutor {
    // The game runner is a client with its own integrated server.
    private static final Env CURRENT = Env.CLIENT;

    public static void runInEnv(Env env, Supplier<Runnable> task) {
        if (env == CURRENT) {
            task.get().run();
        }
    }
}
