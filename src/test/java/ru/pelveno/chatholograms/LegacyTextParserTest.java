/*
 * Checks LegacyTextParser.parse by splitting its result into siblings and reading each one's text
 * and style. It covers colour, format and reset codes, escapes, unknown codes, and null and empty
 * input.
 */
package ru.pelveno.chatholograms;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_2583;

import org.junit.jupiter.api.Test;

class LegacyTextParserTest {
	/**
	 * Asserts the text first, so a split at the wrong place fails here before any style is read.
	 */
	private static class_2583 style(List<class_2561> parts, int i, String text) {
		assertEquals(text, parts.get(i).getString());
		return parts.get(i).getStyle();
	}

	@Test
	void coloursStylesAndResets() {
		List<class_2561> parts = LegacyTextParser.parse("&6Shop &lSale").getSiblings();
		assertEquals(0xFFAA00, style(parts, 0, "Shop ").color().rgb());
		assertFalse(style(parts, 0, "Shop ").bold());
		assertTrue(style(parts, 1, "Sale").bold());
		assertEquals(0xFFAA00, style(parts, 1, "Sale").color().rgb());

		parts = LegacyTextParser.parse("&#FF8000&l&ox&cy&kz&rw").getSiblings();
		assertEquals(0xFF8000, style(parts, 0, "x").color().rgb());
		assertTrue(style(parts, 0, "x").bold() && style(parts, 0, "x").italic());
		assertEquals(0xFF5555, style(parts, 1, "y").color().rgb());
		assertFalse(style(parts, 1, "y").bold());
		assertTrue(style(parts, 2, "z").obfuscated());
		assertNull(style(parts, 3, "w").color());
		assertFalse(style(parts, 3, "w").obfuscated());
	}

	@Test
	void escapesAndUnknownCodesStayText() {
		assertEquals("a&b&", LegacyTextParser.parse("a&&b&").getString());
		// None of these is a valid code, so the whole string stays one uncoloured part.
		List<class_2561> parts = LegacyTextParser.parse("&z&#12&#GG0000").getSiblings();
		assertNull(style(parts, 0, "&z&#12&#GG0000").color());
		assertEquals("", LegacyTextParser.parse(null).getString());
		assertTrue(LegacyTextParser.parse("").getSiblings().isEmpty());
	}
}
