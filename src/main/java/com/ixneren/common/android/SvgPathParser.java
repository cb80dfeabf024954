/*
 * Splits the data on spaces and commas, then walks the tokens with a current command that stays in
 * force for the numbers after it until another letter comes. Example: "M 0 0 10 0 C 1 2 3 4 5 6 Z"
 * gives moveTo(0, 0), lineTo(10, 0), one cubicTo and close. The Path is built once, and toPath
 * returns that same object each time.
 */
package com.ixneren.common.android;

import android.graphics.Path;

/**
 * Reads the absolute commands M, L, C and Z of SVG path data into a Path.
 */
public class SvgPathParser {
	private final Path path = new Path();

	public static SvgPathParser parse(String data) {
		SvgPathParser parser = new SvgPathParser();
		String[] tokens = data.trim().split("[\\s,]+");
		char command = 'M';
		int i = 0;
		while (i < tokens.length) {
			// A command letter must be a token of its own; lower-case relative commands reach the
			// default case and throw.
			if (Character.isLetter(tokens[i].charAt(0))) {
				command = tokens[i++].charAt(0);
			}
			switch (command) {
			case 'M':
				parser.path.moveTo(number(tokens, i), number(tokens, i + 1));
				i += 2;
				// Pairs after a moveto are linetos.
				command = 'L';
				break;
			case 'L':
				parser.path.lineTo(number(tokens, i), number(tokens, i + 1));
				i += 2;
				break;
			case 'C':
				parser.path.cubicTo(number(tokens, i), number(tokens, i + 1), number(tokens, i + 2),
						number(tokens, i + 3), number(tokens, i + 4), number(tokens, i + 5));
				i += 6;
				break;
			case 'Z':
				parser.path.close();
				break;
			default:
				throw new IllegalArgumentException("Unsupported path command " + command);
			}
		}
		return parser;
	}

	private static float number(String[] tokens, int index) {
		return Float.parseFloat(tokens[index]);
	}

	public Path toPath() {
		return path;
	}
}
