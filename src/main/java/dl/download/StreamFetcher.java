/*
 * Copies one block of a download from an input stream into a multi-point output stream, one
 * buffer's worth per read call. Each call checks for interruption, lets the download strategy
 * inspect the network for the task, reads into a buffer sized from the task, writes the bytes to
 * this block in the sink, and adds them to the chain's callback count. The buffer is allocated
 * once in the constructor and reused by every read.
 */
package dl.download;

import androidx.annotation.NonNull;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.OkDownload;
import com.liulishuo.okdownload.core.dispatcher.CallbackDispatcher;
import com.liulishuo.okdownload.core.download.DownloadChain;
import com.liulishuo.okdownload.core.exception.InterruptException;
import com.liulishuo.okdownload.core.file.MultiPointOutputStream;

import java.io.IOException;
import java.io.InputStream;

/**
 * Handle fetch from stream.
 */
public class StreamFetcher implements ChunkReader {

    private final DownloadTask task;
    private final InputStream input;
    private final int blockIndex;
    private final MultiPointOutputStream sink;
    private final CallbackDispatcher checker;
    private final byte[] buffer;

    public StreamFetcher(final int blockIndex, @NonNull final InputStream input,
                         @NonNull final MultiPointOutputStream sink, final DownloadTask task) {
        this.blockIndex = blockIndex;
        this.input = input;
        buffer = new byte[task.getReadBufferSize()];
        this.sink = sink;
        this.task = task;
        // The callback dispatcher is fetched once here and then asked on each read whether
        // progress should be flushed.
        this.checker = OkDownload.with().callbackDispatcher();
    }

    /**
     * Probably return negative one-for-EOF.
     *
     * @param chunk used for recording current offset.
     * @return the byte count of read.
     * @throws IOException cause local or remote error
     */
    @Override
    public long read(final DownloadChain chunk) throws IOException {
        // Interruption is checked before any bytes are read, so a cancelled chain writes nothing
        // more.
        if (chunk.getCache().isInterrupt()) {
            throw InterruptException.SIGNAL;
        }

        // Do the read chunk.
        OkDownload.with().downloadStrategy().inspectNetworkOnWifi(chunk.getTask());
        final int readLength = input.read(buffer);
        // End of stream is passed on as -1, with nothing written to the sink or added to the
        // counts.
        if (readLength == -1) return readLength;
        // Only the bytes actually read are written; with a 4096-byte buffer and a read of 1000
        // bytes, 1000 bytes go to the block.
        sink.write(blockIndex, buffer, readLength);
        final long increaseLength = readLength;
        chunk.increaseCallbackBytes(increaseLength);
        // Bytes build up in the chain and are flushed to callbacks only at moments the dispatcher
        // picks, so progress is reported in batches rather than on every read.
        if (checker.isFetchProcessMoment(task)) {
            chunk.flushNoCallbackIncreaseBytes();
        }
        return increaseLength;
    }
}
