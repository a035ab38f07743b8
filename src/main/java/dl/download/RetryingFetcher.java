package dl.download;

import androidx.annotation.NonNull;

import dl.connection.Connection;
import dl.exception.InterruptedDownloadException;
import dl.exception.RetryRequiredException;
import dl.transfer.TransferChain;
import dl.transfer.TransferState;

import java.io.IOException;

public class RetryingFetcher implements ConnectionOpener, ChunkReader {

    @Override
    public long read(TransferChain chunk) throws IOException {
        try {
            return chunk.processFetch();
        } catch (IOException e) {
            chunk.getState().recordException(e);
            throw e;
        }
    }

    @NonNull
    @Override
    public Connection.Connected openConnection(TransferChain chunk)
            throws IOException {
        final TransferState info = chunk.getState();
        do {
            try {
                if (info.isInterrupted()) throw InterruptedDownloadException.SIGNAL;
                return chunk.processConnect();
            } catch (IOException e) {
                if (e instanceof RetryRequiredException) {
                    chunk.resetForRetry();
                } else {
                    chunk.getState().recordException(e);
                    chunk.getOutput().onConnectFailed(chunk.getBlockIndex());
                    throw e;
                }
            }
        } while (true);
    }
}
