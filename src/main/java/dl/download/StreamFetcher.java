package dl.download;

import androidx.annotation.NonNull;

import dl.dispatch.ProgressDispatcher;
import dl.exception.InterruptedDownloadException;
import dl.output.MultiBlockOutput;
import dl.transfer.TransferChain;

import java.io.IOException;
import java.io.InputStream;

/**
 * Handle fetch from stream.
 */
public class StreamFetcher implements ChunkReader {

    private final com.liulishuo.okdownload.OooO0OO task;
    private final InputStream input;
    private final int blockIndex;
    private final MultiBlockOutput sink;
    private final ProgressDispatcher checker;
    private final byte[] buffer;

    public StreamFetcher(final int blockIndex, @NonNull final InputStream input,
                         @NonNull final MultiBlockOutput sink, final com.liulishuo.okdownload.OooO0OO task) {
        this.blockIndex = blockIndex;
        this.input = input;
        buffer = new byte[task.OooOOOo()];
        this.sink = sink;
        this.task = task;
        this.checker = com.liulishuo.okdownload.OooO0o0.OooOO0().OooO0O0();
    }

    /**
     * Probably return negative one-for-EOF.
     *
     * @param chunk used for recording current offset.
     * @return the byte count of read.
     * @throws IOException cause local or remote error
     */
    @Override
    public long read(final TransferChain chunk) throws IOException {
        if (chunk.getState().isInterrupted()) {
            throw InterruptedDownloadException.SIGNAL;
        }

        // Do the read chunk.
        com.liulishuo.okdownload.OooO0o0.OooOO0().OooO0o().checkNetwork(chunk.getTask());
        final int readLength = input.read(buffer);
        if (readLength == -1) return readLength;
        sink.write(blockIndex, buffer, readLength);
        final long increaseLength = readLength;
        chunk.increaseBytes(increaseLength);
        if (checker.shouldFlush(task)) {
            chunk.flushBytes();
        }
        return increaseLength;
    }
}
