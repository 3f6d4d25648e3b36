/*
 * Keeps the holograms in memory, loads them from and saves them to HologramStorage, and shows each
 * one in its world as a column of armor stands, one per text line. World lookups need the server
 * set by onServerStarted; until then, and after onServerStopping, getWorld returns null, and edits
 * change only the data and the saved file. Each world-backed edit changes the HologramData, runs
 * ensureSynced to load the chunk and match the stands to the lines, and then saves the whole list.
 * Adding or editing a line takes two steps: beginAddLine or beginEditLine records a pending entry
 * for the player, and tryConsumeChatInput takes that player's next chat message. The chunk and
 * entity load hooks re-sync stands and discard leftover tagged stands.
 */
package ru.pelveno.chatholograms;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1277;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1531;
import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_2818;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_747;
import net.minecraft.class_7471;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

import ru.pelveno.chatholograms.mixin.ArmorStandEntityAccessor;

public class HologramManager {

	/**
	 * Spacing is the vertical distance between consecutive line stands. Non-positive values fall
	 * back to the default, and synced positions stay within the min and max.
	 */
	public static final double DEFAULT_LINE_SPACING = 0.25D;
	public static final double MIN_LINE_SPACING = 0.01D;
	public static final double MAX_LINE_SPACING = 5.0D;

	private final HologramStorage storage = new HologramStorage();

	/**
	 * A LinkedHashMap keeps load and creation order, so getAll and the saved file list holograms
	 * in that order.
	 */
	private final Map<UUID, HologramData> holograms = new LinkedHashMap<>();
	/**
	 * Keyed by player UUID, so a player has at most one pending input; a new begin call replaces
	 * the old one.
	 */
	private final Map<UUID, PendingInput> pendingInput = new HashMap<>();

	private MinecraftServer server;

	public void onServerStarted(MinecraftServer server) {
		this.server = server;

		holograms.clear();
		for (HologramData d : storage.load()) {
			// Entries without an id cannot be keyed and are dropped, so they are gone from the
			// file after the save that follows.
			if (d == null || d.id == null) continue;
			if (d.lines == null) d.lines = new ArrayList<>();
			if (d.lineEntityUuids == null) d.lineEntityUuids = new ArrayList<>();
			// A hologram needs at least one line: an empty list gets the name as its only line, or
			// "" if the name is null.
			if (d.lines.isEmpty()) d.lines.add(d.name != null ? d.name : "");

			// defaults
			if (Double.isNaN(d.lineSpacing) || d.lineSpacing <= 0.0D) {
				d.lineSpacing = DEFAULT_LINE_SPACING;
			}
			holograms.put(d.id, d);
		}

		// ensure persisted defaults
		save();

		ChatHologramsMod.LOGGER.info("Loaded {} holograms", holograms.size());
	}

	public void onServerStopping(MinecraftServer server) {
		save();
		this.server = null;
		pendingInput.clear();
	}

	public List<HologramData> getAll() {
		// The copy keeps callers from changing the map, but the HologramData objects inside it are
		// shared.
		return new ArrayList<>(holograms.values());
	}

	public HologramData get(UUID id) {
		return holograms.get(id);
	}

	public void save() {
		storage.save(getAll());
	}

	public HologramData create(class_3222 player, String name) {
		UUID id = UUID.randomUUID();
		// The dimension is stored as an identifier string and parsed back by getWorld.
		String dim = player.method_37908().method_27983().method_29177().toString();
		HologramData holo = new HologramData(id, name, dim, player.method_23317(), player.method_23318(), player.method_23321());
		holo.lines.add(name);
		holo.lineSpacing = DEFAULT_LINE_SPACING;

		holograms.put(id, holo);
		// Stands are spawned before the save, so the new stand UUIDs are written to the file.
		ensureSynced(holo);
		save();
		return holo;
	}

	public void onChunkLoad(class_3218 world, class_2818 chunk) {
		class_1923 pos = chunk.method_12004();

		String dim = world.method_27983().method_29177().toString();

		// The scan is queued on the server executor rather than run inside the chunk-load
		// callback, and it syncs only holograms whose dimension and chunk coordinates match this
		// chunk.
		world.method_8503().execute(() -> {
			for (HologramData holo : holograms.values()) {
				if (!dim.equals(holo.dimension)) continue;
				if (holo.chunkX() != pos.field_9181 || holo.chunkZ() != pos.field_9180) continue;
				syncEntities(world, holo);
			}
		});
	}

