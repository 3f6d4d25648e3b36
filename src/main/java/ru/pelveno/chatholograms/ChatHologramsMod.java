/*
 * Creates one shared HologramManager and hooks its handlers into the server's start, stop,
 * chunk-load, entity-load, chat and command-registration events. Every handler and the command
 * tree work on that same instance, so any state the manager keeps is the same for all of them.
 */
package ru.pelveno.chatholograms;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerChunkEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ChatHologramsMod implements ModInitializer {
    public static final String MOD_ID = "chat_holograms";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * All event hooks and the command tree receive this one instance.
     */
    public static final HologramManager MANAGER = new HologramManager();

    @Override
    public void onInitialize() {
        ServerLifecycleEvents.SERVER_STARTED.register(MANAGER::onServerStarted);
        ServerLifecycleEvents.SERVER_STOPPING.register(MANAGER::onServerStopping);

        ServerChunkEvents.CHUNK_LOAD.register(MANAGER::onChunkLoad);
        ServerEntityEvents.ENTITY_LOAD.register(MANAGER::onEntityLoad);

        // Returning false cancels the message. When a non-null sender's message is claimed by
        // tryConsumeChatInput, such as text typed after a line prompt, it is not broadcast. Every
        // other message passes through.
        ServerMessageEvents.ALLOW_CHAT_MESSAGE.register((message, sender, params) -> {
            if (sender != null && MANAGER.tryConsumeChatInput(sender, message)) {
                return false;
            }
            return true;
        });

        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, env) -> {
            HologramCommands.register(dispatcher, MANAGER);
        });

        LOGGER.info("Chat Holograms initialized");
    }
}
