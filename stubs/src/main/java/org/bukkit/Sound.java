// Stand-in of the Bukkit API's Sound, only the sound Pinger plays; not the real API.
package org.bukkit;

public enum Sound {
    NOTE_PLING
}
