/*
 * Turns a string with ampersand codes into a chain of class_5250 segments. parse reads the
 * characters once, buffering plain text while it tracks one colour and five flags. Before any code
 * changes that state, flush emits the buffer with the old state through buildStyle, so each
 * segment keeps the style that was active while its characters were read.
 */
package ru.pelveno.chatholograms;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_5250;
import net.minecraft.class_5251;

/** Парсер & (RGB) цветов и RGB & стилей поддержка. */
public final class LegacyTextParser {
    private LegacyTextParser() {}

    /**
     * Starts from class_2583.field_24360 and applies the colour only when it is non-null. All five
     * flags are always written, false included.
     */
    private static class_2583 buildStyle(class_5251 color, boolean bold, boolean italic,
                                     boolean underlined, boolean strikethrough, boolean obfuscated) {
        class_2583 s = class_2583.field_24360;
        if (color != null) s = s.method_27703(color);
        return s.method_10982(bold).method_10978(italic)
                .method_30938(underlined).method_36140(strikethrough).method_36141(obfuscated);
    }

    /**
     * An empty buffer adds nothing, so back-to-back codes create no empty segments. Clearing
     * afterwards stops text from being emitted twice.
     */
    private static void flush(class_5250 out, StringBuilder buf, class_5251 color, boolean bold, boolean italic,
                              boolean underlined, boolean strikethrough, boolean obfuscated) {
        if (buf.length() <= 0) return;
        out.method_10852(class_2561.method_43470(buf.toString())
                .method_10862(buildStyle(color, bold, italic, underlined, strikethrough, obfuscated)));
        buf.setLength(0);
    }

    public static class_5250 parse(String input) {
        if (input == null || input.isEmpty()) return class_2561.method_43473();
        class_5250 out = class_2561.method_43473();
        StringBuilder buf = new StringBuilder();

        class_5251 color = null;
        boolean bold=false, italic=false, underlined=false, strikethrough=false, obfuscated=false;

        for (int i=0;i<input.length();i++) {
            char c = input.charAt(i);
            // A trailing '&' fails the length check and is kept as plain text.
            if (c=='&' && i+1<input.length()) {
                char code = input.charAt(i+1);
                if (code=='&') { buf.append('&'); i++; continue; }

                // &#RRGGBB
                if (code=='#' && i+7<input.length()) {
                    // The guard needs indices i+2 to i+7. For example, "A&#FF0000B" flushes "A"
                    // with no colour, parses 16711680, and moves i from 1 to 8. The loop then
                    // resumes at 'B', which the final flush emits with that colour.
                    String hex = input.substring(i+2, i+8);
                    if (hex.matches("[0-9a-fA-F]{6}")) {
                        flush(out, buf, color, bold, italic, underlined, strikethrough, obfuscated);
                        int rgb = Integer.parseInt(hex, 16);
                        color = class_5251.method_27717(rgb); // явный RGB
                        bold=italic=underlined=strikethrough=obfuscated=false;
                        i+=7; continue;
                    }
                }

                // A '#' without six hex digits also reaches this lookup. A null result leaves the
                // '&' to be appended as text.
                class_124 fmt = class_124.method_544(code);
                if (fmt!=null) {
                    flush(out, buf, color, bold, italic, underlined, strikethrough, obfuscated);
                    // A reset clears everything. A code with method_543 true sets the colour and
                    // clears the flags. Any other known code only sets its flag, so flags stack
                    // until the next colour or reset.
                    if (fmt==class_124.field_1070) {
                        color=null; bold=italic=underlined=strikethrough=obfuscated=false;
                    } else if (fmt.method_543()) {
                        color = class_5251.method_27718(fmt);
                        bold=italic=underlined=strikethrough=obfuscated=false;
                    } else {
                        switch (fmt) {
                            case field_1067 -> bold = true;
                            case field_1056 -> italic = true;
                            case field_1073 -> underlined = true;
                            case field_1055 -> strikethrough = true;
                            case field_1051 -> obfuscated = true;
                            default -> {}
                        }
                    }
                    i++;
                    continue;
                }
            }
            buf.append(c);
        }
        // Emits the text after the last code.
        flush(out, buf, color, bold, italic, underlined, strikethrough, obfuscated);
        return out;
    }

}
