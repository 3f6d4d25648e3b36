/*
 * Settings menu whose widgets read and write the static fields of PreviewState. Text fields are
 * prefilled from that state in method_25426. Their contents go back only through applyFields,
 * which the selective-hide, screenshot and done buttons call first. Toggles write their flag on
 * every click. method_25394 draws captions at fixed positions that match this layout.
 */
package ru.pelveno.chatholograms.client;

import java.util.function.BooleanSupplier;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class PreviewScreen extends class_437 {

    /**
     * Kept as fields so applyFields can read what the user typed long after method_25426 built
     * them.
     */
    private class_342 wField;
    private class_342 hField;
    private class_342 chromaField;

    public PreviewScreen() {
        super(class_2561.method_43471("text.scenepreview.title"));
    }

    @Override
    protected void method_25426() {
        // Everything hangs off the centre: a 220-wide column starting at cx - 110. Rows step 24
        // between toggles and 28 to 32 between groups.
        int cx = this.field_22789 / 2;
        int y = 20;

        // Поля ввода ширины/высоты
        this.wField = new class_342(this.field_22793, cx - 110, y, 100, 20, class_2561.method_43470("W"));
        this.wField.method_1852(Integer.toString(PreviewState.targetWidth));
        this.method_37063(this.wField);

        this.hField = new class_342(this.field_22793, cx + 10, y, 100, 20, class_2561.method_43470("H"));
        this.hField.method_1852(Integer.toString(PreviewState.targetHeight));
        this.method_37063(this.hField);

        y += 30;

        // Поле ввода HEX цвета фона для хромакея
        this.chromaField = new class_342(this.field_22793, cx - 110, y, 220, 20, class_2561.method_43470("HEX"));
        // Masking with 0xFFFFFF drops the alpha byte, so 0xFF00FF00 shows as #00FF00.
        this.chromaField.method_1852(String.format("#%06X", PreviewState.chromaArgb & 0xFFFFFF));
        this.method_37063(this.chromaField);
        y += 32;

        // Кнопки-переключатели
        this.method_37063(toggleBtn(cx - 110, y, 220, "text.scenepreview.hide_blocks", () -> PreviewState.hideBlocks = !PreviewState.hideBlocks, () -> PreviewState.hideBlocks));
        y += 24;
        this.method_37063(toggleBtn(cx - 110, y, 220, "text.scenepreview.hide_sky", () -> PreviewState.hideSky = !PreviewState.hideSky, () -> PreviewState.hideSky));
        y += 24;
        this.method_37063(toggleBtn(cx - 110, y, 220, "text.scenepreview.hide_all_entities", () -> PreviewState.hideAllEntities = !PreviewState.hideAllEntities, () -> PreviewState.hideAllEntities));
        y += 24;
        this.method_37063(toggleBtn(cx - 110, y, 220, "text.scenepreview.hide_players", () -> PreviewState.hidePlayers = !PreviewState.hidePlayers, () -> PreviewState.hidePlayers));
        y += 24;
        this.method_37063(toggleBtn(cx - 110, y, 220, "text.scenepreview.hide_mobs", () -> PreviewState.hideMobs = !PreviewState.hideMobs, () -> PreviewState.hideMobs));
        y += 24;
        this.method_37063(toggleBtn(cx - 110, y, 220, "text.scenepreview.hide_items", () -> PreviewState.hideItems = !PreviewState.hideItems, () -> PreviewState.hideItems));
        y += 28;
        // Кнопка выборочного скрытия
        this.method_37063(class_4185.method_46430(class_2561.method_43471("text.scenepreview.selective_hide"), b -> {
            // Typed values reach PreviewState only here, so they are applied before this screen is
            // handed to PreviewSelectiveHideScreen.
            applyFields();
            class_310.method_1551().method_1507(new PreviewSelectiveHideScreen(this));
        }).method_46434(cx - 110, y, 220, 20).method_46431());
        y += 28;

        // Тумблеры для тени игрока и предметов
        this.method_37063(toggleBtn(cx - 110, y, 220, "text.scenepreview.player_shadow", () -> PreviewState.disablePlayerShadow = !PreviewState.disablePlayerShadow, () -> PreviewState.disablePlayerShadow));
        y += 24;
        this.method_37063(toggleBtn(cx - 110, y, 220, "text.scenepreview.item_shadow", () -> PreviewState.disableItemShadow = !PreviewState.disableItemShadow, () -> PreviewState.disableItemShadow));
        y += 32;

        // Кнопка "Сделать скрин"
        this.method_37063(class_4185.method_46430(class_2561.method_43471("text.scenepreview.take_screenshot"), b -> {
            // Applying first means the capture, which reads PreviewState later, uses the new size
            // and colour.
            applyFields();
            PreviewState.requestCapture();
            this.method_25419(); // закрываем меню
        }).method_46434(cx - 110, y, 220, 20).method_46431());
        y += 24;

        // Кнопка "Готово" (закрыть без скрина)
        this.method_37063(class_4185.method_46430(class_2561.method_43471("text.scenepreview.done"), b -> {
            // method_25419 itself never calls applyFields, so closing through it directly drops
            // unsaved typing.
            applyFields();
            this.method_25419();
        }).method_46434(cx - 110, y, 220, 20).method_46431());
    }

    /**
     * Width and height keep their current values unless the text is a positive integer. The colour
     * text goes to setChromaHex as typed.
     */
    private void applyFields() {
        PreviewState.targetWidth = parseIntSafe(wField.method_1882(), PreviewState.targetWidth);
        PreviewState.targetHeight = parseIntSafe(hField.method_1882(), PreviewState.targetHeight);
        PreviewState.setChromaHex(chromaField.method_1882());
    }

    /**
     * Trims, then accepts only values of at least 1. " 1920 " gives 1920. "0", "-5", "abc", an int
     * overflow or a null string (its NullPointerException is caught too) all give def.
     */
    private static int parseIntSafe(String s, int def) {
        try {
            int v = Integer.parseInt(s.trim());
            return v >= 1 ? v : def;
        } catch (Exception ignored) { return def; }
    }

    /**
     * The label is built from the state at creation. On each click, toggle runs before the state
     * is read again, so the text shows the new value.
     */
    private class_4185 toggleBtn(int x, int y, int w, String labelKey, Runnable toggle, BooleanSupplier state) {
        return class_4185.method_46430(buildToggleText(labelKey, state.getAsBoolean()), b -> {
            toggle.run();
            b.method_25355(buildToggleText(labelKey, state.getAsBoolean()));
        }).method_46434(x, y, w, 20).method_46431();
    }

    /**
     * Label, then ": ", then an on or off text preceded by a § colour code chosen from the flag.
     */
    private class_2561 buildToggleText(String labelKey, boolean on) {
        class_2561 label = class_2561.method_43471(labelKey);
        class_2561 status = on
                ? class_2561.method_43470("§a").method_10852(class_2561.method_43471("text.scenepreview.on"))
                : class_2561.method_43470("§c").method_10852(class_2561.method_43471("text.scenepreview.off"));
        return class_2561.method_43473().method_10852(label).method_10852(class_2561.method_43470(": ")).method_10852(status);
    }

    /**
     * Background first, then super draws the widgets, then captions on top at y 8, 12 and 42,
     * above the fields at y 20 and 50.
     */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Фон экрана
        this.method_25420(context);
        super.method_25394(context, mouseX, mouseY, delta);
        int cx = this.field_22789 / 2;
        context.method_27534(this.field_22793, class_2561.method_43471("text.scenepreview.resolution_for_shot"), cx, 8, 0xFFFFFF);
        context.method_27535(this.field_22793, class_2561.method_43470("W"), cx - 110, 12, 0xA0A0A0);
        context.method_27535(this.field_22793, class_2561.method_43470("H"), cx + 10, 12, 0xA0A0A0);
        context.method_27535(this.field_22793, class_2561.method_43471("text.scenepreview.background_hex"), cx - 110, 42, 0xA0A0A0);
    }

    /**
     * Passes null to method_1507, the same call that opens PreviewSelectiveHideScreen above.
     * Closing therefore leaves no screen rather than returning to an earlier one.
     */
    @Override
    public void method_25419() {
        class_310.method_1551().method_1507(null);
    }
}
