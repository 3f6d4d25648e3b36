package ru.pelveno.chatholograms.client;

import java.util.concurrent.atomic.AtomicBoolean;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

/** Клиент: оверлей-кнопки, клавиши J (меню) и H (скриншот), захват кадра в WorldRenderEvents.END. */
public class PreviewClient implements ClientModInitializer {

    private static class_304 KEY_MENU;
    private static class_304 KEY_SHOT;

    // Для детекта "нажатия" мыши по оверлей-кнопкам на следующем кадре
    private static final AtomicBoolean mouseWasDown = new AtomicBoolean(false);

    // Состояния полинга клавиш J/H
    private static boolean jWasDown = false;
    private static boolean hWasDown = false;
    // Меню, запрошенное командой /preview menu, откроется на следующем тике
    private static boolean menuRequested = false;
    // Исходное значение настройки теней сущностей
    private static Boolean originalEntityShadows = null;

    @Override
    public void onInitializeClient() {
        // Регистрация бинда: J — открыть меню
        KEY_MENU = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.chat_holograms.preview_menu",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_J,
                "category.chat_holograms"
        ));

        // Регистрация бинда: H — сделать скриншот
        KEY_SHOT = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.chat_holograms.preview_screenshot",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_H,
                "category.chat_holograms"
        ));

        // 1) Оверлей-кнопки
        HudRenderCallback.EVENT.register(this::renderOverlay);

        // 2) Клиентский тик — обработка клавиш и кликов по кнопкам оверлея
        ClientTickEvents.END_CLIENT_TICK.register(this::tick);

        // 3) Захват кадра в самом конце рендера мира
        WorldRenderEvents.END.register(ctx -> {
            // Runs once per rendered frame; the countdown is in frames, not ticks.
            if (!PreviewState.captureRequested) return;
            // Обратный отсчёт кадров до захвата
            if (PreviewState.captureCountdown > 0) {
                PreviewState.captureCountdown--;
                // At 1, captureInProgress is set one frame early so tick() can turn shadows off
                // before the capture frame at 0, which clears both flags.
                if (PreviewState.captureCountdown == 1) {
                    PreviewState.captureInProgress = true; // предпоследний кадр — включаем режим захвата
                } else if (PreviewState.captureCountdown == 0) {
                    class_310 client = class_310.method_1551();
                    PreviewScreenshot.captureNow(client);
                    PreviewState.captureInProgress = false;
                    PreviewState.captureRequested = false;
                }
            }
        });

        // 4) Короткая подсказка при первом заходе в мир
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // The flag lives in a static holder, so the hint shows once per client run, not once
            // per world.
            if (client.field_1724 != null && client.field_1687 != null && !ScenePreviewHint.shown) {
                ScenePreviewHint.shown = true;
                client.field_1705.method_1743().method_1812(
                        class_2561.method_43470("§7").method_10852(
                                class_2561.method_43471("text.scenepreview.hint")));
            }
        });

        // 5) Команды кнопок чата: /preview menu (как J) и /preview shot (как H)
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> dispatcher.register(
                ClientCommandManager.literal("preview")
                        .then(ClientCommandManager.literal("menu").executes(ctx -> {
                            // The game closes the chat screen right after the command, so the menu
                            // opens on the next tick.
                            menuRequested = true;
                            return 1;
                        }))
                        .then(ClientCommandManager.literal("shot").executes(ctx -> {
                            requestShot(ctx.getSource().getClient());
                            return 1;
                        }))));
    }

    private static final class ScenePreviewHint { static boolean shown = false; }

    private void tick(class_310 client) {
        // The window is needed below for its handle and sizes.
        if (client == null || client.method_22683() == null) return;

        // Управляем тенью игрока и предметов, чтобы они не портили скриншот
        boolean wantNoShadows = PreviewState.captureInProgress || PreviewState.disablePlayerShadow || PreviewState.disableItemShadow;
        if (wantNoShadows && originalEntityShadows == null) {
            // Read when hiding starts; if reading throws, TRUE is assumed.
            try { originalEntityShadows = client.field_1690.method_42435().method_41753(); } catch (Throwable ignore) { originalEntityShadows = Boolean.TRUE; }
        }
        try {
            boolean current = client.field_1690.method_42435().method_41753();
            // When hiding ends, the user's value comes back; otherwise the option is left as it is.
            boolean desired = !wantNoShadows && (originalEntityShadows != null ? originalEntityShadows : current);
            // Writes only on change, to avoid setting the option every tick.
            if (current != desired) {
                client.field_1690.method_42435().method_41748(desired);
            }
            if (!wantNoShadows) originalEntityShadows = null;
        } catch (Throwable ignore) {}

        if (menuRequested) {
            menuRequested = false;
            openMenu(client);
        }

        // 1) Через привязанные клавиши
        if (KEY_MENU.method_1436()) openMenu(client);
        if (KEY_SHOT.method_1436()) requestShot(client);

        // 2) Фоллбек: прямые проверки GLFW (требует, чтобы окно было активно)
        long handle = client.method_22683().method_4490();
        // Raw GLFW polling works only while the window has focus; the *WasDown fields make a held
        // key fire once. While a screen is open, the letters are typed into it and do nothing here.
        boolean jDown = GLFW.glfwGetKey(handle, GLFW.GLFW_KEY_J) == GLFW.GLFW_PRESS;
        boolean hDown = GLFW.glfwGetKey(handle, GLFW.GLFW_KEY_H) == GLFW.GLFW_PRESS;
        if (jDown && !jWasDown && client.field_1755 == null) openMenu(client);
        if (hDown && !hWasDown && client.field_1755 == null) requestShot(client);
        jWasDown = jDown; hWasDown = hDown;

        // 3) ЛКМ по оверлейным кнопкам
        boolean mouseDown = GLFW.glfwGetMouseButton(handle, GLFW.GLFW_MOUSE_BUTTON_LEFT) == GLFW.GLFW_PRESS;
        // getAndSet returns the previous tick's state, so only the press edge acts.
        boolean prev = mouseWasDown.getAndSet(mouseDown);
        if (mouseDown && !prev) {
            // координаты курсора в экранном масштабе
            double mx = client.field_1729.method_1603() * client.method_22683().method_4486() / client.method_22683().method_4480();
            double my = client.field_1729.method_1604() * client.method_22683().method_4502() / client.method_22683().method_4507();

            // This layout must match renderOverlay exactly, or the click areas drift from the
            // drawn buttons.
            int sw = client.method_22683().method_4486();
            int x = sw - 6;          // правый край
            int y = 6;               // отступ сверху
            int bw = 90, bh = 16;

            // Кнопка "Меню по J"
            int menuX = x - bw;
            int menuY = y;
            // Кнопка "Скрин по H"
            int shotX = x - bw;
            // 4 px gap under the first button: 6 + 16 + 4 = 26.
            int shotY = y + bh + 4;

            // Bounds are inclusive, and the menu button is tested first.
            if (mx >= menuX && mx <= menuX + bw && my >= menuY && my <= menuY + bh) {
                openMenu(client);
            } else if (mx >= shotX && mx <= shotX + bw && my >= shotY && my <= shotY + bh) {
                requestShot(client);
            }
        }
    }

    private void openMenu(class_310 client) {
        if (client == null) return;
        client.method_1507(new PreviewScreen());
    }
    private void requestShot(class_310 client) {
        if (client == null) return;
        PreviewState.requestCapture();
    }

    private void renderOverlay(class_332 ctx, float tickDelta) {
        class_310 client = class_310.method_1551();
        if (client == null || client.method_22683() == null) return;
        // Drawing is skipped while this flag is set, but tick() still tests clicks on the same
        // areas.
        if (client.field_1690.field_1842) return;

        int sw = client.method_22683().method_4486();
        int x = sw - 6;          // правый край
        int y = 6;               // отступ сверху
        int bw = 90, bh = 16;

        // Кнопка "Меню"
        int menuX = x - bw;
        int menuY = y;

        // Кнопка "Скриншот"
        int shotX = x - bw;
        int shotY = y + bh + 4;

        // Вертикальная ориентация: скриншот под кнопкой меню

        ctx.method_25294(menuX, menuY, menuX + bw, menuY + bh, 0x90000000);
        ctx.method_25294(shotX, shotY, shotX + bw, shotY + bh, 0x90000000);

        ctx.method_27535(client.field_1772, class_2561.method_43471("text.scenepreview.overlay_menu"), menuX + 6, menuY + 4, 0xFFFFFF);
        ctx.method_27535(client.field_1772, class_2561.method_43471("text.scenepreview.overlay_shot"), shotX + 6, shotY + 4, 0xFFFFFF);
    }
}
