/*
 * Opens a connection for a download chain and reads a chunk through the chain's own processConnect
 * and processFetch. Failures other than a retry request are recorded in the chain's cache before
 * being rethrown, and connect failures are also marked on the output stream for the chain's block.
 */
package dl.download;

import androidx.annotation.NonNull;

import com.liulishuo.okdownload.core.connection.DownloadConnection;
import com.liulishuo.okdownload.core.download.DownloadCache;
import com.liulishuo.okdownload.core.download.DownloadChain;
import com.liulishuo.okdownload.core.exception.InterruptException;
import com.liulishuo.okdownload.core.exception.RetryException;

import java.io.IOException;

public class RetryingFetcher implements ConnectionOpener, ChunkReader {

    @Override
    public long read(DownloadChain chunk) throws IOException {
        try {
            return chunk.processFetch();
        } catch (IOException e) {
            chunk.getCache().catchException(e);
            throw e;
        }
    }

    @NonNull
    @Override
    public DownloadConnection.Connected openConnection(DownloadChain chunk)
            throws IOException {
        final DownloadCache info = chunk.getCache();
        do {
            try {
                // Checked before every attempt, so a chain that keeps asking for retries still
                // stops once interrupted.
                if (info.isInterrupt()) throw InterruptException.SIGNAL;
                return chunk.processConnect();
            } catch (IOException e) {
                if (e instanceof RetryException) {
                    // A RetryException resets the connection and loops again; there is no attempt
                    // limit, so only an interrupt or another error ends the loop.
                    chunk.resetConnectForRetry();
                } else {
                    chunk.getCache().catchException(e);
                    // Marks the connect failure against this chain's block index in the output
                    // stream.
                    chunk.getOutputStream().catchBlockConnectException(chunk.getBlockIndex());
                    throw e;
                }
            }
        } while (true);
    }
}
