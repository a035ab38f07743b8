/*
 * Routes breakpoint operations between two stores taken from one BreakpointStoreOnSQLite: the
 * SQLite store itself (OooO0O0) and the OooO0oo held in its OooO0O0 field (OooO0Oo). The helper
 * OooOO0o, built with this object as its callback, answers OooO0OO(id) to pick the store for
 * creating and updating an id. Download end, remove and OooO0o0 report the id to that helper.
 * OooO0OO(id) copies an entry from OooO0Oo into the database helper OooO0OO, and OooO00o(List)
 * does this for many ids in one transaction.
 */
package com.liulishuo.okdownload.core.breakpoint;

import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dl.download.DownloadStatus;

import java.io.IOException;
import java.util.List;

public class OooOO0
        implements OooOO0O.OooO00o, OooO0oo {
    @NonNull private final OooOO0o OooO00o_4;

    @NonNull private final BreakpointStoreOnSQLite OooO0O0;
    @NonNull private final OooO0oo OooO0Oo;
    @NonNull private final OooO0o0 OooO0OO;

    /**
     * Both collaborators are read from the given store's fields, so this object shares their state
     * with sqliteStore rather than owning copies.
     */
    OooOO0(@NonNull BreakpointStoreOnSQLite sqliteStore) {
        this.OooO00o_4 = new OooOO0o(this);

        this.OooO0O0 = sqliteStore;
        this.OooO0Oo = sqliteStore.OooO0O0;
        this.OooO0OO = sqliteStore.OooO00o_4;
    }

    @NonNull @Override public OooO0OO OooO00o(@NonNull com.liulishuo.okdownload.OooO0OO task)
            throws IOException {
        // When the helper reports true for the task id, the OooO0Oo store creates the entry;
        // otherwise the SQLite store does.
        if (OooO00o_4.OooO0OO(task.OooO0O0())) return OooO0Oo.OooO00o(task);
        return OooO0O0.OooO00o(task);
    }

    @Override public int OooO0O0(@NonNull com.liulishuo.okdownload.OooO0OO task) {
        return OooO0O0.OooO0O0(task);
    }

    /**
     * Runs OooO0OO.OooO0Oo(id) first, then inserts the entry currently held by OooO0Oo for the
     * same id.
     */
    @Override public void OooO0OO(int id) throws IOException {
        OooO0OO.OooO0Oo(id);
        OooO0OO info = OooO0Oo.get(id);
        // Nothing is inserted when OooO0Oo has no entry, its OooO0o0() is null, or OooO() is zero
        // or negative; the OooO0Oo(id) call above has already run in those cases.
        if (info == null || info.OooO0o0() == null || info.OooO() <= 0) return;
        OooO0OO.insert(info);
    }

    @Override public boolean OooO0Oo(int id) {
        return OooO0O0.OooO0Oo(id);
    }

    @Override public void OooO0o(int id) {
        OooO0OO.OooO0Oo(id);
    }

    @Nullable
    @Override public OooO0OO OooO0O0(int id) {
        // Always returns null without consulting either store.
        return null;
    }

    @Override public void OooO0o0(int id) {
        OooO0O0.OooO0o0(id);
        OooO00o_4.OooO0Oo(id);
    }

    @Override public boolean OooO0oO(int id) {
        return OooO0O0.OooO0oO(id);
    }

    @Nullable
    @Override public OooO0OO get(int id) {
        return OooO0O0.get(id);
    }

    @Override public boolean OooO00o() {
        // Always false, whatever the stores hold.
        return false;
    }

    /**
     * Only the OooO0Oo store is asked to remove the id; the helper is then told through
     * OooO00o(id).
     */
    @Override public void remove(int id) {
        OooO0Oo.remove(id);
        OooO00o_4.OooO00o(id);
    }

    /**
     * Uses the same helper check as creation, so an id is updated in the store that created it as
     * long as the helper's answer has not changed.
     */
    @Override public boolean update(@NonNull OooO0OO info) throws IOException {
        if (OooO00o_4.OooO0OO(info.OooO0oO())) return OooO0Oo.update(info);
        return OooO0O0.update(info);
    }

    @Override public void OooO00o(@NonNull OooO0OO info, int blockIndex, long increaseLength)
            throws IOException {
        if (OooO00o_4.OooO0OO(info.OooO0oO())) {
            OooO0Oo.OooO00o(info, blockIndex, increaseLength);
            return;
        }
        OooO0O0.OooO00o(info, blockIndex, increaseLength);
    }

    /**
     * The end notice goes to OooO0Oo first; a COMPLETED status then calls the helper's
     * OooO00o(id), and any other status, including failures, calls OooO0O0(id).
     */
    @Override
    public void OooO00o(int id,@NonNull DownloadStatus endStatus,@Nullable Exception exception) {
        OooO0Oo.OooO00o(id,endStatus,exception);
        if (endStatus == DownloadStatus.COMPLETED) OooO00o_4.OooO00o(id);
        else OooO00o_4.OooO0O0(id);
    }

    @Override public boolean OooO00o(int id) {
        return OooO0O0.OooO00o(id);
    }

    @Nullable
    @Override public OooO0OO OooO00o(@NonNull com.liulishuo.okdownload.OooO0OO task, @NonNull OooO0OO replaceInfo) {
        return OooO0O0.OooO00o(task, replaceInfo);
    }

    @Nullable
    @Override public String OooO00o(String url) {
        return OooO0O0.OooO00o(url);
    }

    /**
     * Every id is copied through OooO0OO(id) inside one transaction on the helper's writable
     * database; if any copy throws, setTransactionSuccessful is skipped and endTransaction rolls
     * the whole batch back.
     */
    @Override public void OooO00o(List<Integer> needSaveInfoIds) throws IOException {
        SQLiteDatabase db = OooO0OO.getWritableDatabase();
        db.beginTransaction();
        try {
            for (Integer id : needSaveInfoIds) {
                OooO0OO(id);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

}
