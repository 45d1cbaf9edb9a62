/*
 * Loads and saves the mod's settings and its saved skins, both kept in a "zenmerex" folder under
 * the given config root. The constructor reads config.toml if it exists, or writes the defaults to
 * create it, and then reads skins.json if that exists. Other code reads and changes the public
 * setting fields directly and must call saveConfig to keep a change on disk. Skins live in an
 * in-memory map, and each setSkin or removeSkin call rewrites the whole skins.json unless
 * disableSaving is on. Read errors that are caught are logged, leaving defaults or an empty map,
 * so construction does not fail.
 */
package zenmerex;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DataManager {
    private static final Logger LOGGER = LoggerFactory.getLogger(ZenmeRex.MOD_ID);
    private static final Gson GSON = new Gson();

    public String language = "en";
    public boolean autoSkinOnJoin = true;
    public boolean unopSetSkin = true;
    public boolean unopUploadSkin = true;
    public boolean enableMojang = true;
    public boolean enableTlSkin = true;
    public boolean enableImgur = true;
    public boolean enableUrl = true;
    public boolean enableFile = true;
    public boolean enableHistory = true;
    public int cooldown = 30;
    public boolean prioritizeTlSkin = false;
    public boolean disableSaving = false;
    public boolean useUuids = true;
    public boolean disableTlWarning = false;

    /**
     * Both files sit in configRoot/zenmerex; only saveConfig creates that folder.
     */
    private final File configFile;
    private final File skinsFile;
    /**
     * Saved skins, keyed by a player's UUID or name, or by an upload code such as "$a1b2c3".
     */
    private final Map<String, SkinManager.SkinData> skins = new HashMap<>();

    public DataManager(File configRoot) {
        File folder = new File(configRoot, "zenmerex");
        configFile = new File(folder, "config.toml");
        skinsFile = new File(folder, "skins.json");

        // An existing config is read but not rewritten here, so keys missing from it keep their
        // defaults in memory and stay absent from the file until the next saveConfig.
        if (configFile.exists()) {
            loadConfig();
        } else {
            try {
                // Writing the defaults also creates the zenmerex folder, which saveSkins needs
                // because it does not create it.
                saveConfig();
            } catch (IOException e) {
                LOGGER.error("Could not write {}", configFile, e);
            }
        }
        // Without skins.json the map stays empty, and the file first appears on the next save.
        if (skinsFile.exists()) {
            loadSkins();
        }
    }

    /**
     * Rebuilds the whole file from the current fields, so comments or unknown keys in the old file
     * are dropped. The key names match the cases in loadConfig, and language is written in quotes,
     * which loadConfig strips again.
     */
    public void saveConfig() throws IOException {
        configFile.getParentFile().mkdirs();
        String text = "language = \"" + language + "\"\n"
                + "auto_skin_on_join = " + autoSkinOnJoin + "\n"
                + "unop_set_skin = " + unopSetSkin + "\n"
                + "unop_upload_skin = " + unopUploadSkin + "\n"
                + "enable_mojang = " + enableMojang + "\n"
                + "enable_tlskin = " + enableTlSkin + "\n"
                + "enable_imgur = " + enableImgur + "\n"
                + "enable_url = " + enableUrl + "\n"
                + "enable_file = " + enableFile + "\n"
                + "enable_history = " + enableHistory + "\n"
                + "cooldown = " + cooldown + "\n"
                + "prioritize_tl_skin = " + prioritizeTlSkin + "\n"
                + "disable_saving = " + disableSaving + "\n"
                + "use_uuids = " + useUuids + "\n"
                + "disable_tl_warning = " + disableTlWarning + "\n";
        // Replaces any earlier contents of the file.
        Files.writeString(configFile.toPath(), text);
    }

    private void loadConfig() {
        try {
            for (String line : Files.readAllLines(configFile.toPath())) {
                line = line.trim();
                int equals = line.indexOf('=');
                // Blank lines have no "=", so this also skips them.
                if (line.startsWith("#") || equals < 0) continue;
                String key = line.substring(0, equals).trim();
                // Every double quote is removed, not only the outer ones, so language = "en" gives
                // en; text after the first = is kept whole, including any later =.
                String value = line.substring(equals + 1).trim().replace("\"", "");
                // Unknown keys fall to the empty default and are ignored; a key that appears twice
                // keeps its last value.
                switch (key) {
                    case "language" -> language = value;
                    // Any value other than a case-insensitive true, such as yes or 1, reads as
                    // false instead of failing.
                    case "auto_skin_on_join" -> autoSkinOnJoin = Boolean.parseBoolean(value);
                    case "unop_set_skin" -> unopSetSkin = Boolean.parseBoolean(value);
                    case "unop_upload_skin" -> unopUploadSkin = Boolean.parseBoolean(value);
                    case "enable_mojang" -> enableMojang = Boolean.parseBoolean(value);
                    case "enable_tlskin" -> enableTlSkin = Boolean.parseBoolean(value);
                    case "enable_imgur" -> enableImgur = Boolean.parseBoolean(value);
                    case "enable_url" -> enableUrl = Boolean.parseBoolean(value);
                    case "enable_file" -> enableFile = Boolean.parseBoolean(value);
                    case "enable_history" -> enableHistory = Boolean.parseBoolean(value);
                    // A non-integer value throws NumberFormatException, which ends the loop, so
                    // the lines after it are not read.
                    case "cooldown" -> cooldown = Integer.parseInt(value);
                    case "prioritize_tl_skin" -> prioritizeTlSkin = Boolean.parseBoolean(value);
                    case "disable_saving" -> disableSaving = Boolean.parseBoolean(value);
                    case "use_uuids" -> useUuids = Boolean.parseBoolean(value);
                    case "disable_tl_warning" -> disableTlWarning = Boolean.parseBoolean(value);
                    default -> {
                    }
                }
            }
        } catch (IOException | NumberFormatException e) {
            // The settings read before the failure are kept, and the rest stay at their defaults.
            LOGGER.error("Could not read {}", configFile, e);
        }
    }

    /**
     * Gives null for an id that has no saved skin.
     */
    public SkinManager.SkinData getSkin(String id) {
        return skins.get(id);
    }

    /**
     * Replaces any earlier skin for the same id, then writes the whole map.
     */
    public void setSkin(String id, SkinManager.SkinData data) {
        skins.put(id, data);
        saveSkins();
    }

    /**
     * Writes the file even when the id was not present.
     */
    public void removeSkin(String id) {
        skins.remove(id);
        saveSkins();
    }

    /**
     * Merges the file's entries into the map; it is called only from the constructor, while the
     * map is still empty.
     */
    private void loadSkins() {
        try (Reader reader = Files.newBufferedReader(skinsFile.toPath())) {
            Map<String, SkinManager.SkinData> saved =
                    GSON.fromJson(reader, new TypeToken<Map<String, SkinManager.SkinData>>() {}.getType());
            // An empty file parses to null.
            if (saved != null) {
                skins.putAll(saved);
            }
        } catch (IOException | JsonParseException e) {
            LOGGER.error("Could not read {}", skinsFile, e);
        }
    }

    /**
     * With disableSaving on, the map still changes in memory, but the file keeps its last
     * contents.
     */
    private void saveSkins() {
        if (disableSaving) return;
        try (Writer writer = Files.newBufferedWriter(skinsFile.toPath())) {
            // The whole map is written each time, and the file is truncated first.
            GSON.toJson(skins, writer);
        } catch (IOException e) {
            LOGGER.error("Could not write {}", skinsFile, e);
        }
    }
}
