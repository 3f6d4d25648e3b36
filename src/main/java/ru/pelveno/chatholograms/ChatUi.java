/*
 * Builds the clickable chat menus for managing holograms: the hologram list, the per-hologram line
 * editor, delete confirmations and text prompts. Each button is a text component whose style runs
 * a command when clicked. Those commands land in HologramCommands, which calls back into these
 * methods, so the UI works as a loop of click, command and fresh menu. The class keeps no state of
 * its own. It reads HologramData id, name and lines, plus manager.getAll(), and renders stored
 * names and lines through LegacyTextParser.parse.
 */
package ru.pelveno.chatholograms;

import java.util.Comparator;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_2568;
import net.minecraft.class_2583;
import net.minecraft.class_3222;
import net.minecraft.class_5250;

public final class ChatUi {
    private ChatUi() {}

    // Style that runs a command on click and shows the given text on hover
    private static class_2583 clickRun(String command, class_2561 hover) {
        return class_2583.field_24360.method_10958(new class_2558(class_2558.class_2559.field_11750, command))
                .method_10949(new class_2568(class_2568.class_5247.field_24342, hover));
    }

    /**
     * Returns the given text with the given formatting constant, a boolean style flag and the
     * click-and-hover style from clickRun. The hover string is wrapped as a text component first.
     * Used for the two confirm/cancel buttons.
     */
    private static class_5250 button(String text, class_124 color, String command, String hover) {
        class_2561 hoverText = class_2561.method_43470(hover);
        return class_2561.method_43470(text).method_27694(s -> s.method_10977(color).method_10982(true)
                .method_27702(clickRun(command, hoverText)));
    }

    public static void sendHologramList(class_3222 player, HologramManager manager) {
        player.method_7353(class_2561.method_43470("Голограммы:").method_27695(class_124.field_1065, class_124.field_1067), false);

        // The sort key is the raw stored name, lowercased before LegacyTextParser runs, so any
        // formatting codes written into a name take part in the order.
        List<HologramData> list = manager.getAll().stream()
                .sorted(Comparator.comparing(a -> a.name.toLowerCase()))
                .toList();

        // With no holograms this prints a hint and then returns early. It still ends with the same
        // blank line and preview buttons as the populated path.
        if (list.isEmpty()) {
            player.method_7353(class_2561.method_43470("(пусто)").method_27692(class_124.field_1080), false);
            player.method_7353(class_2561.method_43470("Создай: /holograms new <имя>").method_27692(class_124.field_1080), false);
            player.method_7353(class_2561.method_43470(""), false);
            sendPreviewButtons(player);
            return;
        }

        for (HologramData holo : list) {
            String id = holo.id.toString();

            // The delete glyph runs the bare delete command without "confirm". HologramCommands
            // answers that with sendDeleteConfirm, so removing a hologram always takes a second
            // click.
            class_5250 del = class_2561.method_43470("✘")
                    .method_27694(s -> s.method_10977(class_124.field_1061)
                            .method_27702(clickRun("/holograms delete " + id, class_2561.method_43470("Удалить голограмму"))));

            // The name is parsed first, so the click style is layered over whatever styling the
            // parse produced.
            class_5250 name = LegacyTextParser.parse(holo.name);
            // клик/hover ровно на тексте имени
            name = name.method_27694(s -> s.method_27702(clickRun("/holograms open " + id,
                    class_2561.method_43470("Открыть строки / редактирование"))));

            // Each row is an empty root with three appended children: the delete glyph, a plain
            // space and the clickable name.
            player.method_7353(class_2561.method_43473()
                    .method_10852(del)
                    .method_10852(class_2561.method_43470(" "))
                    .method_10852(name), false);
        }

        player.method_7353(class_2561.method_43470(""), false);
        sendPreviewButtons(player);
    }

    /**
     * Asks before deleting. "[Да]" reruns the delete command with "confirm", the only path that
     * deletes. "[Нет]" reruns the list command and changes nothing.
     */
    public static void sendDeleteConfirm(class_3222 player, HologramData holo) {
        String id = holo.id.toString();

        class_5250 yes = button("[Да]", class_124.field_1060,
                "/holograms delete " + id + " confirm", "Подтвердить удаление");
        class_5250 no = button("[Нет]", class_124.field_1061,
                "/holograms list", "Отмена");

        player.method_7353(class_2561.method_43473()
                .method_10852(class_2561.method_43470("Точно удалить голограмму: ").method_27692(class_124.field_1054))
                .method_10852(LegacyTextParser.parse(holo.name))
                .method_10852(class_2561.method_43470(" ").method_27692(class_124.field_1080))
                .method_10852(yes)
                .method_10852(class_2561.method_43470(" "))
                .method_10852(no), false);
    }

