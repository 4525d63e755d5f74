// A stand-in for the outside Aspell binding's exception, written from its caller (ValidationDialog).
package venice.utils.mailer.spell;

/**
 * Thrown when the Aspell process cannot be started or stops answering.
 */
public class SpellException extends Exception {
	public SpellException(String message, Throwable cause) {
		super(message, cause);
	}
}
