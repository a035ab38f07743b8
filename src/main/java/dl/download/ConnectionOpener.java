package dl.download;

import androidx.annotation.NonNull;

import dl.connection.Connection;
import dl.transfer.TransferChain;

import java.io.IOException;

/**
 * Represents to open connection.
 */
public interface ConnectionOpener {

    /**
     * Open connection for the given chain.
     *
     * @throws IOException if the connection can't be opened
     */
    @NonNull Connection.Connected openConnection(TransferChain info) throws IOException;
}
