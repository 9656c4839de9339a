// Stand-in for Bukkit's InventoryView: a top inventory above the player's 36 slots.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

public class InventoryView {
	private final Inventory top;
	private final HumanEntity player;

	public InventoryView(Inventory top, HumanEntity player) {
		this.top = top;
		this.player = player;
	}

	public Inventory getTopInventory() {
		return top;
	}

	public HumanEntity getPlayer() {
		return player;
	}

	public int convertSlot(int rawSlot) {
		return rawSlot < top.getSize() ? rawSlot : (rawSlot - top.getSize() + 9) % 36;
	}
}
