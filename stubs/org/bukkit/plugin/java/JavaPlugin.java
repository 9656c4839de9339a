// Stand-in for Bukkit's JavaPlugin: made from plugin.yml, its config in plugins/<name>/.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
	private static final Map<Class<?>, JavaPlugin> plugins = new HashMap<>();
	private final Server server = new Server();
	private final Map<String, Command> commands = new HashMap<>();
	private final FileConfiguration config;

	public JavaPlugin() {
		Map<String, Object> description = Server.description();
		config = new FileConfiguration(new File("plugins/" + description.get("name"), "config.yml"));
		for (Object name : ((Map<?, ?>) description.getOrDefault("commands", Map.of())).keySet()) {
			commands.put((String) name, new Command());
		}
		plugins.put(getClass(), this);
	}

	/**
	 * Returns the last instance built of the class, or null, where Bukkit throws for a class it
	 * did not load as a plugin.
	 */
	public static <T extends JavaPlugin> T getPlugin(Class<T> clazz) {
		return clazz.cast(plugins.get(clazz));
	}

	public FileConfiguration getConfig() {
		return config;
	}

	public void saveConfig() {
		config.save();
	}

	public Server getServer() {
		return server;
	}

	public Command getCommand(String name) {
		return commands.get(name);
	}

	public void onEnable() {
	}

	public void onDisable() {
	}
}
