package ru.pelveno.chatholograms;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

public final class HologramStorage {
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private static final Type LIST_TYPE = new TypeToken<List<HologramData>>() {
	}.getType();

	private final Path file;

	public HologramStorage() {
		this.file = FabricLoader.getInstance().getConfigDir().resolve("chat-holograms.json");
	}

	/**
	 * A missing file, an empty or null JSON document, and any read or parse error all give an
	 * empty, mutable list. Errors are logged, and an unreadable file is first copied to
	 * chat-holograms.json.broken, because the server start saves the list right after loading it.
	 */
	public List<HologramData> load() {
		if (!Files.exists(file)) {
			return new ArrayList<>();
		}
		try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
			List<HologramData> data = GSON.fromJson(r, LIST_TYPE);
			return data != null ? data : new ArrayList<>();
		} catch (Exception e) {
			ChatHologramsMod.LOGGER.error("Failed to load holograms config: {}", file, e);
			try {
				Files.copy(file, file.resolveSibling(file.getFileName() + ".broken"), StandardCopyOption.REPLACE_EXISTING);
			} catch (IOException copyError) {
				ChatHologramsMod.LOGGER.error("Failed to keep a copy of holograms config: {}", file, copyError);
			}
			return new ArrayList<>();
		}
	}

	/**
	 * Rewrites the whole list on each call, creating the config directory if needed. IO errors are
	 * logged and not thrown.
	 */
	public void save(List<HologramData> holograms) {
		try {
			Files.createDirectories(file.getParent());
			try (Writer w = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
				GSON.toJson(holograms, LIST_TYPE, w);
			}
		} catch (IOException e) {
			ChatHologramsMod.LOGGER.error("Failed to save holograms config: {}", file, e);
		}
	}
}
