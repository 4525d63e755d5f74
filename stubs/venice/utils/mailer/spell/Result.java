// A stand-in for the outside Aspell binding's result, written from its caller (ValidationDialog).
package venice.utils.mailer.spell;

import java.util.ArrayList;

/**
 * One misspelled word of a checked line: the word, its 1-based place in the line and Aspell's
 * suggestions (empty when Aspell has none).
 */
public class Result {
	private final String originalWord;
	private final int offset;
	private final ArrayList suggestions;

	public Result(String originalWord, int offset, ArrayList suggestions) {
		this.originalWord = originalWord;
		this.offset = offset;
		this.suggestions = suggestions;
	}

	public String getOriginalWord() {
		return originalWord;
	}

	/** Place of the word's first letter in the line, counted from 1. */
	public int getOffset() {
		return offset;
	}

	public ArrayList getSuggestions() {
		return suggestions;
	}
}
