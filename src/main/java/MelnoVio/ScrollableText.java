/*
 * Word-wraps a string into lines inside a clipped box, scrolls them in fixed steps and draws a
 * scroll bar sized to the share of text in view. setText reads the width and height last given to
 * setSize, so it needs setSize first to wrap to the box. paint draws at the setPosition offset and
 * undoes each translation it makes.
 */
package MelnoVio;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class ScrollableText {
	private int scrollBarWidth = 4;
	private int scrollBarHeight = 0;
	private int scrollBarY = 0;
	private int scrollBarColor = 0xFF;
	private int borderWidth = 1;

	private Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
			Font.SIZE_SMALL);
	private int padding = 1;
	private int lineSpacing = 2;

	private int viewWidth = 0;
	private int viewHeight = 0;
	private int textWidth = 0;
	private int textHeight = 0;
	private int scrollOffset = 0;
	private int contentHeight = 0;
	private String[] wrappedLines = null;
	private int offsetX;
	private int offsetY;

	public final void setSize(int width, int height) {
		viewWidth = width;
		viewHeight = height;
		// The text area excludes border, padding and the scroll bar's strip on the right; for
		// example, width 118 gives 118 - 2 - 2 - 4 = 110.
		textWidth = width - (borderWidth * 2) - (padding * 2) - scrollBarWidth;
		textHeight = height - (borderWidth * 2) - (padding * 2);
	}

	public final void setPosition(int x, int y) {
		offsetX = x;
		offsetY = y;
	}

	public final void paint(Graphics g) {
		g.translate(offsetX, offsetY);
		g.setFont(font);

		g.translate(borderWidth + padding, borderWidth + padding);
		g.setClip(0, 0, textWidth, textHeight);
		if (wrappedLines != null) { // in case we set a null string
			for (int i = 0; i < wrappedLines.length; i++) {
				g.drawString(wrappedLines[i], 0, i
						* (font.getHeight() + lineSpacing) - scrollOffset,
						Graphics.LEFT | Graphics.TOP);
			}
		}
		g.setClip(0, 0, viewWidth, viewHeight);
		// The bar is drawn only when it is more than 15 pixels shorter than the view, which
		// happens once the content is taller than the text area.
		if (scrollBarHeight < viewHeight - 15) {
			g.setColor(scrollBarColor);
			g.fillRect(textWidth, scrollBarY, scrollBarWidth, scrollBarHeight);
		}
		g.translate(-(borderWidth + padding), -(borderWidth + padding));

		g.translate(-offsetX, -offsetY);
	}

	public final void scrollDown() {
		scrollBy(25);
	}

	public final void scrollUp() {
		scrollBy(-25);
	}

	/**
	 * The offset stays within 0 and max(0, contentHeight - textHeight), and the bar's top moves in
	 * proportion. For example, textHeight 100, contentHeight 400 and offset 100 put the bar at 25.
	 */
	private void scrollBy(int delta) {
		scrollOffset += delta;
		if (scrollOffset < 0) {
			scrollOffset = 0;
		} else if (scrollOffset > contentHeight - textHeight) {
			scrollOffset = Math.max(0, contentHeight - textHeight);
		}
		scrollBarY = (textHeight * scrollOffset) / Math.max(1, contentHeight);
	}

	public final void setText(String text) {
		String nextWord = "";
		int currentWidth = 0;
		Vector lines = new Vector();
		StringBuffer currentLine = new StringBuffer();
		String breakWord = "!";
		
		int start = 0;
		int end = text.indexOf(' ');
		// A text with no space is treated as a single word.
		if (end == -1)
		{
			end = text.length();
		}
		int spaceWidth = font.stringWidth(" ");
		while (end != -1)
		{
			String word = text.substring(start, end);
			// nextWord is the single character just after the space that follows the word, or empty
			// when nothing follows that space.
			nextWord = "";
			// nextWord is read only when at least two characters follow the space.
			if(end <text.length()-1)
			{
			nextWord = text.substring(end+1, end+2);
			}
			int wordWidth = font.stringWidth(word);
			currentWidth += wordWidth;
			if (currentLine.length() > 0)
			{
				currentWidth += spaceWidth; // include the space
			}
			// A word that doesn't fit starts a new line, but a word wider than textWidth on an
			// empty line stays there.
			if ((currentLine.length() > 0 &&
					currentWidth > textWidth) || breakWord.equalsIgnoreCase(nextWord))
			{				
				//newline is triggered
				if(breakWord.equalsIgnoreCase(nextWord))
				{
					if (currentLine.length() > 0)
						currentLine.append(' ');
					currentLine.append(word);
				}
				lines.addElement(currentLine.toString());
				currentLine.setLength(0);
				if(!breakWord.equalsIgnoreCase(nextWord))
					currentLine.append(word);
				// After a marker the word ends the old line, so the new line starts empty.
				currentWidth = breakWord.equalsIgnoreCase(nextWord) ? 0 : wordWidth;
			}
			else
			{
				//just add the word
				if (currentLine.length() > 0)
				{
					currentLine.append(' ');
				}
				currentLine.append(word);
			}
			// Ending at the text's length means the last word has just been placed.
			if(end == text.length()) break;
			
			if(breakWord.equalsIgnoreCase(nextWord))
			{
				// Skips both the "!" marker and the character before it, so the marker is never
				// drawn.
				start = end + 2;
			}
			else
			{
				start = end + 1;
			}
			
						
			end = text.indexOf(' ', start);
			if (end == -1)
			{
				end = text.length();
			}
		}
		if (currentLine.length() > 0)
		{
			lines.addElement(currentLine.toString());
		}
		String[] result = new String[lines.size()];
		lines.copyInto(result);
		this.wrappedLines = result;
		this.contentHeight = wrappedLines.length
				* (lineSpacing + this.font.getHeight());
		// Bar height is textHeight² / contentHeight, capped at textHeight; for example, 100² / 400
		// = 25. max(1, ...) avoids dividing by zero on empty text.
		this.scrollBarHeight = Math.min(textHeight, (textHeight * textHeight)
				/ Math.max(1, contentHeight));
		this.scrollBarY = 0;
		this.scrollOffset = 0;
	}
		
	
	
}
