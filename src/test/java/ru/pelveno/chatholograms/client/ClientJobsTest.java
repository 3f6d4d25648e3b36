/*
 * Tests the client preview tools through Host: the J and H keys, the /preview commands, the
 * preview menu and its selective-hide screen, the HUD hint and screenshots. PreviewState is static
 * and shared by every test, so start restores its fields before a new Host is made. Shots are
 * tested by feeding the host a painted PNG with @frame and reading back the file saved under
 * screenshots. A requested shot is saved only on a later @frame, and shadows stay off until then.
 */
package ru.pelveno.chatholograms.client;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1531;
import net.minecraft.class_1542;
import net.minecraft.class_1937;
import net.minecraft.class_339;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ru.pelveno.chatholograms.Host;

class ClientJobsTest {
	@TempDir
	static Path dir;
	/**
	 * Output of the one start made before any other Host in this class, kept for the hint test.
	 */
	static String firstStart;
	Host host;

	@BeforeAll
	static void firstStart() throws Exception {
		firstStart = new Host(dir).started;
	}

	@BeforeEach
	void start() throws Exception {
		// PreviewState is static, so these defaults must be restored before each test; tests
		// change them through the menu or directly.
		PreviewState.targetWidth = 2560;
		PreviewState.targetHeight = 1440;
		PreviewState.chromaArgb = 0xFF00FF00;
		PreviewState.hideBlocks = PreviewState.hideSky = PreviewState.hideAllEntities = false;
		PreviewState.hidePlayers = PreviewState.hideMobs = PreviewState.hideItems = false;
		PreviewState.selectiveRadius = 128;
		Files.deleteIfExists(dir.resolve("config/chat-holograms.json"));
		host = new Host(dir);
	}

	/** A frame of three bands: the chroma green, a colour just near it, and one just too far from it. */
	private String frame() throws Exception {
		// 0x0AF50A is 10 off the chroma green in every channel; 0x13FF00 is 19 off in red only.
		// The shot tests show that the first is keyed out and the second is kept.
		return frame(0xFF00FF00, 0xFF0AF50A, 0xFF13FF00);
	}

	private String frame(int... bands) throws Exception {
		BufferedImage img = new BufferedImage(300, 100, BufferedImage.TYPE_INT_ARGB);
		for (int x = 0; x < 300; x++) for (int y = 0; y < 100; y++) img.setRGB(x, y, bands[x / 100]);
		File png = dir.resolve("frame.png").toFile();
		ImageIO.write(img, "png", png);
		return "@frame " + png;
	}

	private List<Path> shots() throws Exception {
		// Files.list keeps the folder open until closed, hence the try-with-resources.
		try (Stream<Path> files = Files.list(dir.resolve("screenshots"))) {
			return files.toList();
		}
	}

	private BufferedImage shotAfter(String... lines) throws Exception {
		// Emptying the folder first leaves the new shot as the only file; its name must be
		// preview_ plus date and time, with an optional _transparent.
		for (Path p : shots()) Files.delete(p);
		String out = host.run(lines);
		Path shot = shots().get(0);
		assertTrue(out.contains("[Preview] Сохранено: " + shot.getFileName()));
		assertTrue(shot.getFileName().toString().matches("preview_\\d{4}-\\d\\d-\\d\\d_\\d\\d\\.\\d\\d\\.\\d\\d(_transparent)?\\.png"));
		return ImageIO.read(shot.toFile());
	}

	private boolean shadows() {
		return host.launcher.client.field_1690.method_42435().method_41753();
	}

	@Test
	void hintOnTheFirstTickOfTheFirstWorldOnly() {
		// The hint is printed only on the first start; a later Host prints nothing while starting.
		assertTrue(firstStart.endsWith("Превью: J — меню, H — скриншот\n"));
		assertEquals("", host.started);
	}

	@Test
	void overlayButtonsAreDrawnUnlessTheHudIsHidden() throws Exception {
		assertEquals("Меню по J\nСкрин по H\n", host.run("@frame"));
		// Setting field_1842 is how this test hides the HUD, and then nothing is drawn.
		host.launcher.client.field_1690.field_1842 = true;
		assertEquals("", host.run("@frame"));
	}

	@Test
	void keyJOpensThePreviewMenu() throws Exception {
		String menu = host.run("@key J", "@screen");
		// The screen prints its title and labels, then each widget with its index; 0–2 are the
		// text fields and the toggles start at 3.
		assertTrue(menu.startsWith("Screen: Превью сцены\nРазрешение скриншота\nW\nH\nHEX цвет фона для хромакея\n[0] W: 2560\n[1] H: 1440\n[2] HEX: #00FF00\n[3] Скрыть блоки: выкл\n"));
		assertTrue(menu.endsWith("[9] Выборочное скрытие...\n[10] Убрать тень игрока: выкл\n[11] Убрать тень предметов: выкл\n[12] Сделать скрин\n[13] Готово\n"));
		assertTrue(host.run("@click 5", "@screen").contains("[5] Скрыть все сущности: вкл"));
		assertTrue(PreviewState.hideAllEntities);
		// Button 10 switches the shadow option itself, off and then back on.
		host.run("@click 10");
		assertFalse(shadows());
		host.run("@click 10");
		assertTrue(shadows());
		assertEquals("No screen is open\n", host.run("@click 13", "@screen"));
	}

