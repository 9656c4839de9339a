// Stand-in for Bukkit's AnvilInventory: its result is slot 2.
package org.bukkit.inventory;

public class AnvilInventory extends Inventory {
	public AnvilInventory() {
		super(3);
	}
}
