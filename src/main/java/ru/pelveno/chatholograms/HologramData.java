package ru.pelveno.chatholograms;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * One hologram as stored in chat-holograms.json: its place, its lines and the armor stand of each
 * line, by index.
 */
public class HologramData {
	public UUID id;
	public String name;
	public String dimension;
	public double x;
	public double y;
	public double z;
	public List<String> lines = new ArrayList<>();
	public List<UUID> lineEntityUuids = new ArrayList<>();
	public double lineSpacing;

	public HologramData(UUID id, String name, String dimension, double x, double y, double z) {
		this.id = id;
		this.name = name;
		this.dimension = dimension;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/** The chunk that holds x; floor first, so x = -0.5 is in chunk -1. */
	public int chunkX() {
		return (int) Math.floor(x) >> 4;
	}

	public int chunkZ() {
		return (int) Math.floor(z) >> 4;
	}
}
