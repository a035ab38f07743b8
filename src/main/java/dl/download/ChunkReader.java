package dl.download;

import com.liulishuo.okdownload.core.download.DownloadChain;

import java.io.IOException;

/**
 * Reader of chunk.
 */
public interface ChunkReader {

    /**
     * Read the given information.
     */
    long read(DownloadChain chunk) throws IOException;
}
