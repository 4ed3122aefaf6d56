package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;

/**
 * Text wrapping utility that splits long lines into multiple lines
 * that fit within a maximum width.
 */
public final class TextWrapper {

    /**
     * Wraps a text string into multiple lines, each fitting within a maximum pixel width.
     *
     * <p>Algorithm:</p>
     * <ol>
     *   <li>Split the text by spaces.</li>
     *   <li>For each word: if adding the word to the current line would exceed
     *       {@code maxWidth} pixels (and the current line is non-empty), flush the line
     *       and start a new one with this word. Otherwise append the word (with a
     *       leading space if the line is non-empty).</li>
     *   <li>Flush the final line.</li>
     * </ol>
     *
     * @param text     the text to wrap
     * @param font     the font used to measure text width
     * @param maxWidth the maximum width in pixels per line
     * @return an array of wrapped line strings
     */
    public static String[] wrapText(String text, Font font, int maxWidth) {
        Vector lines = new Vector();
        StringBuffer current = new StringBuffer();
        int currentWidth = 0;

        // Text with no space is handled as one word that ends at the end of the text.
        int spaceIndex = text.indexOf(' ');
        if (spaceIndex == -1) {
            spaceIndex = text.length();
        }
        String word;
        int wordStart = 0;
        int wordWidth;
        int spaceWidth = font.stringWidth(" ");

        // Tokenize and wrap
        while (spaceIndex != -1) {
            // Two adjacent spaces produce an empty word, which still adds one separating space.
            word = text.substring(wordStart, spaceIndex);
            currentWidth += (wordWidth = font.stringWidth(word));
            if (current.length() > 0) {
                currentWidth += spaceWidth;
            }

            // A word wider than maxWidth is never split; on an empty line it is appended anyway
            // and overflows. Example: maxWidth 50, space 5, three 20 px words: 20, then 45 fits,
            // then 70 breaks the line.
            if (current.length() > 0 && currentWidth > maxWidth) {
                lines.addElement(current.toString());
                current.setLength(0);
                current.append(word);
                // The new line's width is the word alone, without the space counted above.
                currentWidth = wordWidth;
            } else {
                if (current.length() > 0) {
                    current.append(' ');
                }
                current.append(word);
            }

            // This is the only exit, taken after the last word, because spaceIndex is replaced by
            // the text length whenever indexOf finds no more spaces.
            if (spaceIndex == text.length()) {
                break;
            }
            wordStart = spaceIndex + 1;

            spaceIndex = text.indexOf(' ', wordStart);
            if (spaceIndex == -1) {
                spaceIndex = text.length();
            }
        }

        // Flush the final line
        if (current.length() > 0) {
            lines.addElement(current.toString());
        }

        // Convert Vector to String[]
        int count = lines.size();
        String[] result = new String[count];
        for (int i = 0; i < count; i++) {
            result[i] = lines.elementAt(i).toString();
        }

        return result;
    }

   
}
