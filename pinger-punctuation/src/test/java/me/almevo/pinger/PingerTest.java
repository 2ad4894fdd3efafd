/*
 * Drives Pinger through the Server class by typed lines and compares all it prints. Each run
 * builds a new Server that loads plugin.yml and enables the plug-in, handles the lines in order,
 * then ticks thirty times, so plings print after every chat line.
 */
package me.almevo.pinger;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Pinger as its plug-in jar joins it: Pinger and MainConfig with the later listener and command. */
class PingerTest {
    @TempDir
    File root;

    /** Runs the typed lines and 30 ticks on a newly started stand-in server. */
    private String run(String... lines) throws Exception {
        // Pinger.players is static and holds muted names, so clearing it keeps a mute from leaking
        // between tests.
        Pinger.players.clear();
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

    @Test
    void pingKeepsPunctuationAfterTheColouredName() throws Exception {
        // Splitting on whitespace runs drops the double space; "@bob!." gives name bob and suffix
        // "!.", Bob matches exactly despite Bobby, and the suffix lands after the colour reset.
        assertEquals("<Alice> hi §6@Bob§f!. and @nobody\n"
                + "Bob hears NOTE_PLING at tick 10\nBob hears NOTE_PLING at tick 20\nBob hears NOTE_PLING at tick 30\n",
                run("join Alice", "join Bob", "join Bobby", "Alice: hi  @bob!. and @nobody"));
    }

    @Test
    void toggleMutesThenUnmutes() throws Exception {
        assertEquals("to Bob: Pings for you are now set to: §cdisabled§f.\n"
                + "to Alice: §cBob currently has pings muted.\n<Alice> @bob?\n"
                + "to Bob: Pings for you are now set to: §aenabled§f.\n",
                run("join Alice", "join Bob", "Bob: /toggleping", "Alice: @bob?", "Bob: /toggleping"));
    }

    @Test
    void namesThatPingNobody() throws Exception {
        // @bo is inside both Bob and Bobby, so it warns; a lone @ is never looked up; denied
        // pinger.ping leaves Bob's @alice as typed.
        assertEquals("to Alice: §cThere are multiple players that match the name you specified.\n<Alice> hey @bo\n"
                + "<Alice> @ alone\n<Bob> @alice\n",
                run("join Alice", "join Bob", "join Bobby", "Alice: hey @bo", "Alice: @ alone",
                        "deny Bob pinger.ping", "Bob: @alice"));
    }

    @Test
    void toggleRefusesTheConsoleAndShowsUsageWithoutPermission() throws Exception {
        assertEquals("to console: §cOnly players can toggle pinging.\nto Bob: /toggleping\n",
                run("join Bob", "/toggleping", "deny Bob pinger.toggle", "Bob: /toggleping"));
    }
}
