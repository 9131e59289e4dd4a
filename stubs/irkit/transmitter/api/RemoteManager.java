package irkit.transmitter.api;

import android.app.Application;
import android.content.Context;
import android.hardware.ConsumerIrManager;

import irkit.transmitter.api.command.IrCommand;
import irkit.transmitter.api.command.IrConnection;

/**
 * Stand-in for the IR transmitter library the app calls (no registry serves it): sends commands
 * through the connection set on it, to the host's ConsumerIrManager.
 */
public class RemoteManager {

    private final Application application;
    private IrConnection connection;

    public RemoteManager(Application application) {
        this.application = application;
    }

    public IrConnection openConnection() {
        return new IrConnection((ConsumerIrManager) application.getSystemService(Context.CONSUMER_IR_SERVICE));
    }

    public void setConnection(IrConnection connection) {
        this.connection = connection;
    }

    /**
     * Opens a connection again after stop().
     */
    public void start() {
        if (connection == null) {
            connection = openConnection();
        }
    }

    public void stop() {
        connection = null;
    }

    public void send(IrCommand command) {
        if (connection != null) {
            connection.transmit(command);
        }
    }
}
