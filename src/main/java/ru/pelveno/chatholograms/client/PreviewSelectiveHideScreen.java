/*
 * Lists players, armor stands and NPC-like mobs around the camera entity or player, seven per
 * page, and lets each one be toggled hidden in PreviewState. method_25426 first calls
 * rebuildEntries to fill entries, then adds the radius, paging, refresh, show-all and back buttons
 * and one row per entry on the current page. Each action that changes state then calls reopen,
 * which installs a fresh instance with the same parent and page, so the list and row labels are
 * rebuilt from the world instead of being patched. method_25394 draws the title and page info over
 * the widgets.
 */
package ru.pelveno.chatholograms.client;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1531;
import net.minecraft.class_1657;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7923;

/**
 * Выбор сущностей для скрытия через список и пейджинг.
 */
public class PreviewSelectiveHideScreen extends class_437 {

    private final class_437 parent;
    /**
     * Rebuilt from scratch by rebuildEntries on every method_25426. The button lambdas and
     * method_25394 read it afterward, so they see the list as it was at the last init.
     */
    private final List<class_1297> entries = new ArrayList<>(); // current nearby entries
    private int page = 0;
    /**
     * Seven rows per page, as many as fit above the radius buttons at y = 176. The page count is
     * max(0, (size - 1) / 7), so 17 entries give pages 0..2, and 0 entries give page 0 because
     * Java division truncates -1 / 7 to 0.
     */
    private static final int PER_PAGE = 7;

    public PreviewSelectiveHideScreen(class_437 parent) {
        this(parent, 0);
    }

    public PreviewSelectiveHideScreen(class_437 parent, int page) {
        super(class_2561.method_43471("text.scenepreview.selective_title"));
        this.parent = parent;
        // Negative pages are clamped to 0. No upper bound is checked here because entries is still
        // empty until init runs.
        this.page = Math.max(0, page);
    }

    /**
     * Passing page keeps the current page. The new instance's init queries the world again, so a
     * toggled row shows its new state.
     */
    private void reopen() {
        class_310.method_1551().method_1507(new PreviewSelectiveHideScreen(parent, page));
    }

