package venice.comms;

import java.io.File;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.file.StandardOpenOption;

/**
 * The file read by a file Source: its channel is opened when the text is read and closed again
 * (CloseChannelTimerTask) once reading has stopped for a while.
 */
class FileSourceModel {

	File file;
	FileChannel channel = null;

	FileSourceModel(File file) {
		this.file = file;
	}

	/** the open channel of the file; opened again after close() */
	synchronized FileChannel getChannel() throws IOException {
		// A channel closed by other means, such as an interrupted read, is opened again as well.
		if (channel == null || !channel.isOpen())
			channel = FileChannel.open(file.toPath(), StandardOpenOption.READ);
		return channel;
	}

	/**
	 * Synchronized like getChannel, so closing never interleaves with reopening.
	 */
	synchronized void close() throws IOException {
		if (channel != null)
			channel.close();
		channel = null;
	}
}
