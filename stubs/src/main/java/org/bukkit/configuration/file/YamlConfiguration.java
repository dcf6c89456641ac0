// Stand-in for the Bukkit 1.12.2 server API: only the members the plug-in calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    @Override
    public String saveToString() {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        return new Yaml(options).dump(root);
    }

    /** Reads the YAML text; a missing or empty source gives an empty configuration. */
    public static YamlConfiguration loadConfiguration(InputStream in) throws IOException {
        YamlConfiguration config = new YamlConfiguration();
        if (in != null) {
            try (InputStream source = in) {
                Map<String, Object> values = new Yaml().load(source);
                if (values != null) {
                    config.root.putAll(values);
                }
            }
        }
        return config;
    }

    /**
     * Read and parse errors throw; Bukkit logs them and returns the configuration.
     */
    public static YamlConfiguration loadConfiguration(File file) throws IOException {
        return loadConfiguration(file.exists() ? Files.newInputStream(file.toPath()) : null);
    }
}