	/**
	 * The stands are saved with the world, and their entities load some ticks after the chunk, so
	 * the sync in onChunkLoad may already have given those lines new stands. A stand of a hologram
	 * that none of its lines holds is then left over, and is removed.
	 */
	public void onEntityLoad(class_1297 entity, class_3218 world) {
		if (!(entity instanceof class_1531)) return;
		// Deferred like onChunkLoad, so a stand spawned by a sync is in its line list by then.
		world.method_8503().execute(() -> {
			for (HologramData holo : holograms.values()) {
				// Tag matching is exact, so only the per-hologram tag counts, not the shared tag
				// or the per-line tag.
				if (entity.method_5752().contains("chat_holograms:" + holo.id) && !holo.lineEntityUuids.contains(entity.method_5667())) {
					entity.method_31472();
				}
			}
		});
	}

	/**
	 * Returns true if this chat message was consumed by the mod (e.g. input flow).
	 */
	public boolean tryConsumeChatInput(class_3222 player, class_7471 message) {
		// The entry is removed before the message is examined, so each pending input is used only
		// once, even for a cancel or an invalid index.
		PendingInput input = pendingInput.remove(player.method_5667());
		if (input == null) return false;

		String raw = message.method_46291().getString();
		String msg = raw != null ? raw : "";

		String trimmed = msg.trim();
		// The cancel words are compared after trimming and ignoring case, while stored lines keep
		// the message as typed.
		if (trimmed.equalsIgnoreCase("отмена") || trimmed.equalsIgnoreCase("cancel")) {
			player.method_7353(class_2561.method_43470("Отменено.").method_27692(class_124.field_1080), false);
			HologramData holo = get(input.hologramId);
			if (holo != null) {
				ChatUi.sendHologramEditor(player, holo);
			} else {
				ChatUi.sendHologramList(player, this);
			}
			return true;
		}

		HologramData holo = get(input.hologramId);
		if (holo == null) {
			player.method_7353(class_2561.method_43470("Голограмма не найдена.").method_27692(class_124.field_1061), false);
			ChatUi.sendHologramList(player, this);
			return true;
		}

		if (input.type == PendingInput.Type.ADD_LINE) {
			holo.lines.add(msg);
			ensureSynced(holo);
			save();
			ChatUi.sendHologramEditor(player, holo);
			return true;
		}

		if (input.type == PendingInput.Type.EDIT_LINE) {
			// The index is checked again because lines may have been deleted after beginEditLine
			// recorded it.
			if (input.lineIndex < 0 || input.lineIndex >= holo.lines.size()) {
				player.method_7353(class_2561.method_43470("Неверный индекс строки.").method_27692(class_124.field_1061), false);
				ChatUi.sendHologramEditor(player, holo);
				return true;
			}

			holo.lines.set(input.lineIndex, msg);
			ensureSynced(holo);
			save();
			ChatUi.sendHologramEditor(player, holo);
			return true;
		}

		// A pending entry of any other type still consumes the message.
		return true;
	}

	public void beginAddLine(class_3222 player, UUID hologramId) {
		pendingInput.put(player.method_5667(), PendingInput.addLine(hologramId));
		ChatUi.sendAskForNewLine(player);
	}

	public void beginEditLine(class_3222 player, UUID hologramId, int lineIndex) {
		pendingInput.put(player.method_5667(), PendingInput.editLine(hologramId, lineIndex));
		ChatUi.sendAskForEditLine(player, lineIndex);
	}

	public void deleteHologram(UUID hologramId) {
		HologramData holo = holograms.remove(hologramId);
		if (holo == null) return;

		class_3218 world = getWorld(holo);
		if (world != null) {
			forceLoadChunk(world, holo.chunkX(), holo.chunkZ());
			removeEntities(world, holo);
		}

		save();
	}

	public void deleteLine(UUID hologramId, int lineIndex) {
		HologramData holo = get(hologramId);
		if (holo == null) return;

		// The last line is blanked instead of removed, so a hologram never loses all its lines;
		// lineIndex is ignored then. For example, ["A"] with index 5 becomes [""].
		if (holo.lines.size() <= 1) {
			holo.lines.set(0, "");
		} else if (lineIndex >= 0 && lineIndex < holo.lines.size()) {
			holo.lines.remove(lineIndex);
		}

		ensureSynced(holo);
		save();
	}

