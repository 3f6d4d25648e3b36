/*
 * Registers the Brigadier command tree that ChatUi's buttons run, plus a one-node alias. Each
 * handler gets the executing player from the source, resolves a hologram id through the manager
 * and replies by drawing a fresh ChatUi menu. Both hologram delete and line delete take two steps:
 * the bare form only shows a confirmation, and a trailing "confirm" literal performs the change.
 * Line text is not an argument; line add and line edit hand off to the manager's beginAddLine or
 * beginEditLine, and the text arrives later as a chat message. Handlers return 1 on success and 0
 * when a lookup or index check fails, after re-showing a menu.
 */
package ru.pelveno.chatholograms;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5242;

public final class HologramCommands {
    private HologramCommands() {}

    /**
     * Both roots are gated by hasPermissionLevel(2); a source failing that predicate cannot
     * run any node below them.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher, HologramManager manager) {
        // Running the bare root shows the list, the same as the "list" child.
        dispatcher.register(class_2170.method_9247("holograms")
                .requires(src -> src.method_9259(2))
                .executes(ctx -> {
                    class_3222 p = ctx.getSource().method_9207();
                    ChatUi.sendHologramList(p, manager);
                    return 1;
                })
                .then(class_2170.method_9247("list").executes(ctx -> {
                    class_3222 p = ctx.getSource().method_9207();
                    ChatUi.sendHologramList(p, manager);
                    return 1;
                }))
                .then(class_2170.method_9247("new")
                        .then(class_2170.method_9244("name", StringArgumentType.greedyString())
                                .executes(ctx -> {
                                    class_3222 p = ctx.getSource().method_9207();
                                    String name = StringArgumentType.getString(ctx, "name");
                                    // The new hologram is created and its editor opens at once,
                                    // ready for lines to be added.
                                    HologramData holo = manager.create(p, name);
                                    p.method_7353(class_2561.method_43470("Голограмма создана.").method_27692(class_124.field_1060), false);
                                    ChatUi.sendHologramEditor(p, holo);
                                    return 1;
                                })))
                .then(class_2170.method_9247("open")
                        .then(class_2170.method_9244("id", class_5242.method_27643())
                                .executes(ctx -> {
                                    class_3222 p = ctx.getSource().method_9207();
                                    UUID id = class_5242.method_27645(ctx, "id");
                                    HologramData holo = manager.get(id);
                                    // An unknown or stale id, for example from an old chat button,
                                    // re-shows the list so the player can pick again, and returns
                                    // 0.
                                    if (holo == null) {
                                        p.method_7353(class_2561.method_43470("Голограмма не найдена.").method_27692(class_124.field_1061), false);
                                        ChatUi.sendHologramList(p, manager);
                                        return 0;
                                    }
                                    ChatUi.sendHologramEditor(p, holo);
                                    return 1;
                                })))
                .then(class_2170.method_9247("delete")
                        .then(class_2170.method_9244("id", class_5242.method_27643())
                                .executes(ctx -> {
                                    class_3222 p = ctx.getSource().method_9207();
                                    UUID id = class_5242.method_27645(ctx, "id");
                                    HologramData holo = manager.get(id);
                                    if (holo == null) {
                                        p.method_7353(class_2561.method_43470("Голограмма не найдена.").method_27692(class_124.field_1061), false);
                                        ChatUi.sendHologramList(p, manager);
                                        return 0;
                                    }
                                    // Nothing is removed here; this only prints the confirmation
                                    // prompt.
                                    ChatUi.sendDeleteConfirm(p, holo);
                                    return 1;
                                })
                                .then(class_2170.method_9247("confirm")
                                        .executes(ctx -> {
                                            class_3222 p = ctx.getSource().method_9207();
                                            // The confirm branch reads the same id argument and
                                            // deletes with no lookup first, then always prints the
                                            // success text and the refreshed list.
                                            UUID id = class_5242.method_27645(ctx, "id");
                                            manager.deleteHologram(id);
                                            p.method_7353(class_2561.method_43470("Удалено.").method_27692(class_124.field_1060), false);
                                            ChatUi.sendHologramList(p, manager);
                                            return 1;
                                        }))))
                .then(class_2170.method_9247("line")
                        .then(class_2170.method_9247("add")
                                .then(class_2170.method_9244("id", class_5242.method_27643())
                                        .executes(ctx -> {
                                            class_3222 p = ctx.getSource().method_9207();
                                            UUID id = class_5242.method_27645(ctx, "id");
                                            // Only existence is checked here, because the line
                                            // text comes later through the chat hook.
                                            if (manager.get(id) == null) {
                                                p.method_7353(class_2561.method_43470("Голограмма не найдена.").method_27692(class_124.field_1061), false);
                                                ChatUi.sendHologramList(p, manager);
                                                return 0;
                                            }
                                            manager.beginAddLine(p, id);
                                            return 1;
                                        })))
                        .then(class_2170.method_9247("edit")
                                .then(class_2170.method_9244("id", class_5242.method_27643())
                                        .then(class_2170.method_9244("index", IntegerArgumentType.integer(0))
                                                .executes(ctx -> {
                                                    class_3222 p = ctx.getSource().method_9207();
                                                    UUID id = class_5242.method_27645(ctx, "id");
                                                    int index = IntegerArgumentType.getInteger(ctx, "index");
                                                    HologramData holo = manager.get(id);
                                                    if (holo == null) {
                                                        p.method_7353(class_2561.method_43470("Голограмма не найдена.").method_27692(class_124.field_1061), false);
                                                        ChatUi.sendHologramList(p, manager);
                                                        return 0;
                                                    }
                                                    // Both bounds are checked against the current line
                                                    // count. With 3 lines, indexes 0 to 2 pass and 3
                                                    // shows the error and the editor again.
                                                    if (index < 0 || index >= holo.lines.size()) {
                                                        p.method_7353(class_2561.method_43470("Неверный индекс строки.").method_27692(class_124.field_1061), false);
                                                        ChatUi.sendHologramEditor(p, holo);
                                                        return 0;
                                                    }
                                                    // Starts an edit of this line; the replacement text
                                                    // comes in the player's next chat message.
                                                    manager.beginEditLine(p, id, index);
                                                    return 1;
                                                }))))
                        .then(class_2170.method_9247("delete")
                                .then(class_2170.method_9244("id", class_5242.method_27643())
                                        .then(class_2170.method_9244("index", IntegerArgumentType.integer(0))
                                                .executes(ctx -> {
                                                    class_3222 p = ctx.getSource().method_9207();
                                                    UUID id = class_5242.method_27645(ctx, "id");
                                                    int index = IntegerArgumentType.getInteger(ctx, "index");
                                                    HologramData holo = manager.get(id);
                                                    if (holo == null) {
                                                        p.method_7353(class_2561.method_43470("Голограмма не найдена.").method_27692(class_124.field_1061), false);
                                                        ChatUi.sendHologramList(p, manager);
                                                        return 0;
                                                    }
                                                    // The same bounds check as edit, so an index that
                                                    // points past the end gets no confirmation prompt.
                                                    if (index < 0 || index >= holo.lines.size()) {
                                                        p.method_7353(class_2561.method_43470("Неверный индекс строки.").method_27692(class_124.field_1061), false);
                                                        ChatUi.sendHologramEditor(p, holo);
                                                        return 0;
                                                    }
                                                    // Only prompts here. The "[Да]" button in that
                                                    // prompt sends this same id and index with
                                                    // "confirm".
                                                    ChatUi.sendLineDeleteConfirm(p, holo, index);
                                                    return 1;
                                                })
                                                .then(class_2170.method_9247("confirm")
                                                        .executes(ctx -> {
                                                            class_3222 p = ctx.getSource().method_9207();
                                                            UUID id = class_5242.method_27645(ctx, "id");
                                                            int index = IntegerArgumentType.getInteger(ctx, "index");
                                                            // Confirm calls deleteLine directly, without the
                                                            // bounds check used above. The hologram is fetched
                                                            // again afterwards, so the editor shows the lines as
                                                            // they are after the delete. If the id no longer
                                                            // resolves, the list is shown instead.
                                                            manager.deleteLine(id, index);
                                                            HologramData holo = manager.get(id);
                                                            if (holo != null) ChatUi.sendHologramEditor(p, holo);
                                                            else ChatUi.sendHologramList(p, manager);
                                                            return 1;
                                                        }))))))
                .then(class_2170.method_9247("gui")
                        .then(class_2170.method_9244("id", class_5242.method_27643())
                                .executes(ctx -> {
                                    class_3222 p = ctx.getSource().method_9207();
                                    UUID id = class_5242.method_27645(ctx, "id");
                                    // The id goes straight to openGui with no lookup here, so
                                    // handling an unknown id is left to the manager.
                                    manager.openGui(p, id);
                                    return 1;
                                })))
        );

        // Singular alias under the same permission gate. It only lists and has no child nodes, so
        // any argument after it fails to parse.
        dispatcher.register(class_2170.method_9247("hologram")
                .requires(src -> src.method_9259(2))
                .executes(ctx -> {
                    class_3222 p = ctx.getSource().method_9207();
                    ChatUi.sendHologramList(p, manager);
                    return 1;
                })
        );
    }
}
