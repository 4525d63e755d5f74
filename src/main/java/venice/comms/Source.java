/*
 * Combines CharSequence random access with cursor-style reading: a position that seek moves and
 * next advances, an end-of-input test, sub-ranges, and two close operations.
 */
package venice.comms;

import java.io.IOException;

public interface Source extends CharSequence {

	public abstract Source subSource(int start, int end);

	public abstract Source fromActualPosition();

	public abstract int getPosition();

	public abstract void seek(int position) throws IOException;

	public abstract char next() throws IOException;

	public abstract boolean isEOF();

	public abstract void close() throws IOException;

	public abstract void deepClose() throws IOException;

}
