/*
 * Loads one properties file from the class path on the first getInstance, then serves its entries
 * by key. A missing file gives an empty config in which every lookup returns null. A file that
 * cannot be read makes getInstance throw IllegalStateException.
 */
package com.drarerio.utility;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * The game's channel settings, read once from drarerio_config.properties on the class path.
 */
public class AppConfig {
    private static final String CONFIG_FILE = "drarerio_config.properties";
    private static AppConfig instance;

    private final Properties values = new Properties();

    private AppConfig() {
        try (InputStream in = AppConfig.class.getClassLoader().getResourceAsStream(CONFIG_FILE)) {
            if (in != null) {
                // Wrapping the stream in a UTF-8 Reader keeps non-ASCII values intact;
                // Properties.load(InputStream) would read the file as ISO-8859-1.
                values.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + CONFIG_FILE, e);
        }
    }

    /**
     * synchronized so that concurrent first calls build only one instance.
     */
    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public String getConfigValue(String key) {
        return values.getProperty(key);
    }
}
