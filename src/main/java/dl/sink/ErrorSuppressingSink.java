/*
 * Wraps an Okio sink so that the first IOException from write, flush or close is caught and handed
 * to handleError instead of thrown. That failure sets a flag, and from then on every call returns
 * without touching the delegate.
 */
package dl.sink;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSink;
import okio.Sink;

// After the first failure, further writes are discarded and flush/close do nothing.
class ErrorSuppressingSink extends ForwardingSink {
	private boolean failed;

	ErrorSuppressingSink(Sink delegate) {
		super(delegate);
	}

	@Override public void close() throws IOException {
		if (failed) {
			return;
		}
		try {
			super.close();
		} catch (IOException e) {
			failed = true;
			handleError(e);
		}
	}

	@Override public void flush() throws IOException {
		if (failed) {
			return;
		}
		try {
			super.flush();
		} catch (IOException e) {
			failed = true;
			handleError(e);
		}
	}

	@Override public void write(Buffer source, long byteCount) throws IOException {
		if (failed) {
			// The bytes are still consumed, so the caller's buffer advances as if they were
			// written.
			source.skip(byteCount);
			return;
		}
		try {
			super.write(source, byteCount);
		} catch (IOException e) {
			failed = true;
			handleError(e);
		}
	}

	/**
	 * The default does nothing; subclasses override it to observe the swallowed failure.
	 */
	protected void handleError(IOException e) {
	}
}
