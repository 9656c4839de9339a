// Stand-in for Bukkit's Inventory: only its size.
package org.bukkit.inventory;

public class Inventory {
	private final int size;

	public Inventory(int size) {
		this.size = size;
	}

	public int getSize() {
		return size;
	}
}
