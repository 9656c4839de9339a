/*
 * Drives the ColoredText plug-in through Server.main: each test writes config.yml, feeds console
 * lines of the form name+permission+permission action text, and checks what is printed or what the
 * plug-in left in the config file. Tests share that file on disk and the process's System.in and
 * System.out, which console swaps for each run. A test that fires events directly must call
 * console first, because only Server.main builds and enables the plug-in that getPlugin returns.
 */
package dalrevex.coloredtext;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.AnvilInventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;

class ColoredTextTest {

	/**
	 * Relative to the working directory; it is the path JavaPlugin builds when plugin.yml names
	 * the plug-in ColoredText.
	 */
	private static final Path CONFIG = Path.of("plugins/ColoredText/config.yml");
	/**
	 * Keys the enabled plug-in writes after char, as the enable test checks.
	 */
	private static final String DEFAULTS = "use permissions: true\nchat enabled: true\nsigns enabled: true\nitem names enabled: true\n";
	private static final String NOTICE = "[to A] \u00A73[ColoredText] \u00A7cYou don't have permission to use this code.\n";

	// a fresh config.yml
	private static String console(String settings, String... lines) throws Exception {
		// Files.writeString fails when the folder is missing.
		Files.createDirectories(CONFIG.getParent());
		Files.writeString(CONFIG, settings);
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		try {
			System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes()));
			// UTF-8 both ways, so the section signs in the output decode intact.
			System.setOut(new PrintStream(printed, true, UTF_8));
			Server.main(new String[0]);
		} finally {
			// Restored in finally, so a failing run does not keep capturing later output.
			System.setOut(out);
		}
		return printed.toString(UTF_8);
	}

	@Test
	void enable() throws Exception {
		console("");
		assertEquals("char: '&'\n" + DEFAULTS, Files.readString(CONFIG));
		console("char: '%'\n");
		assertEquals("char: '%'\n" + DEFAULTS, Files.readString(CONFIG));
	}

	@Test
	void chat() throws Exception {
		// The two ct.chat permissions cover both codes, so each &x becomes the section sign plus
		// x.
		assertEquals("<A> \u00A7aHi \u00A7lthere\n", console("", "A+ct.chat.a+ct.chat.l chat &aHi &lthere"));
	}

	@Test
	void sign() throws Exception {
		// Server splits the text on | and pads it to four lines, so two given lines print with two
		// empty ones.
		assertEquals("sign: \u00A74Danger | \u00A7aok |  | \n", console("", "A+ct.sign.4+ct.sign.a sign &4Danger|&aok"));
	}

	@Test
	void anvilRename() throws Exception {
		assertEquals("item: \u00A7cSword\n", console("", "A+ct.rename.c anvil &cSword"));
	}

	@Test
	void codes() throws Exception {
		String printed = console("char: '%'\n", "A /codes");
		assertTrue(printed.startsWith("[to A] \u00A73[ColoredText] "));
		assertEquals(1, printed.lines().count());
		for (char code : "0123456789abcdeflmnor".toCharArray()) {
			assertTrue(printed.contains("\u00A7" + code + "%" + code));
		}
	}

	@Test
	void permissions() throws Exception {
		// one notice per code
		assertEquals(NOTICE + NOTICE + "<A> x y\n", console("", "A chat &l&lx &m&ly"));
		assertEquals("<A> \u00A7lx\n", console("use permissions: false\n", "A chat &lx"));
		// a chat permission does not colour a sign
		assertEquals(NOTICE + "sign: x |  |  | \n", console("", "A+ct.chat.a sign &ax"));
	}

	@Test
	void aDisabledPlaceIsLeftAlone() throws Exception {
		assertEquals("<A> &ax\n", console("chat enabled: false\n", "A+ct.chat.a chat &ax"));
		assertEquals("sign: &ax |  |  | \n", console("signs enabled: false\n", "A+ct.sign.a sign &ax"));
		assertEquals("item: &ax\n", console("item names enabled: false\n", "A+ct.rename.a anvil &ax"));
	}

	@Test
	void anvilClicksLeftAlone() throws Exception {
		console("");
		PluginManager events = JavaPlugin.getPlugin(ColoredText.class).getServer().getPluginManager();
		InventoryView view = new InventoryView(new AnvilInventory(), new Player("A", "ct.rename.c"));
		// an item with no display name
		events.callEvent(new InventoryClickEvent(view, 2, new ItemStack()));

		// Slot 3 lies past the anvil's three slots, in the player's own inventory.
		ItemStack item = new ItemStack();
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName("&cx");
		item.setItemMeta(meta);
		// a click below the anvil's three slots
		events.callEvent(new InventoryClickEvent(view, 3, item));
		InventoryClickEvent cancelled = new InventoryClickEvent(view, 2, item);
		cancelled.setCancelled(true);
		events.callEvent(cancelled);
		// The name stays raw after all three clicks.
		assertEquals("&cx", item.getItemMeta().getDisplayName());
	}
}