	@Test
	void menuFieldsKeepTheOldValueOnBadInput() throws Exception {
		// abc is not a number, 0 is refused, and #12345 has only five hex digits, so each field
		// keeps its old value.
		host.run("@key J", "@type 0 abc", "@type 1 0", "@type 2 #12345", "@click 13");
		assertEquals(List.of(2560, 1440, 0xFF00FF00), List.of(PreviewState.targetWidth, PreviewState.targetHeight, PreviewState.chromaArgb));
		// Spaces around a number are trimmed, and hex without # is taken with alpha set to FF.
		host.run("@key J", "@type 0  640 ", "@type 2 ff8800", "@click 13");
		assertEquals(List.of(640, 1440, 0xFFFF8800), List.of(PreviewState.targetWidth, PreviewState.targetHeight, PreviewState.chromaArgb));
	}

	@Test
	void hiddenBlocksAndSkyGiveATransparentShotAtTheSetSize() throws Exception {
		// With blocks and sky hidden, Сделать скрин waits for the next frame and turns shadows off
		// meanwhile.
		host.run("@key J", "@type 0 600", "@type 1 200", "@click 3", "@click 4", "@click 12", frame());
		assertTrue(shots().isEmpty());
		assertFalse(shadows());
		BufferedImage shot = shotAfter("@frame");
		assertTrue(shadows());
		// The frame is 300 pixels wide and the shot 600, so shot x 100, 300 and 500 fall in the
		// three bands: green and near-green become transparent, and the far colour stays opaque.
		assertEquals(List.of(600, 200), List.of(shot.getWidth(), shot.getHeight()));
		assertEquals(List.of(0, 0, 255), List.of(shot.getRGB(100, 100) >>> 24, shot.getRGB(300, 100) >>> 24, shot.getRGB(500, 100) >>> 24));
		// Both capture flags are cleared once the shot is saved.
		assertFalse(PreviewState.captureRequested || PreviewState.captureInProgress);
	}

	@Test
	void aBlueChromaKeysOutBlueAndKeepsRed() throws Exception {
		host.run("@key J", "@type 0 300", "@type 1 100", "@type 2 0000FF", "@click 3", "@click 4", "@click 12", frame(0xFF0000FF, 0xFFFF0000, 0xFF0000FF));
		BufferedImage shot = shotAfter("@frame");
		// At 300 wide the shot matches the frame pixel for pixel: the blue band at x 50 becomes
		// transparent and the red one at x 150 stays opaque red.
		assertEquals(List.of(0, 0xFFFF0000), List.of(shot.getRGB(50, 50) >>> 24, shot.getRGB(150, 50)));
	}

	@Test
	void shadowsTurnedOffByTheUserStayOffAroundAShot() throws Exception {
		host.launcher.client.field_1690.method_42435().method_41748(false);
		shotAfter("@key H", frame(), "@frame");
		// Shadows that were off before the shot stay off after it, so the earlier value is
		// restored, not forced on.
		assertFalse(shadows());
	}

	@Test
	void keyHGivesAnOpaqueShotWhenAllEntitiesAreHidden() throws Exception {
		PreviewState.hideBlocks = PreviewState.hideSky = PreviewState.hideAllEntities = true;
		// Hiding every entity as well gives an opaque shot at the default 2560×1440, although
		// blocks and sky alone gave a transparent one.
		BufferedImage shot = shotAfter("@key H", frame(), "@frame");
		assertEquals(List.of(2560, 1440), List.of(shot.getWidth(), shot.getHeight()));
		assertEquals(255, shot.getRGB(10, 10) >>> 24);
	}

	@Test
	void previewMenuCommandOpensTheMenuAfterTheChatCloses() throws Exception {
		// The menu opens once the chat screen has closed, so @screen after the command shows it.
		assertTrue(host.run("/preview menu", "@screen").startsWith("Screen: Превью сцены\n"));
	}

	@Test
	void previewShotCommandTakesAScreenshot() throws Exception {
		assertEquals(1440, shotAfter("/preview shot", frame(), "@frame").getHeight());
	}

