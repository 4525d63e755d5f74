// A stand-in for the outside Aspell binding's engine, written from its caller (ValidationDialog).
package venice.utils.mailer.spell;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs Aspell in pipe mode (the ispell "-a" protocol) and checks text one line at a time.
 */
public class AspellEngine {
	private final Process process;
	private final PrintWriter toAspell;
	private final BufferedReader fromAspell;

	/** Starts Aspell with the given command line, e.g. "aspell --lang=en_US pipe". */
	public AspellEngine(String commandLine) throws SpellException {
		try {
			process = Runtime.getRuntime().exec(commandLine);
			toAspell = new PrintWriter(process.getOutputStream(), true);
			fromAspell = new BufferedReader(new InputStreamReader(process.getInputStream()));
			// Aspell greets with its version line "@(#) ..." once it is ready.
			String header = fromAspell.readLine();
			if (header == null || !header.startsWith("@")) {
				process.destroy();
				throw new IOException("Aspell did not start: " + commandLine);
			}
		} catch (IOException ex) {
			throw new SpellException("Cannot run Aspell: " + ex.getMessage(), ex);
		}
	}

	/** Returns a Result for each misspelled word of the line, in line order. */
	public List checkLine(String line) throws SpellException {
		List results = new ArrayList();
		try {
			// "^" makes Aspell read the line as text, never as a command; it also makes the
			// offsets Aspell answers count from 1.
			toAspell.println("^" + line);
			String answer;
			while ((answer = fromAspell.readLine()) != null && answer.length() > 0) {
				// "& word count offset: s1, s2" has suggestions, "# word offset" has none.
				if (answer.startsWith("&")) {
					int colon = answer.indexOf(':');
					String[] head = answer.substring(2, colon).split(" ");
					ArrayList suggestions = new ArrayList();
					for (String s : answer.substring(colon + 1).split(",")) {
						suggestions.add(s.trim());
					}
					results.add(new Result(head[0], Integer.parseInt(head[2]), suggestions));
				} else if (answer.startsWith("#")) {
					String[] head = answer.substring(2).split(" ");
					results.add(new Result(head[0], Integer.parseInt(head[1]), new ArrayList()));
				}
			}
			if (answer == null) throw new IOException("Aspell stopped");
		} catch (IOException ex) {
			throw new SpellException("Aspell failed: " + ex.getMessage(), ex);
		}
		return results;
	}

	/** Ends the Aspell process. */
	public void stop() {
		toAspell.close();
		process.destroy();
	}
}
