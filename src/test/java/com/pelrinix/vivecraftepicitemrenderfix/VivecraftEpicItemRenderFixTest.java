package com.pelrinix.vivecraftepicitemrenderfix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

// Runs in its own JVM (surefire reuseForks false); the first test sees the untouched defaults.
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class VivecraftEpicItemRenderFixTest {
    private static final Path CONFIG = Path.of("config", "vivecraft_epic_item_render_fix-client.toml");

    @BeforeEach
    void clearConfig() throws IOException {
        if (Files.isDirectory(CONFIG.getParent())) {
            Files.deleteIfExists(CONFIG);
        }
        Files.deleteIfExists(CONFIG.getParent());
    }

    @Test
    @Order(1)
    void startWithoutConfigFolderUsesDefaults() throws IOException {
        Files.writeString(CONFIG.getParent(), "a plain file where the folder belongs");
        PrintStream err = System.err;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setErr(new PrintStream(captured, true));
        try {
            new VivecraftEpicItemRenderFix();
        } finally {
            System.setErr(err);
        }
        assertEquals("[Vivecraft Epic Item Render Fix] Could not read or create config. Using defaults.",
                captured.toString().trim());
        assertTrue(ClientConfig.enabled() && ClientConfig.hideMainHandItem() && ClientConfig.hideOffhandItem());
        assertTrue(ClientConfig.battleModeOnly() && ClientConfig.vrOnly() && ClientConfig.firstPersonOnly());
        assertFalse(ClientConfig.debugLogging());
    }

    @Test
    void startWritesDefaultsThenReadsChangedFile() throws IOException {
        new VivecraftEpicItemRenderFix();
        String written = Files.readString(CONFIG);
        assertTrue(written.contains("enabled = true") && written.contains("debugLogging = false"), written);

        Files.writeString(CONFIG, written.replace("enabled = true", "enabled = false"));
        new VivecraftEpicItemRenderFix();
        assertFalse(ClientConfig.enabled());
    }

    @Test
    void settingsRules() throws IOException {
        Files.createDirectories(CONFIG.getParent());
        Files.writeString(CONFIG, """
                # Comment
                [general]
                hideMainHandItem = false # inline comment
                hideOffhandItem = off
                hideOffHandItem = false
                vrOnly = false
                vrOnly = true
                debugLogging = TRUE
                """);
        new VivecraftEpicItemRenderFix();
        assertFalse(ClientConfig.hideMainHandItem());
        assertTrue(ClientConfig.hideOffhandItem());
        assertTrue(ClientConfig.vrOnly());
        assertTrue(ClientConfig.debugLogging());
    }
}
