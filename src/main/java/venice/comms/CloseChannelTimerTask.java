package venice.comms;

import java.io.IOException;
import java.util.TimerTask;

class CloseChannelTimerTask extends TimerTask {

    FileSourceModel model;

    public CloseChannelTimerTask (FileSourceModel model) {
        this.model = model;
    }

    @Override
    public void run() {
        // Close the model's channel
        try {
            // IOException is checked and run() cannot declare it, so close failures are dropped
            // here.
            model.close();
        } catch (IOException ioe) {
            // Errors on close are ignored
        }
    }

}
