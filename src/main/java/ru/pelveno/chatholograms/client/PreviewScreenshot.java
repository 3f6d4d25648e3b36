/*
 * Saves the current frame as a PNG. captureNow reads the main framebuffer and resizes it with
 * scaleNearest when the target size differs. It can also make chroma-coloured pixels transparent,
 * then passes the image to saveToScreenshots, which reports the result in chat.
 */
package ru.pelveno.chatholograms.client;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_1011;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_276;
import net.minecraft.class_310;
import net.minecraft.class_318;
import net.minecraft.class_5253;

public final class PreviewScreenshot {
    private PreviewScreenshot() {}

    /** Захватывает кадр из главного framebuffer'а, масштабирует и (если активирован хромакей) прозрачно вырезает. */
    public static void captureNow(class_310 client) {
        // With no client or framebuffer nothing happens. A failed frame read is reported in chat
        // by exception class name.
        if (client == null || client.method_1522() == null) return;

        // Снимок цветового буфера главного framebuffer'а
        class_276 fb = client.method_1522();

        class_1011 image;
        try {
            image = class_318.method_1663(fb);
        } catch (Throwable t) {
            client.field_1705.method_1743().method_1812(class_2561.method_43470("§c[Preview] Не удалось сделать скрин: " + t.getClass().getSimpleName()));
            return;
        }

        // Clamping to at least 1 keeps zero or negative settings out of the class_1011 constructor
        // and the division in scaleNearest.
        int outW = Math.max(1, PreviewState.targetWidth);
        int outH = Math.max(1, PreviewState.targetHeight);

        class_1011 out = image;
        // When sizes match, out is the captured image itself and is closed once at the end.
        // Otherwise the source is closed right after copying.
        if (image.method_4307() != outW || image.method_4323() != outH) {
            out = scaleNearest(image, outW, outH);
            image.close();
        }

        // Включаем прозрачный хромакей только когда скрыты блоки и небо, а сущности не скрыты все
        boolean wantTransparent = PreviewState.hideBlocks && PreviewState.hideSky && !PreviewState.hideAllEntities;
        if (wantTransparent) {
            // 18 allows a squared distance of 324. With chroma (0,0,0), a pixel of (10,10,10)
            // scores 300 and turns transparent, while (11,11,10) scores 342 and stays.
            chromaToAlpha(out, PreviewState.chromaR(), PreviewState.chromaG(), PreviewState.chromaB(), 18);
        }

        saveToScreenshots(client, out, wantTransparent ? "_transparent" : "");
        out.close();
    }

    private static void saveToScreenshots(class_310 client, class_1011 img, String suffix) {
        Path dir = client.field_1697.toPath().resolve("screenshots");
        String name = "preview_" + class_156.method_44893() + suffix + ".png";
        Path file;
        try {
            // Creates the folder when absent. Only IOException is caught, and its message is
            // shown.
            Files.createDirectories(dir);
            file = dir.resolve(name);
            img.method_4314(file);
            client.field_1705.method_1743().method_1812(class_2561.method_43470("§a[Preview] Сохранено: §f" + file.getFileName()));
        } catch (IOException e) {
            client.field_1705.method_1743().method_1812(class_2561.method_43470("§c[Preview] Ошибка сохранения скрина: " + e.getMessage()));
        }
    }

    /** Масштабирование методом ближайшего соседа. */
    private static class_1011 scaleNearest(class_1011 src, int w, int h) {
        class_1011 dst = new class_1011(w, h, true);
        int sw = src.method_4307();
        int sh = src.method_4323();
        for (int y = 0; y < h; y++) {
            // Maps each index to floor(index * source / target) in long arithmetic, so large sizes
            // cannot overflow int. Halving 1920 maps x = 5 to 10. Results stay below the source
            // size because index < target.
            int sy = (int)((long)y * sh / h);
            for (int x = 0; x < w; x++) {
                int sx = (int)((long)x * sw / w);
                dst.method_4305(x, y, src.method_4315(sx, sy));
            }
        }
        return dst;
    }

    /** Простой хромакей: пиксели, близкие к цвету фона (cr,cg,cb) в пределах Евклидова расстояния <= threshold,
     *  становятся прозрачными; остальные делаются полностью непрозрачными.
     */
    private static void chromaToAlpha(class_1011 img, int cr, int cg, int cb, int threshold) {
        // Every pixel's alpha is rewritten to 0 or 255, discarding any alpha the frame had.
        int w = img.method_4307();
        int h = img.method_4323();
        final int thr2 = threshold * threshold;

        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // NativeImage colours are ABGR: red is the lowest byte and blue the third.
                int abgr = img.method_4315(x, y);
                int r = class_5253.class_5254.method_27767(abgr);
                int g = class_5253.class_5254.method_27766(abgr);
                int b = class_5253.class_5254.method_27765(abgr);
                int dr = r - cr; int dg = g - cg; int db = b - cb;
                int dist2 = dr * dr + dg * dg + db * db;
                if (dist2 <= thr2) {
                    // Фон -> полная прозрачность
                    img.method_4305(x, y, class_5253.class_5254.method_27764(0, b, g, r));
                } else {
                    // Остальное оставляем непрозрачным (без учёта альфы)
                    img.method_4305(x, y, class_5253.class_5254.method_27764(255, b, g, r));
                }
            }
        }
    }
}