    @Override
    protected void method_25426() {
        // collect nearby entries
        rebuildEntries();

        int cx = this.field_22789 / 2;
        int y = 26;

        // Controls row (r- , radius label, r+)
        this.method_37063(class_4185.method_46430(class_2561.method_43470("-"), button -> {
            // setSelectiveRadius clamps to 16..512, so pressing this at 16 leaves the radius at
            // 16.
            PreviewState.setSelectiveRadius(PreviewState.selectiveRadius - 16);
            // Returns to the first page because the number of entries can change with the radius.
            page = 0;
            reopen();
        }).method_46434(cx - 110, 176, 20, 20).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43469("text.scenepreview.radius", PreviewState.selectiveRadius), button -> {
            int r = PreviewState.selectiveRadius;
            // Cycles through 64, 128, 256, 384 and back to 64. Values between steps jump to the
            // next step, e.g. 100 gives 256, 16 gives 128 and 500 gives 64.
            int next = (r <= 64) ? 128 : (r <= 128) ? 256 : (r <= 256) ? 384 : 64;
            PreviewState.setSelectiveRadius(next);
            page = 0;
            reopen();
        }).method_46434(cx - 88, 176, 176, 20).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("+"), button -> {
            PreviewState.setSelectiveRadius(PreviewState.selectiveRadius + 16);
            page = 0;
            reopen();
        }).method_46434(cx + 90, 176, 20, 20).method_46431());

        // Paging & misc row
        this.method_37063(class_4185.method_46430(class_2561.method_43470("<"), button -> {
            if (page > 0) { page--; reopen(); }
        }).method_46434(cx - 110, 200, 20, 20).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470(">"), button -> {
            // Computed from entries at click time. With 17 entries maxPage is 2, so pressing this
            // on page 2 does nothing.
            int maxPage = Math.max(0, (entries.size() - 1) / PER_PAGE);
            if (page < maxPage) { page++; reopen(); }
        }).method_46434(cx + 90, 200, 20, 20).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43471("text.scenepreview.refresh"), button -> reopen())
                .method_46434(cx - 84, 200, 88, 20).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43471("text.scenepreview.show_all"), button -> {
            // This clears only the entities in the current list; UUIDs hidden outside the radius
            // stay in PreviewState's set.
            for (class_1297 e : entries) PreviewState.setHidden(e, false);
            reopen();
        }).method_46434(cx + 6, 200, 84, 20).method_46431());

        // footer: back
        this.method_37063(class_4185.method_46430(class_2561.method_43471("text.scenepreview.back"), button -> class_310.method_1551().method_1507(parent))
                .method_46434(cx - 110, 224, 220, 20).method_46431());

        // render entry buttons for current page
        int start = page * PER_PAGE;
        // If page is past the last page, for example after a refresh shrinks the list, start is at
        // least size and end falls below start, so no rows are added.
        int end = Math.min(entries.size(), start + PER_PAGE);
        for (int i = start; i < end; i++) {
            class_1297 entry = entries.get(i);
            int row = i - start;
            // Rows start at y = 26 and step by 20, so the seventh row (row 6) sits at y = 146.
            int by = y + row * 20;
            class_2561 label = entryLabel(entry);
            boolean hidden = PreviewState.isHidden(entry);
            class_2561 stateText = hidden ? class_2561.method_43471("text.scenepreview.hidden") : class_2561.method_43471("text.scenepreview.visible");
            // §c and §a are Minecraft formatting codes, so hidden rows read red and visible rows
            // read green.
            class_2561 coloredState = (hidden ? class_2561.method_43470("§c") : class_2561.method_43470("§a")).method_10852(stateText);
            class_2561 msg = class_2561.method_43473().method_10852(coloredState).method_10852(class_2561.method_43470(" §7- §f")).method_10852(label);
            // entry is a fresh local on each iteration, so each lambda toggles the entity of its
            // own row.
            this.method_37063(class_4185.method_46430(msg, button -> {
                PreviewState.toggleHidden(entry);
                reopen();
            }).method_46434(cx - 110, by, 220, 20).method_46431());
        }
    }

    private void rebuildEntries() {
        entries.clear();
        class_310 mc = class_310.method_1551();
        // With no world the list stays empty, which still gives a single page.
        if (mc.field_1687 == null) return;

        // The center falls back from method_1560's position to field_1724's position, and then to
        // the constant class_243.field_1353.
        class_243 center = class_243.field_1353;
        if (mc.method_1560() != null) {
            center = mc.method_1560().method_19538();
        } else if (mc.field_1724 != null) {
            center = mc.field_1724.method_19538();
        }

        // This clamps to at least 16 even if selectiveRadius was assigned directly. The box is a
        // cube of side 2r around the center, so r = 128 spans 256 units per axis.
        double r = Math.max(16, PreviewState.selectiveRadius);
        class_238 box = new class_238(center.field_1352 - r, center.field_1351 - r, center.field_1350 - r,
                center.field_1352 + r, center.field_1351 + r, center.field_1350 + r);

        // Keyed by method_5667 so an entity matched by two queries appears once. LinkedHashMap
        // keeps first-insertion order: players, then stands, then mobs.
        Map<UUID, class_1297> uniq = new LinkedHashMap<>();
        // players + armor stands always included
        for (class_1657 p : mc.field_1687.method_18456()) uniq.put(p.method_5667(), p);
        for (class_1531 stand : mc.field_1687.method_8390(class_1531.class, box, e -> true)) uniq.put(stand.method_5667(), stand);
        // NPC-like mobs in range
        for (class_1308 mob : mc.field_1687.method_8390(class_1308.class, box, PreviewState::isNpcPlayer)) uniq.put(mob.method_5667(), mob);

        entries.addAll(uniq.values());
    }

    private class_2561 entryLabel(class_1297 e) {
        if (e instanceof class_1657 p) return class_2561.method_43470(p.method_5477().getString()).method_10852(class_2561.method_43470(" §8").method_10852(class_2561.method_43471("text.scenepreview.tag_player")));
        if (e instanceof class_1531) {
            if (e.method_16914()) return class_2561.method_43470(e.method_5797().getString()).method_10852(class_2561.method_43470(" §8").method_10852(class_2561.method_43471("text.scenepreview.tag_stand")));
            // An armor stand for which method_16914 is false falls back to the fixed text
            // ArmorStand.
            return class_2561.method_43470("ArmorStand").method_10852(class_2561.method_43470(" §8").method_10852(class_2561.method_43471("text.scenepreview.tag_stand")));
        }
        // fallback: NPC-like
        if (e.method_16914()) return class_2561.method_43470(e.method_5797().getString()).method_10852(class_2561.method_43470(" §8").method_10852(class_2561.method_43471("text.scenepreview.tag_npc")));
        // Unnamed mobs show their type's registry id from class_7923.field_41177.
        String id = String.valueOf(class_7923.field_41177.method_10221(e.method_5864()));
        return class_2561.method_43470(id).method_10852(class_2561.method_43470(" §8").method_10852(class_2561.method_43471("text.scenepreview.tag_npc")));
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Фон экрана
        this.method_25420(context);

        // Кнопки
        super.method_25394(context, mouseX, mouseY, delta);

        // Заголовок, страница и радиус
        int cx = this.field_22789 / 2;
        // This is drawn after super.render, so the title and page text appear on top of the
        // widgets.
        context.method_27534(this.field_22793, this.field_22785, cx, 8, 0xFFFFFF);
        context.method_27535(this.field_22793, class_2561.method_43471("text.scenepreview.selective_subtitle"), cx - 110, 14, 0xA0A0A0);
        // Same formula as the > button. With 17 entries on page 0, the info shows page 1 of 3.
        int maxPage = Math.max(0, (entries.size() - 1) / PER_PAGE);
        context.method_27534(this.field_22793, class_2561.method_43469("text.scenepreview.page_info",page + 1, maxPage + 1, PreviewState.selectiveRadius), cx, 162,0xA0A0A0);
    }
}
