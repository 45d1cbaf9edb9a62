// Stand-in for Architectury's Platform: where the game keeps its files.
package dev.architectury.platform;

import java.nio.file.Path;

public final class Platform {
    // Set by the game runner to the game directory it was started on.
    public static Path gameFolder = Path.of(".");

    public static Path getConfigFolder() {
        return gameFolder.resolve("config");
    }
}
