// Stand-in for the Bukkit server: a console that runs the plug-in of plugin.yml (see README).
package org.bukkit;

import java.util.Arrays;
import java.util.Map;
import java.util.Scanner;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.inventory.AnvilInventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final PluginManager pluginManager = new PluginManager();

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public static Map<String, Object> description() {
		return new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
	}

	/**
	 * Unlike Bukkit's Server, an interface with no entry point, this reads stdin lines of the form
	 * name+perm+perm action text, makes a Player with those permissions, fires a chat, sign or
	 * anvil event or runs a /command, and prints the outcome.
	 */
	public static void main(String[] args) throws Exception {
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description().get("main")).getConstructor().newInstance();
		plugin.onEnable();
		PluginManager events = plugin.getServer().getPluginManager();
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) {
			String[] words = in.nextLine().split(" ", 3);
			if (words.length < 2) {
				continue;
			}
			String[] who = words[0].split("\\+");
			Player player = new Player(who[0], Arrays.copyOfRange(who, 1, who.length));
			String text = words.length > 2 ? words[2] : "";
			switch (words[1]) {
			case "chat" -> {
				AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
				events.callEvent(event);
				System.out.println("<" + who[0] + "> " + event.getMessage());
			}
			case "sign" -> {
				String[] lines = Arrays.copyOf((text + "|||").split("\\|", -1), 4);
				events.callEvent(new SignChangeEvent(player, lines));
				System.out.println("sign: " + String.join(" | ", lines));
			}
			case "anvil" -> {
				ItemStack item = new ItemStack();
				ItemMeta meta = item.getItemMeta();
				meta.setDisplayName(text);
				item.setItemMeta(meta);
				events.callEvent(new InventoryClickEvent(new InventoryView(new AnvilInventory(), player), 2, item));
				System.out.println("item: " + item.getItemMeta().getDisplayName());
			}
			default -> {
				String label = words[1].substring(1);
				Command command = words[1].startsWith("/") ? plugin.getCommand(label) : null;
				if (command == null) {
					System.out.println("Unknown command");
				} else {
					command.execute(player, label, text.isEmpty() ? new String[0] : text.split(" "));
				}
			}
			}
		}
		plugin.onDisable();
	}
}
