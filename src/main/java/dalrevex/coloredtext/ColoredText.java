/*
 * Turns colour codes, made of a configured prefix character followed by a code letter, into chat
 * colour and format sequences in chat messages, sign lines and item names. onEnable writes the
 * config defaults, reads the prefix into c and registers the plugin as its own event listener.
 * Each handler first checks its own "enabled" flag. It then runs the text through a fixed chain of
 * replaceCode calls, one per code, and each call is gated by a permission node whose prefix
 * depends on where the text came from (ct.chat, ct.sign or ct.rename). replaceCode reads "use
 * permissions" on every call, strips any code the player may not use, and tells the player.
 */
package dalrevex.coloredtext;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.inventory.AnvilInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The class is both the plugin and the listener, which is why registerEvents passes this twice.
 */
public class ColoredText extends JavaPlugin implements Listener {

	// global variables
	public FileConfiguration config = getConfig();
	/**
	 * Prefix character, set only in onEnable from the "char" key. Every tag is built as c plus one
	 * letter, so with the default '&' the tag for green is "&a".
	 */
	public String c;
	public String permission_message;

	public void onEnable() {
		// adding defaults and saving the config.yml
		config.addDefault("char", '&');
		config.addDefault("use permissions", true);
		config.addDefault("chat enabled", true);
		config.addDefault("signs enabled", true);
		config.addDefault("item names enabled", true);
		// With copyDefaults on, saveConfig writes any missing keys into config.yml so that admins
		// can see and edit them, and values already present are left alone.
		config.options().copyDefaults(true);
		saveConfig();
		// Read once after saving, so a changed prefix takes effect here only when onEnable runs
		// again.
		c = config.getString("char");

		// Registering events
		getServer().getPluginManager().registerEvents(this, this);

		// Sends the "codes" command to a CommandCodes executor.
		getCommand("codes").setExecutor(new CommandCodes());
	}

	public void onDisable() {
	}

	// ================[ PlayerChatEvent ]================
	@EventHandler
	public void onPlayerChat(AsyncPlayerChatEvent event) {
		// only code chat if enabled
		if (config.getBoolean("chat enabled")) {

			Player player = event.getPlayer();
			String message = event.getMessage();

			// Order of the chain: reset first, then the sixteen colours, then the four formats.
			// Each call replaces every occurrence of its tag. For example, with '&' and all
			// permissions, "&aHi &lthere" becomes the green code, "Hi ", the bold code, then
			// "there".
			message = replaceCode(player, message, c + "r",
					ChatColor.RESET, "ct.chat.r");
			message = replaceCode(player, message, c + "0",
					ChatColor.BLACK, "ct.chat.0");
			message = replaceCode(player, message, c + "1",
					ChatColor.DARK_BLUE, "ct.chat.1");
			message = replaceCode(player, message, c + "2",
					ChatColor.DARK_GREEN, "ct.chat.2");
			message = replaceCode(player, message, c + "3",
					ChatColor.DARK_AQUA, "ct.chat.3");
			message = replaceCode(player, message, c + "4",
					ChatColor.DARK_RED, "ct.chat.4");
			message = replaceCode(player, message, c + "5",
					ChatColor.DARK_PURPLE, "ct.chat.5");
			message = replaceCode(player, message, c + "6",
					ChatColor.GOLD, "ct.chat.6");
			message = replaceCode(player, message, c + "7",
					ChatColor.GRAY, "ct.chat.7");
			message = replaceCode(player, message, c + "8",
					ChatColor.DARK_GRAY, "ct.chat.8");
			message = replaceCode(player, message, c + "9",
					ChatColor.BLUE, "ct.chat.9");
			message = replaceCode(player, message, c + "a",
					ChatColor.GREEN, "ct.chat.a");
			message = replaceCode(player, message, c + "b",
					ChatColor.AQUA, "ct.chat.b");
			message = replaceCode(player, message, c + "c",
					ChatColor.RED, "ct.chat.c");
			message = replaceCode(player, message, c + "d",
					ChatColor.LIGHT_PURPLE, "ct.chat.d");
			message = replaceCode(player, message, c + "e",
					ChatColor.YELLOW, "ct.chat.e");
			message = replaceCode(player, message, c + "f",
					ChatColor.WHITE, "ct.chat.f");

			message = replaceCode(player, message, c + "l",
					ChatColor.BOLD, "ct.chat.l");
			message = replaceCode(player, message, c + "m",
					ChatColor.STRIKETHROUGH, "ct.chat.m");
			message = replaceCode(player, message, c + "n",
					ChatColor.UNDERLINE, "ct.chat.n");
			message = replaceCode(player, message, c + "o",
					ChatColor.ITALIC, "ct.chat.o");

			// The message is written back only once, after the whole chain has run.
			event.setMessage(message);

		}
	}

