// Stand-in for Minecraft's ClientWorld: here it sees the server world's own entities and players.
package net.minecraft;

public class class_638 extends class_1937 {
	public class_638(class_1937 serverWorld) {
		super(serverWorld.method_27983(), serverWorld.entities);
	}
}
