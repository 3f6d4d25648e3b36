// Stand-in for Minecraft's Util.
package net.minecraft;

import java.text.SimpleDateFormat;
import java.util.Date;

public class class_156 {
	public static String method_44893() {
		return new SimpleDateFormat("yyyy-MM-dd_HH.mm.ss").format(new Date());
	}
}
