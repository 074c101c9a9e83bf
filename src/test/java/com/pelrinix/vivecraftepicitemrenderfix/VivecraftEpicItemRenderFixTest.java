/*
 * Runs the mod without a game: each test writes a config file, constructs
 * VivecraftEpicItemRenderFix to load it, sets the stubbed VR flag, render pass and battle mode,
 * then calls the mixin handler directly and checks whether its CallbackInfo was cancelled.
 * ClientConfig, VRState and the current pass are static, so setUp and start reset them for each
 * case.
 */
package com.pelrinix.vivecraftepicitemrenderfix;

import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static net.minecraft.world.InteractionHand.OFF_HAND;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelrinix.vivecraftepicitemrenderfix.mixin.ItemInHandRendererMixin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.function.Consumer;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.InteractionHand;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.vivecraft.api.client.data.RenderPass;
import org.vivecraft.client_vr.ClientDataHolderVR;
import org.vivecraft.client_vr.VRState;

import yesman.epicfight.client.world.capabilites.entitypatch.player.LocalPlayerPatch;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;

// A JVM of its own (reuseForks false): the first test sees the defaults.
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class VivecraftEpicItemRenderFixTest {
    /**
     * Relative to the working directory; it must be the file the mod reads and writes.
     */
    private static final Path CONFIG = Path.of("config", "vivecraft_epic_item_render_fix-client.toml");

    private final LocalPlayer player = new LocalPlayer();
    private final LocalPlayerPatch patch = new LocalPlayerPatch();

    /**
     * Every gate starts passing; a test turns off one to see it keep the item drawn.
     */
    @BeforeEach
    void setUpVrFrameInBattleMode() {
        VRState.VR_RUNNING = true;
        ClientDataHolderVR.getInstance().currentPass = RenderPass.LEFT;
        patch.epicFightMode = true;
        EpicFightCapabilities.attach(player, patch);
    }

    // The mod's own default file comes first, since an earlier start in this JVM keeps what it read.
    private static void start(String settings) throws IOException {
        Files.deleteIfExists(CONFIG);
        new VivecraftEpicItemRenderFix();
        // Without CREATE this fails unless the first start wrote the file; the lines land after
        // the defaults and override them.
        Files.writeString(CONFIG, settings, StandardOpenOption.APPEND);
        new VivecraftEpicItemRenderFix();
    }

    /**
     * Calls the handler as Mixin would; it passes on only player and hand, so the rest may be null
     * or zero.
     */
    private static boolean hidden(AbstractClientPlayer player, InteractionHand hand) {
        CallbackInfo callbackInfo = new CallbackInfo("vivecraft$vrRenderArmWithItem", true);
        new ItemInHandRendererMixin().vivecraftEpicItemRenderFix$hideHandItem(player, 0F, hand, 0F, null, null, null, 0,
                callbackInfo);
        return callbackInfo.isCancelled();
    }

    private static String printed(Consumer<PrintStream> redirect, PrintStream original, Runnable action) {
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        redirect.accept(new PrintStream(printed, true));
        try {
            action.run();
        } finally {
            redirect.accept(original);
        }
        return printed.toString();
    }

    @Test
    @Order(1)
    void startWhereTheConfigFolderCannotBeMadeUsesDefaults() throws IOException {
        Files.deleteIfExists(CONFIG);
        // Deleting only works on an empty folder; the plain file then blocks creating it.
        Files.deleteIfExists(CONFIG.getParent());
        Files.writeString(CONFIG.getParent(), "a plain file where the folder belongs");
        assertEquals("[Vivecraft Epic Item Render Fix] Could not read or create config. Using defaults.",
                printed(System::setErr, System.err, VivecraftEpicItemRenderFix::new).trim());
        assertTrue(ClientConfig.enabled() && ClientConfig.hideOffhandItem() && !ClientConfig.debugLogging());
        Files.delete(CONFIG.getParent());
    }

    @Test
    void startWritesDefaultsThenReadsChangedFile() throws IOException {
        start("enabled = false");
        // The first start wrote enabled = true as a whole line before the override.
        assertTrue(Files.readString(CONFIG).contains("\nenabled = true\n"));
        assertFalse(ClientConfig.enabled());
    }

    @Test
    void settingsRules() throws IOException {
        // Comment lines, the header and the inline comment are ignored, so hideMainHandItem is
        // false; off is no boolean and hideOffHandItem differs in case, so hideOffhandItem keeps
        // its default true; the last vrOnly wins.
        start("# Comment\n[general]\nhideMainHandItem = false # inline comment\nhideOffhandItem = off\n"
                + "hideOffHandItem = false\nvrOnly = false\nvrOnly = true\n");
        assertFalse(ClientConfig.hideMainHandItem());
        assertTrue(ClientConfig.hideOffhandItem());
        assertTrue(ClientConfig.vrOnly());
    }

    @Test
    void handlerCancelsTheHandsTheConfigHides() throws IOException {
        start("hideOffhandItem = false");
        // With all gates passing, only the hand settings decide.
        assertTrue(hidden(player, MAIN_HAND));
        assertFalse(hidden(player, OFF_HAND));
    }

    @Test
    void eachGateKeepsTheItemDrawnUntilItsSettingIsOff() throws IOException {
        start("enabled = false");
        assertFalse(hidden(player, MAIN_HAND));
        start("hideMainHandItem = false");
        assertFalse(hidden(player, MAIN_HAND));
        // A player that is not a LocalPlayer keeps its off hand drawn though hideOffhandItem
        // defaults to true.
        assertFalse(hidden(new AbstractClientPlayer(), OFF_HAND));

        VRState.VR_RUNNING = false;
        assertDrawnUntilOff("vrOnly", player);
        VRState.VR_RUNNING = true;
        // THIRD and a null pass both count as not first person.
        for (RenderPass pass : new RenderPass[] {RenderPass.THIRD, null}) {
            ClientDataHolderVR.getInstance().currentPass = pass;
            assertDrawnUntilOff("firstPersonOnly", player);
        }
        ClientDataHolderVR.getInstance().currentPass = RenderPass.RIGHT;
        // First a player with no patch attached, then a patch out of battle mode.
        assertDrawnUntilOff("battleModeOnly", new LocalPlayer());
        patch.epicFightMode = false;
        assertDrawnUntilOff("battleModeOnly", player);
    }

    /**
     * Defaults alone must keep the main hand drawn in the caller's state, and turning off only
     * this setting must hide it, proving that gate held it back.
     */
    private static void assertDrawnUntilOff(String setting, AbstractClientPlayer player) throws IOException {
        start("");
        assertFalse(hidden(player, MAIN_HAND), setting);
        start(setting + " = false");
        assertTrue(hidden(player, MAIN_HAND), setting);
    }

    @Test
    void debugLoggingPrintsEachHandAndTheFirstFailureOnce() throws IOException {
        start("debugLogging = true");
        // Two rounds, yet each hand must print once.
        String suppressed = printed(System::setOut, System.out, () -> {
            for (int i = 0; i < 2; i++) {
                assertTrue(hidden(player, MAIN_HAND) && hidden(player, OFF_HAND));
            }
        });
        assertEquals("[Vivecraft Epic Item Render Fix] Suppressing Vivecraft VR item: MAIN_HAND\n"
                + "[Vivecraft Epic Item Render Fix] Suppressing Vivecraft VR item: OFF_HAND\n", suppressed);

        LocalPlayer failing = new LocalPlayer();
        // A patch that throws on the battle-mode check: the item stays drawn and the error prints
        // once over two calls.
        EpicFightCapabilities.attach(failing, new LocalPlayerPatch() {
            @Override
            public boolean isEpicFightMode() {
                throw new IllegalStateException("broken patch");
            }
        });
        String failed = printed(System::setErr, System.err, () -> {
            assertFalse(hidden(failing, MAIN_HAND));
            assertFalse(hidden(failing, MAIN_HAND));
        });
        // Occurrences are split pieces minus one.
        assertEquals(1, failed.split("Compatibility check failed").length - 1, failed);
        assertEquals(1, failed.split("broken patch").length - 1, failed);
    }
}