	@Test
	void selectiveHideListsPlayersStandsAndNpcsInPages() throws Exception {
		// Nine holograms put nine stands at the player; far_npc at x 200 is 199.5 from the player,
		// beyond the 128 radius.
		for (int i = 1; i <= 9; i++) host.run("/holograms new h" + i);
		class_1937 world = host.launcher.player.method_37908();
		world.method_8649(new class_1308(new class_1299<class_1308>("test:npc_guard", class_1308::new), world));
		world.method_8649(new class_1308(new class_1299<class_1308>("test:zombie", class_1308::new), world));
		class_1308 far = new class_1308(new class_1299<class_1308>("test:far_npc", class_1308::new), world);
		far.method_5808(200, 64, 0, 0, 0);
		world.method_8649(far);

		String page = host.run("@key J", "@click 9", "@screen");
		// Eleven entries are in range (the player, h1–h9 and npc_guard, not the zombie), 7 per
		// page, so 2 pages; widgets 0–7 are the controls.
		assertTrue(page.startsWith("Screen: Выборочное скрытие\nВыборочное скрытие\nИгроки, стойки и NPC рядом\nСтраница 1/2, радиус 128\n[0] -\n[1] Радиус: 128\n"));
		assertTrue(page.endsWith("[7] Назад\n[8] Виден - Player [игрок]\n[9] Виден - h1 [стойка]\n[10] Виден - h2 [стойка]\n[11] Виден - h3 [стойка]\n"
				+ "[12] Виден - h4 [стойка]\n[13] Виден - h5 [стойка]\n[14] Виден - h6 [стойка]\n"));
		List<class_339> widgets = host.launcher.client.field_1755.children;
		// No entry may reach below the top of widget 0.
		for (class_339 entry : widgets.subList(8, widgets.size())) assertTrue(entry.y + entry.height <= widgets.get(0).y);
		// A second click on 4 stays on page 2 and a second click on 3 stays on page 1: paging
		// stops at both ends.
		page = host.run("@click 4", "@click 4", "@screen");
		assertTrue(page.contains("Страница 2/2"));
		assertTrue(page.endsWith("[8] Виден - h7 [стойка]\n[9] Виден - h8 [стойка]\n[10] Виден - h9 [стойка]\n[11] Виден - test:npc_guard [NPC]\n"));
		assertTrue(host.run("@click 3", "@click 3", "@screen").contains("Страница 1/2"));

		// Clicking an entry switches it between Виден and Скрыт, and isHidden follows; button 6
		// brings h1 back.
		assertTrue(host.run("@click 8", "@click 9", "@screen").contains("[8] Скрыт - Player [игрок]\n[9] Скрыт - h1 [стойка]\n"));
		assertTrue(PreviewState.isHidden(host.launcher.player));
		assertTrue(host.run("@click 8", "@screen").contains("[8] Виден - Player [игрок]\n[9] Скрыт - h1 [стойка]\n"));
		assertTrue(host.run("@click 6", "@screen").contains("[9] Виден - h1 [стойка]\n"));

		assertTrue(host.run("@click 0", "@click 1", "@screen").contains("Страница 1/2, радиус 256"));
		// At radius 256 far_npc comes into range and joins page 2.
		assertTrue(host.run("@click 4", "@screen").contains("[12] Виден - test:far_npc [NPC]\n"));
		host.run("@click 1", "@click 1", "@click 1", "@click 2");
		assertEquals(144, PreviewState.selectiveRadius);
		// Many clicks on 2 stop the radius at 512, and many on 0 stop it at 16.
		for (int i = 0; i < 30; i++) host.run("@click 2");
		assertEquals(512, PreviewState.selectiveRadius);
		for (int i = 0; i < 40; i++) host.run("@click 0");
		assertEquals(16, PreviewState.selectiveRadius);
		assertTrue(host.run("@click 7", "@screen").startsWith("Screen: Превью сцены\n"));
	}

	@Test
	void npcLikeAndHiddenEntities() {
		class_1937 world = host.launcher.player.method_37908();
		class_1308 npc = new class_1308(new class_1299<class_1308>("test:citizen", class_1308::new), world);
		class_1308 mob = new class_1308(new class_1299<class_1308>("test:zombie", class_1308::new), world);
		class_1542 item = new class_1542(null, world);
		class_1531 stand = new class_1531(class_1299.field_6131, world);
		// isNpcPlayer holds for the player and the test:citizen mob, but not for the zombie, an
		// item or a stand.
		assertTrue(PreviewState.isNpcPlayer(host.launcher.player) && PreviewState.isNpcPlayer(npc));
		assertFalse(PreviewState.isNpcPlayer(mob) || PreviewState.isNpcPlayer(item) || PreviewState.isNpcPlayer(stand));

		PreviewState.hideMobs = true;
		// hideMobs hides the zombie but not the NPC-like mob, the stand or the item.
		assertTrue(PreviewState.shouldHideEntity(mob));
		assertFalse(PreviewState.shouldHideEntity(npc) || PreviewState.shouldHideEntity(stand) || PreviewState.shouldHideEntity(item));
		PreviewState.hideItems = PreviewState.hidePlayers = true;
		assertTrue(PreviewState.shouldHideEntity(item) && PreviewState.shouldHideEntity(host.launcher.player));
		// A stand toggled by hand is hidden, and the second toggle shows it again.
		PreviewState.toggleHidden(stand);
		assertTrue(PreviewState.shouldHideEntity(stand));
		PreviewState.toggleHidden(stand);
		PreviewState.hideAllEntities = true;
		// hideAllEntities hides even a stand that was not toggled.
		assertTrue(PreviewState.shouldHideEntity(stand));
		// A null entity gives false rather than an exception.
		assertFalse(PreviewState.shouldHideEntity(null));
	}
}