	public void openGui(class_3222 player, UUID hologramId) {
		HologramData holo = get(hologramId);
		if (holo == null) {
			player.method_7353(class_2561.method_43470("Голограмма не найдена.").method_27692(class_124.field_1061), false);
			return;
		}

		// A new nine-slot inventory is made for each opening and is written only by that handler.
		class_1277 inv = new class_1277(9);

		player.method_17355(new class_747((syncId, playerInv, playerEntity) -> new HologramEditScreenHandler(syncId, playerInv, inv, hologramId, this),
			// screen title
			class_2561.method_43470("Голограмма: ").method_10852(LegacyTextParser.parse(holo.name))
		));
	}

	public void teleportHologramToPlayer(UUID hologramId, class_3222 player) {
		HologramData holo = get(hologramId);
		if (holo == null) return;

		// remove old entities in the old place
		class_3218 oldWorld = getWorld(holo);
		if (oldWorld != null) {
			forceLoadChunk(oldWorld, holo.chunkX(), holo.chunkZ());
			removeEntities(oldWorld, holo);
		}

		holo.dimension = player.method_37908().method_27983().method_29177().toString();
		holo.x = player.method_23317();
		holo.y = player.method_23318();
		holo.z = player.method_23321();
		// removeEntities already clears this list when the old world resolves; clearing it here
		// too covers a null old world, so sync spawns new stands instead of looking up old UUIDs.
		holo.lineEntityUuids.clear();

		ensureSynced(holo);
		save();

		player.method_7353(class_2561.method_43470("Голограмма перемещена к тебе.").method_27692(class_124.field_1060), false);
	}

	public void adjustHeight(UUID hologramId, int steps) {
		HologramData holo = get(hologramId);
		if (holo == null) return;
		// Each step is 0.01 with no clamp; for example, steps = −10 lowers y by 0.10.
		holo.y = holo.y + (steps * 0.01D);
		ensureSynced(holo);
		save();
	}

	public void adjustLineSpacing(UUID hologramId, int steps) {
		HologramData holo = get(hologramId);
		if (holo == null) return;

		double spacing = holo.lineSpacing;
		// A non-positive spacing is replaced by the default before the step; for example, 0 with
		// +1 step gives 0.26.
		if (spacing <= 0.0D) spacing = DEFAULT_LINE_SPACING;

		spacing = spacing + (steps * 0.01D);
		// For example, 0.05 with −10 steps gives −0.05, which is clamped to 0.01.
		if (spacing < MIN_LINE_SPACING) spacing = MIN_LINE_SPACING;
		if (spacing > MAX_LINE_SPACING) spacing = MAX_LINE_SPACING;

		holo.lineSpacing = spacing;
		ensureSynced(holo);
		save();
	}

	public String formatLineSpacing(UUID hologramId) {
		HologramData holo = get(hologramId);
		if (holo == null) return "?";
		double spacing = holo.lineSpacing;
		if (spacing <= 0.0D) spacing = DEFAULT_LINE_SPACING;
		return String.format(Locale.US, "%.2f", spacing);
	}

	public String formatY(UUID hologramId) {
		HologramData holo = get(hologramId);
		if (holo == null) return "?";
		return String.format(Locale.US, "%.2f", holo.y);
	}

	/* --- world sync --- */

	private void ensureSynced(HologramData holo) {
		// Without a resolvable world, only the data changes; stands follow at a later sync, such
		// as the one onChunkLoad triggers.
		class_3218 world = getWorld(holo);
		if (world == null) return;

		// make sure we see the entities
		forceLoadChunk(world, holo.chunkX(), holo.chunkZ());

		syncEntities(world, holo);
	}

	private void removeEntities(class_3218 world, HologramData holo) {
		// A copy is iterated while each stand is discarded; the list is cleared afterwards.
		for (UUID uuid : new ArrayList<>(holo.lineEntityUuids)) {
			class_1297 e = world.method_14190(uuid);
			if (e != null) {
				e.method_31472();
			}
		}
		holo.lineEntityUuids.clear();
	}

