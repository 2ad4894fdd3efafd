// Stand-in of the Bukkit API's FileConfiguration: the top-level keys of config.yml; not the real
// API.
package org.bukkit.configuration.file;

import java.util.Map;

public class FileConfiguration {
    private final Map<String, Object> values;
    private final Map<String, Object> defaults;

    /** Defaults are the jar's config.yml; they answer a key that the file leaves out or empty. */
    public FileConfiguration(Map<String, Object> values, Map<String, Object> defaults) {
        this.values = values;
        this.defaults = defaults;
    }

    public String getString(String path) {
        Object value = values == null ? null : values.get(path);
        if (value == null) {
            value = defaults.get(path);
        }
        return value == null ? null : value.toString();
    }
}
