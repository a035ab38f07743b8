package dl.download;

import androidx.annotation.NonNull;

import com.liulishuo.okdownload.core.connection.DownloadConnection;
import com.liulishuo.okdownload.core.download.DownloadChain;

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
    @NonNull DownloadConnection.Connected openConnection(DownloadChain info) throws IOException;
}
