/*
 * Drives the server side of the mod end to end through Host: each test types commands and chat
 * replies as the player, then checks what was printed, the HologramData held by
 * ChatHologramsMod.MANAGER, the armor stands in the player's world and the JSON config file. Every
 * test shares one temp game folder, and each starts a new Host after deleting the config, so it
 * begins with no saved holograms. Saving and loading are tested by stopping the server and
 * starting a new Host on the same folder. A line passed to run after a command that asks for text
 * is taken as the reply.
 */
package ru.pelveno.chatholograms;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1531;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ServerJobsTest {
	// The mod's manager, and so its config file, is made once for each run of the game.
	@TempDir
	static Path dir;
	Host host;

	@BeforeEach
	void start() throws Exception {
		// The folder is static and shared by every test, so the config left by the last test must
		// go before the game starts.
		Files.deleteIfExists(dir.resolve("config/chat-holograms.json"));
		host = new Host(dir);
	}

	/**
	 * Assumes the hologram just made is the last entry of getAll; the name may hold & codes.
	 */
	private HologramData create(String name) throws Exception {
		host.run("/holograms new " + name);
		List<HologramData> all = ChatHologramsMod.MANAGER.getAll();
		return all.get(all.size() - 1);
	}

	private List<class_1531> stands() {
		// Reads the world each call, so spawns and removals made since the last call show up.
		return host.launcher.player.method_37908().entities().stream().filter(e -> e instanceof class_1531).map(e -> (class_1531) e).toList();
	}

	@Test
	void savedOnStopAndLoadedOnStartWithStandsBackOnChunkLoad() throws Exception {
		HologramData here = create("Here");
		class_1531 saved = stands().get(0);
		// Far is made at 100 70 -20, in chunk (100 >> 4, -20 >> 4) = (6, -2), away from Here's
		// chunk (0, 0), so its stand only appears once the player goes there.
		host.run("@move 100 70 -20");
		create("Far");
		// Stopping the server writes the config file.
		host.stop();
		assertTrue(Files.readString(dir.resolve("config/chat-holograms.json")).contains("\"Far\""));

		// After the restart only Here's stand is in the world, because Far's chunk has not loaded
		// yet.
		host = new Host(dir);
		assertTrue(host.run("/holograms").contains("Far ⟨/holograms open "));
		assertEquals(List.of("Here"), stands().stream().map(s -> s.method_5797().getString()).toList());
		// the stand saved with the world loads after the chunk's sync has given its line a new one
		host.launcher.player.method_37908().method_8649(saved);
		// After the old stand has been added, still only one Here stand exists, and it is the new
		// one the manager records, not the stand saved with the world.
		host.run("@entities");
		assertEquals(List.of("Here"), stands().stream().map(s -> s.method_5797().getString()).toList());
		assertNotEquals(saved.method_5667(), stands().get(0).method_5667());
		assertEquals(stands().get(0).method_5667(), ChatHologramsMod.MANAGER.get(here.id).lineEntityUuids.get(0));
		// Entering chunk (6, -2) brings Far's stand back.
		host.run("@move 100 70 -20");
		assertEquals(List.of("Here", "Far"), stands().stream().map(s -> s.method_5797().getString()).toList());
	}

	@Test
	void loadNormalisesEntries() throws Exception {
		host.stop();
		// Three entries: one with no id, which load drops (two remain); A with no lines and a
		// negative spacing; B with empty lines and NaN spacing.
		Files.writeString(dir.resolve("config/chat-holograms.json"), "[{\"name\":\"no id\"},"
				+ "{\"id\":\"00000000-0000-0000-0000-000000000001\",\"name\":\"A\",\"dimension\":\"minecraft:overworld\",\"lineSpacing\":-1},"
				+ "{\"id\":\"00000000-0000-0000-0000-000000000002\",\"name\":\"B\",\"lines\":[],\"lineSpacing\":NaN}]");
		host = new Host(dir);
		List<HologramData> all = ChatHologramsMod.MANAGER.getAll();
		assertEquals(2, all.size());
		// Each kept entry gets its name as its only line, a non-null stand list, and the default
		// spacing 0.25 instead of the bad value.
		for (HologramData d : all) {
			assertEquals(List.of(d.name), d.lines);
			assertNotNull(d.lineEntityUuids);
			assertEquals(0.25, d.lineSpacing);
		}
		// The corrected entries are written back to the file at once.
		assertTrue(Files.readString(dir.resolve("config/chat-holograms.json")).contains("\"lineSpacing\": 0.25"));
	}

	@Test
	void aBrokenFileIsKeptAsideBeforeTheStartSavesOverIt() throws Exception {
		host.stop();
		// An array cut off mid-way cannot be read; it is copied unchanged to
		// chat-holograms.json.broken and the game starts with no holograms.
		String broken = "[{\"id\":\"00000000-0000-0000-0000-000000000001\",\"name\":\"A\"},";
		Files.writeString(dir.resolve("config/chat-holograms.json"), broken);
		host = new Host(dir);
		assertTrue(ChatHologramsMod.MANAGER.getAll().isEmpty());
		assertEquals(broken, Files.readString(dir.resolve("config/chat-holograms.json.broken")));
	}

	@Test
	void listIsSortedWithAnEmptyHint() throws Exception {
		String empty = host.run("/holograms");
		// Each ⟨ ⟩ holds the command tied to the text before it; with no holograms the list shows
		// the empty marker, how to create one, and the two preview links.
		assertTrue(empty.contains("(пусто)\nСоздай: /holograms new <имя>\n\n🎥 Открыть меню превью ⟨/preview menu⟩\n📸 Сделать скриншот ⟨/preview shot⟩"));
		HologramData b = create("beta");
		// &cAlpha is made after beta but listed first: the list orders by the shown name without
		// codes, Alpha before beta.
		HologramData a = create("&cAlpha");
		String list = host.run("/hologram");
		assertTrue(list.contains("✘ ⟨/holograms delete " + a.id + "⟩ Alpha ⟨/holograms open " + a.id + "⟩\n✘ ⟨/holograms delete " + b.id + "⟩ beta"));
		// /hologram is an alias, and with no subcommand it prints the same as list.
		assertEquals(list, host.run("/holograms list"));
	}

	@Test
	void newPutsAHologramAtThePlayer() throws Exception {
		String out = host.run("/holograms new &6Shop &lSale");
		HologramData holo = ChatHologramsMod.MANAGER.getAll().get(0);
		// The reply starts with the created message, then the editor header: the name with codes
		// stripped and the first 8 characters of the UUID.
		assertTrue(out.startsWith("Голограмма создана.\nГолограмма: Shop Sale (" + holo.id.toString().substring(0, 8) + ")"));
		assertEquals("&6Shop &lSale", holo.name);
		String id = holo.id.toString();
		// The stand is at the player's position, 0.50 64.00 0.50, and carries three tags: the
		// mod's, the hologram id, and the id with line index 0.
		assertTrue(host.run("@entities").contains("minecraft:armor_stand \"Shop Sale\" 0.50 64.00 0.50 [chat_holograms, chat_holograms:" + id + ", chat_holograms:" + id + ":0]"));
		class_1531 stand = stands().get(0);
		// The stand has no gravity and no sound, cannot be hurt, is invisible with no base plate,
		// and always shows its name, so only the text is seen.
		assertTrue(stand.invisible && stand.noGravity && stand.silent && stand.invulnerable && stand.hideBasePlate && stand.customNameVisible);
		assertEquals(holo.lineEntityUuids, List.of(stand.method_5667()));
	}

	@Test
	void openShowsTheEditorOrTheListWhenNotFound() throws Exception {
		HologramData holo = create("Test");
		// Lines are numbered from 1 on screen, while the delete and edit links use the 0-based
		// index.
		assertTrue(host.run("/holograms open " + holo.id).contains("1. ✘ ⟨/holograms line delete " + holo.id + " 0⟩ Test ⟨/holograms line edit " + holo.id + " 0⟩"));
		// An unknown id replies not found and falls back to the list.
		assertTrue(host.run("/holograms open 00000000-0000-0000-0000-000000000000").startsWith("Голограмма не найдена.\nГолограммы:\n✘"));
	}

	@Test
	void deleteAsksThenRemovesTheHologramAndItsStands() throws Exception {
		HologramData holo = create("Test");
		// The second argument is the chat reply that becomes line two.
		host.run("/holograms line add " + holo.id, "two");
		// Without confirm it only asks: Да runs the same command with confirm, and Нет goes back
		// to the list.
		assertTrue(host.run("/holograms delete " + holo.id).contains("Точно удалить голограмму: Test [Да] ⟨/holograms delete " + holo.id + " confirm⟩ [Нет] ⟨/holograms list⟩"));
		assertEquals(2, stands().size());
		// With confirm the hologram, both its stands and its config entry are gone.
		assertTrue(host.run("/holograms delete " + holo.id + " confirm").startsWith("Удалено.\nГолограммы:\n(пусто)"));
		assertTrue(stands().isEmpty());
		assertFalse(Files.readString(dir.resolve("config/chat-holograms.json")).contains("Test"));
	}

	@Test
	void addedAndEditedLinesComeFromChatAndAreNotBroadcast() throws Exception {
		HologramData holo = create("Test");
		assertTrue(host.run("/holograms line add " + holo.id).contains("Напиши текст новой строки в чат. (или 'отмена')"));
		// The reply becomes the line and is not sent as chat (no <Player> prefix); its stand sits
		// one spacing lower, 64 − 0.25 = 63.75, and shows the parsed text.
		String out = host.run("Second &cline");
		assertFalse(out.contains("<Player>"));
		assertTrue(out.contains("2. ✘ ⟨/holograms line delete " + holo.id + " 1⟩ Second line"));
		assertEquals(63.75, stands().get(1).method_23318());
		assertEquals("Second line", stands().get(1).method_5797().getString());

		host.run("/holograms line edit " + holo.id + " 0");
		// Cancel ends the waiting edit with no change.
		assertTrue(host.run("Cancel").startsWith("Отменено.\nГолограмма: Test"));
		// With no reply waiting, even отмена is sent as ordinary chat.
		assertEquals("<Player> отмена\n", host.run("отмена"));
		host.run("/holograms line edit " + holo.id + " 0", "First");
		// holo is read directly, so this relies on the manager changing that same object; lines
		// keep their & codes.
		assertEquals(List.of("First", "Second &cline"), holo.lines);
		assertEquals("First", stands().get(0).method_5797().getString());
	}

	@Test
	void lineIndexesAreChecked() throws Exception {
		HologramData holo = create("Test");
		// With one line only index 0 is valid.
		assertTrue(host.run("/holograms line edit " + holo.id + " 1").startsWith("Неверный индекс строки."));
		assertTrue(host.run("/holograms line delete " + holo.id + " 1").startsWith("Неверный индекс строки."));
		// A negative index is rejected by the argument's minimum of 0 before the command runs.
		assertTrue(host.run("/holograms line edit " + holo.id + " -1").startsWith("Integer must not be less than 0, found -1"));
		// the index is checked again when the reply comes, after the line has gone
		host.run("/holograms line add " + holo.id, "two", "/holograms line edit " + holo.id + " 1", "/holograms line delete " + holo.id + " 1 confirm");
		assertTrue(host.run("late").startsWith("Неверный индекс строки."));
		// line add checks that the hologram exists before asking for text.
		assertTrue(host.run("/holograms line add 00000000-0000-0000-0000-000000000000").startsWith("Голограмма не найдена."));
	}

	@Test
	void lineDeleteAsksThenRemovesAndBlanksTheLastLine() throws Exception {
		HologramData holo = create("Test");
		host.run("/holograms line add " + holo.id, "two");
		assertTrue(host.run("/holograms line delete " + holo.id + " 0").contains("Точно удалить строку 1? [Да] ⟨/holograms line delete " + holo.id + " 0 confirm⟩ [Нет] ⟨/holograms open " + holo.id + "⟩"));
		host.run("/holograms line delete " + holo.id + " 0 confirm");
		assertEquals(List.of("two"), holo.lines);
		// Deleting one of two lines also removes that line's stand.
		assertEquals(1, stands().size());
		host.run("/holograms line delete " + holo.id + " 0 confirm");
		// Deleting the only line keeps one empty line and its stand with an empty name, rather
		// than none.
		assertEquals(List.of(""), holo.lines);
		assertEquals("", stands().get(0).method_5797().getString());
	}

	@Test
	void chestMenuMovesTheHologramAndSetsHeightAndSpacing() throws Exception {
		HologramData holo = create("Test");
		host.run("/holograms line add " + holo.id, "two", "/holograms gui " + holo.id);
		String menu = host.run("@screen");
		assertTrue(menu.startsWith("Menu: Голограмма: Test\n[0] ← Назад (в чат) | Закрыть GUI и показать строки в чат\n[2] Телепортировать голограмму к себе"));
		assertTrue(menu.contains("[4] Высота: 64.00 | ПКМ: +0.01 | ЛКМ: -0.01 | Shift+ЛКМ: +0.10 | Shift+ПКМ: -0.10\n[6] Расстояние между строками: 0.25"));
		assertTrue(menu.endsWith("[8] Закрыть\n"));

		// Right click adds 0.01 and left click takes 0.01 away: 64 + 0.01 + 0.01 − 0.01 = 64.01.
		host.run("@slot 4 right", "@slot 4 right", "@slot 4 left");
		assertEquals("64.01", ChatHologramsMod.MANAGER.formatY(holo.id));
		// Shift+left adds 0.10 and Shift+right takes it away: 64.01 + 0.10 − 0.10 − 0.10 = 63.91.
		host.run("@slot 4 left shift", "@slot 4 right shift", "@slot 4 right shift");
		assertEquals("63.91", ChatHologramsMod.MANAGER.formatY(holo.id));
		// Shift+left on slot 6 raises the spacing from 0.25 to 0.35, and the second stand moves to
		// 63.91 − 0.35.
		host.run("@slot 6 left shift");
		assertTrue(host.run("@screen").contains("[6] Расстояние между строками: 0.35"));
		assertEquals(63.91 - 0.35, stands().get(1).method_23318(), 1e-9);
		// Five Shift+right clicks would give 0.35 − 0.50 = −0.15, but the spacing stops at 0.01.
		for (int i = 0; i < 5; i++) host.run("@slot 6 right shift");
		assertEquals("0.01", ChatHologramsMod.MANAGER.formatLineSpacing(holo.id));
		// Sixty Shift+left clicks would reach 0.01 + 6.00, but the spacing stops at 5.00.
		for (int i = 0; i < 60; i++) host.run("@slot 6 left shift");
		assertEquals("5.00", ChatHologramsMod.MANAGER.formatLineSpacing(holo.id));

		// Slot 2 moves the hologram to the player, and its stands follow at 70 and 70 − 5 = 65.
		host.run("@move 100 70 -20", "@slot 2 left");
		assertEquals(List.of(100.0, 70.0, -20.0), List.of(holo.x, holo.y, holo.z));
		assertEquals(List.of(70.0, 65.0), stands().stream().map(class_1297::method_23318).toList());

		// Slot 0 closes the menu and prints the editor in chat; slot 8 only closes it.
		assertTrue(host.run("@slot 0 left").startsWith("Голограмма: Test"));
		assertEquals("No screen is open\n", host.run("@screen"));
		host.run("/holograms gui " + holo.id, "@slot 8 left");
		assertEquals("No screen is open\n", host.run("@screen"));
		assertTrue(host.run("/holograms gui " + UUID.randomUUID()).startsWith("Голограмма не найдена."));
	}

	@Test
	void everyCommandNeedsOpLevelTwo() throws Exception {
		// At op level 1 none of these commands exists for the player, even the bare list, and
		// nothing is created.
		for (String command : new String[] {"holograms", "hologram", "holograms new X"}) {
			assertTrue(host.asOp(1, command).startsWith("Unknown or incomplete command"));
		}
		assertTrue(ChatHologramsMod.MANAGER.getAll().isEmpty());
		assertTrue(host.asOp(2, "holograms new X").startsWith("Голограмма создана."));
	}
}
