// Stand-in for Bukkit's InventoryClickEvent: a click on a raw slot, on the item there.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent {
	private final InventoryView view;
	private final int rawSlot;
	private final ItemStack currentItem;
	private boolean cancelled;

	public InventoryClickEvent(InventoryView view, int rawSlot, ItemStack currentItem) {
		this.view = view;
		this.rawSlot = rawSlot;
		this.currentItem = currentItem;
	}

	public HumanEntity getWhoClicked() {
		return view.getPlayer();
	}

	public Inventory getInventory() {
		return view.getTopInventory();
	}

	public InventoryView getView() {
		return view;
	}

	public int getRawSlot() {
		return rawSlot;
	}

	/**
	 * Gives back the item passed to the constructor, unlike Bukkit, which reads it from the
	 * clicked slot.
	 */
	public ItemStack getCurrentItem() {
		return currentItem;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