	private void syncEntities(class_3218 world, HologramData holo) {
		if (holo.lines.isEmpty()) {
			holo.lines.add(holo.name != null ? holo.name : "");
		}

		// remove extra
		while (holo.lineEntityUuids.size() > holo.lines.size()) {
			UUID extra = holo.lineEntityUuids.remove(holo.lineEntityUuids.size() - 1);
			class_1297 e = world.method_14190(extra);
			if (e != null) {
				e.method_31472();
			}
		}

		// The stored lineSpacing is left as it is; only the value used for positions is clamped,
		// in the same way as in createArmorStand.
		double spacing = holo.lineSpacing;
		if (spacing <= 0.0D) spacing = DEFAULT_LINE_SPACING;
		if (spacing < MIN_LINE_SPACING) spacing = MIN_LINE_SPACING;
		if (spacing > MAX_LINE_SPACING) spacing = MAX_LINE_SPACING;

		// create/update
		for (int i = 0; i < holo.lines.size(); i++) {
			// A stored UUID whose entity is missing or not an armor stand gets a fresh stand in the
			// same index.
			UUID entId = (i < holo.lineEntityUuids.size()) ? holo.lineEntityUuids.get(i) : null;

			class_1531 stand = null;
			if (entId != null) {
				class_1297 e = world.method_14190(entId);
				if (e instanceof class_1531 as) {
					stand = as;
				}
			}

			if (stand == null) {
				stand = createArmorStand(world, holo, i);
				if (i < holo.lineEntityUuids.size()) {
					holo.lineEntityUuids.set(i, stand.method_5667());
				} else {
					holo.lineEntityUuids.add(stand.method_5667());
				}
			}

			double lineY = holo.y - (i * spacing);
			stand.method_5808(holo.x, lineY, holo.z, 0f, 0f);
			stand.method_5665(LegacyTextParser.parse(holo.lines.get(i)));
			stand.method_5880(true);
			// Flags and tags are applied again on every sync, including to stands that were found
			// rather than created.
			applyArmorStandFlags(stand, holo.id, i);
		}
	}

	private class_1531 createArmorStand(class_3218 world, HologramData holo, int lineIndex) {
		double spacing = holo.lineSpacing;
		if (spacing <= 0.0D) spacing = DEFAULT_LINE_SPACING;
		if (spacing < MIN_LINE_SPACING) spacing = MIN_LINE_SPACING;
		if (spacing > MAX_LINE_SPACING) spacing = MAX_LINE_SPACING;

		double lineY = holo.y - (lineIndex * spacing);

		// A null result stops the sync with an exception that propagates to the caller.
		class_1531 stand = class_1299.field_6131.method_5883(world);
		if (stand == null) {
			throw new IllegalStateException("Failed to create ArmorStand");
		}

		stand.method_5808(holo.x, lineY, holo.z, 0f, 0f);

		stand.method_5665(LegacyTextParser.parse(holo.lines.get(lineIndex)));
		stand.method_5880(true);

		// "hologram" flags
		applyArmorStandFlags(stand, holo.id, lineIndex);

		// The stand is added to the world only after its position, name and flags are set.
		world.method_8649(stand);
		return stand;
	}

	private void applyArmorStandFlags(class_1531 stand, UUID holoId, int lineIndex) {
		stand.method_5648(true); // invisible
		stand.method_5875(true); // no gravity
		// marker mode
		try {
			ArmorStandEntityAccessor accessor = (ArmorStandEntityAccessor) stand; // HitBox off
			accessor.chat_holograms$setMarker(true);
		} catch (Throwable ignored) {
		}
		stand.method_5803(true); // silent
		stand.method_5684(true); // invulnerable
		stand.method_6907(true); // no base plate
		try {
			ArmorStandEntityAccessor accessor = (ArmorStandEntityAccessor) stand;
			accessor.chat_holograms$setSmall(true); // small
		} catch (Throwable ignored) {
		}

		// Each stand gets three tags: a shared one, one per hologram (checked by onEntityLoad),
		// and one per line index.
		stand.method_5780("chat_holograms");
		stand.method_5780("chat_holograms:" + holoId);
		stand.method_5780("chat_holograms:" + holoId + ":" + lineIndex);
	}

	private void forceLoadChunk(class_3218 world, int chunkX, int chunkZ) {
		// This runs before every lookup of stands by UUID, both when syncing and when removing.
		world.method_8497(chunkX, chunkZ);
	}

	private class_3218 getWorld(HologramData holo) {
		// null comes back before server start, for a missing dimension, or for a string that does
		// not parse as an identifier; an unknown dimension can also return null from the server.
		if (this.server == null) return null;
		if (holo.dimension == null) return null;
		class_2960 id = class_2960.method_12829(holo.dimension);
		if (id == null) return null;

		class_5321<class_1937> key = class_5321.method_29179(class_7924.field_41223, id);
		return this.server.method_3847(key);
	}
}