	// ================[ SignChangeEvent ]================
	@EventHandler
	public void onSignChange(SignChangeEvent event) {
		// this allows the signs to be colored if set as enabled in the
		// config.yml
		if (config.getBoolean("signs enabled")) {
			// A sign has four lines, indexes 0 to 3. Each line is handled on its own with the
			// ct.sign nodes, so a denied code sends one warning per line that contains it.
			Player player = event.getPlayer();
			event.setLine(0, processLine(player, event.getLine(0)));
			event.setLine(1, processLine(player, event.getLine(1)));
			event.setLine(2, processLine(player, event.getLine(2)));
			event.setLine(3, processLine(player, event.getLine(3)));
		}
	}
	
	// ================[ InventoryClickEvent ]================
	@EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
		// Renames are handled at click time: the display name of the clicked item is rewritten,
		// not the text typed into the anvil.
		if (config.getBoolean("item names enabled")) {
			// Cancelled clicks are skipped, and the clicker must be a Player for the cast and for
			// the permission checks.
			if (!event.isCancelled() && event.getWhoClicked() instanceof Player) {
				Player player = (Player) event.getWhoClicked();
				Inventory inv = event.getInventory();
				if (inv instanceof AnvilInventory) {
					InventoryView view = event.getView();
				    int rawSlot = event.getRawSlot();
				    // A raw slot equal to its converted index is treated as a slot of the anvil
				    // itself, so clicks in the player's own inventory are ignored here.
				    if (rawSlot == view.convertSlot(rawSlot)) {
				    	ItemStack item = event.getCurrentItem();
				    	// An empty slot gives no item, and an item without meta has no name to
				    	// change.
				    	if(item != null){
					    	ItemMeta meta = item.getItemMeta();
					    	if(meta != null){
						    	// Only items that already carry a custom display name are
						    	// processed.
						    	if(meta.hasDisplayName()){
						    		String line = meta.getDisplayName();
									line = processRename(player,line);
									meta.setDisplayName(line);
									// The edited meta only takes effect on the item once it is set
									// back.
									item.setItemMeta(meta);
						    	}
					    	}
				    	}
				    }
				}
			}
		}
    }
	
	// ================[ Additional Methods ]================
	public String replaceCode(Player player, String message, String tag, ChatColor color, String permission) {

		// If the tag is absent, nothing happens: no permission check and no message.
		// String.replace swaps every occurrence at once, so a denied code sends one warning no
		// matter how often it appears.
		if (message.contains(tag)) {
			// With "use permissions" false, every code is replaced for everyone, and the
			// permission argument is ignored.
			if (config.getBoolean("use permissions")) {
				if (player.hasPermission(permission)) {
					message = message.replace(tag, color.toString());
				} else {
					// Without the node, the tag is removed rather than left as typed text, and the
					// player is warned.
					message = message.replace(tag, "");
					player.sendMessage(ChatColor.DARK_AQUA + "[ColoredText] "
							+ ChatColor.RED
							+ "You don't have permission to use this code.");
				}
			} else {
				message = message.replace(tag, color.toString());
			}
		}

		return message;

	}

	/**
	 * Sign version of the chat chain. It uses the same code order but checks the ct.sign nodes, so
	 * sign and chat rights are granted separately.
	 */
	public String processLine(Player player, String line) {
		line = replaceCode(player, line, c + "r", ChatColor.RESET,
				"ct.sign.r");
		line = replaceCode(player, line, c + "0", ChatColor.BLACK,
				"ct.sign.0");
		line = replaceCode(player, line, c + "1", ChatColor.DARK_BLUE,
				"ct.sign.1");
		line = replaceCode(player, line, c + "2", ChatColor.DARK_GREEN,
				"ct.sign.2");
		line = replaceCode(player, line, c + "3", ChatColor.DARK_AQUA,
				"ct.sign.3");
		line = replaceCode(player, line, c + "4", ChatColor.DARK_RED,
				"ct.sign.4");
		line = replaceCode(player, line, c + "5",
				ChatColor.DARK_PURPLE, "ct.sign.5");
		line = replaceCode(player, line, c + "6", ChatColor.GOLD,
				"ct.sign.6");
		line = replaceCode(player, line, c + "7", ChatColor.GRAY,
				"ct.sign.7");
		line = replaceCode(player, line, c + "8", ChatColor.DARK_GRAY,
				"ct.sign.8");
		line = replaceCode(player, line, c + "9", ChatColor.BLUE,
				"ct.sign.9");
		line = replaceCode(player, line, c + "a", ChatColor.GREEN,
				"ct.sign.a");
		line = replaceCode(player, line, c + "b", ChatColor.AQUA,
				"ct.sign.b");
		line = replaceCode(player, line, c + "c", ChatColor.RED,
				"ct.sign.c");
		line = replaceCode(player, line, c + "d",
				ChatColor.LIGHT_PURPLE, "ct.sign.d");
		line = replaceCode(player, line, c + "e", ChatColor.YELLOW,
				"ct.sign.e");
		line = replaceCode(player, line, c + "f", ChatColor.WHITE,
				"ct.sign.f");

		line = replaceCode(player, line, c + "l", ChatColor.BOLD,
				"ct.sign.l");
		line = replaceCode(player, line, c + "m", ChatColor.STRIKETHROUGH,
				"ct.sign.m");
		line = replaceCode(player, line, c + "n", ChatColor.UNDERLINE,
				"ct.sign.n");
		line = replaceCode(player, line, c + "o", ChatColor.ITALIC,
				"ct.sign.o");

		return line;
	}
	
	/**
	 * Rename version of the chain. It uses the same code order, checked against the ct.rename
	 * nodes.
	 */
	public String processRename(Player player, String line) {
		line = replaceCode(player, line, c + "r", ChatColor.RESET,
				"ct.rename.r");
		line = replaceCode(player, line, c + "0", ChatColor.BLACK,
				"ct.rename.0");
		line = replaceCode(player, line, c + "1", ChatColor.DARK_BLUE,
				"ct.rename.1");
		line = replaceCode(player, line, c + "2", ChatColor.DARK_GREEN,
				"ct.rename.2");
		line = replaceCode(player, line, c + "3", ChatColor.DARK_AQUA,
				"ct.rename.3");
		line = replaceCode(player, line, c + "4", ChatColor.DARK_RED,
				"ct.rename.4");
		line = replaceCode(player, line, c + "5",
				ChatColor.DARK_PURPLE, "ct.rename.5");
		line = replaceCode(player, line, c + "6", ChatColor.GOLD,
				"ct.rename.6");
		line = replaceCode(player, line, c + "7", ChatColor.GRAY,
				"ct.rename.7");
		line = replaceCode(player, line, c + "8", ChatColor.DARK_GRAY,
				"ct.rename.8");
		line = replaceCode(player, line, c + "9", ChatColor.BLUE,
				"ct.rename.9");
		line = replaceCode(player, line, c + "a", ChatColor.GREEN,
				"ct.rename.a");
		line = replaceCode(player, line, c + "b", ChatColor.AQUA,
				"ct.rename.b");
		line = replaceCode(player, line, c + "c", ChatColor.RED,
				"ct.rename.c");
		line = replaceCode(player, line, c + "d",
				ChatColor.LIGHT_PURPLE, "ct.rename.d");
		line = replaceCode(player, line, c + "e", ChatColor.YELLOW,
				"ct.rename.e");
		line = replaceCode(player, line, c + "f", ChatColor.WHITE,
				"ct.rename.f");

		line = replaceCode(player, line, c + "l", ChatColor.BOLD,
				"ct.rename.l");
		line = replaceCode(player, line, c + "m", ChatColor.STRIKETHROUGH,
				"ct.rename.m");
		line = replaceCode(player, line, c + "n", ChatColor.UNDERLINE,
				"ct.rename.n");
		line = replaceCode(player, line, c + "o", ChatColor.ITALIC,
				"ct.rename.o");

		return line;
	}
}
