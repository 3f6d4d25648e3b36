/*
 * Immutable request naming a hologram and an action: addLine stores lineIndex -1, while editLine
 * keeps the given index.
 */
package ru.pelveno.chatholograms;

import java.util.UUID;

public final class PendingInput {
    public final Type type; public final UUID hologramId; public final int lineIndex;
    public enum Type { ADD_LINE, EDIT_LINE }
    private PendingInput(Type t, UUID id, int idx){type=t; hologramId=id; lineIndex=idx;}
    public static PendingInput addLine(UUID id){return new PendingInput(Type.ADD_LINE,id,-1);}
    public static PendingInput editLine(UUID id,int idx){return new PendingInput(Type.EDIT_LINE,id,idx);}
}
