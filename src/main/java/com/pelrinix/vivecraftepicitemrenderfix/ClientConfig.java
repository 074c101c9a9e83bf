/*
 * Holds the patch's client-side switches as static flags that start at their defaults and are
 * filled once from a small TOML-like file under the config folder. loadOrCreate either writes the
 * default file or reads it line by line, and each recognised "key = true/false" line overwrites
 * one flag. The flags are volatile and the loader is synchronized, so other threads such as
 * rendering read them through plain getters without locking.
 */
package com.pelrinix.vivecraftepicitemrenderfix;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

public final class ClientConfig {
    private static final Path CONFIG_PATH = Path.of("config", "vivecraft_epic_item_render_fix-client.toml");

    /**
     * Each default matches the value written into a freshly created file, so a first run behaves
     * the same as one that reads that file.
     */
    private static volatile boolean enabled = true;
    private static volatile boolean hideMainHandItem = true;
    private static volatile boolean hideOffhandItem = true;
    private static volatile boolean battleModeOnly = true;
    private static volatile boolean vrOnly = true;
    private static volatile boolean firstPersonOnly = true;
    private static volatile boolean debugLogging = false;

    private ClientConfig() {
    }

    public static synchronized void loadOrCreate() {
        try {
            // Creates the config folder first, because writeString with CREATE_NEW fails if the
            // parent directory is missing.
            Files.createDirectories(CONFIG_PATH.getParent());

            if (Files.notExists(CONFIG_PATH)) {
                // CREATE_NEW throws if the file appeared after the existence check, which lands in
                // the catch block and keeps the defaults; nothing is parsed after creation because
                // the written values already equal the fields.
                Files.writeString(CONFIG_PATH, defaultContents(), StandardCharsets.UTF_8, StandardOpenOption.CREATE_NEW);
                return;
            }

            // Lines are applied in file order, so a key that appears twice ends with its last
            // value, and a missing or malformed key keeps its default.
            for (String line : Files.readAllLines(CONFIG_PATH, StandardCharsets.UTF_8)) {
                parseLine(line);
            }
        } catch (IOException exception) {
            System.err.println("[Vivecraft Epic Item Render Fix] Could not read or create config. Using defaults.");
            if (debugLogging) {
                exception.printStackTrace(System.err);
            }
        }
    }

    private static void parseLine(String line) {
        String trimmed = line.trim();
        // Section headers such as [general] are skipped rather than tracked, so a key is accepted
        // under any section.
        if (trimmed.isEmpty() || trimmed.startsWith("#") || trimmed.startsWith("[")) {
            return;
        }

        int equalsIndex = trimmed.indexOf('=');
        // Rejects lines with no '=' (-1) and lines starting with '=' (0), which would give an
        // empty key.
        if (equalsIndex < 1) {
            return;
        }

        String key = trimmed.substring(0, equalsIndex).trim();
        String value = trimmed.substring(equalsIndex + 1).trim();

        // Strips a trailing inline comment, e.g. "vrOnly = FALSE # note" leaves "FALSE".
        int commentIndex = value.indexOf('#');
        if (commentIndex >= 0) {
            value = value.substring(0, commentIndex).trim();
        }

        // Anything other than true or false in any letter case is ignored, leaving the flag
        // unchanged; parseBoolean itself also ignores case, so "FALSE" gives false.
        if (!value.equalsIgnoreCase("true") && !value.equalsIgnoreCase("false")) {
            return;
        }

        boolean parsed = Boolean.parseBoolean(value);
        // Keys match case-sensitively, and unknown keys fall to the empty default branch.
        switch (key) {
            case "enabled" -> enabled = parsed;
            case "hideMainHandItem" -> hideMainHandItem = parsed;
            case "hideOffhandItem" -> hideOffhandItem = parsed;
            case "battleModeOnly" -> battleModeOnly = parsed;
            case "vrOnly" -> vrOnly = parsed;
            case "firstPersonOnly" -> firstPersonOnly = parsed;
            case "debugLogging" -> debugLogging = parsed;
            default -> {
            }
        }
    }

    private static String defaultContents() {
        return """
                # Vivecraft Epic Fight Item Render Fix
                # Restart Minecraft after changing these values.

                [general]
                # Master switch for the compatibility patch.
                enabled = true

                # Hide Vivecraft's VR first-person item for the main hand.
                hideMainHandItem = true

                # Hide Vivecraft's VR first-person item for the off hand / left hand.
                hideOffhandItem = true

                # Only hide the Vivecraft items while Epic Fight mode is active.
                battleModeOnly = true

                # Only apply while Vivecraft VR is running.
                vrOnly = true

                # Only apply to Vivecraft first-person render passes.
                firstPersonOnly = true

                # Print the first suppression for each hand and compatibility errors.
                debugLogging = false
                """;
    }

    public static boolean enabled() {
        return enabled;
    }

    public static boolean hideMainHandItem() {
        return hideMainHandItem;
    }

    public static boolean hideOffhandItem() {
        return hideOffhandItem;
    }

    public static boolean battleModeOnly() {
        return battleModeOnly;
    }

    public static boolean vrOnly() {
        return vrOnly;
    }

    public static boolean firstPersonOnly() {
        return firstPersonOnly;
    }

    public static boolean debugLogging() {
        return debugLogging;
    }
}
