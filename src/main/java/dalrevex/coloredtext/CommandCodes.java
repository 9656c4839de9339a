package dalrevex.coloredtext;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * /codes: shows each code that ColoredText converts in its colour or format.
 */
public class CommandCodes implements CommandExecutor {

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// the prefix the plug-in uses now
		String c = JavaPlugin.getPlugin(ColoredText.class).c;
		String message = ChatColor.DARK_AQUA + "[ColoredText] ";
		for (char code : "0123456789abcdeflmnor".toCharArray()) {
			message += ChatColor.getByChar(code) + c + code + ChatColor.RESET + " ";
		}
		sender.sendMessage(message);
		return true;
	}
}
