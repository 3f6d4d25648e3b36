// Stand-in for Minecraft's ServerWorld: the first load of a chunk fires ServerChunkEvents.CHUNK_LOAD,
// and an entity added to it fires ServerEntityEvents.ENTITY_LOAD.
package net.minecraft;

import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerChunkEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
	private final MinecraftServer server;

	public class_3218(MinecraftServer server, class_5321<class_1937> key) {
		super(key);
		this.server = server;
	}

	@Override
	public MinecraftServer method_8503() {
		return server;
	}

	public class_1297 method_14190(UUID uuid) {
		return entities.get(uuid);
	}

	@Override
	public boolean method_8649(class_1297 entity) {
		// A repeated UUID replaces the old entity here and still returns true; Minecraft refuses
		// it and returns false.
		super.method_8649(entity);
		ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, this);
		return true;
	}

	@Override
	public class_2818 method_8497(int x, int z) {
		int loaded = chunks.size();
		class_2818 chunk = super.method_8497(x, z);
		if (chunks.size() > loaded) ServerChunkEvents.CHUNK_LOAD.invoker().onChunkLoad(this, chunk);
		return chunk;
	}
}
