/*
 * Builds a one-row, nine-slot menu for editing one hologram and handles clicks on it. populate
 * clears the menu inventory, then puts buttons in slots 0, 2, 4, 6 and 8; the height and
 * line-spacing labels read their current values through the manager. A click in one of those slots
 * calls the matching manager method and then runs populate again, so the labels show the changed
 * values. Clicks in the nine menu slots never reach the default click handling, so the button
 * items cannot be picked up; only other indexes go to super.
 */
package ru.pelveno.chatholograms;

import java.util.Locale;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1707;
import net.minecraft.class_1713;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3917;

public class HologramEditScreenHandler extends class_1707 {
	/**
	 * The same inventory is passed to super, so writing its slots here changes what the menu
	 * shows. openGui creates a new one for each opening.
	 */
	private final class_1263 menuInv;

	private final UUID hologramId;
	private final HologramManager manager;

	/**
	 * If hologramId no longer resolves, populate shows only an error item in slot 4.
	 */
	public HologramEditScreenHandler(int syncId, class_1661 playerInventory, class_1263 inventory, UUID hologramId, HologramManager manager) {
		super(class_3917.field_18664, syncId, playerInventory, inventory, 1);
		this.menuInv = inventory;

		this.hologramId = hologramId;
		this.manager = manager;

		populate();
	}

	/**
	 * Each string becomes a literal text serialized to JSON and is stored as an NBT string. The
	 * new list is put under Lore in the stack's display compound and replaces any list already
	 * there.
	 */
	private static void setLore(class_1799 stack, String... lines) {
		class_2487 display = stack.method_7911("display");
		class_2499 lore = new class_2499();
		for (String line : lines) {
			String json = class_2561.class_2562.method_10867(class_2561.method_43470(line));
			lore.add(class_2519.method_23256(json));
		}
		display.method_10566("Lore", lore);
	}

	private void populate() {
		// Every slot is emptied first, so when the hologram is gone no old button stays beside the
		// error item.
		for (int i = 0; i < menuInv.method_5439(); i++) {
			menuInv.method_5447(i, class_1799.field_8037);
		}

		// The hologram is looked up again on each rebuild, so the labels show the values the
		// manager holds after a click.
		HologramData holo = manager.get(hologramId);
		if (holo == null) {
			class_1799 err = new class_1799(class_1802.field_8077);
			err.method_7977(class_2561.method_43470("Голограмма не найдена").method_27695(class_124.field_1061, class_124.field_1067));
			menuInv.method_5447(4, err);
			return;
		}

		// slot 0: back
		class_1799 back = new class_1799(class_1802.field_8407);
		back.method_7977(class_2561.method_43470("← Назад (в чат)").method_27695(class_124.field_1054, class_124.field_1067));
		setLore(back, "Закрыть GUI и показать строки в чат");
		menuInv.method_5447(0, back);

		// slot 2: teleport
		class_1799 tp = new class_1799(class_1802.field_8137);
		tp.method_7977(class_2561.method_43470("Телепортировать голограмму к себе").method_27695(class_124.field_1075, class_124.field_1067));
		setLore(tp, "Перемещает голограмму на твою позицию");
		menuInv.method_5447(2, tp);

		// slot 4: height
		String yStr = String.format(Locale.US, "%.2f", holo.y);
		class_1799 height = new class_1799(class_1802.field_8121);
		height.method_7977(class_2561.method_43470("Высота: " + yStr).method_27695(class_124.field_1060, class_124.field_1067));
		setLore(height, "ПКМ: +0.01", "ЛКМ: -0.01", "Shift+ЛКМ: +0.10", "Shift+ПКМ: -0.10");
		menuInv.method_5447(4, height);

		// slot 6: line spacing
		String spacingStr = manager.formatLineSpacing(hologramId);
		class_1799 spacing = new class_1799(class_1802.field_23983);
		spacing.method_7977(class_2561.method_43470("Расстояние между строками: " + spacingStr).method_27695(class_124.field_1076, class_124.field_1067));
		setLore(spacing, "ПКМ: +0.01", "ЛКМ: -0.01", "Shift+ЛКМ: +0.10", "Shift+ПКМ: -0.10");
		menuInv.method_5447(6, spacing);

		// slot 8: close
		class_1799 close = new class_1799(class_1802.field_8077);
		close.method_7977(class_2561.method_43470("Закрыть").method_27695(class_124.field_1061, class_124.field_1067));
		menuInv.method_5447(8, close);

		// This runs after every rebuild, including those caused by clicks, so the changed labels
		// are pushed out while the menu stays open.
		menuInv.method_5431();
		method_7623();
	}

	@Override
	public class_1799 method_7601(class_1657 player, int slot) {
		// Shift-click transfer always yields an empty stack, so nothing moves between the menu and
		// the player's inventory.
		return class_1799.field_8037;
	}

	@Override
	public void method_7593(int slotIndex, int button, class_1713 actionType, class_1657 player) {
		// Clicks from a player that is not a ServerPlayerEntity are passed through unchanged.
		if (!(player instanceof class_3222 sp)) {
			super.method_7593(slotIndex, button, actionType, player);
			return;
		}

		// Negative indexes and indexes past the nine menu slots keep the default behaviour.
		if (slotIndex < 0 || slotIndex >= 9) {
			super.method_7593(slotIndex, button, actionType, player);
			return;
		}

		// The menu is closed before the chat editor is sent. If the hologram was deleted in the
		// meantime, the hologram list is sent instead.
		if (slotIndex == 0) {
			sp.method_7346();

			HologramData holo = manager.get(hologramId);
			if (holo != null) {
				ChatUi.sendHologramEditor(sp, holo);
			} else {
				ChatUi.sendHologramList(sp, manager);
			}
			return;
		}

		if (slotIndex == 2) {
			manager.teleportHologramToPlayer(hologramId, sp);
			populate();
			return;
		}

		if (slotIndex == 4) {
			// Matches the lore. Button 1 gives +1 step and any other button gives -1. With
			// QUICK_MOVE, button 0 gives +10 and any other button gives -10. One step is 0.01, so
			// 10 steps is 0.10.
			int delta;
			if (actionType == class_1713.field_7794) {
				delta = button == 0 ? 10 : -10;
			} else {
				delta = button == 1 ? 1 : -1;
			}
			// adjustHeight has no limit; for example, a shift-left click on a height of 64.00
			// gives 64.10.
			manager.adjustHeight(hologramId, delta);
			populate();
			return;
		}

		if (slotIndex == 6) {
			int delta;
			if (actionType == class_1713.field_7794) {
				delta = button == 0 ? 10 : -10;
			} else {
				delta = button == 1 ? 1 : -1;
			}
			// Spacing uses the same button mapping, but the manager clamps the result to 0.01–5.0;
			// for example, 0.05 with shift-right (−10) becomes 0.01.
			manager.adjustLineSpacing(hologramId, delta);
			populate();
			return;
		}


		// Only closes; unlike slot 0, nothing is sent to chat.
		if (slotIndex == 8) {
			sp.method_7346();
			return;
		}

		// other menu slots are inert
	}
}
