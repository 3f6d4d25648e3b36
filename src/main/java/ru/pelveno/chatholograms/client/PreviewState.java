package ru.pelveno.chatholograms.client;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1531;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_5253;
import net.minecraft.class_7923;

/**
 * Global render targets, chroma key and per-entity visibility settings.
 * This is the single place for selective-hide and capture toggles.
 */
public final class PreviewState {
    private PreviewState() {}

    // Render targets
    public static int targetWidth = 2560;
    public static int targetHeight = 1440;

    // Chroma key (argb).
    public static int chromaArgb = 0xFF00FF00;
    public static void setChromaHex(String hex){
        Integer rgb = parseRgbHex(hex);
        // Alpha is forced to 0xFF, so "#FF8800" becomes 0xFFFF8800. Invalid input leaves the
        // current chroma unchanged.
        if(rgb != null) chromaArgb = 0xFF000000 | (rgb & 0x00FFFFFF); // keep opaque
    }
    public static Integer parseRgbHex(String hex){
        if(hex == null) return null;
        String s = hex.trim();
        if(s.startsWith("#")) s = s.substring(1);
        // Exactly six hex digits are required after trimming and removing an optional leading '#'.
        if(s.length() != 6) return null;
        try { return Integer.parseInt(s, 16) & 0x00FFFFFF; } catch(NumberFormatException e){ return null; }
    }
    public static int chromaR(){ return class_5253.class_5254.method_27765(chromaArgb); }
    public static int chromaG(){ return class_5253.class_5254.method_27766(chromaArgb); }
    public static int chromaB(){ return class_5253.class_5254.method_27767(chromaArgb); }

    // Global world toggles
    public static boolean hideBlocks = false;
    public static boolean hideSky = false;
    public static boolean hideAllEntities = false; // convenience (hides every entity)
    public static boolean hidePlayers = false;
    public static boolean hideMobs = false;
    public static boolean hideItems = false;

    // Shadow toggles for final image (applied only for certain entity classes)
    public static boolean disablePlayerShadow = false;
    public static boolean disableItemShadow = false;

    // Selective hide screen: within radius blocks
    public static int selectiveRadius = 128;

    // Per-entity hide set
    private static final Set<UUID> HIDDEN_UUIDS = new HashSet<>();
    /**
     * A read-only view that reflects later changes to the set, not a copy.
     */
    public static Set<UUID> hiddenUuidsView() { return Collections.unmodifiableSet(HIDDEN_UUIDS); }
    /**
     * Hidden state is keyed by UUID, so an entity object recreated with the same UUID keeps its
     * state. A null entity counts as not hidden.
     */
    public static boolean isHidden(class_1297 e) { return e != null && HIDDEN_UUIDS.contains(e.method_5667()); }
    public static void setHidden(class_1297 e, boolean hidden) {
        if (e == null) return;
        if (hidden) HIDDEN_UUIDS.add(e.method_5667()); else HIDDEN_UUIDS.remove(e.method_5667());
    }
    public static void toggleHidden(class_1297 e) {
        if (e == null) return;
        UUID id = e.method_5667();
        if (HIDDEN_UUIDS.contains(id)) HIDDEN_UUIDS.remove(id); else HIDDEN_UUIDS.add(id);
    }

    // Heuristic: treat TaterZen (and generic "NPC"/citizen/human names) as Players for capture rules
    public static boolean isNpcPlayer(class_1297 e) {
        if (e == null) return false;
        // Any PlayerEntity counts as NPC-like. Only MobEntity instances go through the name checks
        // below.
        if (e instanceof class_1657) return true;
        if (!(e instanceof class_1308)) return false;
        // A case-insensitive substring match on both the registry id and the Java class name. Any
        // id containing "human" or "npc" qualifies.
        String typeId = String.valueOf(class_7923.field_41177.method_10221(e.method_5864())).toLowerCase();
        String cls = e.getClass().getName().toLowerCase();
        if (typeId.contains("taterzen") || cls.contains("taterzen")) return true;
        if (typeId.contains("npc") || cls.contains("npc")) return true;
        if (typeId.contains("citizen") || cls.contains("citizen")) return true;
        if (typeId.contains("human") || cls.contains("human")) return true;
        return false;
    }

    // Capture pipeline flags (to coordinate renderer)
    public static volatile boolean captureRequested = false;
    /**
     * requestCapture sets this to 2 together with captureRequested.
     */
    public static volatile int captureCountdown = 0; // 2-frame hide prelude
    public static volatile boolean captureInProgress = false;

    public static void requestCapture() {
        captureRequested = true;
        captureCountdown = 2;
    }

    public static boolean shouldHideEntity(class_1297 e) {
        if (e == null) return false;
        // Always respect per-entity hidden set first
        if (isHidden(e)) return true;

        if (hideAllEntities) return true;
        if (hidePlayers && e instanceof class_1657) return true;
        if (hideItems && e instanceof class_1542) return true;
        // With hideMobs on, NPC-like mobs stay visible so they are treated like players.
        if (hideMobs && e instanceof class_1308 && !isNpcPlayer(e)) return true;
        if (hideMobs && e instanceof class_1531) return false;
        return false;
    }

    public static boolean shouldDisableShadowFor(class_1297 e) {
        // During capture, disable player/item shadows
        if (captureInProgress) {
            // While a capture is in progress, player and item shadows are off regardless of the
            // two toggles. A null entity fails every instanceof check and returns false.
            if (e instanceof class_1657) return true;   // players
            if (e instanceof class_1542) return true;   // items
        }
        if (disablePlayerShadow && e instanceof class_1657) return true;
        if (disableItemShadow && e instanceof class_1542) return true;
        return false;
    }

    public static void setSelectiveRadius(int r) {
        // Clamps to 16..512, so 520 becomes 512 and 0 becomes 16.
        if (r < 16) r = 16;
        if (r > 512) r = 512;
        selectiveRadius = r;
    }
}