    /**
     * lineIndex is zero-based as the commands expect, and only the visible number is shifted. For
     * example, lineIndex 0 shows "строку 1" while the yes button still sends index 0.
     */
    public static void sendLineDeleteConfirm(class_3222 player, HologramData holo, int lineIndex) {
        String id = holo.id.toString();
        int shown = lineIndex + 1;
        class_5250 yes = button("[Да]", class_124.field_1060,
                "/holograms line delete " + id + " " + lineIndex + " confirm", "Подтвердить удаление строки");
        class_5250 no = button("[Нет]", class_124.field_1061,
                "/holograms open " + id, "Вернуться к строкам");

        player.method_7353(class_2561.method_43473()
                .method_10852(class_2561.method_43470("Точно удалить строку " + shown + "? ").method_27692(class_124.field_1054))
                .method_10852(yes)
                .method_10852(class_2561.method_43470(" "))
                .method_10852(no), false);
    }

    /**
     * Shows the hologram's name, a short id tag, one numbered row per line, the add/GUI/back
     * buttons and the preview buttons.
     */
    public static void sendHologramEditor(class_3222 player, HologramData holo) {
        String id = holo.id.toString();

        player.method_7353(class_2561.method_43473()
                .method_10852(class_2561.method_43470("Голограмма: ").method_27695(class_124.field_1065, class_124.field_1067))
                .method_10852(LegacyTextParser.parse(holo.name))
                .method_10852(class_2561.method_43470(" (" + id.substring(0, 8) + ")").method_27692(class_124.field_1063)), false);

        for (int i = 0; i < holo.lines.size(); i++) {
            // A copy of i is needed because the lambdas below may only capture effectively final
            // locals, and i keeps changing.
            final int idx = i;
            int shown = idx + 1;

            class_5250 del = class_2561.method_43470("✘")
                    .method_27694(s -> s.method_10977(class_124.field_1061)
                            .method_27702(clickRun("/holograms line delete " + id + " " + idx,
                                    class_2561.method_43470("Удалить строку"))));

            class_5250 line = LegacyTextParser.parse(holo.lines.get(idx));
            // Clicking the line text runs the edit command for this index, which HologramCommands
            // bounds-checks before starting an edit.
            line = line.method_27694(s -> s.method_27702(clickRun("/holograms line edit " + id + " " + idx,
                    class_2561.method_43470("Нажми, чтобы изменить строку"))));

            player.method_7353(class_2561.method_43473()
                    .method_10852(class_2561.method_43470(shown + ". "))
                    .method_10852(del)
                    .method_10852(class_2561.method_43470(" "))
                    .method_10852(line), false);
        }

        player.method_7353(class_2561.method_43470(""), false);

        // Add runs the line add command, and the new text is then typed into chat.
        class_5250 add = class_2561.method_43470("✚ Добавить строчку")
                .method_27694(s -> s.method_10977(class_124.field_1060).method_10982(true)
                        .method_27702(clickRun("/holograms line add " + id,
                                class_2561.method_43470("Добавить новую строку"))));

        class_5250 gui = class_2561.method_43470("⚙ Открыть GUI")
                .method_27694(s -> s.method_10977(class_124.field_1075).method_10982(true)
                        .method_27702(clickRun("/holograms gui " + id,
                                class_2561.method_43470("Открыть GUI редактирование"))));

        class_5250 back = class_2561.method_43470("← К списку")
                .method_27694(s -> s.method_10977(class_124.field_1054).method_10982(true)
                        .method_27702(clickRun("/holograms list",
                                class_2561.method_43470("Показать список голограмм"))));

        player.method_7353(class_2561.method_43473().method_10852(add).method_10852(class_2561.method_43470("  ")).method_10852(gui).method_10852(class_2561.method_43470("  ")).method_10852(back), false);

        player.method_7353(class_2561.method_43470(""), false);
        sendPreviewButtons(player);
    }

    /**
     * Appended at the end of both the list and the editor. These buttons run /preview commands,
     * which sit outside the /holograms tree built in HologramCommands.
     */
    private static void sendPreviewButtons(class_3222 player) {
        class_5250 open = class_2561.method_43470("🎥 Открыть меню превью")
                .method_27694(s -> s.method_10977(class_124.field_1075).method_10982(true)
                        .method_27702(clickRun("/preview menu", class_2561.method_43470("Открыть меню (J)"))));

        class_5250 shot = class_2561.method_43470("📸 Сделать скриншот")
                .method_27694(s -> s.method_10977(class_124.field_1060).method_10982(true)
                        .method_27702(clickRun("/preview shot", class_2561.method_43470("Сделать скрин (H)"))));

        player.method_7353(open, false);
        player.method_7353(shot, false);
    }

    /**
     * Only prints the prompt. The player's next chat message is what ChatHologramsMod passes to
     * tryConsumeChatInput.
     */
    public static void sendAskForNewLine(class_3222 player) {
        player.method_7353(class_2561.method_43470("Напиши текст новой строки в чат. (или 'отмена')").method_27695(class_124.field_1054, class_124.field_1080), false);
    }

    public static void sendAskForEditLine(class_3222 player, int lineIndex) {
        // The displayed number is lineIndex + 1, matching the numbering in sendHologramEditor.
        player.method_7353(class_2561.method_43470("Напиши новый текст для строки " + (lineIndex + 1) + ". (или 'отмена')").method_27695(class_124.field_1054, class_124.field_1080), false);
    }
}
