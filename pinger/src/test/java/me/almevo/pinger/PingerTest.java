/*
 * Checks the listener that rewrites whole-word mentions, and how the name-color setting becomes a
 * colour code. A run may first write a one-line config.yml into plugins/Pinger under the temporary
 * root, the data folder Server gives a plug-in named Pinger.
 */
package me.almevo.pinger;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Pinger with the first listener, enabled by the stand-in server as a server owner would. */
class PingerTest {
    @TempDir
    File root;

    /** Runs the typed lines and 30 ticks; a null name-color keeps the config.yml that ships. */
    private String run(String nameColor, String... lines) throws Exception {
        if (nameColor != null) {
            File config = new File(root, "plugins/Pinger/config.yml");
            config.getParentFile().mkdirs();
            // Written before the Server is built, because the plug-in is enabled inside its
            // constructor.
            Files.write(config.toPath(), ("name-color: " + nameColor).getBytes("UTF-8"));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Server server = new Server(getClass().getClassLoader(), root, new PrintStream(out, true, "UTF-8"));
        for (String line : lines) {
            server.handle(line);
        }
        for (int tick = 0; tick < 30; tick++) {
            server.getScheduler().tick();
        }
        return out.toString("UTF-8");
    }

    /**
     * Alice pings Bob with only those two online, so the match is exact and only the colour
     * varies.
     */
    private String ping(String nameColor) throws Exception {
        return run(nameColor, "join Alice", "join Bob", "Alice: @bob");
    }

    @Test
    void pingColoursTheNameAndPlingsThrice() throws Exception {
        assertEquals("<Alice> hi §6@Bob§f\n"
                + "Bob hears NOTE_PLING at tick 10\nBob hears NOTE_PLING at tick 20\nBob hears NOTE_PLING at tick 30\n",
                run(null, "join Alice", "join Bob", "join Bobby", "Alice: hi @bob"));
        // Only whole words are replaced, so the longer mention and x@bob stay as typed.
        assertTrue(run(null, "join Alice", "join Bob", "Alice: @bob @bobby x@bob")
                .startsWith("<Alice> §6@Bob§f @bobby x@bob\n"));
    }

    @Test
    void nameColorNamedOrUnknown() throws Exception {
        assertTrue(ping("aqua").startsWith("<Alice> §b@Bob§f\n"));
        // An unknown colour is reported once at SEVERE before the chat line, and the ping still
        // uses gold.
        assertTrue(ping("blurple").startsWith("[SEVERE] Pinger v1.0 The color BLURPLE is invalid and not supported."
                + " Using default color.\n<Alice> §6@Bob§f\n"));
    }

    @Test
    void nameColorEmptyIsGoldAndRandomIsAnyChatColor() throws Exception {
        assertTrue(ping("''").startsWith("<Alice> §6@Bob§f\n"));
        // A bare "name-color: " loads as null in YAML, so FileConfiguration falls back to the
        // jar's config.yml.
        assertTrue(ping("").startsWith("<Alice> §6@Bob§f\n"));
        String random = ping("random");
        // The pattern allows all 22 codes since each run may pick another; no SEVERE line means
        // random is a known value.
        assertTrue(random.matches("(?s)<Alice> §[0-9a-fk-or]@Bob§f\n.*"), random);
        assertFalse(random.contains("SEVERE"));
    }
}
