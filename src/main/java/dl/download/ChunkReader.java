package dl.download;

import dl.transfer.TransferChain;

import java.io.IOException;

/**
 * Reader of chunk.
 */
public interface ChunkReader {

    /**
     * Read the given information.
     */
    long read(TransferChain chunk) throws IOException;
}
