/*
 * Declares per-id operations on top of the OooO0o contract: a lookup that may return null, an
 * end-of-download notice with a DownloadStatus and optional exception, a per-block offset update
 * that can throw IOException, and three id checks.
 */
package com.liulishuo.okdownload.core.breakpoint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

import dl.download.DownloadStatus;

public interface OooO0oo extends OooO0o {

    @Nullable OooO0OO OooO0O0(int id);

    void OooO00o(int id,@NonNull DownloadStatus endStatus,@Nullable Exception exception);

    void OooO00o(@NonNull OooO0OO info, int blockIndex, long currentOffset) throws IOException;

    boolean OooO00o(int id);

    void OooO0o0(int id);

    boolean OooO0oO(int id);
}
