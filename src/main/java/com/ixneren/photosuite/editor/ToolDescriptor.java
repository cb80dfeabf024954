/*
 * Immutable value holding a tool's resource ids, its id string and its help settings. The shorter
 * constructors fill in zeros, which mean no help char and no help layout.
 */
package com.ixneren.photosuite.editor;

/**
 * A tool of the editor's tool bar: its icon, name and id (which picks its plugin). A tool with a
 * help is marked by a char, and names a help video (its plugin gives the help pages) or an
 * onboarding layout.
 */
public class ToolDescriptor {
	private final int iconRes;
	private final int nameRes;
	private final String id;
	private final char helpChar;
	private final int helpLayout;

	public ToolDescriptor(int iconRes, int nameRes, String id) {
		// A zero helpChar makes getHelpChar fall back to the id's first letter.
		this(iconRes, nameRes, id, (char) 0, 0);
	}

	public ToolDescriptor(int iconRes, int nameRes, String id, char helpChar, String helpName) {
		this(iconRes, nameRes, id, helpChar, 0);
	}

	public ToolDescriptor(int iconRes, int nameRes, String id, char helpChar, int helpLayout) {
		this.iconRes = iconRes;
		this.nameRes = nameRes;
		this.id = id;
		this.helpChar = helpChar;
		this.helpLayout = helpLayout;
	}

	public int getIconRes() {
		return iconRes;
	}

	public int getNameRes() {
		return nameRes;
	}

	public String getId() {
		return id;
	}

	/**
	 * The char that remembers that this tool's help was shown. A tool given none uses its id's
	 * first letter in upper case, which no given char is.
	 */
	public char getHelpChar() {
		// Example: id "crop" with no char gives 'C'. The id must be non-empty, or charAt throws.
		return helpChar != 0 ? helpChar : Character.toUpperCase(id.charAt(0));
	}

	public int getHelpLayout() {
		return helpLayout;
	}
}
